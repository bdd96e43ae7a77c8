/*
 * Models addon groups as Gson reads them: each group holds its addon items and a flag marking it
 * as the holder of an item's price levels. MenuAddonItem prices itself per level, falling back to
 * its base price. Its orderBy sort is what MenuItemBean relies on to build its order keys.
 * getAllItems flattens groups for category and item lookups, and newItemInstance builds an addon
 * outside the JSON path.
 */
package com.jalnetro.jalnetro.beans;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One addon group of a category or an item. A price-level-one group holds the item's price levels
 * (e.g. sizes): its addon with orderBy n stands for the item's price at level n - 1.
 */
public class MenuAddonBean implements Serializable {

    @Expose
    @SerializedName("menuAddonItems")
    private ArrayList<MenuAddonItem> menuAddonItems = new ArrayList<>();
    @Expose
    @SerializedName("priceLevelOne")
    private boolean priceLevelOne;

    public List<MenuAddonItem> getMenuAddonItems() {
        return menuAddonItems;
    }


    public boolean isPriceLevelOne() {
        return priceLevelOne;
    }


    public boolean isRestaurantMenuAddonItemsEmpty() {
        return menuAddonItems == null || menuAddonItems.isEmpty();
    }

    /**
     * The addon items of all the groups, group by group.
     */
    public static List<MenuAddonItem> getAllItems(List<MenuAddonBean> groups) {
        List<MenuAddonItem> items = new ArrayList<>();
        // Keeps the order of the groups list, then each group's own item order; nothing is sorted
        // and duplicates are kept.
        for (MenuAddonBean group : groups) {
            items.addAll(group.getMenuAddonItems());
        }
        return items;
    }

    /**
     * MenuAddonItem is an inner class and needs an outer group, so it is created here. The new
     * addon keeps orderBy 0, an empty prices list and pricePosition -1, so getPrice returns the
     * given price at every level.
     */
    public MenuAddonItem newItemInstance(Long id, String title, double price) {
        MenuAddonItem item = new MenuAddonItem();
        item.restaurantMenuAddonItemId = id;
        item.title = title;
        item.price = (float) price;
        return item;
    }

    public class MenuAddonItem implements Comparable<MenuAddonItem>, Serializable {

        @Expose
        @SerializedName("restaurantMenuAddonItemId")
        private Long restaurantMenuAddonItemId;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("orderBy")
        private int orderBy;
        @Expose
        @SerializedName("price")
        private float price;
        /**
         * The addon's price at each price level of its item, lowest level first.
         */
        @Expose
        @SerializedName("prices")
        private ArrayList<Float> prices = new ArrayList<>();
        /**
         * 0 in a price-level-one group, -1 otherwise (see OrderUtils.reformatMenu): an ordered addon
         * at 0 sets the item's price level.
         */
        private int pricePosition = -1;

        public Long getRestaurantMenuAddonItemId() {
            return restaurantMenuAddonItemId;
        }


        public String getTitle() {
            return title;
        }


        public int getOrderBy() {
            return orderBy;
        }


        /**
         * The price at the given level; -1 or a level the addon lacks gives its base price.
         */
        public float getPrice(int level) {
            // Example: with prices [10, 12, 15], level 1 gives 12, while level 3 or -1 gives the
            // base price.
            return level >= 0 && prices != null && level < prices.size() ? prices.get(level) : price;
        }

        public void setPrice(float price) {
            this.price = price;
        }


        public int getPricePosition() {
            return pricePosition;
        }

        public void setPricePosition(int pricePosition) {
            this.pricePosition = pricePosition;
        }

        @Override
        public int compareTo(@NonNull MenuAddonItem other) {
            // Equal orderBy compares as equal; Collections.sort is stable, so such addons keep the
            // order they were given in.
            return Integer.compare(orderBy, other.orderBy);
        }

        @Override
        public String toString() {
            return "MenuAddonItem{id=" + restaurantMenuAddonItemId + ", title='" + title + "', price=" + price + '}';
        }
    }
}
