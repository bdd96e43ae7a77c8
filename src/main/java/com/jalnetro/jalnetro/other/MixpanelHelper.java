/*
 * Each app event is reported to both Mixpanel and Firebase Analytics. Mixpanel receives the
 * readable event name with a JSONObject of properties, and Firebase receives an
 * underscore-separated name with a Bundle holding the same keys. Callers share one instance
 * through getInstance, which is built from the first Context passed and then reused. Some methods
 * also write Mixpanel people properties, register super properties or forward to AnalyticsHelper.
 * Order confirmation also converts the order value to DKK from the restaurant's currency symbol
 * and records it as a Mixpanel charge.
 */
package com.jalnetro.jalnetro.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalnetro.jalnetro.beans.RestaurantBean;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

// This helper class is created for simple usage of Mixpanel API during whole application
// in some classes isn't possible to get access to mixpanelInstance - so MixpanelHelper will be responsible for
// create all attributes, events, people properties and so.

public class MixpanelHelper {

    public static final String EVENT_GO_BASKET = "Go to basket";

    /**
     * Shared instance, set once by getInstance and never cleared, so the Context from the first
     * call stays referenced for the life of the process.
     */
    private static MixpanelHelper mixpanelHelperInstance;
    private MixpanelAPI mixpanelInstance;

    /**
     * Labels joined by trackMyProfileOptIn into its "Type of optin" value.
     */
    public static final String PUSH_OPT_IN_OPTION = "Push";
    public static final String SMS_OPT_IN_OPTION = "SMS";
    public static final String EMAIL_OPT_IN_OPTION = "Email";

    // Events names Map

    public static final String EVENT_HOME_NEW_USER = "Home New Users";
    public static final String EVENT_HOME_RETURNING_USER = "Home Returning Users";
    public static final String EVENT_HOME_SCREEN = "Home screen";
    public static final String EVENT_MENU = "Menu";
    public static final String EVENT_GDPR_POP_UP = "GDPR pop-up";
    public static final String EVENT_SEE_MENU = "See menu";
    public static final String EVENT_REORDER = "Reorder";
    public static final String EVENT_EXPAND_CATEGORIES = "Expand categories";
    public static final String EVENT_SEARCH_ITEM = "Search";
    public static final String EVENT_GUEST = "Guest";
    public static final String EVENT_RESTAURANTS_LIST = "Restaurants list";
    public static final String EVENT_RESTAURANT_SELECTED = "Restaurant selected";
    public static final String EVENT_REORDER_MENU = "Reorder menu";
    public static final String EVENT_LOGIN = "Log in";
    public static final String EVENT_RECOVER_PASSWORD = "Recover password";
    public static final String EVENT_RECOVER_PASSWORD_SUCCESSFUL = "Recover password successful";
    public static final String EVENT_REORDER_PRESSED = "Add reorder";
    public static final String EVENT_BASKET_DELIVERY = "Delivery";
    public static final String EVENT_BASKET_COLLECTION = "Collection";
    public static final String EVENT_BASKET_ADDRESS_CORRECT = "Address correct";
    public static final String EVENT_BASKET_ADDRESS_INCORRECT = "Address incorrect";
    public static final String EVENT_CONFIRM_BASKET = "Confirm basket";
    public static final String EVENT_CREATE_PROFILE = "Create profile";
    public static final String EVENT_CONFIRM_ORDER = "Confirm order";
    public static final String EVENT_MY_ORDERS = "My Orders";
    public static final String EVENT_MY_ORDERS_OPTIN = "My Orders Optin";
    public static final String EVENT_CONTACT_INFO_OPTIN = "Contact info";
    public static final String EVENT_MY_PROFILE_OPTIN = "My Profile Optin";
    public static final String EVENT_MY_ORDERS_WITH_OPTIN = "My Orders with Optin";
    public static final String EVENT_DELETE_PROFILE = "Delete profile";

    // People Properties Map
    static final String ATTRIBUTE_NAME = "$name";
    static final String ATTRIBUTE_EMAIL = "$email";
    static final String ATTRIBUTE_PHONE = "$phone";
    /**
     * Within this class only Currency, Orders and Total revenue are written; the other keys are
     * available to setUserAttribute callers in this package.
     */
    static final String ATTRIBUTE_CREATED_DATE = "Created";
    static final String ATTRIBUTE_ADDRESS = "Address";
    static final String ATTRIBUTE_ORDERS = "Orders";
    static final String ATTRIBUTE_TOTAL_REVENUE = "Total revenue";
    static final String ATTRIBUTE_CURRENCY = "Currency";

    /**
     * Used to reach the application object for the family name and to obtain AnalyticsHelper.
     */
    private Context mContext;

