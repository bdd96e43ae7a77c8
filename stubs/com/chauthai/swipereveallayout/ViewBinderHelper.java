/*
 * Stand-in for the swipe-reveal layout library's binder (see SwipeRevealLayout): keeps which layout
 * shows which row id, so a recycled layout is unlinked from the id it showed before.
 */
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> layoutsById = new HashMap<>();

    /**
     * This stub only records the link; the library's bind also restores the layout's saved open or
     * closed state.
     */
    public void bind(SwipeRevealLayout layout, String id) {
        layoutsById.values().remove(layout);
        layoutsById.put(id, layout);
    }
}
