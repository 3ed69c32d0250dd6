// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, outside code that no
// registry serves): whether cards go by swipe() calls (automatic), by dragging (manual), or both.
package com.yuyakaido.android.cardstackview

enum class SwipeableMethod(internal val automatic: Boolean, internal val manual: Boolean) {
    AutomaticAndManual(true, true),
    Automatic(true, false),
    Manual(false, true),
    None(false, false)
}
