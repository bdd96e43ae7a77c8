/*
 * Read-only after Gson parses it from the keys id, title and items. id is a boxed Long that may be
 * null, and items starts as an empty list, so it stays empty rather than null when the key is
 * missing.
 */
package com.jalnetro.jalnetro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A menu category of a past order, with the dishes ordered from it.
 */
public class Category {

    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("items")
    private ArrayList<Item> items = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Item> getItems() {
        return items;
    }
}
