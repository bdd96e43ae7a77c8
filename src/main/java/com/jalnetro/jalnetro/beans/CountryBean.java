/*
 * Holds one country id that Gson reads and writes under the key countryId; it is Serializable, so
 * it can be put in a Bundle.
 */
package com.jalnetro.jalnetro.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryBean implements Serializable {

    @Expose
    @SerializedName("countryId")
    private int countryId;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
