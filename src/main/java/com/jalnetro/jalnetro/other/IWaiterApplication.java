/*
 * Holds one copy of the order state for the whole process. Android creates the application before
 * any screen, and onCreate stores it in a static field, so screens reach it through getInstance or
 * getApplication and read and write its fields. The final collections, orderedIds and the two
 * missing lists, are handed out by reference and changed in place by callers. The menus, the
 * orders and the other values are replaced through setters. getTotalOrderSum is the one derived
 * value, combining orderedMenu, wantDelivery and deliveryFee.
 */
package com.jalnetro.jalnetro.other;

import android.app.Application;

import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.beans.MenuAddonBean;
import com.jalnetro.jalnetro.beans.MenuCategoryBean;
import com.jalnetro.jalnetro.beans.MenuItemBean;
import com.jalnetro.jalnetro.beans.RestaurantBean;
import com.jalnetro.jalnetro.beans.response.AppCustomizationBean;
import com.jalnetro.jalnetro.beans.response.UserAddressesBean;
import com.jalnetro.jalnetro.fragment.NewOrderFragment;
import com.jalnetro.jalnetro.models.Order;
import com.jalnetro.jalnetro.models.PaymentMethod;
import com.jalnetro.jalnetro.models.PromoCodeResponse;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The application: holds the state the screens share (the restaurant, its menu and what is
 * ordered from it, and the choices made for the order).
 */
