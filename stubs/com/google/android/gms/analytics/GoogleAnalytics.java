/*
 * Stand-in for Google Analytics, which no registry here serves: the members the app calls. Its
 * trackers write each hit to android.util.Log under the tag "GoogleAnalytics" instead of sending it.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    /**
     * The context is ignored here, whereas the library builds its instance from it.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
