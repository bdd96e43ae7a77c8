/*
 * Holds one order's data: ids, creation and pickup times, delivery, take-away and cancel flags,
 * amounts, promo and special-offer details, and the ordered menu categories. Values go in and out
 * only through plain getters and setters, with no checks and no derived values. Equality and
 * hashing cover a fixed subset of the fields. toString prints that subset plus orderDelay, so two
 * orders can print differently and still be equal.
 */
package com.jalnetro.jalnetro.beans;

import java.util.ArrayList;

public class OrderBean {

  private long mOrderId;
  private String mCreationDate;
  private int mTableNumber;
  private boolean mCustomizeOrder;
  private boolean mIsDelivery;
  private boolean mIsTakeAway;
  private boolean mIsCancel;
  private int mRestaurantId;
  private int mVisitorId;
  private String mCustomizeMassage;
  /**
   * Money values are plain doubles. Nothing here rounds them, fixes a currency or checks that the
   * total matches the categories.
   */
  private double mOrderTotal;
  private double mDeliveryAmount;
  /**
   * Starts as an empty list, so getCategories returns null only after setCategories(null).
   */
  private ArrayList<MenuCategoryBean> mCategories = new ArrayList<>();
  private String pickupTime;
  private int mPaymentType;
  private double refund;
  /**
   * Shown by toString but ignored by equals and hashCode.
   */
  private int orderDelay;
  private boolean asap;
  private String promoCode;
  /**
   * Kept as a String, unlike specialOfferDiscountPercent below, which is an int.
   */
  private String promoCodeDiscountPercent;
  private double paymentFee;
  private String paymentSubType;

  /**
   * None of the special-offer fields take part in equals, hashCode or toString.
   */
  private int specialOfferTypeId;
  private double specialOfferDiscountAmount;
  private int specialOfferDiscountPercent;

  public long getOrderId() {
    return mOrderId;
  }

  public void setOrderId(long orderId) {
    this.mOrderId = orderId;
  }

  public String getCreationDate() {
    return mCreationDate;
  }

  public void setCreationDate(String creationDate) {
    this.mCreationDate = creationDate;
  }

  public int getTableNumber() {
    return mTableNumber;
  }

  public void setTableNumber(int tableNumber) {
    this.mTableNumber = tableNumber;
  }

  public boolean isCustomizeOrder() {
    return mCustomizeOrder;
  }

  public void setCustomizeOrder(boolean customizeOrder) {
    this.mCustomizeOrder = customizeOrder;
  }

  public int getRestaurantId() {
    return mRestaurantId;
  }

  public void setRestaurantId(int restaurantId) {
    this.mRestaurantId = restaurantId;
  }

  public int getVisitorId() {
    return mVisitorId;
  }

  public void setVisitorId(int visitorId) {
    this.mVisitorId = visitorId;
  }

  /**
   * Returns the stored list itself. Adding or removing categories changes this order and its hash
   * code.
   */
  public ArrayList<MenuCategoryBean> getCategories() {
    return mCategories;
  }

  /**
   * Stores the given reference without copying it. Null is accepted, and equals and hashCode
   * handle it.
   */
  public void setCategories(ArrayList<MenuCategoryBean> categories) {
    this.mCategories = categories;
  }

  public void setDeliveryAmount(double mDeliveryAmount) {
    this.mDeliveryAmount = mDeliveryAmount;
  }

  public double getDeliveryAmount() {
    return mDeliveryAmount;
  }

  public double getOrderTotal() {
    return mOrderTotal;
  }

  public void setOrderTotal(double orderTotal) {
    this.mOrderTotal = orderTotal;
  }

  public void setPickupTime(String pickupTime) {
    this.pickupTime = pickupTime;
  }

  public String getPickupTime() {
    return pickupTime;
  }

  public int getPaymentType() {
    return mPaymentType;
  }

  public void setPaymentType(int paymentType) {
    this.mPaymentType = paymentType;
  }

  public boolean isDelivery() {
    return mIsDelivery;

  }

  public void setIsDelivery(boolean mIsDelivery) {
    this.mIsDelivery = mIsDelivery;
  }

  public boolean isTakeAway() {
    return mIsTakeAway;
  }

  public void setIsTakeAway(boolean mIsTakeAway) {
    this.mIsTakeAway = mIsTakeAway;
  }

  public boolean isCancel() {
    return mIsCancel;
  }

  public String getCustomizeMassage() {
    return mCustomizeMassage;
  }

  public void setCustomizeMassage(String mCustomizeMassage) {
    this.mCustomizeMassage = mCustomizeMassage;
  }

  public void setCancel(boolean isCancel) {
    this.mIsCancel = isCancel;
  }

  public double getRefund() {
    return refund;
  }

  public void setRefund(double refund) {
    this.refund = refund;
  }

  public String getPromoCodeDiscountPercent() {
    return promoCodeDiscountPercent;
  }

  public void setPromoCodeDiscountPercent(String promoCodeDiscountPercent) {
    this.promoCodeDiscountPercent = promoCodeDiscountPercent;
  }

  public String getPromoCode() {
    return promoCode;
  }

  public void setPromoCode(String promoCode) {
    this.promoCode = promoCode;
  }

  public double getPaymentFee() {
    return paymentFee;
  }

  public void setPaymentFee(double paymentFee) {
    this.paymentFee = paymentFee;
  }

  public String getPaymentSubType() {
    return paymentSubType;
  }

  public void setPaymentSubType(String paymentSubType) {
    this.paymentSubType = paymentSubType;
  }



  public int getSpecialOfferTypeId() {
    return specialOfferTypeId;
  }

