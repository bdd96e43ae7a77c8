/*
 * Holds five values that Gson fills from the JSON keys of the same names. There are no setters, so
 * after parsing the object is only read. Missing strings stay null, and a missing threeDs reads as
 * false.
 */
package com.jalnetro.jalnetro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The card data the payment provider returned for an order.
 */
public class CreditCardOrder {

    @Expose
    @SerializedName("cvv")
    private String cvv;
    @Expose
    @SerializedName("paymentMethodNonce")
    private String paymentMethodNonce;
    @Expose
    @SerializedName("paymentMethodToken")
    private String paymentMethodToken;
    @Expose
    @SerializedName("deviceData")
    private String deviceData;
    @Expose
    @SerializedName("threeDs")
    private boolean threeDs;

    public String getCvv() {
        return cvv;
    }

    public String getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    public String getPaymentMethodToken() {
        return paymentMethodToken;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public boolean isThreeDs() {
        return threeDs;
    }
}
