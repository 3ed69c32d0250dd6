// Stand-in for the CardStackView library's swipe setting (com.yuyakaido.android:card-stack-view,
// outside code that no registry serves), in the package DiscoverFragment imports it from.
package unnamed

import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import com.yuyakaido.android.cardstackview.Direction

/**
 * How swipe() moves the top card off: direction, duration in ms and interpolator.
 */
class SwipeAnimationSetting private constructor(
    val direction: Direction,
    val duration: Int,
    val interpolator: Interpolator
) {
    class Builder {
        private var direction = Direction.Right
        private var duration = 200
        private var interpolator: Interpolator = AccelerateInterpolator()

        fun setDirection(direction: Direction) = apply { this.direction = direction }

        fun setDuration(duration: Int) = apply { this.duration = duration }

        fun setInterpolator(interpolator: Interpolator) = apply { this.interpolator = interpolator }

        fun build() = SwipeAnimationSetting(direction, duration, interpolator)
    }
}
