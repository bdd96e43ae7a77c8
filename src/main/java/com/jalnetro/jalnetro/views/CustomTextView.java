/*
 * A plain TextView subclass with only the layout-inflation constructor, so it can be built from
 * XML but not from a Context alone.
 */
package com.jalnetro.jalnetro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view, used by its layouts and view bindings.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
