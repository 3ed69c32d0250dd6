package unnamed;

import android.content.SharedPreferences;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * The app's preferences file, set by App.onCreate.
 */
public final class Prefs {
    public static SharedPreferences preferences;

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Closes the resource; when cause is set, a failure to close is added to it as suppressed.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
