/*
 * Gson fills all four fields, and there are no setters. Nothing here checks paidBy against the
 * values the class comment lists, so other numbers are kept as given. payPalNonce stays null when
 * its key is missing.
 */
package com.jalnetro.jalnetro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How the user pays: paidBy 2 is MobilePay, 3 is PayPal (with its nonce).
 */
public class PaymentMethod {

    @Expose
    @SerializedName("paidBy")
    private int paidBy;
    @Expose
    @SerializedName("subtype")
    private String subtype;
    @Expose
    @SerializedName("paymentTypeId")
    private int paymentTypeId;
    @Expose
    @SerializedName("payPalNonce")
    private String payPalNonce;

    public int getPaidBy() {
        return paidBy;
    }

    public String getSubtype() {
        return subtype;
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public String getPayPalNonce() {
        return payPalNonce;
    }
}
