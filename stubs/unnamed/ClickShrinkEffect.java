// Stand-in for the click-shrink-effect library (outside code that no registry serves): shrinks a
// view while it is pressed and restores it on release.
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ClickShrinkEffect {
    /**
     * Installs the touch listener. It returns false, so the view's clicks still go through.
     */
    public ClickShrinkEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100L);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100L);
                }
                return false;
            }
        });
    }
}
