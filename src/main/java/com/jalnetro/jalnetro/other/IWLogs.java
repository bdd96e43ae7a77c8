/*
 * Passes tag and message unchanged to Log.d and Log.e, so entries appear in logcat at debug and
 * error level.
 */
package com.jalnetro.jalnetro.other;

import android.util.Log;

/**
 * The app's log, written to android.util.Log.
 */
public class IWLogs {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