  public void setSpecialOfferTypeId(int specialOfferTypeId) {
    this.specialOfferTypeId = specialOfferTypeId;
  }

  public int getSpecialOfferDiscountPercent() {
    return specialOfferDiscountPercent;
  }

  public void setSpecialOfferDiscountPercent(int specialOfferDiscountPercent) {
    this.specialOfferDiscountPercent = specialOfferDiscountPercent;
  }

  public double getSpecialOfferDiscountAmount() {
    return specialOfferDiscountAmount;
  }

  public void setSpecialOfferDiscountAmount(double specialOfferDiscountAmount) {
    this.specialOfferDiscountAmount = specialOfferDiscountAmount;
  }

  /**
   * The class must match exactly, so a subclass instance is never equal. orderDelay, asap, the
   * promo fields, paymentFee, paymentSubType and the special-offer fields are not compared, so
   * orders that differ only in them count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;

    OrderBean orderBean = (OrderBean) o;

    if (mOrderId != orderBean.mOrderId)
      return false;
    if (mTableNumber != orderBean.mTableNumber)
      return false;
    if (mCustomizeOrder != orderBean.mCustomizeOrder)
      return false;
    if (mIsDelivery != orderBean.mIsDelivery)
      return false;
    if (mIsTakeAway != orderBean.mIsTakeAway)
      return false;
    if (mIsCancel != orderBean.mIsCancel)
      return false;
    if (mRestaurantId != orderBean.mRestaurantId)
      return false;
    if (mVisitorId != orderBean.mVisitorId)
      return false;
    // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
    // matches the doubleToLongBits hashing below.
    if (Double.compare(orderBean.mOrderTotal, mOrderTotal) != 0)
      return false;
    if (Double.compare(orderBean.mDeliveryAmount, mDeliveryAmount) != 0)
      return false;
    if (mPaymentType != orderBean.mPaymentType)
      return false;
    if (Double.compare(orderBean.refund, refund) != 0)
      return false;
    // Null-safe comparison: two null creation dates count as equal.
    if (mCreationDate != null ? !mCreationDate.equals(orderBean.mCreationDate)
        : orderBean.mCreationDate != null)
      return false;
    if (mCustomizeMassage != null ? !mCustomizeMassage.equals(orderBean.mCustomizeMassage)
        : orderBean.mCustomizeMassage != null)
      return false;
    //noinspection RedundantIfStatement
    if (mCategories != null ? !mCategories.equals(orderBean.mCategories)
        : orderBean.mCategories != null)
      return false;
    // pickupTime is compared last, and its result becomes the return value. Null on both sides
    // counts as equal.
    return pickupTime != null ? pickupTime.equals(orderBean.pickupTime)
        : orderBean.pickupTime == null;

  }

  /**
   * Hashes exactly the fields equals compares, so equal orders get equal hashes. Any field added
   * to one method must be added to the other.
   */
  @Override
  public int hashCode() {
    int result;
    long temp;
    // Folds the 64-bit id into an int by XOR-ing its high and low halves. For example, id
    // 4294967296 (high half 1, low half 0) gives 1, the same as id 1.
    result = (int) (mOrderId ^ (mOrderId >>> 32));
    result = 31 * result + (mCreationDate != null ? mCreationDate.hashCode() : 0);
    result = 31 * result + mTableNumber;
    result = 31 * result + (mCustomizeOrder ? 1 : 0);
    result = 31 * result + (mIsDelivery ? 1 : 0);
    result = 31 * result + (mIsTakeAway ? 1 : 0);
    result = 31 * result + (mIsCancel ? 1 : 0);
    result = 31 * result + mRestaurantId;
    result = 31 * result + mVisitorId;
    result = 31 * result + (mCustomizeMassage != null ? mCustomizeMassage.hashCode() : 0);
    // Doubles are hashed through their raw bits, folded the same way as the id. So 0.0 and -0.0
    // hash differently, in line with Double.compare.
    temp = Double.doubleToLongBits(mOrderTotal);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(mDeliveryAmount);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    // The list's hash comes from each category's hashCode. Changing the list after storing the
    // order in a hash-based collection leaves it under a stale hash.
    result = 31 * result + (mCategories != null ? mCategories.hashCode() : 0);
    result = 31 * result + (pickupTime != null ? pickupTime.hashCode() : 0);
    result = 31 * result + mPaymentType;
    temp = Double.doubleToLongBits(refund);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "OrderBean{" +
        "mOrderId=" + mOrderId +
        ", mCreationDate='" + mCreationDate + '\'' +
        ", mTableNumber=" + mTableNumber +
        ", mCustomizeOrder=" + mCustomizeOrder +
        ", mIsDelivery=" + mIsDelivery +
        ", mIsTakeAway=" + mIsTakeAway +
        ", mIsCancel=" + mIsCancel +
        ", mRestaurantId=" + mRestaurantId +
        ", mVisitorId=" + mVisitorId +
        ", mCustomizeMassage='" + mCustomizeMassage + '\'' +
        ", mOrderTotal=" + mOrderTotal +
        ", mDeliveryAmount=" + mDeliveryAmount +
        ", mCategories=" + mCategories +
        ", pickupTime='" + pickupTime + '\'' +
        ", mPaymentType=" + mPaymentType +
        ", refund=" + refund +
        ", delay=" + orderDelay +
        '}';
  }

  public int getOrderDelay() {
    return orderDelay;
  }

  public void setOrderDelay(int orderDelay) {
    this.orderDelay = orderDelay;
  }

  /**
   * A plain flag. Nothing in this class ties it to pickupTime or orderDelay.
   */
  public boolean isAsap() {
    return asap;
  }

  public void setAsap(boolean asap) {
    this.asap = asap;
  }
}
