/*
 * Provides only a static basket total, computed from the ordered state each MenuItemBean of the
 * menu keeps, not from any fragment field.
 */
package com.jalnetro.jalnetro.fragment;

import com.jalnetro.jalnetro.beans.MenuAddonBean;
import com.jalnetro.jalnetro.beans.MenuCategoryBean;
import com.jalnetro.jalnetro.beans.MenuItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The basket screen's order total.
 */
public class NewOrderFragment extends BaseFragment {

    /**
     * The ordered total in cents: each addon combination's unit price with its addons, times its
     * quantity, less the category's discount percent.
     */
    public static float calculateTotalSumCents(ArrayList<MenuCategoryBean> menu) {
        float totalCents = 0;
        if (menu == null) {
            // A null menu gives 0; an empty menu, or one with nothing ordered, also ends at 0.
            return totalCents;
        }
        for (MenuCategoryBean category : menu) {
            for (MenuItemBean item : category.getMenuItems()) {
                for (List<MenuAddonBean.MenuAddonItem> addons : item.getOrderedAddonsSet()) {
                    double cents = item.getPriceWithAddonWithoutDiscountCents(addons) * item.getQuantityForOrderedAddons(addons);
                    // Example: a combination at 1250 cents, quantity 2 and a 10 percent discount
                    // gives 2500 - 250 = 2250. Nothing is rounded after the discount, so a
                    // fraction of a cent can remain in the total.
                    totalCents += cents - (category.getDiscount() * cents) / 100;
                }
            }
        }
        return totalCents;
    }
}
