/*
 * Holds the closing hour of one day's delivery window as Gson reads it; the string is returned as
 * sent, not parsed into a time.
 */
package com.jalnetro.jalnetro.beans.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One day's delivery hours, in the Monday-first order of the restaurant's open times.
 */
public class DeliveryTimeTableBean implements Serializable {

    /**
     * "HH:mm"
     */
    @Expose
    @SerializedName("deliveryHourTo")
    private String deliveryHourTo;

    public String getDeliveryHourTo() {
        return deliveryHourTo;
    }
}
