/*
 * Turns the optional colour strings of AppCustomizationBean into colour ints, with each getter
 * passing its own fallback resource to one shared helper.
 */
package com.jalnetro.jalnetro.other;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.beans.response.AppCustomizationBean;

/**
 * The colours of the app's customization, each falling back to the app's own colour resource.
 */
public class AppCustomizationUtils {

    public static int getBannerColor(Context context, AppCustomizationBean bean) {
        return color(context, bean == null ? null : bean.getBannerColor(), R.color.banner_default);
    }

    public static int getTopCustomizationColor(Context context, AppCustomizationBean bean) {
        return color(context, bean == null ? null : bean.getTopColor(), R.color.top_default);
    }

    public static int getTextColor(Context context, AppCustomizationBean bean) {
        return color(context, bean == null ? null : bean.getTextColor(), R.color.text_default);
    }

    /**
     * A null bean, a null string and an empty string all fall back to the resource. Otherwise
     * Color.parseColor receives the string; it accepts forms such as #RRGGBB and #AARRGGBB and
     * throws IllegalArgumentException for text it cannot parse, so the caller receives that
     * exception.
     */
    private static int color(Context context, String customColor, int defaultColorRes) {
        if (customColor == null || customColor.isEmpty()) {
            return ContextCompat.getColor(context, defaultColorRes);
        }
        return Color.parseColor(customColor);
    }
}
