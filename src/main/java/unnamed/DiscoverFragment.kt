/*
 * Shows a horizontally swipeable stack of cards filled from a shuffled sample list. onViewCreated
 * builds the layout manager with this fragment as its listener, builds the adapter, and attaches
 * both to the CardStackView, so the onCard callbacks below come from that manager. onCardAppeared
 * records a position that onCardSwiped later reads to choose which card a right swipe opens in
 * ProfileActivity. As the stack nears its end, paginate appends a fresh batch and applies the
 * change through a DiffUtil result, so existing cards stay in place.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zenveren.meetadults.MainActivity
import com.zenveren.meetadults.ProfileActivity
import com.zenveren.meetadults.R
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import unnamed.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom
import unnamed.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod

class DiscoverFragment : Fragment(), Toolbar.OnMenuItemClickListener,
    CardStackListener {

    /**
     * Index last reported by onCardAppeared; it starts at 0, so a swipe before any appear callback
     * uses the first item.
     */
    private var position = 0

    /**
     * Nullable so onDestroy can drop it, which is why each use goes through a safe call.
     */
    var layoutManager: CardStackLayoutManager? = null
    /**
     * Assigned in onViewCreated; onCardSwiped and paginate read it, so they rely on the view
     * having been created first.
     */
    lateinit var adapter: CardAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_discover, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        layoutManager?.apply {
            layoutManager = null
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering this fragment as the toolbar's listener routes its menu clicks to
        // onMenuItemClick.
        requireView().findViewById<Toolbar>(R.id.toolbar).run {
            inflateMenu(R.menu.menu_with_btn)
            setOnMenuItemClickListener(this@DiscoverFragment)
        }

        layoutManager = CardStackLayoutManager(context, this)
        // Swipes the top card right or left when the card's buttons are pressed
        adapter = CardAdapter { isRight ->
            val setting = if (isRight) {
                // The two branches differ only in direction; both run 200 ms with an accelerating
                // curve.
                SwipeAnimationSetting.Builder()
                    .setDirection(Direction.Right)
                    .setDuration(200)
                    .setInterpolator(AccelerateInterpolator())
                    .build()
            } else {
                SwipeAnimationSetting.Builder()
                    .setDirection(Direction.Left)
                    .setDuration(200)
                    .setInterpolator(AccelerateInterpolator())
                    .build()
            }
            // Stored on the manager just before swipe(), because that call takes no arguments and
            // so uses whatever setting the manager holds at that moment.
            layoutManager?.setSwipeAnimationSetting(setting)
            requireView().findViewById<CardStackView>(R.id.cardStackView).swipe()
        }

        // Up to three cards are drawn, each one behind scaled by 0.95 and offset by 8 from the one
        // in front; a drag past 0.3 of the threshold distance counts as a swipe, with tilt capped
        // at 20 degrees. Only horizontal moves are allowed, both by dragging and by the adapter's
        // buttons.
        layoutManager?.run {
            setStackFrom(StackFrom.Bottom)
            setVisibleCount(3)
            setTranslationInterval(8.0f)
            setScaleInterval(0.95f)
            setSwipeThreshold(0.3f)
            setMaxDegree(20.0f)
            setDirections(Direction.HORIZONTAL)
            setCanScrollHorizontal(true)
            setCanScrollVertical(false)
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
            setOverlayInterpolator(LinearInterpolator())
        }
        requireView().findViewById<CardStackView>(R.id.cardStackView)?.apply {
            layoutManager = this@DiscoverFragment.layoutManager
        }
        requireView().findViewById<CardStackView>(R.id.cardStackView).adapter = adapter
        // The first list is a single shuffled batch of nine cards; notifyDataSetChanged is used
        // because the whole list is replaced at once.
        adapter.items = createCards()
        adapter.notifyDataSetChanged()

        (requireView().findViewById<CardStackView>(R.id.cardStackView).itemAnimator as? SimpleItemAnimator)?.apply {
            // Turns off change animations, so rows updated in place are redrawn without a
            // cross-fade.
            supportsChangeAnimations = false
        }
    }

    /**
     * Only editBtn is handled, and it opens the drawer through the host cast to MainActivity;
     * every click returns false, so none is reported as consumed.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.editBtn -> {
                (activity as MainActivity).openDrawer()
            }
        }
        return false
    }

    override fun onCardDragging(direction: Direction, ratio: Float) {
    }

    /**
     * A right swipe passes the item at the recorded position to ProfileActivity under the extra
     * "data", with the transition animation off; a left swipe only moves the stack on.
     */
    override fun onCardSwiped(direction: Direction?) {
        if (direction == Direction.Right) {
            val intent = Intent(requireContext(), ProfileActivity::class.java)
            intent.putExtra("data", adapter.items[position])
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        }

        val manager = layoutManager
        // Equality means this fires once per batch: with 9 items it fires when topPosition reaches
        // 4 and grows the list to 18, so the next trigger is at 13.
        if (manager != null && manager.topPosition == adapter.itemCount - 5) {
            paginate()
        }
    }

    override fun onCardRewound() {
    }

    override fun onCardCanceled() {
    }

    override fun onCardAppeared(view: View, position: Int) {
        this.position = position
    }

    override fun onCardDisappeared(view: View, position: Int) {
    }

    /**
     * adapter.items is replaced before the diff result is dispatched, so rows bound during the
     * dispatch read the combined list.
     */
    private fun paginate() {
        val old = adapter.items
        val baru = createCards()
        val new = old.plus(baru)
        val callback = CardDiffCallback(old, new)
        val result = DiffUtil.calculateDiff(callback)
        adapter.items = new
        result.dispatchUpdatesTo(adapter)
    }

    companion object {
    /**
     * Builds nine cards, each with unreadCount 1 and one of six shared ChatMessage objects, so the
     * last three cards reuse the first three cards' messages.
     */
    @JvmStatic fun createCards(): List<CardItem> {
        val chatMessage = ChatMessage("Hi, what are you doing?", true)
        val chatMessage1 = ChatMessage("Let's meet", false)
        val chatMessage2 = ChatMessage("Cool photo!", true)
        val chatMessage3 = ChatMessage("Tomorrow at 19.00 ", true)
        val chatMessage4 = ChatMessage("Moscow", true)
        val chatMessage5 = ChatMessage("Yes, and you?", true)
        val items = mutableListOf<CardItem>()
        items.add(
            CardItem(
                avata = R.drawable.group_84,
                name = "Alina",
                age = 23,
                latMessage = chatMessage,
                unreadCount = 1
            )
        )
        items.add(
            CardItem(
                avata = R.drawable.group_85,
                name = "Katya",
                age = 21,
                latMessage = chatMessage1,
                unreadCount = 1
            )
        )
        items.add(
            CardItem(
                avata = R.drawable.group_86,
                name = "Sveta",
                age = 22,
                latMessage = chatMessage2,
                unreadCount = 1
            )
        )
        items.add(
            CardItem(
                avata = R.drawable.group_87,
                name = "Vika",
                age = 20,
                latMessage = chatMessage3,
                unreadCount = 1
            )
        )
        items.add(
            CardItem(
                avata = R.drawable.group_88,
                name = "Alla",
                age = 23,
                latMessage = chatMessage4,
                unreadCount = 1
            )
        )
        items.add(
            CardItem(
                avata = R.drawable.group_89,
                name = "Lina",
                age = 24,
                latMessage = chatMessage5,
                unreadCount = 1
            )
        )
        items.add(
            CardItem(
                avata = R.drawable.group_90,
                name = "Masha",
                age = 25,
                latMessage = chatMessage,
                unreadCount = 1
            )
        )
        items.add(
            CardItem(
                avata = R.drawable.group_91,
                name = "Natali",
                age = 22,
                latMessage = chatMessage1,
                unreadCount = 1
            )
        )
        items.add(
            CardItem(
                avata = R.drawable.group_92,
                name = "Olga",
                age = 23,
                latMessage = chatMessage2,
                unreadCount = 1
            )
        )

        // Shuffles in place, so each call, including every pagination batch, comes back in a
        // different order.
        items.shuffle()
        return items
    }
    }


}
