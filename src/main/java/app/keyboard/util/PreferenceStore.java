/*
 * Wraps the default SharedPreferences; getInstance builds a new wrapper per call. putInt applies
 * each write in memory at once and saves it to disk in the background.
 */
package app.keyboard.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, with a one-call write.
 */
public class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
