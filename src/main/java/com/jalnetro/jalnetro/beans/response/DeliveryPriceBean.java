/*
 * Carries one active flag read by Gson; when the key is missing, the flag stays false.
 */
package com.jalnetro.jalnetro.beans.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryPriceBean implements Serializable {

    @Expose
    @SerializedName("active")
    private boolean active;

    public boolean isActive() {
        return active;
    }
}
