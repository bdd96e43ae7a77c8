/*
 * Small shared helpers: a JSON object of device details, cent and price formatting, conversions
 * between "HH:mm" strings, milliseconds since midnight and server date-times, and the localized
 * weekday names. Failed reads are logged and turned into 0, null or a partly filled object instead
 * of an exception. The exception is parseTime, where a part that is not a number throws.
 */
package com.jalnetro.jalnetro.other;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalnetro.jalnetro.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Util {

    private static final String TAG = "Util";
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * The device model, Android version and app version, sent with the user's requests.
     */
    public static JSONObject getDevInfo() {
        JSONObject info = new JSONObject();
        // Any failure is logged and the object is still returned, keeping the keys put before the
        // failure.
        try {
            info.put("deviceModel", Build.MODEL);
            info.put("androidVersion", Build.VERSION.RELEASE);
            IWaiterApplication app = IWaiterApplication.getInstance();
            info.put("appVersion", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            IWLogs.e(TAG, "device info: " + e);
        }
        return info;
    }

    public static double centsToDouble(double cents) {
        return cents / 100d;
    }

    /**
     * Two decimals with a '.' separator: 5 gives "5.00".
     */
    public static String getFormattedPrice(double price) {
        // Locale.US keeps the '.' separator whatever the device's locale.
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * "HH:mm" or "HH:mm:ss" to milliseconds since midnight; null gives 0.
     */
    public static int parseTime(String time) {
        if (time == null) {
            return 0;
        }
        // Each part is scaled by hours, minutes, then seconds: "19:05" gives 19 × 3,600,000 + 5 ×
        // 60,000 = 68,700,000. Parts past the third are ignored, and a lone "19" counts as 19:00.
        int[] unitMillis = {60 * 60 * 1000, 60 * 1000, 1000};
        String[] parts = time.split(":");
        int millis = 0;
        for (int i = 0; i < parts.length && i < unitMillis.length; i++) {
            millis += Integer.parseInt(parts[i].trim()) * unitMillis[i];
        }
        return millis;
    }

    /**
     * Milliseconds since midnight to "HH:mm"; a time past midnight of the next day wraps.
     */
    public static String millisTimeToStr(int millis) {
        int minutes = millis / 60000;
        // Hours wrap modulo 24, so 93,600,000 ms (26:00) prints "02:00".
        return String.format(Locale.US, "%02d:%02d", (minutes / 60) % 24, minutes % 60);
    }

    /**
     * The server's "yyyy-MM-dd'T'HH:mm:ss" date-time in epoch milliseconds; 0 when it can't be read.
     */
    public static long parseClosingTime(String dateTime) {
        Date date = parseDate(dateTime);
        return date == null ? 0 : date.getTime();
    }

    public static Date parseDate(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            // A new parser each call means callers share no parser state. The pattern has no zone,
            // so the string is read in the device's default time zone. Text after the seconds,
            // such as ".000Z", is not read.
            return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(dateTime);
        } catch (ParseException e) {
            IWLogs.e(TAG, "Error while parsing date = " + dateTime);
            return null;
        }
    }

    /**
     * The names of the week's days, Monday first, as the restaurant's open times are ordered.
     */
    public static List<String> daysOfWeek(Context context) {
        // The order is that of the days_of_week array resource.
        return Arrays.asList(context.getResources().getStringArray(R.array.days_of_week));
    }
}
