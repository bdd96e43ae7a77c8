/*
 * Gson fills id and discountPercent; both are primitives, so a missing key reads as 0.
 */
package com.jalnetro.jalnetro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promo code the server accepted.
 */
public class PromoCode {

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("discountPercent")
    private int discountPercent;

    public long getId() {
        return id;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }
}