public class IWaiterApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static IWaiterApplication instance;

    private RestaurantBean restaurantBean;
    private AppCustomizationBean appCustomizationBean;
    /**
     * setRestaurantMenu accepts null, which is why setZeroQuantityInMenu checks for it and
     * SelectDishesFragment swaps in an empty list.
     */
    private ArrayList<MenuCategoryBean> restaurantMenu = new ArrayList<>();
    /**
     * Kept apart from restaurantMenu; only orderedMenu feeds getTotalOrderSum.
     */
    private ArrayList<MenuCategoryBean> orderedMenu = new ArrayList<>();
    /**
     * Ids of the menu items whose quantity is above 0.
     */
    private final HashSet<Long> orderedIds = new HashSet<>();
    /**
     * Dishes and addons of a reordered order that the current menu no longer has: the menu names
     * them in a dialog once, then clears them.
     */
    private final ArrayList<MenuItemBean> missingOrderedItem = new ArrayList<>();
    private final ArrayList<MenuAddonBean.MenuAddonItem> missingOrderedAddons = new ArrayList<>();
    /**
     * The user's orders as fetched from the server, listed on the My orders screen.
     */
    private ArrayList<Order> orders = new ArrayList<>();
    /**
     * SelectDishesFragment shows its dialog when either of these flags is true, and then resets
     * both to false.
     */
    private boolean needShowDialogMissingItem;
    private boolean needShowDialogMissingAddon;
    private boolean myOrdersDishesSelected;
    /**
     * Read from Kotlin as needMakeUpdateRequest, hence the get prefix.
     */
    private boolean needMakeUpdateRequest;
    private boolean needForceUpdate;
    /**
     * Only wantDelivery changes getTotalOrderSum; nothing in this class reads wantTakeaway.
     */
    private boolean wantDelivery;
    private boolean wantTakeaway;
    /**
     * Starts true, while userPressChooseTimeButton starts false.
     */
    private boolean userPressAssapButton = true;
    private boolean userPressChooseTimeButton;
    /**
     * -1 while no pick-up time is chosen.
     */
    private int pickUpHour = -1;
    /**
     * Set together with pickUpHour; -1 means not chosen, and the setters accept any int without
     * checking a range.
     */
    private int pickUpMinute = -1;
    /**
     * Starts empty rather than null.
     */
    private String additionalInfo = "";
    /**
     * Null until setMethod is called; promoCodeResponse is null while no promo code is accepted.
     */
    private PaymentMethod method;
    private PromoCodeResponse promoCodeResponse;
    /**
     * The restaurant special offer the order reaches, -1 for none.
     */
    private long specialOfferId = -1;
    /**
     * 0 until set.
     */
    private int table;
    /**
     * These delivery strings and userAddressesBean stay null until their setters run.
     */
    private String deliveryTelephone;
    private String deliveryAddress;
    private String deliveryPostcode;
    /**
     * Added to the total only while wantDelivery is true, and cast to float there.
     */
    private double deliveryFee;
    private UserAddressesBean userAddressesBean;

    /**
     * Returns null if called before onCreate has run.
     */
    public static IWaiterApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate; Android runs this before any activity is created.
        instance = this;
    }

    public String getFamilyName() {
        // Reads the family_name string resource through this application's context, so it follows
        // the device language.
        return getString(R.string.family_name);
    }

    /**
     * The ordered menu's total in currency units, category discounts off, plus the delivery fee
     * when delivery is wanted.
     */
    public float getTotalOrderSum() {
        // Example: 2550 cents gives 25.5. With wantDelivery set and a deliveryFee of 3.0 the
        // result is 28.5; without delivery it is 25.5. The fee is narrowed to float, so large or
        // very precise values may round.
        float total = NewOrderFragment.calculateTotalSumCents(orderedMenu) / 100f;
        return wantDelivery ? total + (float) deliveryFee : total;
    }

    /**
     * Sets every item of the restaurant menu back to quantity 0.
     */
    public void setZeroQuantityInMenu() {
        // setRestaurantMenu may have stored null.
        if (restaurantMenu == null) {
            return;
        }
        for (MenuCategoryBean category : restaurantMenu) {
            for (MenuItemBean item : category.getMenuItems()) {
                // Only quantities change here. orderedIds and orderedMenu keep their contents, so
                // orderedIds no longer matches the quantities until it is cleared as well.
                item.resetQuantity();
            }
        }
    }

    public RestaurantBean getRestaurantBean() {
        return restaurantBean;
    }

    public void setRestaurantBean(RestaurantBean restaurantBean) {
        this.restaurantBean = restaurantBean;
    }

    public AppCustomizationBean getAppCustomizationBean() {
        return appCustomizationBean;
    }

    public void setAppCustomizationBean(AppCustomizationBean appCustomizationBean) {
        this.appCustomizationBean = appCustomizationBean;
    }

    public ArrayList<MenuCategoryBean> getRestaurantMenu() {
        return restaurantMenu;
    }

    public void setRestaurantMenu(ArrayList<MenuCategoryBean> restaurantMenu) {
        this.restaurantMenu = restaurantMenu;
    }

    public ArrayList<MenuCategoryBean> getOrderedMenu() {
        return orderedMenu;
    }

    public void setOrderedMenu(ArrayList<MenuCategoryBean> orderedMenu) {
        this.orderedMenu = orderedMenu;
    }

    /**
     * Returns the live set; callers add and remove ids directly.
     */
    public HashSet<Long> getOrderedIds() {
        return orderedIds;
    }

    /**
     * These return the live lists, which SelectDishesFragment clears after naming their entries.
     */
    public ArrayList<MenuItemBean> getMissingOrderedItem() {
        return missingOrderedItem;
    }

    public ArrayList<MenuAddonBean.MenuAddonItem> getMissingOrderedAddons() {
        return missingOrderedAddons;
    }

    public ArrayList<Order> getOrders() {
        return orders;
    }

    /**
     * Replaces the list reference, so a list handed out earlier by getOrders keeps the old orders.
     */
    public void setOrders(ArrayList<Order> orders) {
        this.orders = orders;
    }

    public boolean isNeedShowDialogMissingItem() {
        return needShowDialogMissingItem;
    }

    public void setNeedShowDialogMissingItem(boolean needShowDialogMissingItem) {
        this.needShowDialogMissingItem = needShowDialogMissingItem;
    }

    public boolean isNeedShowDialogMissingAddon() {
        return needShowDialogMissingAddon;
    }

    public void setNeedShowDialogMissingAddon(boolean needShowDialogMissingAddon) {
        this.needShowDialogMissingAddon = needShowDialogMissingAddon;
    }

    public boolean isMyOrdersDishesSelected() {
        return myOrdersDishesSelected;
    }

    public void setMyOrdersDishesSelected(boolean myOrdersDishesSelected) {
        this.myOrdersDishesSelected = myOrdersDishesSelected;
    }

    public boolean getNeedMakeUpdateRequest() {
        return needMakeUpdateRequest;
    }

    public void setNeedMakeUpdateRequest(boolean needMakeUpdateRequest) {
        this.needMakeUpdateRequest = needMakeUpdateRequest;
    }

    public boolean isNeedForceUpdate() {
        return needForceUpdate;
    }

    public void setNeedForceUpdate(boolean needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
    }

    public boolean isWantDelivery() {
        return wantDelivery;
    }

    /**
     * The fee is added when the total is read, so changing this changes getTotalOrderSum at once.
     */
    public void setWantDelivery(boolean wantDelivery) {
        this.wantDelivery = wantDelivery;
    }

    public boolean isWantTakeaway() {
        return wantTakeaway;
    }

    public void setWantTakeaway(boolean wantTakeaway) {
        this.wantTakeaway = wantTakeaway;
    }

    public boolean isUserPressAssapButton() {
        return userPressAssapButton;
    }

    public void setUserPressAssapButton(boolean userPressAssapButton) {
        this.userPressAssapButton = userPressAssapButton;
    }

    public boolean isUserPressChooseTimeButton() {
        return userPressChooseTimeButton;
    }

    public void setUserPressChooseTimeButton(boolean userPressChooseTimeButton) {
        this.userPressChooseTimeButton = userPressChooseTimeButton;
    }

    public int getPickUpHour() {
        return pickUpHour;
    }

    public void setPickUpHour(int pickUpHour) {
        this.pickUpHour = pickUpHour;
    }

    public int getPickUpMinute() {
        return pickUpMinute;
    }

    public void setPickUpMinute(int pickUpMinute) {
        this.pickUpMinute = pickUpMinute;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public PaymentMethod getMethod() {
        return method;
    }

    public void setMethod(PaymentMethod method) {
        this.method = method;
    }

    public PromoCodeResponse getPromoCodeResponse() {
        return promoCodeResponse;
    }

    /**
     * Passing null drops the accepted promo code, as SelectDishesFragment.clearPromoCode does.
     */
    public void setPromoCodeResponse(PromoCodeResponse promoCodeResponse) {
        this.promoCodeResponse = promoCodeResponse;
    }

    public long getSpecialOfferId() {
        return specialOfferId;
    }

    /**
     * SelectDishesFragment.setupSpecialOffer writes this on every run, with -1 when no offer is
     * reached.
     */
    public void setSpecialOfferId(long specialOfferId) {
        this.specialOfferId = specialOfferId;
    }

    public int getTable() {
        return table;
    }

    public void setTable(int table) {
        this.table = table;
    }

    public String getDeliveryTelephone() {
        return deliveryTelephone;
    }

    public void setDeliveryTelephone(String deliveryTelephone) {
        this.deliveryTelephone = deliveryTelephone;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryPostcode() {
        return deliveryPostcode;
    }

    public void setDeliveryPostcode(String deliveryPostcode) {
        this.deliveryPostcode = deliveryPostcode;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        // Has no effect on getTotalOrderSum while wantDelivery is false.
        this.deliveryFee = deliveryFee;
    }

    public UserAddressesBean getUserAddressesBean() {
        return userAddressesBean;
    }

    public void setUserAddressesBean(UserAddressesBean userAddressesBean) {
        this.userAddressesBean = userAddressesBean;
    }
}