    // Mixpanel project token
    static final String PROJECT_TOKEN = "YOUR_MIXPANEL_PROJECT_TOKEN";

    // Taking Firebase Analytics instance
    private FirebaseAnalytics firebaseAnalytics;

    // Conversion rate

    public static final double GBP_TO_DKK = 8.34;
    /**
     * An amount in the foreign currency is multiplied by its rate to get DKK; getCurrencyRate maps
     * only the pound and euro symbols onto these constants.
     */
    public static final double EUR_TO_DKK = 7.45;
    public static final double USD_TO_DKK = 6.49;

    /**
     * Builds both analytics clients and turns Firebase collection on; being public, calling it
     * directly creates a second helper beside the shared one.
     */
    public MixpanelHelper(Context ctx) {
        mixpanelInstance = MixpanelAPI.getInstance(ctx, PROJECT_TOKEN);
        mContext = ctx;

        // Obtain Firebase analytics instance
        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Lazily creates the shared helper; after the first call the ctx argument is ignored.
     */
    public static MixpanelHelper getInstance(Context ctx) {
        if (mixpanelHelperInstance == null) {
            mixpanelHelperInstance = new MixpanelHelper(ctx);
        }

        return mixpanelHelperInstance;
    }

    /**
     * Aliases the identifier, then makes it the distinct id for both later events and people
     * updates, so people properties set afterwards land on the same profile.
     */
    public void identify(String identifier) {

        mixpanelInstance.alias(identifier, null);
        mixpanelInstance.identify(identifier);
        mixpanelInstance.getPeople().identify(identifier);
    }


    /**
     * Props may be null, which logEventWithoutProps and the reorder and guest methods rely on to
     * send an event with no custom properties.
     */
    private void trackEventWithProperties(String event, JSONObject props) {
        mixpanelInstance.track(event, props);
    }

    private void trackEventWithPropertiesFirebase(String event, Bundle params) {
        firebaseAnalytics.logEvent(event, params);

    }


    /**
     * Super properties are attached by Mixpanel to every later event from this client.
     */
    private void registerSuperProperties(JSONObject props) {
        mixpanelInstance.registerSuperProperties(props);
    }

    /**
     * Mixpanel gets the label unchanged while Firebase gets it with whitespace runs collapsed to
     * one underscore, e.g. "Go to basket" becomes "Go_to_basket".
     */
    public void logEventWithoutProps(String label) {

        trackEventWithProperties(label, null);
        // Firebase event names may not contain whitespace
        firebaseAnalytics.logEvent(label.replaceAll("\\s+", "_"), new Bundle());

    }

    /**
     * Both sinks receive the query under "Term"; if the JSON put throws, the exception is printed
     * and both events are still sent.
     */
    public void trackSearchEvent(String query) {
        JSONObject props = new JSONObject();
        Bundle params = new Bundle();

        try {
            props.put("Term", query);
            params.putString("Term", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        trackEventWithProperties(EVENT_SEARCH_ITEM, props);
        trackEventWithPropertiesFirebase(EVENT_SEARCH_ITEM, params);

    }

    /**
     * The flag picks the label, "Facebook" when true and "Old fashioned" otherwise, and both sinks
     * get it under "Label".
     */
    public void logLoginEvent(boolean facebook) {
        JSONObject props = new JSONObject();
        Bundle params = new Bundle();

        String loginType = facebook ? "Facebook" : "Old fashioned";

        try {
            props.put("Label", loginType);
            params.putString("Label", loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        trackEventWithProperties(EVENT_LOGIN, props);
        trackEventWithPropertiesFirebase("Log_in", params);
    }

    /**
     * Uses the same label rule as logLoginEvent; Mixpanel receives two events built from the same
     * props, while Firebase receives one.
     */
    public void logCreateProfileEvent(boolean facebook) {
        JSONObject props = new JSONObject();
        Bundle params = new Bundle();

        String loginType = facebook ? "Facebook" : "Old fashioned";

        try {
            props.put("Label", loginType);
            params.putString("Label", loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        trackEventWithProperties(EVENT_CREATE_PROFILE, props);

        trackEventWithProperties("ecommerce_purchase", props);

        trackEventWithPropertiesFirebase("Create_profile", params);
    }

    /**
     * The Firebase name is written out with underscores because Firebase event names cannot carry
     * the spaces of the Mixpanel name.
     */
    public void trackReorderEvent() {
        trackEventWithProperties(EVENT_REORDER_MENU, null);
        firebaseAnalytics.logEvent("Reorder_menu", new Bundle());
    }

    public void trackGuestEvent() {
        trackEventWithProperties(EVENT_GUEST, null);
        firebaseAnalytics.logEvent("Guest", new Bundle());
    }

    /**
     * The family name comes from the application object, which must be an IWaiterApplication or
     * the cast throws ClassCastException. The currency symbol is first turned into a code, e.g.
     * "€" becomes "EUR".
     */
    public void trackRestaurantSelectedEvent(RestaurantBean restaurantBean) {

        JSONObject props = new JSONObject();
        Bundle params = new Bundle();

        String family = ((IWaiterApplication) mContext.getApplicationContext()).getFamilyName();
        String restaurantName = restaurantBean.getName();
        String currency = restaurantBean.getCurrency();
        currency = setupCurrency(currency);

        try {

            props.put("Platform", "Android");
            props.put("Family", family);
            props.put("Restaurant", restaurantName);
            props.put("Currency", currency);

            params.putString("Platform", "Android");
            params.putString("Family", family);
            params.putString("Restaurant", restaurantName);
            // The Firebase key is lowercase "currency" while the Mixpanel key is "Currency".
            params.putString("currency", currency);

            // Stores the currency code on the Mixpanel profile as well as on the event.
            mixpanelInstance.getPeople().set(ATTRIBUTE_CURRENCY, currency);

            trackEventWithProperties(EVENT_RESTAURANT_SELECTED, props);
            trackEventWithPropertiesFirebase("Restaurant_selected", params);
            // Registered after tracking, so this event carries the values through props, and every
            // later Mixpanel event carries Platform, Family, Restaurant and Currency until they
            // are overwritten by the next selection.
            registerSuperProperties(props);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends one Mixpanel event and two Firebase events, updates the profile counters and records a
     * DKK charge. For example, value 20 at a "£" restaurant adds 20 to Total revenue, 1 to Orders
     * and records a charge of 166.8.
     */
    public void trackConfirmOrderEvent(int quantity, double value, boolean reorder, String delivery, String timing, String paymethod, RestaurantBean restaurantBean) {
        JSONObject props = new JSONObject();
        Bundle params = new Bundle();
        try {
            props.put("Quantity", quantity);
            props.put("Value", value);
            props.put("Reorder", reorder);
            props.put("Delivery", delivery);
            props.put("Timing", timing);
            props.put("Payment", paymethod);

            // Like key-value for Firebase
            params.putInt("Quantity", quantity);
            params.putDouble("Value", value);
            params.putBoolean("Reorder", reorder);
            params.putString("Delivery", delivery);
            params.putString("Timing", timing);
            params.putString("Payment", paymethod);

            trackEventWithProperties(EVENT_CONFIRM_ORDER, props);
            trackEventWithPropertiesFirebase("Confirm_order", params);
            // Tracking event with Firebase ecommerce event
            firebaseAnalytics.logEvent("ecommerce_purchase", params);

            // The revenue counter grows by the raw value in the restaurant's own currency; only
            // the charge below is converted to DKK.
            mixpanelInstance.getPeople().increment(ATTRIBUTE_TOTAL_REVENUE, value);
            mixpanelInstance.getPeople().increment(ATTRIBUTE_ORDERS, 1);

            createMultiplyCurrencyJSON(value, restaurantBean);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean becomes "Yes" or "No" under "Agree to marketing" and goes to Mixpanel, Firebase
     * and AnalyticsHelper with the event name, key and answer.
     */
    public void trackGDPRPopUpEvent(boolean consent) {

        JSONObject props = new JSONObject();
        Bundle params = new Bundle();

        String consentAnswer = "No";
        if (consent) {
            consentAnswer = "Yes";
        }

        try {
            props.put("Agree to marketing", consentAnswer);

            params.putString("Agree to marketing", consentAnswer);

            trackEventWithProperties(EVENT_GDPR_POP_UP, props);
            trackEventWithPropertiesFirebase("GDPR_pop_up", params);

            // GA

            AnalyticsHelper.getInstance(mContext).logEvent(EVENT_GDPR_POP_UP, "Agree to marketing", consentAnswer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel names are joined with "; ", e.g. sms and push give "SMS; Push", email alone
     * gives "Email; ", and none gives an empty string with "Profile optin" set to "No".
     */
    public void trackMyProfileOptIn(boolean sms, boolean email, boolean push) {
        JSONObject props = new JSONObject();
        Bundle params = new Bundle();

        String isOptInAnswer = "No";
        if (sms || email || push) {
            isOptInAnswer = "Yes";
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (sms) {
            stringBuilder.append(SMS_OPT_IN_OPTION).append("; ");
        }

        if (email) {
            stringBuilder.append(MixpanelHelper.EMAIL_OPT_IN_OPTION).append("; ");
        }

        if (push) {
            stringBuilder.append(MixpanelHelper.PUSH_OPT_IN_OPTION);
        }


        try {
            props.put("Type of optin", stringBuilder.toString());
            props.put("Profile optin", isOptInAnswer);


            params.putString("Type of optin", stringBuilder.toString());
            params.putString("Profile optin", isOptInAnswer);


            trackEventWithProperties(EVENT_MY_PROFILE_OPTIN, props);
            trackEventWithPropertiesFirebase("My_profile_opt_in", params);

            // GA
            AnalyticsHelper.getInstance(mContext).logEvent(EVENT_MY_PROFILE_OPTIN, "Type of optin", stringBuilder.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The boolean becomes "Yes" or "No" under "Agree to optin" for all three sinks.
     */
    public void trackContactInfoEvent(boolean agreed) {
        JSONObject props = new JSONObject();
        Bundle params = new Bundle();

        String optInName = "Agree to optin";

        String optInAnswer = "No";

        if (agreed) {
            optInAnswer = "Yes";
        }

        try {
            props.put(optInName, optInAnswer);

            params.putString(optInName, optInAnswer);

            trackEventWithProperties(EVENT_CONTACT_INFO_OPTIN, props);
            trackEventWithPropertiesFirebase("Contact_info", params);

            AnalyticsHelper.getInstance(mContext).logEvent(EVENT_CONTACT_INFO_OPTIN, optInName, optInAnswer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's optInType string is passed through unchanged under "Type of optin" to all three
     * sinks.
     */
    public void trackMyOrdersOptInEvent(String optInType) {
        JSONObject props = new JSONObject();
        Bundle params = new Bundle();

        String optInName = "Type of optin";
        try {
            props.put(optInName, optInType);

            params.putString(optInName, optInType);

            trackEventWithProperties(EVENT_MY_ORDERS_OPTIN, props);
            trackEventWithPropertiesFirebase("My_orders_opt_in", params);

            AnalyticsHelper.getInstance(mContext).logEvent(EVENT_MY_ORDERS_OPTIN, optInName, optInType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Just call with activity that need to register as screen name;
    // the given name is used as both screen name and screen class
    public void trackScreenNameFirebase(Activity activity, String name) {
        firebaseAnalytics.setCurrentScreen(activity, name, name);
    }

    // Returns the conversion rate to DKK for the restaurant's currency
    private double getCurrencyRate(RestaurantBean restaurantBean) {
        String currency = restaurantBean.getCurrency();

        // Matches the symbols getCurrency() gives for pounds and euros ("£" and "€"); any other
        // string returns 1, so the amount is treated as already in DKK. A null currency throws
        // NullPointerException here.
        switch (currency) {
            case "£":
                return GBP_TO_DKK;
            case "€":
                return EUR_TO_DKK;
            default:
                return 1;
        }

    }

    // Method for multiplying of currency values for Total charge in MixPanel (People Property)
    private void createMultiplyCurrencyJSON(double value, RestaurantBean restaurantBean) {
        // Props record the pre-conversion currency code, amount and rate; the rate is 1 for any
        // currency other than pound or euro.
        JSONObject props = new JSONObject();

        double dkkMoney = setupConvertedValue(value, restaurantBean);
        String selectedCurrency = setupCurrency(restaurantBean.getCurrency());

        try {

            props.put("original_currency", selectedCurrency);
            props.put("original_amount", value);
            props.put("exchange_rate", getCurrencyRate(restaurantBean));

            // Records a transaction on the identified profile whose amount is the DKK value, with
            // props kept as its details.
            mixpanelInstance.getPeople().trackCharge(dkkMoney, props);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    // Converts the value to DKK using the restaurant's currency rate
    private double setupConvertedValue(double value, RestaurantBean restaurantBean) {

        // Equality holds because getCurrencyRate returns these same constants. A rate of 1 leaves
        // the value unchanged, e.g. 20 in "€" gives 149.0 and 20 in "£" gives 166.8.
        if (getCurrencyRate(restaurantBean) == GBP_TO_DKK) {
            value = value * GBP_TO_DKK;
        } else if (getCurrencyRate(restaurantBean) == EUR_TO_DKK) {
            value = value * EUR_TO_DKK;
        }

        return value;
    }

    /**
     * A null value is skipped, so the profile keeps whatever it held before for that key.
     */
    void setUserAttribute(String attributeName, String attributeValue) {
        if (null != attributeValue) {
            mixpanelInstance.getPeople().set(attributeName, attributeValue);
        }
    }

    public void flush(){
        // Asks Mixpanel to send its queued events and profile updates now instead of waiting for
        // its own schedule.
        mixpanelInstance.flush();
    }

    /**
     * Turns "£" into "GBP" and "€" into "EUR" and returns any other string unchanged; a null
     * currency throws NullPointerException at the switch.
     */
    private String setupCurrency(String currency) {
        switch (currency) {
            case "£":
                return "GBP";
            case "€":
                return "EUR";
        }

        return currency;
    }

}
