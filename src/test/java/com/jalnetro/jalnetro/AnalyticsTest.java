/*
 * Runs real app flows and MixpanelHelper calls under Robolectric, then checks each analytics
 * backend by what it writes to the shadow log under its tag. Firebase and Google Analytics checks
 * follow each call at once, while Mixpanel checks go through assertMixpanelQueued. The currency
 * cases pin the conversion each order value gets: EUR at 7.45, GBP at 8.34 and DKK at 1.
 */
package com.jalnetro.jalnetro;

import com.jalnetro.jalnetro.beans.RestaurantBean;
import com.jalnetro.jalnetro.other.MixpanelHelper;
import com.mixpanel.android.util.MPLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mixpanel (the real library, its endpoints on loopback) queues each event on its own thread and
 * logs it; the Firebase and Google Analytics stand-ins log what they are sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private MixpanelHelper helper;

    @Before
    public void logMixpanel() {
        helper = MixpanelHelper.getInstance(TestApp.app());
        // The queued-message checks read Mixpanel's verbose log lines, so the level is raised
        // before any tracking call.
        MPLog.setLevel(MPLog.VERBOSE);
    }

    /**
     * A single log item must contain every part; parts spread over different items don't match.
     * With no parts, any item of the tag matches.
     */
    private static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static void assertLogged(String tag, String... parts) {
        assertTrue(tag + " did not log " + String.join(" ", parts), logged(tag, parts));
    }

    private static void assertMixpanelQueued(String... parts) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds. It then asserts once more, so a miss
        // fails with the tag and parts in the message.
        for (int wait = 0; wait < 200 && !logged("MixpanelAPI.Messages", parts); wait++) {
            Thread.sleep(50);
        }
        assertLogged("MixpanelAPI.Messages", parts);
    }

    private static RestaurantBean restaurant(String currency) {
        return TestApp.fromJson("{'name':'Roma','currency':'" + currency + "'}", RestaurantBean.class);
    }

    @Test
    public void eventsReachMixpanelFirebaseAndGoogleAnalytics() throws InterruptedException {
        // Opening allergy info from the menu is what produces the screen view that both backends
        // log.
        shadowOf(TestApp.start()).clickMenuItem(R.id.action_allergy_info);
        TestApp.idle();
        assertLogged("FirebaseAnalytics", "screen Allergy Info class Allergy Info");
        assertLogged("GoogleAnalytics", "screen Allergy Info", "type=screenview");

        helper.identify("user-1");
        helper.trackGDPRPopUpEvent(true);
        assertLogged("FirebaseAnalytics", "event GDPR_pop_up {Agree to marketing=Yes}");
        assertLogged("GoogleAnalytics", "category=GDPR pop-up, action=Agree to marketing, label=Yes");
        assertMixpanelQueued("\"event\":\"GDPR pop-up\"", "\"Agree to marketing\":\"Yes\"");

        // The restaurant selection is checked through Mixpanel's super-properties log, not through
        // a queued event.
        helper.trackRestaurantSelectedEvent(restaurant("EUR"));
        assertLogged("MixpanelAPI.PIdentity", "Super Properties", "\"Family\":\"Jalnetro\"", "\"Currency\":\"EUR\"");
        helper.trackConfirmOrderEvent(2, 20, false, "Delivery", "ASAP", "Card", restaurant("EUR"));
        assertLogged("FirebaseAnalytics", "event Confirm_order", "Quantity=2", "Payment=Card");
        assertMixpanelQueued("\"event\":\"Confirm order\"", "\"Restaurant\":\"Roma\"", "\"Value\":20");
        // the charge in DKK: 20 EUR at 7.45
        assertMixpanelQueued("\"$amount\":149", "\"original_currency\":\"EUR\"", "\"exchange_rate\":7.45");
    }

    @Test
    public void currencyRatesAndOptInTexts() throws InterruptedException {
        helper.identify("user-2");
        helper.trackConfirmOrderEvent(1, 20, true, "Collection", "Later", "Cash", restaurant("GBP"));
        // 20 GBP at 8.34 gives 166.8; DKK needs no conversion, so the rate is 1 and the currency
        // goes out as "kr.".
        assertMixpanelQueued("\"$amount\":166.8", "\"original_currency\":\"GBP\"", "\"exchange_rate\":8.34");
        helper.trackConfirmOrderEvent(1, 20, true, "Collection", "Later", "Cash", restaurant("DKK"));
        assertMixpanelQueued("\"$amount\":20", "\"original_currency\":\"kr.\"", "\"exchange_rate\":1");

        // Each chosen channel is listed followed by "; ", so SMS and email give "SMS; Email; ".
        // With nothing chosen, the profile opt-in is No and the Google Analytics label is empty
        // before "}".
        helper.trackMyProfileOptIn(true, true, false);
        assertLogged("FirebaseAnalytics", "My_profile_opt_in", "Type of optin=SMS; Email; ", "Profile optin=Yes");
        helper.trackMyProfileOptIn(false, false, true);
        assertLogged("GoogleAnalytics", "category=My Profile Optin, action=Type of optin, label=Push");
        helper.trackMyProfileOptIn(false, false, false);
        assertLogged("FirebaseAnalytics", "My_profile_opt_in", "Profile optin=No");
        assertLogged("GoogleAnalytics", "action=Type of optin, label=}");
        // Firebase event names turn spaces and hyphens into underscores, and an event without
        // properties logs an empty map.
        helper.logEventWithoutProps("Add reorder");
        assertLogged("FirebaseAnalytics", "event Add_reorder {}");
    }
}
