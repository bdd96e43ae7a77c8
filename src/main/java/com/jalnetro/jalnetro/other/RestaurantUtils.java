/*
 * Answers the time questions behind a restaurant's order screens. They cover the restaurant's
 * country, whether yesterday's hours still run past midnight, whether now falls in the last-orders
 * window, whether a time lies before opening or inside a temporary closing, and which message to
 * show. Checks that need the current time take it from nowMillis as milliseconds since today's
 * midnight, and checks given a time expect that same scale. Both are compared with
 * RestaurantBean's derived times, so every value must share it.
 */
package com.jalnetro.jalnetro.other;

import android.content.Context;

import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.beans.RestaurantBean;

import java.util.Calendar;

/**
 * The rules RestaurantBean's pick-up and delivery time checks rest on. Times are milliseconds since
 * today's midnight, as there.
 */
public class RestaurantUtils {

    public static final int COUNTRY_ID_ENGLAND = 2;
    public static final int COUNTRY_ID_GERMANY = 3;
    public static final int COUNTRY_ID_IRELAND = 4;
    /**
     * One day in the same millisecond scale; a closing past midnight is held above it, so
     * yesterday's 02:00 close reads as 26 hours.
     */
    private static final int DAY_IN_MILLIS = 24 * 60 * RestaurantBean.MIN_IN_MILS;

    public static boolean isGermanRestaurant(RestaurantBean restaurantBean) {
        return isCountry(restaurantBean, COUNTRY_ID_GERMANY);
    }

    public static boolean isIrelandRest(RestaurantBean restaurantBean) {
        return isCountry(restaurantBean, COUNTRY_ID_IRELAND);
    }

    public static boolean isEnglandRest(RestaurantBean restaurantBean) {
        return isCountry(restaurantBean, COUNTRY_ID_ENGLAND);
    }

    /**
     * A null restaurant or a null country counts as no match, so the three country checks return
     * false instead of throwing.
     */
    private static boolean isCountry(RestaurantBean restaurantBean, int countryId) {
        return restaurantBean != null && restaurantBean.getCountry() != null
                && restaurantBean.getCountry().getCountryId() == countryId;
    }

    /**
     * True when yesterday's hours run past midnight and that closing has not been reached yet.
     */
    public static boolean isNeedToCheckPrevDay(RestaurantBean restaurantBean) {
        // Trace: yesterday closes at 26:00 (93,600,000 ms); less one day leaves 02:00 (7,200,000),
        // so at 01:30 yesterday's hours still apply and at 02:00 they no longer do.
        int yesterdayClose = restaurantBean.yesterdayOpenHourToMillis();
        return yesterdayClose > DAY_IN_MILLIS && nowMillis() < yesterdayClose - DAY_IN_MILLIS;
    }

    public static boolean isHasLatestTakeawayTime(RestaurantBean restaurantBean) {
        return restaurantBean.getLastTakeAwayTime() != null;
    }

    public static boolean isHasLatestDeliveryTime(RestaurantBean restaurantBean) {
        return restaurantBean.getLastDeliveryTime() != null;
    }

    /**
     * True when now lies within one takeaway lead time before the latest takeaway order time.
     */
    public static boolean isTakeawayLastOrders(Context context, RestaurantBean restaurantBean) {
        return isInLastWindow(restaurantBean.todayPossibleTakeawayTime(), restaurantBean.getTakeAwayTime());
    }

    /**
     * True when now lies within one delivery lead time before the latest delivery order time.
     */
    public static boolean isDeliveryLastOrders(Context context, RestaurantBean restaurantBean) {
        return isInLastWindow(restaurantBean.todayPossibleDeliveryTime(), restaurantBean.getDeliveryTime());
    }

    /**
     * Closed on both ends: with a latest order time of 21:00 and a 30-minute lead, every now from
     * 20:30 through 21:00 counts; a lead of 0 leaves only the minute 21:00 itself.
     */
    private static boolean isInLastWindow(int latestOrderTime, int leadMinutes) {
        int now = nowMillis();
        return now >= latestOrderTime - leadMinutes * RestaurantBean.MIN_IN_MILS && now <= latestOrderTime;
    }

    /**
     * True when the time is before today's opening.
     */
    public static boolean checkIsTakeAwayOpenLater(RestaurantBean restaurantBean, Context context, int time) {
        return time < restaurantBean.todayOpenHoursFromInMills();
    }

    /**
     * For delivery: true when today's delivery hours end after the restaurant closes.
     */
    public static boolean isOrderingTimeMoreThenWorksTime(Context context, RestaurantBean restaurantBean, boolean isForDelivery) {
        // For collection this always returns false, whatever the hours.
        return isForDelivery && restaurantBean.todayDeliveryHoursToInMills() > restaurantBean.todayOpenHourToInMills();
    }

    /**
     * True when a temporary closing covers the time today.
     */
    public static boolean isRestaurantClosed(RestaurantBean restaurantBean, Context context, int time) {
        if (restaurantBean.getTemporaryClosing() == null) {
            return false;
        }
        // Today's local midnight plus the time of day gives an epoch value that can be compared
        // with the closings' epoch bounds.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long dateTime = midnight.getTimeInMillis() + time;
        for (RestaurantBean.TemporaryClosing closing : restaurantBean.getTemporaryClosing()) {
            // The start is inclusive and the end exclusive, so a closing that ends at 18:00 no
            // longer covers an 18:00 order; the first covering closing ends the scan.
            if (dateTime >= closing.getClosedFromLong() && dateTime < closing.getClosedToLong()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The message for a time delivery can't serve: collection is offered when takeaway is open
     * then, otherwise the restaurant is closed.
     */
    public static String getErrorMsgIfCollectionUnavailable(RestaurantBean restaurantBean, Context context, int time) {
        // Both bounds are inclusive, so a time exactly at opening or at the latest takeaway time
        // still offers collection.
        if (restaurantBean.isCanTakeaway() && time >= restaurantBean.todayOpenHoursFromInMills()
                && time <= restaurantBean.todayPossibleTakeawayTime()) {
            return context.getString(R.string.new_order_dialog_delivery_collection_available);
        }
        return context.getString(R.string.restaurant_are_closed);
    }

    private static int nowMillis() {
        Calendar now = Calendar.getInstance();
        // Seconds are dropped, so now moves in whole minutes: 14:37:59 gives 14 × 3,600,000 + 37 ×
        // 60,000 = 52,620,000.
        return now.get(Calendar.HOUR_OF_DAY) * 60 * RestaurantBean.MIN_IN_MILS + now.get(Calendar.MINUTE) * RestaurantBean.MIN_IN_MILS;
    }
}
