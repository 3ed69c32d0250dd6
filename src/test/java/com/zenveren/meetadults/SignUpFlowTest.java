/*
 * Tests each sign-up screen on its own under Robolectric. Every test builds one activity from a
 * plain intent, types into fields and clicks. It then checks the toast, the next started activity
 * and what Prefs holds. A test content provider registered under the "media" authority answers
 * gallery and camera lookups from image files in the cache dir. Permission prompts are driven by
 * reading the request intent the activity started and feeding a result back through receiveResult.
 */
package com.zenveren.meetadults;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Prefs;

/** Login, the three sign-up steps, add photo and start, each started from its own intent. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest {
    /**
     * The device's media provider: insert hands out row 7, query answers a row's "_data", and
     * opening a row gives the bytes of the file named by its id in the cache dir.
     */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every insert gets row 7, which is why the camera test expects an output URI ending in 7
         * and writes its image as file "7".
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "7"); }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // The cursor takes the projection it was asked for but holds one value, so only a
            // one-column query for "_data" gets a fitting row; for row 5 that value is
            // "/sdcard/DCIM/5.jpg".
            c.addRow(new Object[] {"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The row id names a file in the cache dir written by image(), so opening .../media/5
            // reads the file "5".
            File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Extra keys of the platform's permission-request intent, for the requested names and their
     * results.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks id and returns the toast it showed, or null. */
    private static String click(Activity a, int id) {
        // Reset first, so a toast left from an earlier click is not read as this click's toast.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Asserts that the activity opened next is `to`, without animation. */
    private static void opened(Activity a, Class<?> to) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        // 65536 is the value of Intent.FLAG_ACTIVITY_NO_ANIMATION, which the screens add when
        // moving on.
        assertTrue((next.getFlags() & 65536) != 0);
    }

    /** Clicks the toolbar's back arrow and checks it closes the screen. */
    private static void back(Activity a) {
        Toolbar bar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(a.isFinishing());
    }

    /** Sends a touch to the button and lets its animation run; returns its scale. */
    private static float touch(View v, int action) {
        // The event goes straight to the view at (1, 1), inside its bounds, with both times 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        // 300 ms of looper time lets the scale animation finish before the scale is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return v.getScaleX();
    }

    @Test
    public void login() {
        WelcomeActivity a = start(WelcomeActivity.class);
        View next = a.findViewById(R.id.nextBtn);
        // Pressed, the button shrinks below full size; released, it returns to exactly 1.
        assertTrue(touch(next, MotionEvent.ACTION_DOWN) < 1f);
        assertEquals(1f, touch(next, MotionEvent.ACTION_UP), 0f);

        assertEquals("Enter email", click(a, R.id.nextBtn));
        type(a, R.id.emailEditText, "bob.example.com");
        assertEquals("Enter valid email", click(a, R.id.nextBtn));
        type(a, R.id.emailEditText, "bob@example.com");
        assertEquals("Enter password", click(a, R.id.nextBtn));
        // Invalid input must start nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Sign-up opens on top of login, which stays, while a successful login finishes it.
        click(a, R.id.signUpLayout);
        opened(a, SignUpActivity.class);
        assertTrue(!a.isFinishing());

        type(a, R.id.passwordEditText, "secret");
        // With both fields filled the click shows no toast, opens StartActivity and finishes
        // login.
        assertNull(click(a, R.id.nextBtn));
        opened(a, StartActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void signUpStepOne() {
        SignUpActivity a = start(SignUpActivity.class);
        assertEquals("Enter your user name", click(a, R.id.nextBtn));
        type(a, R.id.nameEditText, "Ann");
        assertEquals("Enter your email", click(a, R.id.nextBtn));
        type(a, R.id.emailEditText, "ann.example.com");
        assertEquals("Enter valid email", click(a, R.id.nextBtn));
        type(a, R.id.emailEditText, "ann@example.com");
        assertEquals("Enter your phone", click(a, R.id.nextBtn));
        assertNull(shadowOf(a).getNextStartedActivity());
        // The name is stored only once every field passes.
        assertNull(Prefs.getString("name", null));

        type(a, R.id.phoneEditText, "5550100");
        assertNull(click(a, R.id.nextBtn));
        opened(a, SignUpSecondActivity.class);
        assertEquals("Ann", Prefs.getString("name", null));
        back(a);
    }

    @Test
    public void signUpStepTwo() {
        SignUpSecondActivity a = start(SignUpSecondActivity.class);
        assertEquals("Enter password", click(a, R.id.nextBtn));
        type(a, R.id.passwordEditText, "abc");
        assertEquals("Enter password again", click(a, R.id.nextBtn));
        // The trailing space makes the repeat differ, so the passwords are compared exactly, with
        // no trimming.
        type(a, R.id.passwordRepeatEditText, "abc ");
        assertEquals("Passwords do not match", click(a, R.id.nextBtn));
        assertNull(shadowOf(a).getNextStartedActivity());

        type(a, R.id.passwordRepeatEditText, "abc");
        assertNull(click(a, R.id.nextBtn));
        opened(a, AboutMeActivity.class);
        back(a);
    }

    /** Opens the list dialog behind id, checks its first and last items, and picks one. */
    private static String choose(Activity a, int id, String first, String last, int pick) {
        // The click opens the list dialog, and the latest dialog is the one it showed.
        click(a, id);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(first, list.getAdapter().getItem(0));
        assertEquals(last, list.getAdapter().getItem(list.getAdapter().getCount() - 1));
        // A click at position pick makes the dialog call back with that index.
        list.performItemClick(null, pick, pick);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutMe() {
        AboutMeActivity a = start(AboutMeActivity.class);
        assertEquals("Tell about yourself", click(a, R.id.nextBtn));
        type(a, R.id.aboutEditText, "Hiking and tea");
        assertEquals("Choose your age", click(a, R.id.nextBtn));
        // Index 2 of the 18-to-99 list is "20".
        assertEquals("20", choose(a, R.id.ageTextView, "18", "99", 2));
        assertEquals("Enter your city", click(a, R.id.nextBtn));
        type(a, R.id.cityEditText, "Oslo");
        assertEquals("Choose your gender", click(a, R.id.nextBtn));
        assertEquals("female", choose(a, R.id.genderTextView, "male", "female", 1));
        assertEquals("Enter your interests", click(a, R.id.nextBtn));
        assertNull(shadowOf(a).getNextStartedActivity());

        type(a, R.id.interestsEditText, "Books");
        assertNull(click(a, R.id.nextBtn));
        opened(a, AddPhotoActivity.class);
        // The chosen age itself, not a date, is what is stored under "birthday".
        assertEquals("20", Prefs.getString("birthday", null));
        back(a);
    }

    /** Writes a width x height image as row id of the media store, in the given format. */
    private void image(String id, int width, int height, String format) throws IOException {
        // The file is named by the row id alone, with no extension, because Media.openFile looks
        // it up by the last URI segment.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format,
                new File(app.getCacheDir(), id));
    }

    /** Done after a width x height photo that the photo view shows: stores its path, opens StartActivity. */
    private static void done(AddPhotoActivity a, String path, int width, int height) {
        // Reads the bitmap actually shown, so the check covers decoding as well as the stored
        // path.
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.photo)).getDrawable()).getBitmap();
        // Compared as one "WxH" string, so a swapped width and height fail with a readable
        // message.
        assertEquals(width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
        assertNull(click(a, R.id.doneBtn));
        opened(a, StartActivity.class);
        assertTrue(a.isFinishing());
        assertEquals(path, Prefs.getString("photo", null));
    }

    @Test
    public void addPhotoFromGalleryOrCamera() throws IOException {
        AddPhotoActivity a = start(AddPhotoActivity.class);
        assertEquals("Add your photo", click(a, R.id.doneBtn));
        assertNull(shadowOf(a).getNextStartedActivity());

        image("5", 120, 90, "png");
        // Granting in advance means no permission prompt, so the next started activity is the pick
        // intent itself.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        click(a, R.id.galleryBtn);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Returns row 5 as the picked image; the expected path "/sdcard/DCIM/5.jpg" is the value
        // Media.query gives for that row.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        done(a, "/sdcard/DCIM/5.jpg", 120, 90);

        // A second, separate activity instance covers the camera path.
        ActivityController<AddPhotoActivity> camera = Robolectric.buildActivity(AddPhotoActivity.class).setup();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(camera.get(), R.id.cameraBtn);
        Intent capture = shadowOf(camera.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Row 7 comes from Media.insert, so the capture's output must be that row under the
        // external images URI.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"),
                capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The image is portrait, 90 by 120, so a swapped width and height would fail in done.
        image("7", 90, 120, "jpg");
        // the screen is recreated while the camera is in front
        AddPhotoActivity b = camera.recreate().get();
        // The result carries no data intent, so the output URI sent with the request is the only
        // place the photo can be found.
        shadowOf(b).receiveResult(capture, Activity.RESULT_OK, null);
        done(b, "/sdcard/DCIM/7.jpg", 90, 120);
    }

    /** Takes the next thing the activity started for a result, a request for perms. */
    private static IntentForResult asked(Activity a, int code, String... perms) {
        // Robolectric records a permission request as an activity started for a result, with the
        // platform's request action.
        IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());
        assertEquals(code, ask.requestCode);
        assertArrayEquals(perms, ask.intent.getStringArrayExtra(NAMES));
        return ask;
    }

    /** Answers the request through the framework, as the permission dialog would. */
    private void answer(Activity a, IntentForResult ask, boolean grant) {
        String[] perms = ask.intent.getStringArrayExtra(NAMES);
        int[] results = new int[perms.length];
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        Arrays.fill(results, grant ? 0 : -1);
        // On a grant the shadow app must also hold the permissions, so checks made after the
        // answer agree with it.
        if (grant) shadowOf(app).grantPermissions(perms);
        // Sending the result through the request intent lets the activity's permission-result
        // callback run as it would after the system dialog.
        shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, perms).putExtra(RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedPermissionIsAskedOnlyOnTheNextTap() {
        // Index k picks one path across perms, button and action: k 0 is the gallery and k 1 is
        // the camera.
        String[][] perms = {{"android.permission.READ_EXTERNAL_STORAGE"},
                {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}};
        int[] button = {R.id.galleryBtn, R.id.cameraBtn};
        String[] action = {Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE};
        for (int k = 0; k < 2; k++) {
            AddPhotoActivity a = start(AddPhotoActivity.class);
            click(a, button[k]);
            // Permission requests use code 1000 + k, so 1000 for the gallery and 1001 for the
            // camera.
            answer(a, asked(a, 1000 + k, perms[k]), false);
            assertNull(shadowOf(a).getNextStartedActivityForResult());
            click(a, button[k]);
            IntentForResult again = asked(a, 1000 + k, perms[k]);
            answer(a, again, true);
            IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(action[k], next.intent.getAction());
            // The follow-up intents use 1000 + 2k: 1000 for the gallery pick and 1002 for the
            // camera capture, so the camera's permission code 1001 and its capture code differ.
            assertEquals(1000 + 2 * k, next.requestCode);
            back(a);
        }
    }

    @Test
    public void startOpensMain() {
        // All that is checked here is that StartActivity opens MainActivity and finishes itself.
        StartActivity a = start(StartActivity.class);
        click(a, R.id.startBtn);
        opened(a, MainActivity.class);
        assertTrue(a.isFinishing());
    }
}
