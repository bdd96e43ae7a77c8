/*
 * Helpers for zone-based delivery: a check of the restaurant's delivery price mode id, and two
 * one-line address strings built from a saved address.
 */
package com.jalnetro.jalnetro.other;

import com.jalnetro.jalnetro.beans.response.UserAddressesBean;

public class DeliveryUtils {

    /**
     * The restaurant's delivery price mode where the price depends on the zone of a saved address.
     */
    public static final int ZONE_BASE_DELIVERY_MODE = 2;

    /**
     * Any mode id other than 2 counts as not zone based.
     */
    public static boolean isZoneBaseDeliveryMode(int deliveryPriceModeId) {
        return deliveryPriceModeId == ZONE_BASE_DELIVERY_MODE;
    }

    /**
     * "street houseNumber"
     */
    public static String createZoneBaseAddress1(UserAddressesBean address) {
        // Java string concatenation prints a null part as the text null.
        return address.getStreet() + " " + address.getHouseNumber();
    }

    /**
     * "zipCode city"
     */
    public static String createZoneBaseAddress2(UserAddressesBean address) {
        return address.getZipCode() + " " + address.getCity();
    }
}
