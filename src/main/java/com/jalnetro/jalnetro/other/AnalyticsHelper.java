/*
 * getInstance builds one helper on first use and returns the same one afterwards. All callers then
 * send through its single Tracker, so settings made on the tracker carry over between calls.
 */
package com.jalnetro.jalnetro.other;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends screens and events to Google Analytics through one shared tracker.
 */
public class AnalyticsHelper {

    // Google Analytics tracking id
    static final String TRACKING_ID = "YOUR_GA_TRACKING_ID";

    private static AnalyticsHelper analyticsHelperInstance;
    private final Tracker tracker;

    private AnalyticsHelper(Context context) {
        tracker = GoogleAnalytics.getInstance(context).newTracker(TRACKING_ID);
    }

    /**
     * Only the context of the first call is used; contexts passed in later calls are ignored.
     */
    public static AnalyticsHelper getInstance(Context context) {
        if (analyticsHelperInstance == null) {
            analyticsHelperInstance = new AnalyticsHelper(context);
        }
        return analyticsHelperInstance;
    }

    public void sendScreenName(String screenName) {
        // The screen name stays set on the tracker, so later event hits carry it too until another
        // screen name is set.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void logEvent(String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    public void logEvent(String category, String action) {
        // The same as the three-argument form, but the hit carries no label.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }
}
