// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, outside code that no
// registry serves): where the cards behind the top one peek out.
package com.yuyakaido.android.cardstackview

/**
 * The library also stacks from Top, Left and Right.
 */
enum class StackFrom {
    /** Behind cards are only scaled down. */
    None,

    /** Behind cards are also moved down, each by the translation interval. */
    Bottom
}
