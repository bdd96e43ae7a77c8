/*
 * Gathers the fields of one new order for Gson to write as the request body. The items are given
 * at construction; everything else is set field by field through setters, with no getters and no
 * checks. Primitive fields are always written, so an unset table, restaurantId, paidBy or
 * paymentTypeId goes out as 0 and an unset flag as false. Boxed fields appear only once their
 * setter has run. Those setters take primitives, so they cannot set a boxed field back to null.
 */
package com.jalnetro.jalnetro.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalnetro.jalnetro.models.Item;

import java.util.ArrayList;

/**
 * The body of a new order request (see OrderUtils.createNewOrderBean). Object fields that are left
 * unset stay null, so Gson drops them from the JSON.
 */
public class NewOrderBean {

    @Expose
    @SerializedName("items")
    private ArrayList<Item> items;
    @Expose
    @SerializedName("deliveryPhone")
    private String deliveryPhone;
    /**
     * Boxed, so the key is left out until setDeliveryAmount runs; an amount of 0 set on purpose is
     * still sent.
     */
    @Expose
    @SerializedName("deliveryAmount")
    private Double deliveryAmount;
    @Expose
    @SerializedName("deliveryAddress1")
    private String deliveryAddress1;
    @Expose
    @SerializedName("deliveryAddress2")
    private String deliveryAddress2;
    @Expose
    @SerializedName("promoCodeId")
    private Long promoCodeId;
    @Expose
    @SerializedName("promoCodeDiscountAmount")
    private Float promoCodeDiscountAmount;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("table")
    private int table;
    @Expose
    @SerializedName("restaurantId")
    private long restaurantId;
    @Expose
    @SerializedName("delivery")
    private boolean delivery;
    @Expose
    @SerializedName("takeaway")
    private boolean takeaway;
    @Expose
    @SerializedName("asap")
    private boolean asap;
    @Expose
    @SerializedName("pickupTime")
    private String pickupTime;
    @Expose
    @SerializedName("customizeOrder")
    private String customizeOrder;
    @Expose
    @SerializedName("paidBy")
    private int paidBy;
    @Expose
    @SerializedName("paymentSubType")
    private String paymentSubType;
    @Expose
    @SerializedName("paymentTypeId")
    private int paymentTypeId;
    @Expose
    @SerializedName("mobilePaySignature")
    private String mobilePaySignature;
    @Expose
    @SerializedName("mobilePayOrderId")
    private String mobilePayOrderId;
    @Expose
    @SerializedName("mobilePayTransactionId")
    private String mobilePayTransactionId;
    @Expose
    @SerializedName("paymentMethodNonce")
    private String paymentMethodNonce;
    @Expose
    @SerializedName("cvv")
    private String cvv;
    @Expose
    @SerializedName("paymentMethodToken")
    private String paymentMethodToken;
    @Expose
    @SerializedName("deviceData")
    private String deviceData;
    /**
     * Boxed: absent unless setThreeDs is called, then sent as true or false.
     */
    @Expose
    @SerializedName("threeDs")
    private Boolean threeDs;
    @Expose
    @SerializedName("specialOfferId")
    private Long specialOfferId;

    public NewOrderBean(ArrayList<Item> items) {
        this.items = items;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public void setDeliveryAmount(double deliveryAmount) {
        // Autoboxes into the Double field; from this call on, the key is part of the JSON.
        this.deliveryAmount = deliveryAmount;
    }

    public void setDeliveryAddress1(String deliveryAddress1) {
        this.deliveryAddress1 = deliveryAddress1;
    }

    public void setDeliveryAddress2(String deliveryAddress2) {
        this.deliveryAddress2 = deliveryAddress2;
    }

    public void setPromoCodeId(long promoCodeId) {
        this.promoCodeId = promoCodeId;
    }

    public void setPromoCodeDiscountAmount(float promoCodeDiscountAmount) {
        this.promoCodeDiscountAmount = promoCodeDiscountAmount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTable(int table) {
        this.table = table;
    }

    public void setRestaurantId(long restaurantId) {
        this.restaurantId = restaurantId;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public void setTakeaway(boolean takeaway) {
        this.takeaway = takeaway;
    }

    public void setAsap(boolean asap) {
        this.asap = asap;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setCustomizeOrder(String customizeOrder) {
        this.customizeOrder = customizeOrder;
    }

    public void setPaidBy(int paidBy) {
        this.paidBy = paidBy;
    }

    public void setPaymentSubType(String paymentSubType) {
        this.paymentSubType = paymentSubType;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public void setMobilePaySignature(String mobilePaySignature) {
        this.mobilePaySignature = mobilePaySignature;
    }

    public void setMobilePayOrderId(String mobilePayOrderId) {
        this.mobilePayOrderId = mobilePayOrderId;
    }

    public void setMobilePayTransactionId(String mobilePayTransactionId) {
        this.mobilePayTransactionId = mobilePayTransactionId;
    }

    public void setPaymentMethodNonce(String paymentMethodNonce) {
        this.paymentMethodNonce = paymentMethodNonce;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setPaymentMethodToken(String paymentMethodToken) {
        this.paymentMethodToken = paymentMethodToken;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public void setThreeDs(boolean threeDs) {
        this.threeDs = threeDs;
    }

    public void setSpecialOfferId(long specialOfferId) {
        this.specialOfferId = specialOfferId;
    }
}
