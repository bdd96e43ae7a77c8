/*
 * Checks RestaurantBean's opening-hour rules against a controlled "now". nowInHour and nowAt
 * change the JVM-wide default time zone, and restoreTimeZone puts it back after every test. The
 * restaurant and week helpers build a bean from single-quoted JSON with seven Monday-first day
 * entries. at and now give times of day on the same millisecond scale, which the checks and the
 * expected minimum times use. Every check returns null for an accepted time, or a message giving
 * the reason, and the tests compare those messages word for word.
 */
package com.jalnetro.jalnetro;

import android.content.Context;
import android.os.SystemClock;

import com.jalnetro.jalnetro.beans.RestaurantBean;
import com.jalnetro.jalnetro.other.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * RestaurantBean's time checks. The code reads the clock (Calendar and android.text.format.Time):
 * each test puts "now" into a chosen hour of the day through the default time zone and sets
 * Robolectric's clock to the real time, so both agree; the minute stays the real one.
 */
@RunWith(RobolectricTestRunner.class)
public class OpeningHoursTest {

    /**
     * One minute and one day in milliseconds; both fit in an int (DAY is 86,400,000).
     */
    private static final int MIN = 60 * 1000;
    private static final int DAY = 24 * 60 * MIN;
    /**
     * These must match the bean's returned messages character for character.
     */
    private static final String CLOSED = "The restaurant is closed at that time";
    private static final String TOO_EARLY = "That time is too early, please choose a later one";
    private static final String COLLECT = "There is no delivery at that time, but you can collect your order then";

