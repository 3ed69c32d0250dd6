/*
 * Exercises MainActivity and the screens it opens, under Robolectric. Every test first stores a
 * name and birthday in Prefs. It then starts MainActivity through start(), or builds ChatActivity
 * or ProfileActivity directly from an intent carrying a CardItem. shown() is the view of the
 * fragment now in the container. settle() plays out drawer slides frame by frame. text() and
 * picture() read a TextView's text and the resource id an ImageView's drawable came from.
 */
package com.zenveren.meetadults;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.CardItem;
import unnamed.ChatFragment;
import unnamed.DiscoverFragment;
import unnamed.Prefs;
import unnamed.ProfileFragment;

/** The main screen, chats, my profile, a chat and a profile. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set by start(); every helper that reads main needs start() to have run first.
     */
    private MainActivity main;

    @Before
    public void storeUser() {
        // Runs before each test, so both the drawer header and the profile fragment have a name
        // and birthday to show; "25" is what must appear before " y.o.".
        Prefs.putString("name", "Anna");
        Prefs.putString("birthday", "25");
    }

    private void start() {
        // setup() runs create, start and resume, and the idle then runs whatever those steps
        // posted to the main looper, such as fragment transactions.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** DrawerLayout moves only while drawn; this runs its slide to the end. */
    private void settle() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // 40 frames of 16 ms is about 640 ms of looper time, and each computeScroll call advances
        // the drawer's scroller one step.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    private View shown() {
        // Fails if the container holds no fragment or if that fragment's view is gone.
        return main.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
    }

    private void select(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Settles so that any drawer slide started by the selection has ended before the caller
        // asserts.
        settle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int picture(View parent, int id) {
        // Returns the resource id the drawable was created from; a drawable decoded from a file
        // gives a different value, which tells it apart from the placeholder.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void toolbarBackFinishes(Activity activity) {
        Toolbar bar = activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton child, which takes in the navigation arrow; the activity must
        // then be finishing.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensOnMyProfileWithStoredNameAgeAndPhotoInHeaderAndFragment() throws Exception {
        // Writes a real 30x20 PNG into the cache dir so Glide has a file it can decode at the
        // stored path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Prefs.putString("photo", photo.getPath());
        start();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        ImageView headerImage = header.findViewById(R.id.image);
        ImageView profileImage = shown().findViewById(R.id.userImage);
        // Glide decodes off the main thread and posts the result back.
        for (int i = 0; i < 250 && (headerImage.getDrawable() == null || profileImage.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The same stored values must appear in both the drawer header and the profile fragment.
        for (View view : new View[] {header, shown()}) {
            assertEquals("Anna", text(view, R.id.userName));
            assertEquals("25 y.o.", text(view, R.id.userAge));
        }
        assertNotNull(headerImage.getDrawable());
        assertNotNull(profileImage.getDrawable());
        // a decoded file, not the placeholder resource
        assertNotEquals(R.drawable.placeholder, picture(header, R.id.image));
        assertNotEquals(R.drawable.placeholder, picture(shown(), R.id.userImage));
    }

    @Test
    public void withoutPhotoThePlaceholderShows() {
        // putString with null removes the key, so getString returns its null default and Glide
        // gets no path.
        Prefs.putString("photo", null);
        start();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(R.drawable.placeholder, picture(header, R.id.image));
        assertEquals(R.drawable.placeholder, picture(shown(), R.id.userImage));
    }

    @Test
    public void editButtonsOpenTheDrawerAndItemsShowTheirFragmentsAndCloseIt() {
        start();
        // items and fragments are parallel arrays: selecting items[i] must leave fragments[i] in
        // the container and the drawer closed.
        int[] items = {R.id.chatBtn, R.id.discoverBtn, R.id.profileBtn};
        Class<?>[] fragments = {ChatFragment.class, DiscoverFragment.class, ProfileFragment.class};
        for (int i = 0; i < items.length; i++) {
            // the shown fragment's toolbar edit button (Profile, then Chats, then Discover)
            ((Toolbar) shown().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.editBtn, 0);
            settle();
            assertTrue(drawerOpen());
            select(items[i]);
            Fragment now = main.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(fragments[i], now.getClass());
            assertFalse(drawerOpen());
        }
    }

    @Test
    public void logoutOpensWelcomeAndFinishesTheTask() {
        start();
        select(R.id.logoutBtn);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenLeaves() {
        start();
        main.openDrawer();
        settle();
        assertTrue(drawerOpen());
        main.onBackPressed();
        settle();
        assertFalse(drawerOpen());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * The h1000dp qualifier makes the screen tall enough for all nine rows to be laid out, since
     * RecyclerView creates children only for rows that fit.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void chatListShowsNineProfilesAndATapOpensThatChat() {
        start();
        select(R.id.chatBtn);
        RecyclerView list = shown().findViewById(R.id.rvChat);
        assertEquals(9, list.getChildCount());
        Set<String> names = new HashSet<>();
        // A separate list is used only for its names; because each list is shuffled, order is not
        // compared, only that each name turns up once.
        for (CardItem card : DiscoverFragment.createCards()) names.add(card.getName());
        for (int i = 0; i < 9; i++) {
            View row = list.getChildAt(i);
            row.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
            // The extra must be the profile the row shows, and this is checked field by field
            // below.
            CardItem card = (CardItem) next.getSerializableExtra("data");
            // remove returns true only if the row's name is expected and has not been seen on an
            // earlier row.
            assertTrue(names.remove(text(row, R.id.userName)));
            assertEquals(card.getName(), text(row, R.id.userName));
            assertEquals(card.getAvata(), picture(row, R.id.userImage));
            assertEquals(card.getLatMessage().getText(), text(row, R.id.message));
            assertEquals(String.valueOf(card.getUnreadCount()), text(row, R.id.unreadCount));
        }
        assertTrue(names.isEmpty());
    }

    @Test
    public void chatShowsTheProfilesNameAndPictureAndToolbarBackFinishes() {
        CardItem card = DiscoverFragment.createCards().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("data", card);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Searching from the decor view finds ids anywhere in the window, toolbar included.
        View root = chat.getWindow().getDecorView();
        assertEquals(card.getName(), text(root, R.id.userName));
        assertEquals(card.getAvata(), picture(root, R.id.userImage));
        toolbarBackFinishes(chat);
    }

    @Test
    public void profileShowsPictureAndNameWithAgeAndToolbarBackFinishes() {
        CardItem card = DiscoverFragment.createCards().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("data", card);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        View root = profile.getWindow().getDecorView();
        // ProfileActivity shows "<name>, <age> y.o.", while the card shows "<name>, <age>".
        assertEquals(card.getName() + ", " + card.getAge() + " y.o.", text(root, R.id.userNameAge));
        assertEquals(card.getAvata(), picture(root, R.id.userImage));
        toolbarBackFinishes(profile);
    }
}
