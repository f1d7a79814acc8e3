/*
 * Wraps the app's default SharedPreferences for string values only. get returns the stored string
 * or the given default, and set writes one key.
 */
package com.melvovex.showcases.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String settings kept in the app's default shared preferences.
 */
public class PrefUtils {
    private final SharedPreferences mPrefs;

    public PrefUtils(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String get(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void set(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get right
        // after it sees the new value.
        mPrefs.edit().putString(key, value).apply();
    }
}
