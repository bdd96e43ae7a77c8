/*
 * Wraps one PromoCode under the key promoCode; getPromoCode returns null when that key is absent
 * or null.
 */
package com.jalnetro.jalnetro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a promo code check.
 */
public class PromoCodeResponse {

    @Expose
    @SerializedName("promoCode")
    private PromoCode promoCode;

    public PromoCode getPromoCode() {
        return promoCode;
    }
}
