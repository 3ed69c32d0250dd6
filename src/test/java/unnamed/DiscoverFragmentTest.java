/*
 * Robolectric tests show DiscoverFragment inside MainActivity and drive its card stack: button
 * presses swipe the top card, raw touch sequences drag it, and the activity's started-activity
 * queue shows whose profile opened. setUp shares the activity, fragment, stack and layout manager
 * with the helpers top(), press(), drag() and next(). The main looper is idled after each action,
 * so fragment transactions, layouts and swipe animations finish before the asserts run.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.zenveren.meetadults.MainActivity;
import com.zenveren.meetadults.ProfileActivity;
import com.zenveren.meetadults.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DiscoverFragment as MainActivity shows it; cards swiped by their buttons and by dragging. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    private MainActivity activity;
    private DiscoverFragment fragment;
    private CardStackView stack;
    private CardStackLayoutManager lm;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = new DiscoverFragment();
        activity.showFragment(fragment);
        // Idling commits the fragment transaction and lays out the stack, so the view lookups
        // below find it.
        shadowOf(Looper.getMainLooper()).idle();
        stack = activity.findViewById(R.id.cardStackView);
        lm = (CardStackLayoutManager) stack.getLayoutManager();
    }

    private View top() {
        // The front card is the child at the layout manager's topPosition; it is null once every
        // card is gone.
        return lm.findViewByPosition(lm.getTopPosition());
    }

    /** Presses a button of the top card; returns the card's translationX halfway through its swipe. */
    private float press(int button) {
        View card = top();
        card.findViewById(button).performClick();
        // The translation is read 100 ms into the swipe animation, before idle() runs it to the
        // end; its sign gives the direction, positive for a like and negative for a dislike.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float x = card.getTranslationX();
        shadowOf(Looper.getMainLooper()).idle();
        return x;
    }

    private void drag(float dx) {
        // The drag starts at the centre, moves in ten steps of dx/10 spaced 10 ms apart, and lifts
        // at 110 ms at the full dx; idle() then lets the put-back or swipe animation finish.
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void likeOpensTheTopCardsProfileAndDislikeOpensNothing() {
        List<CardItem> items = fragment.adapter.getItems();
        assertEquals(9, stack.getAdapter().getItemCount());
        // Nine items give only three children, because only the front cards of the stack are laid
        // out.
        assertEquals(3, stack.getChildCount());
        CardItem first = items.get(0);
        assertEquals(first.getName() + ", " + first.getAge(),
                ((TextView) top().findViewById(R.id.userNameAge)).getText().toString());

        assertTrue(press(R.id.likeBtn) > 0);
        assertEquals(1, lm.getTopPosition());
        Intent intent = next();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The flag is masked out, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, intent.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
        assertEquals(first, intent.getSerializableExtra("data"));
        CardItem second = items.get(1);
        assertEquals(second.getName() + ", " + second.getAge(),
                ((TextView) top().findViewById(R.id.userNameAge)).getText().toString());

        assertTrue(press(R.id.dislikeBtn) < 0);
        assertEquals(2, lm.getTopPosition());
        assertNull(next());
    }

    @Test
    public void aShortDragPutsTheCardBackAndALongOneSwipesIt() {
        View card = top();
        // A tenth of the width stays below the swipe threshold, so the card returns to no
        // translation or rotation and stays on top; 0.6 passes it, so the card is swiped as a like
        // and the first item's profile opens.
        drag(stack.getWidth() * 0.1f);
        assertEquals(0f, card.getTranslationX(), 0.01f);
        assertEquals(0f, card.getRotation(), 0.01f);
        assertEquals(0, lm.getTopPosition());
        assertNull(next());

        drag(stack.getWidth() * 0.6f);
        assertEquals(1, lm.getTopPosition());
        assertEquals(fragment.adapter.getItems().get(0), next().getSerializableExtra("data"));
    }

    @Test
    public void aBatchIsAppendedOncePerCrossingOfItemCountMinusFive() {
        // A copy is kept so that later checks can compare identity with the first batch.
        List<CardItem> firstBatch = new ArrayList<>(fragment.adapter.getItems());
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            press(R.id.dislikeBtn);
            counts.add(stack.getAdapter().getItemCount());
        }
        // after swipes 1..13 topPosition is 1..13: 18 from 4, 27 from 13
        for (int i = 0; i < 13; i++) {
            // A batch of nine is appended when topPosition reaches itemCount − 5: 9 − 5 = 4 gives
            // 18 and 18 − 5 = 13 gives 27; the count then rises, so each crossing appends once.
            assertEquals("topPosition " + (i + 1), i < 3 ? 9 : i < 12 ? 18 : 27, (int) counts.get(i));
        }
        List<CardItem> items = fragment.adapter.getItems();
        // The first nine are the same objects, so batches are appended and the items already there
        // are not replaced.
        for (int i = 0; i < 9; i++) {
            assertSame(firstBatch.get(i), items.get(i));
        }
        // After 13 swipes, the front card shows item 13.
        CardItem shown = items.get(13);
        assertEquals(shown.getName() + ", " + shown.getAge(),
                ((TextView) top().findViewById(R.id.userNameAge)).getText().toString());
    }

    @Test
    public void theEditButtonOpensTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.editBtn).performClick();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // DrawerLayout moves its drawer in computeScroll, which runs while the tree is drawn, so
        // each 16 ms of idling is followed by a draw; 40 steps give 640 ms.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(bitmap));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }
}
