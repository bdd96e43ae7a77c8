/*
 * Builds the order request from the cart and checkout state held in IWaiterApplication, clears
 * that state after an order is created, converts a fetched Order into menu-shaped beans, and sorts
 * a menu while setting addon price positions. createNewOrderBean reads the ordered menu, delivery
 * choice, promo code, pickup time and payment method from the app object. It flattens each item
 * and addon combination into an Item through getOrderedItems. orderWasCreatedClearData empties the
 * same lists and flags that the builder reads, so the next order starts from an empty cart with
 * ASAP pickup.
 */
package com.jalnetro.jalnetro.other;

import android.content.Context;
import android.text.TextUtils;

import com.jalnetro.jalnetro.beans.MenuAddonBean;
import com.jalnetro.jalnetro.beans.MenuCategoryBean;
import com.jalnetro.jalnetro.beans.MenuItemBean;
import com.jalnetro.jalnetro.beans.NewOrderBean;
import com.jalnetro.jalnetro.beans.OrderBean;
import com.jalnetro.jalnetro.beans.RestaurantBean;
import com.jalnetro.jalnetro.beans.response.UserAddressesBean;
import com.jalnetro.jalnetro.fragment.NewOrderFragment;
import com.jalnetro.jalnetro.models.Addon;
import com.jalnetro.jalnetro.models.Category;
import com.jalnetro.jalnetro.models.CreditCardOrder;
import com.jalnetro.jalnetro.models.Item;
import com.jalnetro.jalnetro.models.Order;
import com.jalnetro.jalnetro.models.PaymentMethod;
import com.jalnetro.jalnetro.models.PromoCode;

