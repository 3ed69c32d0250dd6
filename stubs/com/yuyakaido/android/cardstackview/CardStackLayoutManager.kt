// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, outside code that no
// registry serves): the layout manager that stacks the cards, lets the top one be dragged, and
// swipes it off.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import unnamed.CardStackListener
import unnamed.SwipeAnimationSetting
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow

/**
 * This stub has only the constructor that takes a listener, while the library also has one that
 * takes a context alone.
 */
class CardStackLayoutManager(context: Context?, private val listener: CardStackListener) :
    RecyclerView.LayoutManager() {

    private val density = context!!.resources.displayMetrics.density

    /** Adapter position of the card in front. */
    var topPosition = 0
        private set

    private var stackFrom = StackFrom.None
    private var visibleCount = 3
    private var translationInterval = 8.0f
    private var scaleInterval = 0.95f
    private var swipeThreshold = 0.3f
    private var maxDegree = 20.0f
    private var directions = Direction.HORIZONTAL
    private var canScrollHorizontal = true
    private var canScrollVertical = true
    private var swipeableMethod = SwipeableMethod.AutomaticAndManual
    private var setting = SwipeAnimationSetting.Builder().build()

    /** Offset of the top card while it is dragged. */
    private var dragX = 0f
    private var dragY = 0f
    private var animating = false

    /** The position last reported by onCardAppeared. */
    private var appeared = -1

    fun setStackFrom(stackFrom: StackFrom) { this.stackFrom = stackFrom }

    fun setVisibleCount(visibleCount: Int) { this.visibleCount = visibleCount }

    /** In dp. */
    fun setTranslationInterval(translationInterval: Float) { this.translationInterval = translationInterval }

    fun setScaleInterval(scaleInterval: Float) { this.scaleInterval = scaleInterval }

    /** The part of the view's width (or height) a drag must pass to swipe the card. */
    fun setSwipeThreshold(swipeThreshold: Float) { this.swipeThreshold = swipeThreshold }

    fun setMaxDegree(maxDegree: Float) { this.maxDegree = maxDegree }

    /** The directions a drag may swipe a card in. */
    fun setDirections(directions: List<Direction>) { this.directions = directions }

    fun setCanScrollHorizontal(canScrollHorizontal: Boolean) { this.canScrollHorizontal = canScrollHorizontal }

    fun setCanScrollVertical(canScrollVertical: Boolean) { this.canScrollVertical = canScrollVertical }

    fun setSwipeableMethod(swipeableMethod: SwipeableMethod) { this.swipeableMethod = swipeableMethod }

    /** The cards here have no overlay views, so this has nothing to fade. */
    @Suppress("UNUSED_PARAMETER")
    fun setOverlayInterpolator(interpolator: Interpolator) {}

    /** Used by the next swipe(), and for duration and interpolator by a dragged card's swipe. */
    fun setSwipeAnimationSetting(setting: SwipeAnimationSetting) { this.setting = setting }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        // The deepest card is added first, so the top card is drawn in front and gets the touches.
        for (position in minOf(topPosition + visibleCount, state.itemCount) - 1 downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
            val depth = position - topPosition
            view.scaleX = scaleInterval.pow(depth)
            view.scaleY = view.scaleX
            view.translationX = 0f
            // Only StackFrom.Bottom offsets the cards here, by depth times the interval in dp; the
            // library also shifts the cards for its other StackFrom values such as Top, Left and
            // Right, which here leave every card in place.
            view.translationY = if (stackFrom == StackFrom.Bottom) depth * translationInterval * density else 0f
            view.rotation = 0f
        }
        val top = findViewByPosition(topPosition) ?: return
        moveTop(top)
        if (appeared != topPosition) {
            appeared = topPosition
            listener.onCardAppeared(top, topPosition)
        }
    }

    override fun canScrollHorizontally() = canScrollHorizontal && canDrag()

    override fun canScrollVertically() = canScrollVertical && canDrag()

    private fun canDrag() = swipeableMethod.manual && !animating && topPosition < itemCount

    // RecyclerView scrolls by the finger's move backwards, so the card moves by -dx.
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        dragX -= dx
        drag()
        return dx
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        dragY -= dy
        drag()
        return dy
    }

    private fun drag() {
        moveTop(findViewByPosition(topPosition) ?: return)
        listener.onCardDragging(dragDirection(), dragRatio())
    }

    /** The card follows the drag and tilts with it, up to maxDegree at a full width. */
    private fun moveTop(view: View) {
        view.translationX = dragX
        view.translationY = dragY
        view.rotation = maxDegree * (dragX / width).coerceIn(-1f, 1f)
    }

    private fun dragDirection() = if (abs(dragX) >= abs(dragY)) {
        if (dragX < 0) Direction.Left else Direction.Right
    } else {
        if (dragY < 0) Direction.Top else Direction.Bottom
    }

    private fun dragRatio() = max(abs(dragX) / width, abs(dragY) / height)

    /**
     * A released drag (CardStackView never flings) swipes the card when it passed the threshold in
     * an allowed direction, else puts the card back.
     */
    override fun onScrollStateChanged(state: Int) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || (dragX == 0f && dragY == 0f)) return
        val top = findViewByPosition(topPosition) ?: return
        if (dragRatio() >= swipeThreshold && dragDirection() in directions) {
            swipe(top, dragDirection())
        } else {
            dragX = 0f
            dragY = 0f
            animate(top, 0f, 0f, 0f) { listener.onCardCanceled() }
        }
    }

    /** CardStackView.swipe(): the top card goes in the setting's direction. */
    internal fun swipe() {
        if (!swipeableMethod.automatic || animating) return
        swipe(findViewByPosition(topPosition) ?: return, setting.direction)
    }

    private fun swipe(view: View, direction: Direction) {
        val end = {
            dragX = 0f
            dragY = 0f
            listener.onCardDisappeared(view, topPosition)
            topPosition++
            listener.onCardSwiped(direction)
            // The next layout shows the next card in front and reports it appeared.
            requestLayout()
        }
        when (direction) {
            Direction.Left -> animate(view, -2f * width, view.translationY, -maxDegree, end)
            Direction.Right -> animate(view, 2f * width, view.translationY, maxDegree, end)
            Direction.Top -> animate(view, view.translationX, -2f * height, view.rotation, end)
            Direction.Bottom -> animate(view, view.translationX, 2f * height, view.rotation, end)
        }
    }

    private fun animate(view: View, x: Float, y: Float, rotation: Float, end: () -> Unit) {
        animating = true
        view.animate().translationX(x).translationY(y).rotation(rotation)
            .setDuration(setting.duration.toLong())
            .setInterpolator(setting.interpolator)
            .withEndAction {
                animating = false
                end()
            }
            .start()
    }
}
