package com.crashlytics.android;

import android.content.Context;

/**
 * Stand-in for the crash reporting service, which isn't served here: start does nothing, and no
 * report is sent anywhere.
 */
public class Crashlytics {
    public static void start(Context context) {
    }
}
