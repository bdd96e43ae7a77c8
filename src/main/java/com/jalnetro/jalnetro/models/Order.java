/*
 * Gson fills every field from the JSON key named in its @SerializedName, and with no setters an
 * Order is only read after parsing. Missing numeric keys read as 0 and missing booleans as false,
 * while missing strings stay null. categories stays an empty list, because its initializer runs in
 * the default constructor Gson uses. Money values are doubles, and the creation and pickup times
 * stay as the server's text, with nothing here parsing them.
 */
package com.jalnetro.jalnetro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A past order as the server lists it on the My orders screen.
 */
public class Order {

    @Expose
    @SerializedName("orderId")
    private long orderId;
    @Expose
    @SerializedName("creationDate")
    private String creationDate;
    @Expose
    @SerializedName("pickupTime")
    private String pickupTime;
    /**
     * Delivery and takeaway are two separate booleans, so both, one or neither may be true as the
     * server sends them.
     */
    @Expose
    @SerializedName("isDelivery")
    private boolean isDelivery;
    @Expose
    @SerializedName("isTakeaway")
    private boolean isTakeaway;
    @Expose
    @SerializedName("isCanceled")
    private boolean isCanceled;
    @Expose
    @SerializedName("delay")
    private int delay;
    @Expose
    @SerializedName("customizeOrder")
    private String customizeOrder;
    @Expose
    @SerializedName("restaurantId")
    private int restaurantId;
    @Expose
    @SerializedName("deliveryAmount")
    private double deliveryAmount;
    @Expose
    @SerializedName("refund")
    private double refund;
    @Expose
    @SerializedName("promoCode")
    private String promoCode;
    /**
     * Held as text, unlike specialOfferDiscountPercent, so the getter returns whatever string the
     * server sent, or null.
     */
    @Expose
    @SerializedName("promoCodeDiscountPercent")
    private String promoCodeDiscountPercent;
    @Expose
    @SerializedName("specialOfferTypeId")
    private int specialOfferTypeId;
    @Expose
    @SerializedName("specialOfferDiscountPercent")
    private int specialOfferDiscountPercent;
    @Expose
    @SerializedName("specialOfferDiscountAmount")
    private double specialOfferDiscountAmount;
    @Expose
    @SerializedName("paymentFee")
    private double paymentFee;
    @Expose
    @SerializedName("paymentSubType")
    private String paymentSubType;
    @Expose
    @SerializedName("totalAmount")
    private double totalAmount;
    @Expose
    @SerializedName("paymentType")
    private int paymentType;
    /**
     * Dishes are nested: categories hold items, and each item holds its addons.
     */
    @Expose
    @SerializedName("categories")
    private ArrayList<Category> categories = new ArrayList<>();

    public long getOrderId() {
        return orderId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    /**
     * These flag getters are named getIsDelivery, getIsTakeaway and getIsCanceled rather than
     * isDelivery and so on.
     */
    public boolean getIsDelivery() {
        return isDelivery;
    }

    public boolean getIsTakeaway() {
        return isTakeaway;
    }

    public boolean getIsCanceled() {
        return isCanceled;
    }

    public int getDelay() {
        return delay;
    }

    public String getCustomizeOrder() {
        return customizeOrder;
    }

    public int getRestaurantId() {
        return restaurantId;
    }

    public double getDeliveryAmount() {
        return deliveryAmount;
    }

    public double getRefund() {
        return refund;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getPromoCodeDiscountPercent() {
        return promoCodeDiscountPercent;
    }

    public int getSpecialOfferTypeId() {
        return specialOfferTypeId;
    }

    public int getSpecialOfferDiscountPercent() {
        return specialOfferDiscountPercent;
    }

    public double getSpecialOfferDiscountAmount() {
        return specialOfferDiscountAmount;
    }

    public double getPaymentFee() {
        return paymentFee;
    }

    public String getPaymentSubType() {
        return paymentSubType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    /**
     * True when the customer left a comment on the order.
     */
    public boolean isCustomizeOrder() {
        // Checks for null first, so a missing key and an empty string both give false.
        return customizeOrder != null && !customizeOrder.isEmpty();
    }
}
