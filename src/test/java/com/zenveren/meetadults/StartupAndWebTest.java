/*
 * Robolectric tests drive the app's start and its web page: the Application is checked as the
 * holder of the context and of the preferences file that Prefs reads and writes. The launcher
 * splash is checked for its window flags, its timed hand-off to WelcomeActivity and the cancelling
 * of that hand-off. The error screen is checked for its two ways back to LoadingActivity.
 * LoadingActivity's WebView is checked for its settings, progress bar, back history, file chooser,
 * links and error pages. Each test builds fresh activities and shares only the application and
 * PATH.
 */
package com.zenveren.meetadults;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import java.time.Duration;

import kotlinx.coroutines.Job;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import unnamed.Prefs;

/** App start, the splash, the error screen and the web page. */
@RunWith(RobolectricTestRunner.class)
public class StartupAndWebTest {
    /**
     * Passed to LoadingActivity as its "path" extra and expected as the first URL the WebView
     * loads; the link test appends to it to build a second URL.
     */
    private static final String PATH = "http://127.0.0.1:8080/";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() runs create, start and resume, so the WebView has been configured and given its
     * first load before a test looks at it.
     */
    private LoadingActivity loading() {
        Intent intent = new Intent(app, LoadingActivity.class).putExtra("path", PATH);
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    @Test
    public void appStoresContextAndOpensPrefsFile() {
        assertTrue(app instanceof App);
        assertSame(app, App.getContext());
        // The file named after the package with "_preferences" is opened directly, so writing
        // through Prefs and reading the file, then the reverse, shows that both use one store.
        SharedPreferences file = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        Prefs.putString("name", "Ann");
        assertEquals("Ann", file.getString("name", null));
        // commit() writes before it returns, so the Prefs read on the next line already sees the
        // value.
        file.edit().putString("photo", "p").commit();
        assertEquals("p", Prefs.getString("photo", null));
    }

    @Test
    public void splashOpensWelcomeAfterTheWaitUnlessDestroyed() throws Exception {
        // The launcher class comes from the manifest's launch intent, so this test fails if
        // another activity becomes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashActivity.class, launcher);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        View decor = splash.get().getWindow().getDecorView();
        // The whole visibility value is compared, not single bits, so an extra or missing flag
        // fails the test.
        assertEquals(4098, decor.getSystemUiVisibility());
        assertTrue((splash.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        // flags are set again on every resume
        decor.setSystemUiVisibility(0);
        // Both the visibility and the flag are cleared before pause and resume, so the checks
        // after resume show that resuming sets them again.
        splash.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        splash.pause().resume();
        assertEquals(4098, decor.getSystemUiVisibility());
        assertTrue((splash.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);

        // Worked timing: after 1500 ms nothing has started and the splash is still open; after one
        // more second (2500 ms) WelcomeActivity has started and the splash is finishing, so the
        // wait ends between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // Only this flag is masked out, so other flags on the intent do not matter.
        assertEquals(65536, next.getFlags() & 65536);
        assertTrue(splash.get().isFinishing());

        // A second splash is destroyed 500 ms in; its scope's Job must be cancelled and five more
        // seconds of idling must start nothing, so the pending start dies with that Job.
        ActivityController<SplashActivity> gone = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        gone.pause().stop().destroy();
        assertTrue(gone.get().scope.getCoroutineContext().get(Job.Key).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void errorScreenToolbarAndBackOpenLoading() {
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        Toolbar toolbar = error.findViewById(R.id.toolbar);
        // Each ImageButton child of the toolbar is clicked, which reaches its button without an
        // id; the click must start LoadingActivity and finish the error screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(LoadingActivity.class.getName(), shadowOf(error).getNextStartedActivity().getComponent().getClassName());
        assertTrue(error.isFinishing());

        // A new error screen is built because the first one is already finishing.
        error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        error.onBackPressed();
        assertEquals(LoadingActivity.class.getName(), shadowOf(error).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageLoadsPathWithSettingsAndHandlesBackChooserAndMail() {
        LoadingActivity activity = loading();
        WebView web = activity.getWebView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(PATH, shadow.getLastLoadedUrl());
        WebSettings s = web.getSettings();
        assertTrue(s.getJavaScriptEnabled() && s.getDomStorageEnabled() && s.getDatabaseEnabled() && s.getAllowFileAccess()
                && s.getJavaScriptCanOpenWindowsAutomatically() && s.getUseWideViewPort() && s.getLoadWithOverviewMode());
        // All the settings above must be on while zoom support stays off.
        assertFalse(s.supportZoom());

        // progress bar
        View bar = activity.findViewById(R.id.pb);
        // Progress below 100 shows the bar and 100 hides it as GONE, not INVISIBLE.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // back walks the history first
        shadow.setCanGoBack(true);
        // With history, back calls goBack once and keeps the activity open; without it, back
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // file chooser result reaches the page's callback, a camera result without data gives the photo file
        activity = loading();
        // A new activity is needed because the first one finished on the last back press.
        web = activity.getWebView();
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // A camera activity answering ACTION_IMAGE_CAPTURE is registered, so the chooser gets a
        // camera intent as its first initial intent.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("camera", "Camera"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("camera", "Camera"), capture);
        Uri picked = Uri.parse("content://media/external/images/1");
        // A one-slot array lets the lambda below store what the page's callback receives.
        Uri[][] got = new Uri[1][];
        // The first result carries a picked content Uri and the second carries no data, as a
        // camera result does.
        for (Intent result : new Intent[] {new Intent().setData(picked), new Intent()}) {
            // createIntent returns null and no accept types are given, so the chooser checked
            // below is not built from these params.
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> got[0] = value, new WebChromeClient.FileChooserParams() {
                public int getMode() { return MODE_OPEN; }
                public String[] getAcceptTypes() { return new String[0]; }
                public boolean isCaptureEnabled() { return false; }
                public CharSequence getTitle() { return null; }
                public String getFilenameHint() { return null; }
                public Intent createIntent() { return null; }
            });
            ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            // The camera intent's EXTRA_OUTPUT is the photo file that the callback must receive
            // when the result has no data.
            Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            // receiveResult answers the request that the chooser was started with, so the
            // activity's result handling passes the Uri on to the page.
            shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, result);
            Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Only the paths are compared: the picked Uri's path for the first result and the
            // photo file's path for the empty one.
            assertEquals(result.getData() != null ? picked.getPath() : photo.getPath(), got[0][0].getPath());
        }
        // a cancel that arrives with no chooser open is dropped
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);

        // a link loads once in the view, mailto opens mail
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PATH + "next"));
        // An ordinary link returns true, and the view itself loads it once.
        assertEquals(PATH + "next", shadowOf(web).getLastLoadedUrl());
        // mailto also returns true but loads nothing in the view; an ACTION_SENDTO intent with the
        // same data string is started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:a@b.c"));
        assertEquals(PATH + "next", shadowOf(web).getLastLoadedUrl());
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@b.c", mail.getDataString());
    }

    @Test
    public void webPageShowsErrorPageWithoutNetworkOrOnLoadError() {
        LoadingActivity activity = loading();
        WebView web = activity.getWebView();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // A load error for the main URL replaces the page with loaded data that contains the error
        // text.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", PATH);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Error!"));
        // the page's chrome client, with its file chooser, stays and hides the bar at 100
        assertSame(chrome, shadowOf(web).getWebChromeClient());
        // After the error page, progress 100 still hides the bar, because the same chrome client
        // is in place.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());

        // With no active network, the next LoadingActivity never calls loadUrl and loads the
        // no-connection text instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        web = loading().getWebView();
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Error! No internet connection!"));
    }
}
