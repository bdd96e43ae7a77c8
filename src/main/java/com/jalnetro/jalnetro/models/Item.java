/*
 * Carries one dish both ways: Gson reads it from a past order and writes it into a new one, using
 * the keys id, title, qty, price and addons. Every field except title has a setter, and title is
 * set only by parsing; a missing id or qty reads as 0.
 */
package com.jalnetro.jalnetro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One ordered dish with its quantity and addons: read from past orders and sent in new ones.
 */
public class Item {

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("qty")
    private int qty;
    @Expose
    @SerializedName("price")
    private double price;
    /**
     * Starts as an empty list, and getAddons returns that list itself, so adding to it changes the
     * item; setAddons swaps in a different list.
     */
    @Expose
    @SerializedName("addons")
    private ArrayList<Addon> addons = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public ArrayList<Addon> getAddons() {
        return addons;
    }

    public void setAddons(ArrayList<Addon> addons) {
        this.addons = addons;
    }
}
