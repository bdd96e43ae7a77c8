/*
 * Reads the user's saved floor and phone from the private "profile" SharedPreferences file, giving
 * an empty string for a key that was never written. The floor getter also adds the ", " that joins
 * it to a street address.
 */
package com.jalnetro.jalnetro.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's saved profile, kept in SharedPreferences.
 */
public class ProfileUtils {

    public static final String PROFILE_PREFERENCES = "profile";
    public static final String KEY_FLOOR = "floor";
    public static final String KEY_PHONE = "phone";

    /**
     * The saved floor as it follows the street address (", 3"), or "" when none is saved.
     */
    public static String getProfileFloor(Context context) {
        String floor = getProfile(context).getString(KEY_FLOOR, "");
        return floor.isEmpty() ? "" : ", " + floor;
    }

    public static String getProfilePhone(Context context) {
        return getProfile(context).getString(KEY_PHONE, "");
    }

    /**
     * Both getters read this one file in private mode, so the floor and phone must be stored under
     * this name and these keys to be found.
     */
    private static SharedPreferences getProfile(Context context) {
        return context.getSharedPreferences(PROFILE_PREFERENCES, Context.MODE_PRIVATE);
    }
}
