// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, outside code that no
// registry serves): the directions a card can be dragged or swiped in.
package com.yuyakaido.android.cardstackview

enum class Direction {
    Left, Right, Top, Bottom;

    /**
     * The library also has VERTICAL and FREEDOM lists.
     */
    companion object {
        /** Left and right, the pair DiscoverFragment allows. */
        @JvmField
        val HORIZONTAL = listOf(Left, Right)
    }
}
