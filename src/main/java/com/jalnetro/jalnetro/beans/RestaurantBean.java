/*
 * Holds one restaurant's settings as Gson fills them from the backend's JSON names, and checks
 * whether a chosen pickup or delivery time fits its opening and delivery hours. Times are int
 * milliseconds counted from local midnight. DAY_IN_MILLIS is added when a window runs past
 * midnight, and subtracted while the previous day's late window is still running. isPickTimeValid,
 * isDeliveryTimeValid and getMinimumTime set the shared mNeedCheckPrevDay flag, which
 * todayOpenHoursFromInMills and todayOpenHourToInMills read, so those two give previous-day
 * answers only after one of those three has run. The validators return a localized error string,
 * or null when the time passes, and ask RestaurantUtils which checks apply.
 */
package com.jalnetro.jalnetro.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.annotation.Nullable;
import android.text.format.Time;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.beans.response.DeliveryPriceBean;
import com.jalnetro.jalnetro.beans.response.DeliveryTimeTableBean;
import com.jalnetro.jalnetro.models.SpecialOffer;
import com.jalnetro.jalnetro.other.IWLogs;
import com.jalnetro.jalnetro.other.RestaurantUtils;
import com.jalnetro.jalnetro.other.Util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RestaurantBean implements Serializable {

    /**
     * Sixty thousand milliseconds; minute counts from the backend are multiplied by it before they
     * are added to or compared with times of day.
     */
    public static final int MIN_IN_MILS = 60 * 1000;
    /**
     * Day offsets for getDateByTimeAndType and getOpenTypeIntDay: -1, 0 and +1 from a given day
     * index. getOpenTypeIntDay treats any other value as today, and getDateByTimeAndType leaves
     * its time unshifted.
     */
    public static final int TODAY_TYPE = 0;
    private static final int YESTERDAY_TYPE = -1;
    private static final int TOMORROW_TYPE = 1;
    /**
     * 86,400,000 fits in an int, and so does twice that, which YESTERDAY_TYPE subtracts for a
     * closed day.
     */
    private static final int DAY_IN_MILLIS = 24 * 60 * MIN_IN_MILS;

    @Expose
    @SerializedName("restaurantId")
    private long mId;
    @Expose
    @SerializedName("umbrellaColor")
    private int mUmbrellaColor = 0;
    @Expose
    @SerializedName("deliveryPrices")
    private ArrayList<DeliveryPriceBean> mDeliveryPrices = new ArrayList<>();
    /**
     * Read by yesterdayDeliveryTimeToMillis with the same Monday-based day index that openTime
     * uses.
     */
    @Expose
    @SerializedName("deliveryTimeTable")
    private ArrayList<DeliveryTimeTableBean> deliveryTimeTable = new ArrayList<>();
    @Expose
    @SerializedName("specialOffers")
    private ArrayList<SpecialOffer> specialOffers = new ArrayList<>();
    @Expose
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("address")
    private String mAddress;
    @Expose
    @SerializedName("zipCode")
    private String zipCode;
    @Expose
    @SerializedName("phone")
    private String mPhone;
    @Expose
    @SerializedName("logoPath")
    private String mLogoPath;
    @Expose
    @SerializedName("latitude")
    private double mLatitude;
    @Expose
    @SerializedName("longitude")
    private double mLongitude;
    @Expose
    @SerializedName("currency")
    private String mCurrency;
    @Expose
    @SerializedName("deliveryFee")
    private double mDeliveryFee;
    @Expose
    @SerializedName("freeDeliveryAmount")
    private double mFreeDeliveryAmount;
    @Expose
    @SerializedName("deliveryMinAmount")
    private double mDeliveryMinAmount;
    @Expose
    @SerializedName("canDelivery")
    private boolean mCanDelivery;
    @Expose
    @SerializedName("canTakeaway")
    private boolean mCanTakeaway;
    @Expose
    @SerializedName("deliveryTime")
    private int mDeliveryTime;
    /**
     * lastDeliveryTime and lastTakeAwayTime are nullable minute counts. getLastDeliveryTime and
     * getLastTakeAwayTime add one minute to them and keep null as null.
     */
    @Expose
    @SerializedName("lastDeliveryTime")
    private Integer lastDeliveryTime;
    @Expose
    @SerializedName("takeAwayTime")
    private int mTakeAwayTime;
    @Expose
    @SerializedName("lastTakeAwayTime")
    private Integer lastTakeAwayTime;
    /**
     * Kept as the raw string; getDeliveryTimeFromInt parses it with Util.parseTime on every call.
     */
    @Expose
    @SerializedName("deliveryTimeFrom")
    private String mDeliveryTimeFromS;
    private int mDeliveryTimeFrom;
    @Expose
    @SerializedName("deliveryTimeTo")
    private String mDeliveryTimeToS;
    @Expose
    @SerializedName("openHoursFrom")
    private String openHoursFrom;
    @Expose
    @SerializedName("openHoursTo")
    private String openHoursTo;
    private int mDeliveryTimeTo;
    /**
     * Indexed by the Monday-based day index from indexCurrentDay, so every time check expects
     * seven entries; a shorter or null array throws at the first lookup.
     */
    @Expose
    @SerializedName("openTime")
    private OpenTime[] openTime;
    @Expose
    @SerializedName("temporaryClosing")
    private TemporaryClosing[] temporaryClosing;
    @Expose
    @SerializedName("country")
    private CountryBean mCountry;
    @Expose
    @SerializedName("canCardPayment")
    private boolean canCardPayment;
    @Expose
    @SerializedName("canCashPayment")
    private boolean canCashPayment;
    @Expose
    @SerializedName("canPaypal")
    private boolean canPaypal;
    @Expose
    @SerializedName("canApplePay")
    private boolean canApplePay;
    @Expose
    @SerializedName("canAndroidPay")
    private boolean canAndroidPay;
    @Expose
    @SerializedName("canMobilePayPayment")
    private boolean canMobilePayPayment;
    /**
     * Raw message strings; getDiscountMassages wraps each one in a DiscountMassageBean on every
     * call.
     */
    @Expose
    @SerializedName("discountMessage")
    private String[] mDiscountMassages;

    @Expose
    @SerializedName("ownerContact")
    private String ownerContact;

    @Expose
    @SerializedName("ownerEmail")
    private String ownerEmail;

    private int deliveryPriceModeId;
    private double deliveryZoneMinAmount;

    private Bitmap mImage;
    /**
     * -1 marks a distance that setDistanceToRestaurantList has not yet computed, so
     * sortRestaurantsByDistance places such restaurants before any measured one.
     */
    private double mDistanceToUser = -1f;

    @Expose
    @SerializedName("maxDiscount")
    private int maxDiscount;

    /*need to calculate days*/
    private Calendar mCalendar;
    /**
     * Set by isPickTimeValid and isDeliveryTimeValid from RestaurantUtils, and set only to true by
     * getMinimumTime. Read by todayOpenHoursFromInMills, todayOpenHourToInMills and
     * isNeedCheckPrevDay, so its value depends on which of those ran last.
     */
    boolean mNeedCheckPrevDay = false;


    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public int getUmbrellaColor() {
        return mUmbrellaColor;
    }

    public void setUmbrellaColor(int umbrellaColor) {
        mUmbrellaColor = umbrellaColor;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getLogoPath() {
        return mLogoPath;
    }

    public void setLogoPath(String logoPath) {
        mLogoPath = logoPath;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap image) {
        mImage = image;
    }

    public double getDistanceToUser() {
        return mDistanceToUser;
    }

    public void setDistanceToUser(double distanceToUser) {
        mDistanceToUser = distanceToUser;
    }

    /**
     * Dereferences mCountry, so it throws NullPointerException when the JSON had no country
     * object; setCountryId does the same.
     */
    public int getCountryId() {
        return getCountry().getCountryId();
    }

    public void setCountryId(int countryId) {
        getCountry().setCountryId(countryId);
    }


    private enum ComparatorType {
        Name,
        Distance
    }


    /**
     * Orders restaurants either by mDistanceToUser or by name; sortRestaurantsByDistance runs it
     * once for each mode.
     */
    private static class RestaurantComparator implements Comparator<RestaurantBean>, Serializable {
        private ComparatorType mComparatorType;

        public RestaurantComparator(ComparatorType comparatorType) {
            mComparatorType = comparatorType;
        }

        @Override
        public int compare(RestaurantBean item1, RestaurantBean item2) {
            // Logs both names and distances on every comparison, so sorting n restaurants writes
            // on the order of n log n log lines.
            IWLogs.d(RestaurantBean.class.toString(), "R1 = " + item1.getName() + " R2 = " + item2.getName() + " Distance: "+ item1.getDistanceToUser() + " " + item2.getDistanceToUser());
            // Double.compare orders -1 (unmeasured) before any real distance. The name branch uses
            // case-sensitive String.compareTo and throws on a null name.
            if (mComparatorType == ComparatorType.Distance)
                return Double.compare(item1.getDistanceToUser(), item2.getDistanceToUser());
            else if (mComparatorType == ComparatorType.Name)
                return item1.getName().compareTo(item2.getName());
            return 0;
        }
    }

    /**
     * Converts metres to kilometres and rounds to two decimals with HALF_DOWN: 1234 m becomes
     * 1.234 km and is stored as 1.23. A null list is ignored, userLocation is not checked, and
     * each restaurant's previous distance is overwritten.
     */
    public static void setDistanceToRestaurantList(ArrayList<RestaurantBean> item, Location userLocation) {
        if (item != null) {
            for (RestaurantBean restaurant : item) {
                // The Location constructor needs a provider name; distanceTo uses only the
                // coordinates set below.
                Location rLoc = new Location("");
                rLoc.setLongitude(restaurant.getLongitude());
                rLoc.setLatitude(restaurant.getLatitude());

                float distanceMetres = rLoc.distanceTo(userLocation);
                float distanceKm = distanceMetres / 1000;

                BigDecimal value = BigDecimal.valueOf(distanceKm)
                        .setScale(2, RoundingMode.HALF_DOWN);
                restaurant.setDistanceToUser(value.doubleValue());
            }
        }
    }

    /**
     * Sorts twice and relies on Collections.sort being stable, so the distance pass keeps
     * restaurants at equal distance in name order. Example: A at 1.50, B at 1.20 and C at 1.50 end
     * up as B, A, C.
     */
    public static void sortRestaurantsByDistance(ArrayList<RestaurantBean> toSort) {
        Collections.sort(toSort, new RestaurantComparator(ComparatorType.Name));
        Collections.sort(toSort, new RestaurantComparator(ComparatorType.Distance));
    }

    /**
     * A closing period whose bounds stay as strings; each getter parses them again through Util,
     * to a long with parseClosingTime or to a Date with parseDate.
     */
    public static class TemporaryClosing implements Serializable {

        @SerializedName("temporaryClosingId")
        private long temporaryClosingId;
        @SerializedName("restaurantId")
        private long restaurantId;
        @SerializedName("closedFrom")
        private String closedFrom;
        @SerializedName("closedTo")
        private String closedTo;
        @SerializedName("message")
        private String message;
        @SerializedName("messageHeader")
        private String messageHeader;

        public long getTemporaryClosingId() {
            return temporaryClosingId;
        }

        public long getRestaurantId() {
            return restaurantId;
        }

        public long getClosedFromLong() {
            return Util.parseClosingTime(closedFrom);
        }

        public long getClosedToLong() {
            return Util.parseClosingTime(closedTo);
        }

        public Date getClosedFromDate(){
            return Util.parseDate(closedFrom);
        }

        public Date getClosedToDate(){
            return Util.parseDate(closedTo);
        }

        public String getMessageHeader() {
            return messageHeader;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * One weekday's hours. getOpenHourFrom and getOpenHourTo parse the strings with Util.parseTime
     * on every call, giving the int times that getDateByTimeAndType compares.
     */
    public static class OpenTime implements Serializable {

        @SerializedName("dayOfWeek")
        private int dayOfWeek;
        @Expose
        @SerializedName("openHourId")
        public long openHourId;
        @SerializedName("openHourFrom")
        private String openHourFrom;
        @SerializedName("openHourTo")
        private String openHourTo;
        @SerializedName("isClosed")
        private boolean isClosed;

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public int getOpenHourFrom() {
            return Util.parseTime(openHourFrom);
        }

        public int getOpenHourTo() {
            return Util.parseTime(openHourTo);
        }

        public String getOpenHourFromString() {
            return openHourFrom;
        }

        public String getOpenHourToString() {
            return openHourTo;
        }

        public boolean isClosed() {
            return isClosed;
        }

        public long getOpenHourId() {
            return openHourId;
        }
    }

    /*Time CHECKERS*/

    public int indexCurrentDay() {
        // Maps Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) to a Monday-based index: Monday is
        // 2-2=0, Saturday 5, Sunday -1+7=6. It also replaces mCalendar, which
        // checkOpenCloseRestaurant and openDayIndex read right after calling this.
        mCalendar = Calendar.getInstance();
        int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK) - 2;
        if (dayOfWeek < 0) {
            dayOfWeek = dayOfWeek + 7;
        }

        return dayOfWeek;
    }

    /**
     * The day before today on the same index, wrapping Monday 0 back to Sunday 6.
     */
    private int indexPrevDay() {
        int dayOfWeek = indexCurrentDay() - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 6;
        }

        return dayOfWeek;
    }

    /**
     * The previous day's closing in TODAY_TYPE terms, so a closing after midnight comes back above
     * DAY_IN_MILLIS; 02:00 comes back as 93,600,000.
     */
    public int yesterdayOpenHourToMillis() {
        return getDateByTimeAndType(TODAY_TYPE, false, indexPrevDay());
    }

    /**
     * Returns null when pickTimeMsg is acceptable, otherwise the message of the first failing
     * check: a closed day, outside the delivery window, past the last orders, or earlier than the
     * preparation time allows. isForTakeaway true selects the delivery window and getDeliveryTime
     * minutes; false selects takeaway minutes.
     */
    @Nullable
    public String isPickTimeValid(int pickTimeMsg, boolean isForTakeaway, boolean isPreorder, Context context, int defaultOrderTime) {
        mCalendar = Calendar.getInstance();
        // Recomputed on every call; the flag then steers todayOpenHoursFromInMills and
        // todayOpenHourToInMills further down.
        mNeedCheckPrevDay = RestaurantUtils.isNeedToCheckPrevDay(this);
        // Inside the previous day's overnight window, a time given as next-day (at least
        // DAY_IN_MILLIS) is brought back to today: 88,200,000 becomes 1,800,000 (00:30).
        if (mNeedCheckPrevDay && !getOpenTime()[indexPrevDay()].isClosed() && pickTimeMsg >= DAY_IN_MILLIS)
            pickTimeMsg -= DAY_IN_MILLIS;
        // Otherwise a time earlier than now counts as tomorrow. At 22:00 a pick of 00:30
        // (1,800,000) becomes 88,200,000, so it is compared with closings that were shifted past
        // midnight.
        if (!mNeedCheckPrevDay && getCurrentTimeMillsNow() > pickTimeMsg)
            pickTimeMsg += DAY_IN_MILLIS;

        String errorMessage;
        // The closed-day check runs first, so its message wins over every window check below.
        if ((errorMessage = checkOpenCloseRestaurant(context, pickTimeMsg)) != null) {
            return errorMessage;
        }
        // The delivery window checks are skipped when the window's start equals its end.
        if (isForTakeaway && getDeliveryTimeFromInt() != getDeliveryTimeToInt()) {
            if (!mNeedCheckPrevDay && pickTimeMsg < getDeliveryTimeFromInt())
                return context.getString(R.string.new_order_dialog_pickuptime_delivery_from_msg, Util.millisTimeToStr(getDeliveryTimeFromInt()));
            else if (mNeedCheckPrevDay && pickTimeMsg < getCurrentTimeMillsNow())
                return context.getString(R.string.new_order_dialog_pickuptime_delivery_from_msg, Util.millisTimeToStr(getDeliveryTimeFromInt()));
            else if (RestaurantUtils.isDeliveryLastOrders(context, this)) {
                // During last orders the limit is the last possible delivery start plus one
                // delivery duration. With delivery until 22:00, a backend last time of 15 (16
                // after the getter) and 30 minutes delivery: 79,200,000 - 960,000 + 1,800,000 =
                // 80,040,000, which is 22:14.
                if (pickTimeMsg > todayPossibleDeliveryTime() + (getDeliveryTime() * MIN_IN_MILS)) {
                    return RestaurantUtils.getErrorMsgIfCollectionUnavailable(this, context, pickTimeMsg);
                }
            } else if (!mNeedCheckPrevDay && pickTimeMsg > (todayDeliveryHoursToInMills()))
                return RestaurantUtils.getErrorMsgIfCollectionUnavailable(this, context, pickTimeMsg);
            else if (mNeedCheckPrevDay && pickTimeMsg > (yesterdayDeliveryTimeToMillis()))
                return RestaurantUtils.getErrorMsgIfCollectionUnavailable(this, context, pickTimeMsg);
        }

        // All opening-hour checks are skipped when today's opening and closing are equal.
        if (todayOpenHoursFromInMills() != todayOpenHourToInMills()) {
            // Now falls between the last takeaway start and the closing, so no order fits today,
            // whatever pickTimeMsg is.
            if (getCurrentTimeMillsNow() > todayPossibleTakeawayTime() && getCurrentTimeMillsNow()  <(todayOpenHourToInMills()))
                return context.getString(R.string.new_order_dialog_dont_have_time);
            else if (RestaurantUtils.checkIsTakeAwayOpenLater(this, context, pickTimeMsg))
                return context.getString(R.string.new_order_dialog_pickuptime_msg, Util.millisTimeToStr(mNeedCheckPrevDay &&!getOpenTime()[indexPrevDay()].isClosed() && pickTimeMsg < yesterdayOpenHourToMillis() ? getDateByTimeAndType(TODAY_TYPE, true, indexPrevDay()) : todayOpenHoursFromInMills()), Util.millisTimeToStr(todayOpenHourToInMills()));
            else if (!RestaurantUtils.isOrderingTimeMoreThenWorksTime(context, this, isForTakeaway) && pickTimeMsg > (todayOpenHourToInMills())) {
                // Reached when RestaurantUtils rules out ordering past working hours and the pick
                // is after today's closing.
                return context.getString(R.string.restaurant_are_closed);
            } else if (!isForTakeaway && RestaurantUtils.isTakeawayLastOrders(context, this)
                    && pickTimeMsg > todayPossibleTakeawayTime() + (getTakeAwayTime() * MIN_IN_MILS)) {
                // For a pickup during takeaway last orders, the pick may run at most one takeaway
                // duration past the last possible takeaway start.
                return context.getString(R.string.restaurant_are_closed);
            } else if (pickTimeMsg - (getTakeAwayTime() * MIN_IN_MILS) < todayOpenHoursFromInMills()) {
                return context.getString(R.string.new_order_dialog_pickuptime_min_time_err);
            } else if (getMinimumTime(isForTakeaway, isPreorder) - defaultOrderTime > pickTimeMsg) {
                return context.getString(R.string.new_order_dialog_pickuptime_min_time_err);
            } else if (isForTakeaway && pickTimeMsg - (getDeliveryTime() * MIN_IN_MILS) < todayOpenHoursFromInMills())
                return context.getString(R.string.new_order_dialog_pickuptime_min_time_err);
        }

        // A null result tells the caller the time is valid.
        return null;
    }

    /**
     * Hour and minute of the local clock as milliseconds since midnight, with seconds dropped:
     * 14:35 gives 50,400,000 + 2,100,000 = 52,500,000. It also replaces mCalendar as a side
     * effect.
     */
    private int getCurrentTimeMillsNow() {
        mCalendar = Calendar.getInstance();
        int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY) * 60 * MIN_IN_MILS;
        int currentMin = mCalendar.get(Calendar.MINUTE) * MIN_IN_MILS;
        return currentHour + currentMin;
    }

    /**
     * Inside the previous day's overnight window the restaurant counts as already open, so the
     * opening is reported as now; otherwise today's configured opening is returned.
     */
    public int todayOpenHoursFromInMills() {
        return (isNeedCheckPrevDay() && !getOpenTime()[indexPrevDay()].isClosed()) ? getCurrentTimeMillsNow() : getDateByTimeAndType(TODAY_TYPE, true, indexCurrentDay());
    }

    /**
     * In the overnight case the previous day's closing, which TODAY_TYPE shifted past midnight, is
     * brought back into today: 02:00 gives 93,600,000 - 86,400,000 = 7,200,000.
     */
    public int todayOpenHourToInMills() {
        return (isNeedCheckPrevDay() && !getOpenTime()[indexPrevDay()].isClosed()) ? getDateByTimeAndType(TODAY_TYPE, false, indexPrevDay()) - DAY_IN_MILLIS : getDateByTimeAndType(TODAY_TYPE, false, indexCurrentDay());
    }

    /**
     * A delivery window whose start is after its end finishes the next day: 18:00 to 01:00 gives
     * 3,600,000 + 86,400,000 = 90,000,000. Equal start and end are not shifted.
     */
    public int todayDeliveryHoursToInMills() {
        return getDeliveryTimeFromInt() > getDeliveryTimeToInt() ? getDeliveryTimeToInt() + DAY_IN_MILLIS : getDeliveryTimeToInt();
    }

    /**
     * Returns the previous day's parsed end without any shift, so an end after midnight stays
     * small (01:00 is 3,600,000). The list must have an entry at that index, or get throws.
     */
    public int yesterdayDeliveryTimeToMillis() {
        DeliveryTimeTableBean yesterdayDelivery = getDeliveryTimeTable().get(indexPrevDay());
        return Util.parseTime(yesterdayDelivery.getDeliveryHourTo());
    }

    /**
     * The latest moment a takeaway can start today: the closing minus the last-takeaway minutes
     * (raised by one in the getter), or minus the takeaway time when RestaurantUtils reports no
     * latest value. With closing at 22:00 and a backend value of 15: 79,200,000 - 16 × 60,000 =
     * 78,240,000, which is 21:44.
     */
    public int todayPossibleTakeawayTime() {
        if (RestaurantUtils.isHasLatestTakeawayTime(this))
            return todayOpenHourToInMills() - (getLastTakeAwayTime() * MIN_IN_MILS);
        else
            return todayOpenHourToInMills() - (getTakeAwayTime() * MIN_IN_MILS);
    }

    /**
     * The same calculation against the delivery end from todayDeliveryHoursToInMills, so an
     * overnight delivery end keeps its added day.
     */
    public int todayPossibleDeliveryTime() {
        if (RestaurantUtils.isHasLatestDeliveryTime(this))
            return todayDeliveryHoursToInMills() - (getLastDeliveryTime() * MIN_IN_MILS);
        else
            return todayDeliveryHoursToInMills() - (getDeliveryTime() * MIN_IN_MILS);
    }

    /**
     * Checking if restaurant now close
     */
    @Nullable
    public String checkOpenCloseRestaurant(Context context, int currentTime) {
        // Returns a "closed today" message naming the next open weekday, or a generic closed
        // message when none is found. Returns null when today is open or currentTime is not past
        // the compared closing. mCalendar has just been refreshed by the indexCurrentDay() call
        // below.
        String weekDay = null;
        int tomorrowDay;
        // The day before today with YESTERDAY_TYPE. The value is negative when that day closed
        // before midnight or was a closed day, so any currentTime exceeds it. It is positive only
        // for a closing after midnight, such as 02:00 as 7,200,000.
        int yesterdayCloseInMills = getDateByTimeAndType(YESTERDAY_TYPE, false, indexCurrentDay());
        // A message is returned only when today is marked closed and the previous day's late hours
        // are over.
        if (getOpenTime()[indexCurrentDay()].isClosed() && (currentTime > yesterdayCloseInMills)) {
            // This index is not wrapped: on Sunday it is -1 and tomorrowDay becomes 0, Monday, the
            // same as the wrapped value 6 would give.
            int todayIndex = mCalendar.get(Calendar.DAY_OF_WEEK) - 2;
            tomorrowDay = todayIndex + 1 > 6 ? 0 : todayIndex + 1;
            // The search runs only when tomorrow is also closed. If tomorrow is open, weekDay
            // stays null and the generic closed message is returned.
            if (getOpenTime()[tomorrowDay].isClosed) {
                int firstDay = todayIndex;
                // Scans forward from the day after today. After Sunday it restarts at Monday by
                // setting firstDay and i to 0, checks index 0, then counts up again. Example: on
                // Wednesday (2), with Thursday closed and Friday open, i=1 checks 3 and i=2 finds
                // 4. If no day is open the loop ends after index 6.
                for (int i = 1; i < 7; i++) {
                    // wrap around to the start of the week
                    if (firstDay + i > 6) {
                        firstDay = 0;
                        i = 0;
                    }
                    if (!getOpenTime()[firstDay + i].isClosed()) {
                        tomorrowDay = (firstDay + i);
                        weekDay = Util.daysOfWeek(context).get(tomorrowDay);
                        break;
                    }

                }
            }

            return weekDay != null ? context.getString(R.string.rest_bean_closed_today) + " " + weekDay : context.getString(R.string.restaurant_are_closed);

        } else
            return null;
    }

    /**
     * Gives today's index when today is open and now is still within the previous day's late hours
     * or before the last takeaway start. Otherwise it gives the next open day, found with the same
     * wrapping scan as checkOpenCloseRestaurant, or today's index if none is open.
     */
    public int openDayIndex() {
        int tomorrowDay;
        int todayIndex = indexCurrentDay();
        int yesterdayCloseInMills = getDateByTimeAndType(YESTERDAY_TYPE, false, indexCurrentDay());

        if (getOpenTime()[indexCurrentDay()].isClosed() || (getTimeNowMils() > yesterdayCloseInMills && getTimeNowMils() > todayPossibleTakeawayTime())) {

            // Read from mCalendar as refreshed by indexCurrentDay above, without wrapping, so on
            // Sunday the scan starts at -1 and checks Monday first.
            int firstDay = mCalendar.get(Calendar.DAY_OF_WEEK) - 2;
            int secondDay = todayIndex;
            for (int i = 1; i < 7; i++) {
                // wrap around to the start of the week
                if (firstDay + i > 6) {
                    firstDay = 0;
                    i = 0;
                }
                if (!getOpenTime()[firstDay + i].isClosed()) {
                    tomorrowDay = (firstDay + i);
                    secondDay = tomorrowDay;
                    break;
                }

            }
            return secondDay;

        } else
            return todayIndex;
    }

    /**
     * The same value as getCurrentTimeMillsNow, but read through android.text.format.Time and
     * without touching mCalendar.
     */
    private int getTimeNowMils() {
        Time now = new Time();
        now.setToNow();
        int hour = now.hour * 60 * MIN_IN_MILS;
        int min = now.minute * MIN_IN_MILS;
        return hour + min;
    }


    /**
     * The delivery counterpart of isPickTimeValid: it normalizes deliveryTimeMils the same way,
     * then returns the first error message, or null when the time passes.
     */
    public String isDeliveryTimeValid(int deliveryTimeMils, Context context) {
        //get Current time
        mCalendar = Calendar.getInstance();
        // Hours and minutes, as in isPickTimeValid, so a time earlier than now is taken as tomorrow.
        int currentTime = getCurrentTimeMillsNow();

        mNeedCheckPrevDay = RestaurantUtils.isNeedToCheckPrevDay(this);
        if (mNeedCheckPrevDay && !getOpenTime()[indexPrevDay()].isClosed() && deliveryTimeMils >= DAY_IN_MILLIS) {
            deliveryTimeMils -= DAY_IN_MILLIS;
        }
        if (!mNeedCheckPrevDay && currentTime > deliveryTimeMils) {
            deliveryTimeMils += DAY_IN_MILLIS;
        }

        // Only feeds the two "restaurant closes" messages below; setting it returns nothing by
        // itself.
        boolean restaurantClosed = false;


        int yesterdayCloseInMills = getDateByTimeAndType(YESTERDAY_TYPE, false, indexCurrentDay());
        // Today's closing. While the previous day's overnight window is running it is taken from
        // that day and moved back a day, as in todayOpenHourToInMills.
        int todayCloseInMills = mNeedCheckPrevDay && !getOpenTime()[indexPrevDay()].isClosed() ? getDateByTimeAndType(TODAY_TYPE, false, indexPrevDay()) - DAY_IN_MILLIS : getDateByTimeAndType(TODAY_TYPE, false, indexCurrentDay());
        // Set when today is a closed day and the time is past the previous day's late hours;
        // skipped inside the overnight window.
        if (!mNeedCheckPrevDay && getOpenTime()[indexCurrentDay()].isClosed() && deliveryTimeMils > yesterdayCloseInMills) {
            restaurantClosed = true;
        }
        // Also set when RestaurantUtils reports that takeaway opens later, or when the time is
        // past today's closing.
        if (RestaurantUtils.checkIsTakeAwayOpenLater(this, context, deliveryTimeMils) || (deliveryTimeMils > todayCloseInMills)) {
            restaurantClosed = true;
        }

        String errorMessage;
        // The closed-day message comes first, and the window checks run only when the delivery
        // start and end differ.
        if ((errorMessage = checkOpenCloseRestaurant(context, deliveryTimeMils)) != null) {
            return errorMessage;
        } else if (getDeliveryTimeFromInt() != getDeliveryTimeToInt()) {
            if (RestaurantUtils.isRestaurantClosed(this, context, deliveryTimeMils)) {
                return context.getString(R.string.restaurant_are_closed);
            } else if (!mNeedCheckPrevDay && deliveryTimeMils > todayPossibleDeliveryTime() && restaurantClosed)
                return context.getString(R.string.new_order_dialog_delivery_rest_close);
            else if (mNeedCheckPrevDay && (deliveryTimeMils > (yesterdayDeliveryTimeToMillis())) && restaurantClosed)
                return context.getString(R.string.new_order_dialog_delivery_rest_close);
            else if (!mNeedCheckPrevDay && deliveryTimeMils > todayPossibleDeliveryTime()) {
                // Past the last delivery start without the closing flag, RestaurantUtils chooses
                // the message from the time given.
                return RestaurantUtils.getErrorMsgIfCollectionUnavailable(this, context, deliveryTimeMils);
            } else if (mNeedCheckPrevDay && deliveryTimeMils > (todayPossibleDeliveryTime() - DAY_IN_MILLIS))
                return context.getString(R.string.new_order_dialog_delivery_close);
        }

        return null;
    }

    /**
     * Get millis of time open of the day from, to, today, yesterday and e.t.c\
     *
     * @param dayType can be Today, yesterday, atomorrow
     * @param isOpen  open time or closed time \
     * @param currDay current day
     */
    public int getDateByTimeAndType(int dayType, boolean isOpen, int currDay) {
        // The row comes from the shifted day, so YESTERDAY_TYPE with Monday (0) reads Sunday (6).
        int shiftedDay = getOpenTypeIntDay(dayType, currDay);

        OpenTime openTimeObj = getOpenTime()[shiftedDay];
        int openTime = openTimeObj.getOpenHourFrom();
        int closeTime = openTimeObj.getOpenHourTo();

        // Both strings are parsed even for a closed day; isClosed only changes the shift below.
        int time = isOpen ? openTime : closeTime;

        switch (dayType) {
            // A closed day moves back two days and a same-day closing moves back one, so both go
            // negative and any time today exceeds them. An overnight closing (not after opening)
            // stays as it is: 10:00 to 02:00 returns 7,200,000, which means 02:00 today.
            case YESTERDAY_TYPE: {
                if (openTimeObj.isClosed()) {
                    time -= DAY_IN_MILLIS * 2;
                } else if (closeTime > openTime) {
                    time -= DAY_IN_MILLIS;
                }
            }
            break;
            // Only a closing is shifted, and only when it is not after the opening: 11:00 to 01:00
            // gives 3,600,000 + 86,400,000 = 90,000,000. Equal opening and closing also get the
            // extra day.
            case TODAY_TYPE : {
                if (!isOpen && closeTime <= openTime)
                    time += DAY_IN_MILLIS;
            }
            break;
            // One day ahead, or two when that day is closed; overnight closings get no further
            // shift.
            case TOMORROW_TYPE : {
                time += DAY_IN_MILLIS;
                if (openTimeObj.isClosed()) {
                    time += DAY_IN_MILLIS;
                }
            }
            break;
        }

        return time;
    }

    /**
     * The earliest acceptable time: now plus delivery minutes when isForTakeAway is true, else now
     * plus takeaway minutes. Before opening, takeaway counts from the opening and delivery from
     * the delivery start. At 10:00, with opening at 11:00 and 20 minutes takeaway: 39,600,000 +
     * 1,200,000 = 40,800,000, which is 11:20.
     */
    public int getMinimumTime(boolean isForTakeAway, boolean isPreorder) {
        Time time = new Time();
        time.setToNow();
        // The previous day's closing; a value above DAY_IN_MILLIS means it runs past midnight.
        int openMils = getDateByTimeAndType(TODAY_TYPE, false, indexPrevDay());
        int nowTimeMils = time.hour * 60 * MIN_IN_MILS + time.minute * MIN_IN_MILS;

        // Sets the flag while now is before the part past midnight: with closing at 02:00
        // (93,600,000) and now at 01:00, 3,600,000 < 7,200,000. It is never cleared here, so an
        // earlier true stays.
        if (openMils > DAY_IN_MILLIS && nowTimeMils < openMils - DAY_IN_MILLIS)
            mNeedCheckPrevDay = true;

        mCalendar = Calendar.getInstance();
        int minimumTime = isForTakeAway ? (getDeliveryTime() * MIN_IN_MILS) + nowTimeMils : (getTakeAwayTime() * MIN_IN_MILS) + nowTimeMils;
        // Inside the overnight window both adjustments are skipped, and the minimum stays now plus
        // preparation.
        if (!mNeedCheckPrevDay && !isForTakeAway && (nowTimeMils < todayOpenHoursFromInMills()))
            minimumTime = (getTakeAwayTime() * MIN_IN_MILS) + todayOpenHoursFromInMills();
        if (!mNeedCheckPrevDay && isForTakeAway && (nowTimeMils < getDeliveryTimeFromInt()))
            minimumTime = (getDeliveryTimeFromInt() + (getDeliveryTime() * MIN_IN_MILS));

        return minimumTime;

    }

    /* Time CHECKERS*/

    public int getDeliveryTimeFromInt() {
        // Parsed from the JSON string on every call.
        return Util.parseTime(mDeliveryTimeFromS);
    }

    public void setDeliveryTimeFrom(int deliveryTimeFrom) {
        mDeliveryTimeFrom = deliveryTimeFrom;
    }

    public int getDeliveryTimeToInt() {
        return Util.parseTime(mDeliveryTimeToS);
    }

    public void setDeliveryTimeTo(int deliveryTimeTo) {
        mDeliveryTimeTo = deliveryTimeTo;
    }

    /**
     * Returns true at the first active price; an empty list gives false.
     */
    public boolean hasActiveDeliveryPrices() {
        for (DeliveryPriceBean priceBean : mDeliveryPrices)
            if (priceBean.isActive())
                return true;

        return false;
    }

    public ArrayList<DeliveryPriceBean> getDeliveryPrices() {
        return mDeliveryPrices;
    }

    /**
     * Stored as a double and narrowed to float on read, which keeps about seven significant
     * digits.
     */
    public float getDeliveryFee() {
        return (float)mDeliveryFee;
    }

    public void setDeliveryFee(float fee) {
        mDeliveryFee = fee;
    }

    public float getFreeDeliveryAmount() {
        return (float)mFreeDeliveryAmount;
    }

    public void setFreeDeliveryAmount(double freeDeliveryAmount) {
        mFreeDeliveryAmount = freeDeliveryAmount;
    }

    public float getDeliveryMinAmount() {
        return (float)mDeliveryMinAmount;
    }

    public void setDeliveryMinAmount(double deliveryMinAmount) {
        mDeliveryMinAmount = deliveryMinAmount;
    }


    public int getDeliveryTime() {
        return mDeliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        mDeliveryTime = deliveryTime;
    }

    public int getTakeAwayTime() {
        return mTakeAwayTime;
    }

    public void setTakeAwayTime(int takeAwayTime) {
        mTakeAwayTime = takeAwayTime;
    }

    /**
     * Delivery or takeaway minutes chosen by isDelivery; isNow is not consulted.
     */
    public int getPickupTimeDelta(boolean isNow, boolean isDelivery) {
        return isDelivery ? mDeliveryTime : mTakeAwayTime;
    }

    /**
     * Unboxes the unmodified backend Integer, so calling it when the backend sent no value throws
     * NullPointerException; the same holds for getBackendLastDeliveryTime.
     */
    public int getBackendLastTakeawayTime() {
        return lastTakeAwayTime;
    }

    public int getBackendLastDeliveryTime() {
        return lastDeliveryTime;
    }

    /**
     * Adds one minute to the backend value (15 becomes 16), which widens the gap before the end
     * that todayPossibleDeliveryTime subtracts; null passes through.
     */
    public Integer getLastDeliveryTime() {
        return lastDeliveryTime != null ? lastDeliveryTime + 1 : null;
    }


    public Integer getLastTakeAwayTime() {
        return lastTakeAwayTime != null ? lastTakeAwayTime + 1 : null;
    }


    public boolean isCanDelivery() {
        return mCanDelivery;
    }

    public void setCanDelivery(boolean candelivery) {
        mCanDelivery = candelivery;
    }

    public boolean isCanTakeaway() {
        return mCanTakeaway;
    }

    public void setCanTakeaway(boolean canTakeaway) {
        mCanTakeaway = canTakeaway;
    }

    /**
     * Compares the raw currency code; a missing currency throws NullPointerException here and in
     * the switch of getCurrency.
     */
    public boolean isDanishRestaurant() {
        return mCurrency.equals("DKK");
    }

    public boolean isGermanRestaurant() {
        return true;
    }

    /**
     * Known codes become symbols; any other code is returned unchanged.
     */
    public String getCurrency() {
        switch (mCurrency) {
            case "DKK":
                return "kr.";
            case "EUR" :
                return "€";
            case "GBP" :
                return "£";
            default:
                return mCurrency;
        }
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public OpenTime[] getOpenTime() {
        return openTime;
    }

    public void setOpenTime(OpenTime[] openTime) {
        this.openTime = openTime;
    }

    public TemporaryClosing[] getTemporaryClosing() {
        return temporaryClosing;
    }

    public void setTemporaryClosing(TemporaryClosing[] temporaryClosing) {
        this.temporaryClosing = temporaryClosing;
    }

    /**
     * Reflects the last call of a validator or getMinimumTime, not the current clock.
     */
    public boolean isNeedCheckPrevDay() {
        return mNeedCheckPrevDay;
    }

    public CountryBean getCountry() {
        return mCountry;
    }

    public void setCountry(CountryBean country) {
        mCountry = country;
    }

    public boolean isCanCardPayment() {
        return canCardPayment;
    }

    public void setCanCardPayment(boolean canCardPayment) {
        this.canCardPayment = canCardPayment;
    }

    public boolean isCanCashPayment() {
        return canCashPayment;
    }

    public void setCanCashPayment(boolean canCashPayment) {
        this.canCashPayment = canCashPayment;
    }

    public boolean isCanMobilePayPayment() {
        return canMobilePayPayment;
    }

    public void setCanMobilePayPayment(boolean canMobilePayPayment) {
        this.canMobilePayPayment = canMobilePayPayment;
    }

    /**
     * Returns null when no messages were sent or when parsing throws; the exception is printed,
     * not rethrown. Each call builds a new list.
     */
    public ArrayList<DiscountMassageBean> getDiscountMassages() {

        try {
            return parseDiscountMassage(mDiscountMassages);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    private ArrayList<DiscountMassageBean> parseDiscountMassage(String[] discountMassages) {
        if (discountMassages == null || discountMassages.length == 0) {
            return null;
        }
        ArrayList<DiscountMassageBean> discountMassageBeans = new ArrayList<>();

        for (String discMes : discountMassages) {
            DiscountMassageBean discountMassageBean = new DiscountMassageBean();
            discountMassageBean.setDiscountMassage(discMes);
            discountMassageBeans.add(discountMassageBean);
        }

        return discountMassageBeans;
    }

    public int getDeliveryPriceModeId() {
        return deliveryPriceModeId;
    }

    public void setDeliveryPriceModeId(int deliveryPriceModeId) {
        this.deliveryPriceModeId = deliveryPriceModeId;
    }

    public double getDeliveryZoneMinAmount() {
        return deliveryZoneMinAmount;
    }

    public void setDeliveryZoneMinAmount(double deliveryZoneMinAmount) {
        this.deliveryZoneMinAmount = deliveryZoneMinAmount;
    }

    public boolean isCanPaypal() {
        return canPaypal;
    }

    public void setCanPaypal(boolean canPaypal) {
        this.canPaypal = canPaypal;
    }

    public boolean isCanApplePay() {
        return canApplePay;
    }

    public void setCanApplePay(boolean canApplePay) {
        this.canApplePay = canApplePay;
    }

    public boolean isCanAndroidPay() {
        return canAndroidPay;
    }

    public void setCanAndroidPay(boolean canAndroidPay) {
        this.canAndroidPay = canAndroidPay;
    }

    public void setDeliveryFee(double deliveryFee) {
        mDeliveryFee = deliveryFee;
    }

    /**
     * Returns the field's own list, so changes made by callers affect this restaurant.
     */
    public List<DeliveryTimeTableBean> getDeliveryTimeTable() {
        return deliveryTimeTable;
    }

    public void setDeliveryTimeTable(ArrayList<DeliveryTimeTableBean> deliveryTimeTable) {
        this.deliveryTimeTable = deliveryTimeTable;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getOwnerContact() {
        return ownerContact;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    /**
     * Shifts the index with wrap-around: yesterday of Monday (0) is Sunday (6) and tomorrow of
     * Sunday is Monday; any other type keeps the day.
     */
    public int getOpenTypeIntDay(int dayType, int currDay) {
        int shiftedDay;
        switch (dayType) {
            case YESTERDAY_TYPE :
                shiftedDay = currDay == 0 ? 6 : currDay - 1;
                break;
            case TOMORROW_TYPE :
                shiftedDay = currDay ==  6 ? 0 : currDay + 1;
                break;
            default :
                shiftedDay = currDay;
        }
        return shiftedDay;
    }

    public ArrayList<SpecialOffer> getSpecialOffers() {
        return specialOffers;
    }

    public void setSpecialOffers(ArrayList<SpecialOffer> specialOffers) {
        this.specialOffers = specialOffers;
    }

    public int getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(int maxDiscount) {
        this.maxDiscount = maxDiscount;
    }


}