import dk.danskebank.mobilepay.sdk.model.SuccessResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class OrderUtils {

    /**
     * Fills delivery fields, the promo discount, pickup, the note and payment data, then card data
     * and any special offer. The steps are ordered so that a non-null creditCardOrder, applied
     * after the PayPal branch, replaces any PayPal nonce already set. Without delivery, only a
     * phone number is sent, and it comes from the profile.
     */
    public static NewOrderBean createNewOrderBean(Context context, CreditCardOrder creditCardOrder,
                                                  IWaiterApplication app,
                                                  PaymentMethod method, SuccessResult mobilePaySuccessResult) {
        ArrayList<MenuCategoryBean> menuCategoryBeans = app.getOrderedMenu();
        RestaurantBean restaurantBean = app.getRestaurantBean();
        NewOrderBean order = new NewOrderBean(getOrderedItems(menuCategoryBeans));
        if (app.isWantDelivery()) {
            order.setDeliveryPhone(app.getDeliveryTelephone());
            order.setDeliveryAmount(app.getDeliveryFee());
            // Zone-based pricing builds both address lines from the saved user address. Other
            // modes send the free-text address and postcode from the app.
            if (DeliveryUtils.isZoneBaseDeliveryMode(restaurantBean.getDeliveryPriceModeId())) {
                UserAddressesBean userAddressesBean = app.getUserAddressesBean();
                // The profile floor is appended straight after the zone address text, with no
                // separator added here.
                order.setDeliveryAddress1(DeliveryUtils.createZoneBaseAddress1(userAddressesBean) + ProfileUtils.getProfileFloor(context));
                order.setDeliveryAddress2(DeliveryUtils.createZoneBaseAddress2(userAddressesBean));
            } else {
                order.setDeliveryAddress1(app.getDeliveryAddress());
                order.setDeliveryAddress2(app.getDeliveryPostcode());
            }

        } else {
            order.setDeliveryPhone(ProfileUtils.getProfilePhone(context));
        }

        // A discount is set only when the promo response and its PromoCode are both present. The
        // amount is computed from the cart's cent total through calculatePromoCodeDiscountAmount.
        if (app.getPromoCodeResponse() != null) {
            PromoCode promoCode = app.getPromoCodeResponse().getPromoCode();
            if (promoCode!= null) {
                order.setPromoCodeId(promoCode.getId());
                order.setPromoCodeDiscountAmount(calculatePromoCodeDiscountAmount
                        (NewOrderFragment.calculateTotalSumCents(menuCategoryBeans), promoCode.getDiscountPercent()));
            }
        }

        order.setAmount(String.valueOf(app.getTotalOrderSum()));
        order.setTable(app.getTable());
        order.setRestaurantId(restaurantBean.getId());
        order.setDelivery(app.isWantDelivery());
        order.setTakeaway(app.isWantTakeaway());
        order.setAsap(app.isUserPressAssapButton());
        // Pads hour and minute to two digits, so 9 and 5 become "09:05". The -1 values left by the
        // reset print as "-1:-1".
        order.setPickupTime(String.format(Locale.getDefault(), "%02d:%02d"
                , app.getPickUpHour(), app.getPickUpMinute()));
        // Escapes each double quote with a backslash, so the note a "b" is sent as a \"b\".
        order.setCustomizeOrder(app.getAdditionalInfo().replaceAll("\"", "\\\\\""));
        order.setPaidBy(method.getPaidBy());
        order.setPaymentSubType(method.getSubtype());
        order.setPaymentTypeId(method.getPaymentTypeId());
        // MobilePay fields are copied only for paidBy 2 and only when a success result was passed
        // in. For paidBy 3, the PayPal nonce is set only if it is non-empty.
        if (method.getPaidBy() == 2 && mobilePaySuccessResult != null) {
            order.setMobilePaySignature(mobilePaySuccessResult.getSignature());
            order.setMobilePayOrderId(mobilePaySuccessResult.getOrderId());
            order.setMobilePayTransactionId(mobilePaySuccessResult.getTransactionId());
        } else if (method.getPaidBy() == 3) {
            String nonce = app.getMethod().getPayPalNonce();
            if (!TextUtils.isEmpty(nonce)) {
                order.setPaymentMethodNonce(nonce);
            }
        }

        if (creditCardOrder != null) {
            order.setCvv(creditCardOrder.getCvv());
            order.setPaymentMethodNonce(creditCardOrder.getPaymentMethodNonce());
            order.setPaymentMethodToken(creditCardOrder.getPaymentMethodToken());
            order.setDeviceData(creditCardOrder.getDeviceData());
            order.setThreeDs(creditCardOrder.isThreeDs());
        }

        // -1 marks no special offer, and then the field is left unset.
        if (app.getSpecialOfferId() != -1) order.setSpecialOfferId(app.getSpecialOfferId());

        return order;
    }

    /**
     * Emits one Item per distinct addon combination ordered for each menu item, with the quantity
     * ordered for that combination. The item id is repeated across combinations. A null list gives
     * an empty result.
     */
    private static ArrayList<Item> getOrderedItems(ArrayList<MenuCategoryBean> list) {
        ArrayList<Item> itemArrayList = new ArrayList<>();
        if (list != null) {
            for (MenuCategoryBean categoryBean : list) {
                for (MenuItemBean itemBean : categoryBean.getMenuItems()) {
                    for (List<MenuAddonBean.MenuAddonItem> addons : itemBean.getOrderedAddonsSet()) {
                        Item item = new Item();
                        item.setQty(itemBean.getQuantityForOrderedAddons(addons));
                        item.setId(itemBean.getRestaurantMenuItemId());
                        // The category discount is a percent taken off the cent price before
                        // conversion. For example, 2500 cents with a 10 discount gives 2500 - 250
                        // = 2250 cents, which is then passed to Util.centsToDouble.
                        double priceCents = itemBean.getPriceWithAddonWithoutDiscountCents(addons);
                        item.setPrice(Util.centsToDouble(priceCents - (categoryBean.getDiscount() * priceCents) / 100));
                        ArrayList<Addon> addonsList = new ArrayList<>();
                        for (MenuAddonBean.MenuAddonItem addonItemBean : addons) {
                            Addon addon = new Addon();
                            addon.setId(addonItemBean.getRestaurantMenuAddonItemId());
                            addon.setPrice(addonItemBean.getPrice(10));
                            addon.setTitle(addonItemBean.getTitle());
                            addonsList.add(addon);
                        }
                        item.setAddons(addonsList);
                        itemArrayList.add(item);
                    }
                }
            }
        }
        return itemArrayList;
    }

    /**
     * Resets the cart, the note, quantities, delivery, takeaway and time choices, the menu, the
     * promo code and the payment method. ASAP is set back to true, and the pickup hour and minute
     * go to -1.
     */
    public static void orderWasCreatedClearData(IWaiterApplication app) {
        app.getOrderedMenu().clear();
        app.getOrderedIds().clear();
        app.setAdditionalInfo(null);
        app.setZeroQuantityInMenu();
        app.setWantDelivery(false);
        app.setUserPressChooseTimeButton(false);
        app.setUserPressAssapButton(true);
        app.setWantTakeaway(false);
        app.setPickUpHour(-1);
        app.setPickUpMinute(-1);
        app.setRestaurantMenu(null);
        app.setPromoCodeResponse(null);
        app.setMethod(null);
    }

    /**
     * Multiplying by the percent and dividing by 100 gives the discount in cents. That value is
     * rounded to a whole cent and then divided by 100 to get currency units. For example, 2250
     * cents at 15 percent gives 337.5, which rounds to 338 and returns 3.38.
     */
    public static float calculatePromoCodeDiscountAmount(float totalSumCents, int discountPercent) {
        return Math.round(totalSumCents * discountPercent / 100f) / 100f;
    }

    /**
     * Copies the order's header, payment, promo and special-offer fields, then rebuilds each
     * category and item as menu beans. Each item's addons are registered as a single ordered
     * combination carrying the item's quantity.
     */
    public static OrderBean getOldOrderModel(Order order) {
        OrderBean orderBean = new OrderBean();
        // A single MenuAddonBean serves here only to create MenuAddonItem instances through
        // newItemInstance.
        MenuAddonBean menuAddonBean = new MenuAddonBean();
        orderBean.setOrderId(order.getOrderId());
        orderBean.setCreationDate(order.getCreationDate());

        orderBean.setPickupTime(order.getPickupTime());
        orderBean.setIsDelivery(order.getIsDelivery());
        orderBean.setIsTakeAway(order.getIsTakeaway());
        orderBean.setCancel(order.getIsCanceled());
        orderBean.setOrderDelay(order.getDelay());
        orderBean.setCustomizeMassage(order.getCustomizeOrder());
        orderBean.setCustomizeOrder(order.isCustomizeOrder());
        orderBean.setRestaurantId(order.getRestaurantId());
        orderBean.setDeliveryAmount(order.getDeliveryAmount());
        orderBean.setRefund(order.getRefund());
        orderBean.setPromoCode(order.getPromoCode());
        orderBean.setPromoCodeDiscountPercent(order.getPromoCodeDiscountPercent());

        orderBean.setSpecialOfferTypeId(order.getSpecialOfferTypeId());
        orderBean.setSpecialOfferDiscountPercent(order.getSpecialOfferDiscountPercent());
        orderBean.setSpecialOfferDiscountAmount(order.getSpecialOfferDiscountAmount());

        orderBean.setPaymentFee(order.getPaymentFee());
        orderBean.setPaymentSubType(order.getPaymentSubType());
        orderBean.setOrderTotal(order.getTotalAmount());
        orderBean.setPaymentType(order.getPaymentType());
        ArrayList<MenuCategoryBean> menuCategoryBeans = new ArrayList<>();
        MenuCategoryBean menuCategoryBean;

        MenuItemBean itemBean;
        for (Category category : order.getCategories()) {
            menuCategoryBean = new MenuCategoryBean();
            ArrayList<MenuItemBean> menuItemBeans = new ArrayList<>();
            menuCategoryBean.setId(category.getId().intValue());
            menuCategoryBean.setTitle(category.getTitle());
            for (Item item : category.getItems()) {
                itemBean = new MenuItemBean();
                itemBean.setRestaurantMenuItemId(item.getId());
                itemBean.setTitle(item.getTitle());
                // The item price is narrowed from double to float for MenuItemBean.
                itemBean.setPrice((float) item.getPrice());
                List<MenuAddonBean.MenuAddonItem> menuAddonBeans = new ArrayList<>();
                // A null addon list leaves the combination empty, so the item is still added with
                // its quantity and no addons.
                if (item.getAddons() != null) {
                    for (Addon addon : item.getAddons()) {
                        menuAddonBeans.add(menuAddonBean.newItemInstance(addon.getId(), addon.getTitle(), addon.getPrice()));
                    }
                }
                // Registers the quantity against this addon combination. This is the same
                // structure that getOrderedItems later reads back through getOrderedAddonsSet.
                itemBean.addItemWithAddon(item.getQty(), menuAddonBeans);
                menuItemBeans.add(itemBean);
            }
            menuCategoryBean.setMenuItems(menuItemBeans);
            menuCategoryBeans.add(menuCategoryBean);
        }
        orderBean.setCategories(menuCategoryBeans);
        return orderBean;
    }

    /**
     * Sorts and updates the given list in place and returns the same list. The list must be
     * non-null. For each category, it sorts the category-level addon groups and then the items and
     * their own addon groups. Every addon item gets price position 0 if its group is price level
     * one, and -1 otherwise.
     */
    public static ArrayList<MenuCategoryBean> reformatMenu(ArrayList<MenuCategoryBean> inputMenu) {
        for (int i = 0; i < inputMenu.size(); i++) {
            //calculate addons price position
            MenuCategoryBean categoryBean = inputMenu.get(i);

            for (MenuAddonBean menuAddonBean : categoryBean.getMenuAddonBeans()) {
                List<MenuAddonBean.MenuAddonItem> addonItems = menuAddonBean.getMenuAddonItems();
                Collections.sort(addonItems);
                for (int j = 0; j < addonItems.size(); j++) {
                    if (menuAddonBean.isPriceLevelOne()) {
                        addonItems.get(j).setPricePosition(0);
                    } else {
                        addonItems.get(j).setPricePosition(-1);
                    }
                }
            }

            // The items are sorted before the loop below walks them by index, so the price
            // positions are set on the list in its final order.
            Collections.sort(categoryBean.getMenuItems());
            //calculate items addons price position
            for (int j = 0; j < inputMenu.get(i).getMenuItems().size(); j++) {
                MenuItemBean menuItemBean = inputMenu.get(i).getMenuItems().get(j);
                for (MenuAddonBean menuAddonBean : menuItemBean.getAddons()) {

                    List<MenuAddonBean.MenuAddonItem> addonItems = menuAddonBean.getMenuAddonItems();
                    Collections.sort(addonItems);
                    for (int k = 0; k < addonItems.size(); k++) {
                        if (menuAddonBean.isPriceLevelOne()) {
                            addonItems.get(k).setPricePosition(0);
                        } else {
                            addonItems.get(k).setPricePosition(-1);
                        }
                    }
                }
            }
        }
        // Categories are sorted last, after their contents. The loop above indexes by i, so
        // reordering the list inside it would change which category each index reaches.
        Collections.sort(inputMenu);
        return inputMenu;
    }
}
