// Stand-in for the CardStackView library's listener (com.yuyakaido.android:card-stack-view, outside
// code that no registry serves), in the package DiscoverFragment imports it from.
package unnamed

import android.view.View
import com.yuyakaido.android.cardstackview.Direction

/**
 * The library's interface also offers a DEFAULT instance whose methods do nothing.
 */
interface CardStackListener {
    /** The top card is being dragged; ratio is its offset as a part of the view's width or height. */
    fun onCardDragging(direction: Direction, ratio: Float)

    /** The top card went off; the manager's topPosition already names the next card. */
    fun onCardSwiped(direction: Direction?)

    fun onCardRewound()

    /** A drag short of the threshold was let go and the card put back. */
    fun onCardCanceled()

    /** The card at position became the top card. */
    fun onCardAppeared(view: View, position: Int)

    /** The top card at position is leaving. */
    fun onCardDisappeared(view: View, position: Int)
}