    /**
     * Captured when JUnit builds the test instance, before any helper shifts the default zone, so
     * restoreTimeZone can undo the change; otherwise later tests in the same JVM would run in a
     * shifted zone.
     */
    private final TimeZone originalZone = TimeZone.getDefault();
    private final Context context = TestApp.app();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(originalZone);
    }

    private static void nowInHour(int hour) {
        long real = System.currentTimeMillis();
        // The hour difference is brought into 0..23 by the add-24-then-modulo step, because Java's
        // % keeps the sign of a negative left side; for example, real UTC hour 20 and target 12
        // give -8 % 24 = -8, and then 16.
        int offset = ((hour - (int) (real / (60 * MIN) % 24)) % 24 + 24) % 24;
        // Etc zones reach only 14 hours ahead and 12 behind, so differences above 14 are turned
        // negative: 16 becomes -8. The lowest possible result is -9, which stays in range.
        if (offset > 14) {
            offset -= 24;
        }
        // Etc/GMT names carry the opposite sign. Offset -8 builds "Etc/GMT+8", eight hours behind
        // UTC, where UTC 20:xx reads 12:xx; offset 0 builds plain "Etc/GMT".
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + (offset > 0 ? "-" + offset : offset < 0 ? "+" + -offset : "")));
        SystemClock.setCurrentTimeMillis(real);
    }

    /**
     * Puts "now" at a Monday-first weekday and time: Calendar reads the real time in a zone ahead
     * by under a week, android.text.format.Time reads Robolectric's clock moved ahead as much in UTC.
     */
    private static void nowAt(int dayIndex, String time) {
        long week = 7L * DAY;
        long real = System.currentTimeMillis();
        // 1970-01-01, day 0 of the epoch, was a Thursday (index 3)
        long ahead = ((((dayIndex + 4) % 7) * (long) DAY + at(time) - real % week) % week + week) % week;
        // A week is 604,800,000 ms, below Integer.MAX_VALUE, so the cast to the zone's int raw
        // offset cannot overflow, and this zone has no daylight saving.
        TimeZone.setDefault(new SimpleTimeZone((int) ahead, "UTC"));
        SystemClock.setCurrentTimeMillis(real + ahead);
    }

    /**
     * Local time of day in the default zone with seconds and milliseconds dropped, which is the
     * whole-minute precision the getMinimumTime assertions expect.
     */
    private static int now() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 * MIN + now.get(Calendar.MINUTE) * MIN;
    }

    private static int at(String time) {
        return Util.parseTime(time);
    }

    /**
     * Open every day in the given hours but on the closed days (Monday-first indexes).
     */
    private static RestaurantBean restaurant(String from, String to, String fields, Integer... closedDays) {
        String[] hours = new String[7];
        for (int i = 0; i < 7; i++) {
            // closedDays holds boxed Integers, so contains compares by value against the autoboxed
            // i.
            hours[i] = Arrays.asList(closedDays).contains(i) ? null : from + "-" + to;
        }
        return week(fields, hours);
    }

    /**
     * Each day's "from-to" hours, Monday first; null for a closed day.
     */
    private static RestaurantBean week(String fields, String... hours) {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // A closed day still gets the placeholder hours 10:00-22:00 so that both fields are
            // present; only isClosed marks it. split("-") turns "10:00-22:00:00" into "10:00" and
            // "22:00:00". Passing fewer than seven hours throws ArrayIndexOutOfBoundsException.
            String[] fromTo = (hours[i] == null ? "10:00-22:00" : hours[i]).split("-");
            days.append(i == 0 ? "" : ",").append("{'dayOfWeek':").append(i).append(",'openHourFrom':'").append(fromTo[0])
                    .append("','openHourTo':'").append(fromTo[1]).append("','isClosed':").append(hours[i] == null).append('}');
        }
        // Every bean allows takeaway and uses DKK. fields is spliced in verbatim, so it must be
        // comma-separated single-quoted pairs with no trailing comma.
        return TestApp.fromJson("{'currency':'DKK','canTakeaway':true," + fields + ",'openTime':[" + days + "]}", RestaurantBean.class);
    }

    @Test
    public void pickUpAndDeliveryTimesAreCheckedAgainstTheOpeningHours() {
        nowInHour(12);
        RestaurantBean bean = restaurant("10:00", "22:00:00",
                "'takeAwayTime':20,'deliveryTime':45,'deliveryTimeFrom':'11:00','deliveryTimeTo':'21:30'");

        assertNull(bean.isPickTimeValid(at("15:00"), false, false, context, 0));
        assertEquals(CLOSED, bean.isPickTimeValid(at("23:00"), false, false, context, 0));
        // Five minutes from now falls inside the 20-minute takeaway time, so it is too early.
        assertEquals(TOO_EARLY, bean.isPickTimeValid(now() + 5 * MIN, false, false, context, 0));
        // 21:35 is after deliveryTimeTo 21:30 but before the 22:00 closing, so a delivery request
        // falls back to collection.
        assertEquals(COLLECT, bean.isPickTimeValid(at("21:35"), true, false, context, 0));
        assertEquals(CLOSED, bean.isPickTimeValid(at("21:50"), true, false, context, 0));

        assertNull(bean.isDeliveryTimeValid(at("15:00"), context));
        assertEquals(COLLECT, bean.isDeliveryTimeValid(at("21:00"), context));
        assertEquals("The restaurant is closed then, so there is no delivery", bean.isDeliveryTimeValid(at("23:00"), context));

        // The bean is open at noon, so the minimum time is now plus the preparation time:
        // takeAwayTime 20 for pickup and deliveryTime 45 for delivery.
        assertEquals(now() + 20 * MIN, bean.getMinimumTime(false, false));
        assertEquals(now() + 45 * MIN, bean.getMinimumTime(true, false));
        // The bean is open at noon, so the next open day is the current one.
        assertEquals(bean.indexCurrentDay(), bean.openDayIndex());
    }

    @Test
    public void beforeOpeningTheTimeMustWaitForTheOpeningAndTheDeliveryStart() {
        nowInHour(12);
        RestaurantBean bean = restaurant("14:00", "22:00",
                "'takeAwayTime':20,'deliveryTime':45,'deliveryTimeFrom':'15:00','deliveryTimeTo':'21:30'");

        // 13:00 is before the 14:00 opening, so the message gives the day's hours.
        assertEquals("Please choose a time between 14:00 and 22:00", bean.isPickTimeValid(at("13:00"), false, false, context, 0));
        // The earliest pickup is the opening time plus takeAwayTime, 14:00 + 20 = 14:20, so 14:10
        // is too early.
        assertEquals(TOO_EARLY, bean.isPickTimeValid(at("14:10"), false, false, context, 0));
        assertEquals("Delivery starts at 15:00", bean.isPickTimeValid(at("14:30"), true, false, context, 0));
        assertEquals(at("14:20"), bean.getMinimumTime(false, false));
        // Delivery waits for deliveryTimeFrom, so the minimum is 15:00 + 45 = 15:45.
        assertEquals(at("15:45"), bean.getMinimumTime(true, false));
    }

    @Test
    public void lastOrdersEndBeforeTheClosing() {
        nowInHour(12);
        // the last takeaway order (15:00 less 120 min) is at 13:00; now lies in the 90 minutes before it
        RestaurantBean lastOrders = restaurant("10:00", "15:00", "'takeAwayTime':90,'lastTakeAwayTime':119");
        assertEquals(CLOSED, lastOrders.isPickTimeValid(at("14:45"), false, false, context, 0));
        assertNull(lastOrders.isPickTimeValid(at("14:30"), false, false, context, 0));

        RestaurantBean tooLate = restaurant("10:00", "13:45", "'takeAwayTime':120");
        // From about noon, 120 minutes of takeaway time reaches 14:00 or later, past the 13:45
        // closing, so nothing can be ordered today.
        assertEquals("It is too late to order for today", tooLate.isPickTimeValid(at("13:30"), false, false, context, 0));

        RestaurantBean morningOnly = restaurant("06:00", "10:00", "'takeAwayTime':20");
        // The 06:00-10:00 hours have already ended at noon, so the next open day is tomorrow, with
        // Sunday (6) wrapping to Monday (0).
        assertEquals((morningOnly.indexCurrentDay() + 1) % 7, morningOnly.openDayIndex());
    }

    @Test
    public void aClosedDayNamesTheNextOpenDay() {
        nowInHour(12);
        // today is read from a bean that is open all week, giving the Monday-first index that the
        // closing helpers take.
        int today = restaurant("10:00", "22:00", "'takeAwayTime':20").indexCurrentDay();
        RestaurantBean twoDaysClosed = restaurant("10:00", "22:00", "'takeAwayTime':20", today, (today + 1) % 7);
        // Util.daysOfWeek is indexed like the beans' days, so (today + 2) % 7 names the day two
        // days on.
        String dayAfterTomorrow = Util.daysOfWeek(context).get((today + 2) % 7);

        assertEquals("The restaurant is closed today. It opens again on " + dayAfterTomorrow,
                twoDaysClosed.isPickTimeValid(at("15:00"), false, false, context, 0));
        assertEquals((today + 2) % 7, twoDaysClosed.openDayIndex());

        RestaurantBean closedToday = restaurant("10:00", "22:00", "'takeAwayTime':20", today);
        // With only today closed, the check gives the plain closed message rather than naming
        // tomorrow.
        assertEquals(CLOSED, closedToday.checkOpenCloseRestaurant(context, at("15:00")));
        assertEquals((today + 1) % 7, closedToday.openDayIndex());

        // At Tuesday 23:34 the only open day, Monday, lies six days on, so the search wraps past
        // Sunday to index 0.
        nowAt(1, "23:34");
        RestaurantBean mondayOnly = week("'takeAwayTime':20", "10:00-22:00", null, null, null, null, null, null);
        assertEquals("The restaurant is closed today. It opens again on Monday", mondayOnly.checkOpenCloseRestaurant(context, at("23:40")));
        assertEquals(0, mondayOnly.openDayIndex());
    }

    @Test
    public void hoursPastMidnightCountForYesterday() {
        // The midnight hour lies within the 18:00-03:00 hours that began yesterday.
        nowInHour(0);
        RestaurantBean bean = restaurant("18:00", "03:00", "'takeAwayTime':20");

        // Measured from the day the hours began, a time after midnight counts as DAY plus the
        // clock time; 02:00 taken this way is before the 03:00 closing.
        assertNull(bean.isPickTimeValid(DAY + at("02:00"), false, false, context, 0));
        assertTrue(bean.isNeedCheckPrevDay());
        // 03:30 without DAY is today's clock time: after yesterday's 03:00 closing and before
        // today's 18:00 opening.
        assertEquals(CLOSED, bean.isPickTimeValid(at("03:30"), false, false, context, 0));
        assertEquals(now() + 20 * MIN, bean.getMinimumTime(false, false));
        // Yesterday's closing comes back on that extended scale, as one DAY plus 03:00.
        assertEquals(DAY + at("03:00"), bean.yesterdayOpenHourToMillis());

        // Wednesday closed: Tuesday's hours still run, Monday's do not count
        nowAt(2, "00:33");
        RestaurantBean closedToday = week("'takeAwayTime':20", "10:00-22:00", "18:00-03:00", null, null, null, null, null);
        assertNull(closedToday.checkOpenCloseRestaurant(context, at("01:30")));
        assertNull(closedToday.isPickTimeValid(at("01:30"), false, false, context, 0));
    }

    @Test
    public void aTemporaryClosingStopsDeliveryThen() {
        nowInHour(12);
        // This is formatted after nowInHour, in the shifted default zone, so the date is the one
        // the bean treats as today even when UTC is already on another date.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        RestaurantBean bean = restaurant("10:00", "22:00", "'takeAwayTime':20,'deliveryTime':45,"
                + "'deliveryTimeFrom':'11:00','deliveryTimeTo':'21:30','temporaryClosing':[{'closedFrom':'" + today
                + "T15:00:00','closedTo':'" + today + "T16:00:00'}]");

        // 15:30 lies inside today's 15:00-16:00 temporary closing, although it is within the
        // normal delivery hours; 16:30 is after the closing ends.
        assertEquals(CLOSED, bean.isDeliveryTimeValid(at("15:30"), context));
        assertNull(bean.isDeliveryTimeValid(at("16:30"), context));
    }
}
