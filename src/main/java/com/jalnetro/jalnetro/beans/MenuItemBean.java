/*
 * Holds one dish as Gson reads it, plus the basket state for it, which maps each ordered addon
 * combination to its quantity. Every method that takes a combination passes it through
 * combination(), which copies it and sorts it by orderBy, so the same addons given in any order
 * reach the same key. Prices are worked out per combination: a price-level addon picks the level,
 * and both the item and its other addons are priced at that level, in rounded cents. orderedAddons
 * is transient, so neither Gson nor Java serialization writes it.
 */
package com.jalnetro.jalnetro.beans;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One dish of the menu. What is ordered of it is kept per addon combination: the same dish with
 * other addons is another combination with its own quantity.
 */
public class MenuItemBean implements Comparable<MenuItemBean>, Serializable {

    @Expose
    @SerializedName("restaurantMenuItemId")
    private long restaurantMenuItemId;
    @Expose
    @SerializedName("restaurantMenuCategoryId")
    private long restaurantMenuCategoryId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description = "";
    @Expose
    @SerializedName("orderBy")
    private int orderBy;
    @Expose
    @SerializedName("price")
    private float price;
    /**
     * The price at each price level, lowest level first.
     */
    @Expose
    @SerializedName("prices")
    private ArrayList<Float> prices = new ArrayList<>();
    @Expose
    @SerializedName("hasOwnAddons")
    private boolean hasOwnAddons;
    @Expose
    @SerializedName("addons")
    private ArrayList<MenuAddonBean> addons = new ArrayList<>();

    /**
     * Ordered addon combinations (sorted by orderBy) and their quantities; only quantities above 0
     * are kept.
     */
    private transient Map<List<MenuAddonBean.MenuAddonItem>, Integer> orderedAddons = new LinkedHashMap<>();

    public long getRestaurantMenuItemId() {
        return restaurantMenuItemId;
    }

    public void setRestaurantMenuItemId(long restaurantMenuItemId) {
        this.restaurantMenuItemId = restaurantMenuItemId;
    }

    public long getRestaurantMenuCategoryId() {
        return restaurantMenuCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The price at the given level; -1 or a level the item lacks gives its base price.
     */
    public double getPrice(int level) {
        // The Float from prices is widened to double. Example: with prices [8, 10], level 1 gives
        // 10 and level 2 gives the base price.
        return level >= 0 && prices != null && level < prices.size() ? prices.get(level) : price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isHasOwnAddons() {
        return hasOwnAddons;
    }

    public ArrayList<MenuAddonBean> getAddons() {
        return addons;
    }

    /**
     * Adds qty (which may be negative) to the combination of these addons; null means none.
     */
    public void addItemWithAddon(int qty, List<MenuAddonBean.MenuAddonItem> addons) {
        List<MenuAddonBean.MenuAddonItem> key = combination(addons);
        // Example: 2 already ordered and qty -3 gives -1, so the key is removed instead of being
        // kept at 0 or below.
        int quantity = getQuantityForOrderedAddons(key) + qty;
        if (quantity > 0) {
            // put on an existing key keeps its place in the LinkedHashMap, so changing a quantity
            // does not reorder the combinations.
            orderedAddons.put(key, quantity);
        } else {
            orderedAddons.remove(key);
        }
    }

    public int getQuantity() {
        int quantity = 0;
        // Sums every combination: 2 plain plus 1 with addons gives 3.
        for (int combinationQuantity : orderedAddons.values()) {
            quantity += combinationQuantity;
        }
        return quantity;
    }

    public void resetQuantity() {
        // Drops every combination, after which getQuantity returns 0 and getFirstAddons returns an
        // empty list.
        orderedAddons.clear();
    }

    public Set<List<MenuAddonBean.MenuAddonItem>> getOrderedAddonsSet() {
        // A live view of the keys in the order they were first ordered; adding or removing
        // combinations while iterating it throws ConcurrentModificationException.
        return orderedAddons.keySet();
    }

    public int getQuantityForOrderedAddons(List<MenuAddonBean.MenuAddonItem> addons) {
        Integer quantity = orderedAddons.get(combination(addons));
        return quantity == null ? 0 : quantity;
    }

    /**
     * The addons of the first ordered combination, or an empty list when nothing is ordered.
     */
    public List<MenuAddonBean.MenuAddonItem> getFirstAddons() {
        // Returns on the first key, which is the oldest combination still ordered.
        for (List<MenuAddonBean.MenuAddonItem> addons : orderedAddons.keySet()) {
            return addons;
        }
        return new ArrayList<>();
    }

    /**
     * One unit with these addons, in cents, before any category discount. An addon of a
     * price-level-one group (price position 0) with orderBy n puts the item at price level n - 1;
     * the other addons are priced at that level too.
     */
    public double getPriceWithAddonWithoutDiscountCents(List<MenuAddonBean.MenuAddonItem> addons) {
        // -1 means no price level, so getPrice and each addon's getPrice fall back to base prices.
        int level = -1;
        for (MenuAddonBean.MenuAddonItem addon : addons) {
            if (addon.getPricePosition() == 0) {
                // If several level addons are present, the last one in the sorted list wins.
                level = addon.getOrderBy() - 1;
            }
        }
        // Example: item prices [50, 70] and a size addon with orderBy 2 give level 1 and 70; an
        // extra with prices [5, 8] adds 8, for 78, returned as 7800.
        double price = getPrice(level);
        for (MenuAddonBean.MenuAddonItem addon : addons) {
            if (addon.getPricePosition() != 0) {
                price += addon.getPrice(level);
            }
        }
        // Math.round gives a long, widened back to double; the rounding turns small binary
        // fractions, such as 12.3 times 100, into a whole number of cents.
        return Math.round(price * 100);
    }

    public List<MenuAddonBean.MenuAddonItem> getAllAddonItems() {
        return MenuAddonBean.getAllItems(addons);
    }

    private static List<MenuAddonBean.MenuAddonItem> combination(List<MenuAddonBean.MenuAddonItem> addons) {
        // The copy keeps the caller's list from being reordered, and later changes to that list
        // cannot alter a stored key; null gives the same key as an empty list.
        List<MenuAddonBean.MenuAddonItem> key = addons == null ? new ArrayList<MenuAddonBean.MenuAddonItem>() : new ArrayList<>(addons);
        // Sorting makes [b, a] and [a, b] one key. Lists compare element by element, and
        // MenuAddonItem defines no equals here, so two keys match only when they hold the same
        // addon objects.
        Collections.sort(key);
        return key;
    }

    @Override
    public int compareTo(@NonNull MenuItemBean other) {
        return Integer.compare(orderBy, other.orderBy);
    }

    @Override
    public String toString() {
        return "MenuItemBean{id=" + restaurantMenuItemId + ", categoryId=" + restaurantMenuCategoryId
                + ", title='" + title + "', quantity=" + getQuantity() + '}';
    }
}
