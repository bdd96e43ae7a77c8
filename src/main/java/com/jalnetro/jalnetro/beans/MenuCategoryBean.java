/*
 * Holds one menu category as Gson reads it: its id, title, whole-percent discount, sort key, items
 * and shared addon groups. Categories, like their items, order by orderBy through compareTo.
 * getAllAddonItems flattens the shared groups into one list for lookups.
 */
package com.jalnetro.jalnetro.beans;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One category of the menu: its dishes, the addon groups its dishes share, and a discount in whole
 * percent taken off every dish of it.
 */
public class MenuCategoryBean implements Comparable<MenuCategoryBean>, Serializable {

    @Expose
    @SerializedName("restaurantMenuCategoryId")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("discount")
    private int discount;
    @Expose
    @SerializedName("orderBy")
    private int orderBy;
    @Expose
    @SerializedName("menuItems")
    private ArrayList<MenuItemBean> menuItems = new ArrayList<>();
    @Expose
    @SerializedName("menuAddons")
    private ArrayList<MenuAddonBean> menuAddonBeans = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDiscount() {
        return discount;
    }

    public ArrayList<MenuItemBean> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(ArrayList<MenuItemBean> menuItems) {
        this.menuItems = menuItems;
    }

    public ArrayList<MenuAddonBean> getMenuAddonBeans() {
        return menuAddonBeans;
    }

    public List<MenuAddonBean.MenuAddonItem> getAllAddonItems() {
        // Builds a new list on every call, so adding to it leaves the groups unchanged.
        return MenuAddonBean.getAllItems(menuAddonBeans);
    }

    @Override
    public int compareTo(@NonNull MenuCategoryBean other) {
        // Lower orderBy sorts first; ties compare as equal and keep their order in a stable sort.
        return Integer.compare(orderBy, other.orderBy);
    }

    @Override
    public String toString() {
        return "MenuCategoryBean{id=" + id + ", title='" + title + "', menuItems=" + menuItems + '}';
    }
}
