// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, outside code that no
// registry serves): the RecyclerView that shows a CardStackLayoutManager's stack.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * Any layout manager is accepted here; the library's view throws on any manager but a
 * CardStackLayoutManager.
 */
class CardStackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Moves the top card off as the manager's swipe animation setting says.
     */
    fun swipe() {
        (layoutManager as? CardStackLayoutManager)?.swipe()
    }

    /**
     * A released drag is never flung: the scroll goes idle and the manager swipes the card or puts
     * it back.
     */
    override fun fling(velocityX: Int, velocityY: Int) = false
}
