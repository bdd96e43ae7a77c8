/*
 * Holds four address parts as Gson reads them, each a String returned unchanged through its
 * getter. houseNumber and zipCode are strings, so letters and leading zeros are kept as sent. A
 * missing key leaves its field null.
 */
package com.jalnetro.jalnetro.beans.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An address the user saved for zone-based delivery.
 */
public class UserAddressesBean {

    @Expose
    @SerializedName("street")
    private String street;
    @Expose
    @SerializedName("houseNumber")
    private String houseNumber;
    @Expose
    @SerializedName("zipCode")
    private String zipCode;
    @Expose
    @SerializedName("city")
    private String city;

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }
}
