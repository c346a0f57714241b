/*
 * Reads and writes strings in one private preferences file named "ticket". Each helper wraps that
 * same file, so a value written through one helper is seen by any helper made later.
 */
package com.quanonix.ticket.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings.
 */
public class PreferenceHelper {

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("ticket", Context.MODE_PRIVATE);
    }

    /**
     * Android keeps the preferences themselves, so a helper is cheap to make.
     */
    public static PreferenceHelper getInstance(Context context) {
        // A new wrapper on each call; no helper state lives beyond the shared preferences.
        return new PreferenceHelper(context);
    }

    /**
     * "" when the key is unset.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after this already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
