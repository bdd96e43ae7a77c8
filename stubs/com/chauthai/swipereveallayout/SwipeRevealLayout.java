/*
 * Stand-in for the swipe-reveal layout library, which no registry here serves: a plain FrameLayout
 * that shows its children as they lie, with no swipe gesture.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
