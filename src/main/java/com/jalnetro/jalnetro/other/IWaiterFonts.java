/*
 * Hands out one shared holder of the app's typefaces: the first get call builds it with the medium
 * sans-serif family, and every later call returns that same instance.
 */
package com.jalnetro.jalnetro.other;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typefaces, created once.
 */
public class IWaiterFonts {

    private static IWaiterFonts instance;
    private final Typeface robotoMedium;

    private IWaiterFonts() {
        robotoMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static IWaiterFonts get(Context context) {
        if (instance == null) {
            instance = new IWaiterFonts();
        }
        return instance;
    }

    public Typeface getRobotoMedium() {
        return robotoMedium;
    }
}
