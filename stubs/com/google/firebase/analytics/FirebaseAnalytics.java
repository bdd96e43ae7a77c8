/*
 * Stand-in for Firebase Analytics, which no registry here serves: the members the app calls.
 * Events and screens are written to android.util.Log under the tag "FirebaseAnalytics" instead of
 * being sent to Firebase; while collection is off they are dropped.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /**
     * Any event name is logged as given, while Firebase rejects invalid or reserved names.
     */
    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.i(TAG, "event " + name + " " + toText(params));
        }
    }

    /**
     * There is no main-thread check here; Firebase requires this call on the main thread.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        if (collectionEnabled) {
            Log.i(TAG, "screen " + screenName + " class " + screenClassOverride);
        }
    }

    private static String toText(Bundle params) {
        StringBuilder text = new StringBuilder("{");
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(text.length() > 1 ? ", " : "").append(key).append('=').append(params.get(key));
            }
        }
        return text.append('}').toString();
    }
}
