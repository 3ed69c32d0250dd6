/*
 * Drives one cold start under Robolectric. It builds and resumes the launcher activity, lets ten
 * seconds of main-looper time pass, then builds whatever activity was started in that time and
 * prints both class names.
 */
package com.zenveren.meetadults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device's launcher would: the manifest's MAIN/LAUNCHER activity, then the main
 * looper idles past the splash delay and the activity then in front is started and named.
 * Run: mvn -B -ntp test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void main() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and the next line then
        // fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String first = launch.getComponent().getClassName();
        System.out.println("Launcher activity: " + first);
        Robolectric.buildActivity(Class.forName(first).asSubclass(Activity.class), launch).setup();
        // Ten seconds covers SplashRoutine's two-second delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(app).getNextStartedActivity();
        // If nothing was started, the launcher activity is reported as still in front.
        String front = next == null ? first : next.getComponent().getClassName();
        if (next != null) {
            Robolectric.buildActivity(Class.forName(front).asSubclass(Activity.class), next).setup();
        }
        System.out.println("In front after the splash: " + front);
    }
}
