/*
 * Keeps one static SharedPreferences for string reads and writes. Every call needs preferences to
 * be assigned first.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The app's preferences file, set by App.onCreate.
 */
public final class Prefs {
    public static SharedPreferences preferences;

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString that
        // follows already sees the value.
        preferences.edit().putString(key, value).apply();
    }
}
