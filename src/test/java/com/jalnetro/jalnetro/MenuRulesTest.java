/*
 * Builds a one-category menu from JSON through OrderUtils.reformatMenu and checks MenuItemBean's
 * pricing and addon-quantity bookkeeping against it. The one item costs 10, with levels 10 and 14.
 * It has a price-level addon and two plain ones: cheese at 1 (levels 1 and 2) and ham at 0.5. The
 * category takes 25 percent off. JUnit builds a new instance per test, so quantities added in one
 * test don't reach the other.
 */
package com.jalnetro.jalnetro;

import com.jalnetro.jalnetro.beans.MenuAddonBean;
import com.jalnetro.jalnetro.beans.MenuCategoryBean;
import com.jalnetro.jalnetro.beans.MenuItemBean;
import com.jalnetro.jalnetro.fragment.NewOrderFragment;
import com.jalnetro.jalnetro.other.OrderUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.jalnetro.jalnetro.TestApp.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The menu rules the menu and the order total rest on: price levels and addon combinations.
 */
public class MenuRulesTest {

    private final ArrayList<MenuCategoryBean> menu = OrderUtils.reformatMenu(menu(
            "[{'restaurantMenuCategoryId':1,'discount':25,'menuItems':[{'restaurantMenuItemId':11,'price':10,'prices':[10,14],"
                    + "'hasOwnAddons':true,'addons':[{'priceLevelOne':true,'menuAddonItems':[{'restaurantMenuAddonItemId':101,'orderBy':2}]},"
                    + "{'menuAddonItems':[{'restaurantMenuAddonItemId':102,'orderBy':1,'price':1,'prices':[1,2]},"
                    + "{'restaurantMenuAddonItemId':103,'orderBy':2,'price':0.5}]}]}]}]"));
    private final MenuItemBean item = menu.get(0).getMenuItems().get(0);
    private final List<MenuAddonBean.MenuAddonItem> addons = item.getAllAddonItems();

    @Test
    public void pricesFollowTheLevelOrFallBackToTheBasePrice() {
        // A level index in range picks that level (1 gives 14); -1 or an index past the list (5)
        // falls back to the base price.
        assertEquals(14, item.getPrice(1), 0);
        assertEquals(10, item.getPrice(-1), 0);
        assertEquals(10, item.getPrice(5), 0);
        assertEquals(2, addons.get(1).getPrice(1), 0);
        // Index 2 is past cheese's two levels, so it falls back to its base price of 1.
        assertEquals(1, addons.get(1).getPrice(2), 0);
        // base price plus addons at their base price
        assertEquals(1150, item.getPriceWithAddonWithoutDiscountCents(addons.subList(1, 3)), 0);
        // the level addon sets the item's level (orderBy 2 -> 14.00) and the other addons' (2.00)
        assertEquals(1600, item.getPriceWithAddonWithoutDiscountCents(addons.subList(0, 2)), 0);
    }

    @Test
    public void addonCombinationsKeepTheirOwnQuantities() {
        MenuAddonBean.MenuAddonItem cheese = addons.get(1);
        MenuAddonBean.MenuAddonItem ham = addons.get(2);
        assertTrue(item.getFirstAddons().isEmpty());

        // Null and an empty list both mean "no addons" and join one combination of quantity 2.
        // Cheese-ham and ham-cheese join another of quantity 3 whatever their order.
        item.addItemWithAddon(1, null);
        item.addItemWithAddon(1, Collections.<MenuAddonBean.MenuAddonItem>emptyList());
        item.addItemWithAddon(1, Arrays.asList(cheese, ham));
        item.addItemWithAddon(2, Arrays.asList(ham, cheese));

        assertEquals(5, item.getQuantity());
        assertEquals(2, item.getOrderedAddonsSet().size());
        assertEquals(2, item.getQuantityForOrderedAddons(null));
        assertEquals(3, item.getQuantityForOrderedAddons(Arrays.asList(cheese, ham)));
        // 2 x 10.00 + 3 x 11.50, less 25 %
        assertEquals(4087.5, NewOrderFragment.calculateTotalSumCents(menu), 0.01);

        // A negative quantity takes from the addon-free combination; at zero that combination
        // leaves the set, leaving one combination and a quantity of 3.
        item.addItemWithAddon(-2, new ArrayList<MenuAddonBean.MenuAddonItem>());
        assertEquals(1, item.getOrderedAddonsSet().size());
        assertEquals(3, item.getQuantity());
    }
}
