/*
 * Stand-in for the Crashlytics crash-report log, which no registry here serves: the member the app
 * calls. Lines go to android.util.Log under the tag "Crashlytics" instead of a crash report.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    public static void log(String message) {
        Log.i("Crashlytics", message);
    }
}
