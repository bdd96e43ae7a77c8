/*
 * Checks how OrderUtils turns the application's order state into the order request, and how it
 * clears that state after an order is made. orderFromTheMenu fills the app before every test: a
 * reformatted sample menu with two margheritas and one calzone with two of its addons, restaurant
 * 42, and profile preferences holding a floor and a phone. request passes the app twice to
 * createNewOrderBean, serializes the result with a plain Gson and parses it back, so the
 * assertions read the field names as sent. Each test then sets only the state its branch needs.
 */
package com.jalnetro.jalnetro;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnetro.jalnetro.beans.MenuCategoryBean;
import com.jalnetro.jalnetro.beans.MenuItemBean;
import com.jalnetro.jalnetro.beans.RestaurantBean;
import com.jalnetro.jalnetro.beans.response.UserAddressesBean;
import com.jalnetro.jalnetro.models.CreditCardOrder;
import com.jalnetro.jalnetro.models.PaymentMethod;
import com.jalnetro.jalnetro.models.PromoCodeResponse;
import com.jalnetro.jalnetro.other.IWaiterApplication;
import com.jalnetro.jalnetro.other.OrderUtils;
import com.jalnetro.jalnetro.other.ProfileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import dk.danskebank.mobilepay.sdk.model.SuccessResult;

import static com.jalnetro.jalnetro.TestApp.fromJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderRequestTest {

    private final IWaiterApplication app = TestApp.app();
    private ArrayList<MenuCategoryBean> menu;

    @Before
    public void orderFromTheMenu() {
        menu = OrderUtils.reformatMenu(TestApp.menu(TestApp.MENU));
        // Positions come from reformatMenu's orderBy sorting of TestApp.MENU: margherita is item 0
        // and calzone item 1 of category 0.
        MenuItemBean margherita = menu.get(0).getMenuItems().get(0);
        MenuItemBean calzone = menu.get(0).getMenuItems().get(1);
        margherita.addItemWithAddon(2, null);
        // subList(1, 3) orders the calzone's addon items at indexes 1 and 2, leaving out the
        // first.
        calzone.addItemWithAddon(1, calzone.getAllAddonItems().subList(1, 3));
        app.setRestaurantMenu(menu);
        // The ordered menu is a new list over the same category objects, so the quantities set
        // above show in both lists.
        app.setOrderedMenu(new ArrayList<>(menu));
        app.setRestaurantBean(fromJson("{'restaurantId':42,'currency':'DKK'}", RestaurantBean.class));
        // Delivery price mode 2 is used here; one test switches to mode 1 to reach the
        // typed-address branch.
        app.getRestaurantBean().setDeliveryPriceModeId(2);
        // commit writes synchronously, so the floor and phone can be read when the request is
        // built.
        app.getSharedPreferences(ProfileUtils.PROFILE_PREFERENCES, 0).edit()
                .putString(ProfileUtils.KEY_FLOOR, "3rd").putString(ProfileUtils.KEY_PHONE, "11223344").commit();
    }

    private JsonObject request(CreditCardOrder card, SuccessResult mobilePay) {
        // A plain Gson is used, not the Expose-only one, so every non-null field of the built bean
        // appears. Null fields are omitted, which the assertNull checks rely on.
        return JsonParser.parseString(new Gson().toJson(
                OrderUtils.createNewOrderBean(app, card, app, app.getMethod(), mobilePay))).getAsJsonObject();
    }

    @Test
    public void theOrderRequestCarriesTheAppsState() {
        app.setWantDelivery(true);
        app.setDeliveryTelephone("55667788");
        app.setDeliveryFee(3);
        app.setUserAddressesBean(fromJson("{'street':'Main St','houseNumber':'5','zipCode':'2100','city':'Copenhagen'}", UserAddressesBean.class));
        app.setPromoCodeResponse(fromJson("{'promoCode':{'id':9,'discountPercent':10}}", PromoCodeResponse.class));
        app.setTable(4);
        app.setUserPressAssapButton(false);
        app.setPickUpHour(9);
        app.setPickUpMinute(5);
        app.setAdditionalInfo("ring \"twice\"");
        app.setMethod(fromJson("{'paidBy':2,'subtype':'mobilepay','paymentTypeId':6}", PaymentMethod.class));
        app.setSpecialOfferId(7);

        // No card; a MobilePay result carries the order id, transaction id and signature, in that
        // order.
        JsonObject order = request(null, new SuccessResult("mp-1", "tx-1", "sig"));

        JsonObject margherita = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(11, margherita.get("id").getAsLong());
        assertEquals(2, margherita.get("qty").getAsInt());
        assertEquals(8.5, margherita.get("price").getAsDouble(), 1e-9);
        JsonObject calzone = order.getAsJsonArray("items").get(1).getAsJsonObject();
        assertEquals(13.5, calzone.get("price").getAsDouble(), 1e-9);
        assertEquals("Cheese", calzone.getAsJsonArray("addons").get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(1, calzone.getAsJsonArray("addons").get(0).getAsJsonObject().get("price").getAsDouble(), 0);
        assertEquals("55667788", order.get("deliveryPhone").getAsString());
        assertEquals(3, order.get("deliveryAmount").getAsDouble(), 0);
        // The first address line joins street and house number from the saved address with the
        // profile's floor; the second joins zip code and city.
        assertEquals("Main St 5, 3rd", order.get("deliveryAddress1").getAsString());
        assertEquals("2100 Copenhagen", order.get("deliveryAddress2").getAsString());
        assertEquals(9, order.get("promoCodeId").getAsLong());
        // 10 % of 30.50
        assertEquals(3.05, order.get("promoCodeDiscountAmount").getAsDouble(), 1e-6);
        // amount is the item subtotal, 2 × 8.50 + 13.50 = 30.50, plus the 3.00 delivery fee. The
        // promo discount is sent in its own field and not taken off, and amount is sent as a
        // string.
        assertEquals("33.5", order.get("amount").getAsString());
        assertEquals(4, order.get("table").getAsInt());
        assertEquals(42, order.get("restaurantId").getAsLong());
        assertTrue(order.get("delivery").getAsBoolean());
        assertFalse(order.get("asap").getAsBoolean());
        // With ASAP off, hour 9 and minute 5 are written zero-padded as "09:05".
        assertEquals("09:05", order.get("pickupTime").getAsString());
        // Quotes in the customer's text are sent backslash-escaped, so the decoded value still has
        // a backslash before each quote.
        assertEquals("ring \\\"twice\\\"", order.get("customizeOrder").getAsString());
        assertEquals(2, order.get("paidBy").getAsInt());
        assertEquals("mobilepay", order.get("paymentSubType").getAsString());
        assertEquals(6, order.get("paymentTypeId").getAsInt());
        assertEquals("sig", order.get("mobilePaySignature").getAsString());
        assertEquals("mp-1", order.get("mobilePayOrderId").getAsString());
        assertEquals("tx-1", order.get("mobilePayTransactionId").getAsString());
        assertEquals(7, order.get("specialOfferId").getAsLong());
    }

    @Test
    public void collectionPayPalAndCardBranches() {
        app.setMethod(fromJson("{'paidBy':3,'payPalNonce':'pp-nonce'}", PaymentMethod.class));
        JsonObject payPal = request(null, null);
        // Without delivery, the phone falls back to the profile phone set in orderFromTheMenu, and
        // no address, promo or special offer is sent.
        assertEquals("11223344", payPal.get("deliveryPhone").getAsString());
        assertNull(payPal.get("deliveryAddress1"));
        assertNull(payPal.get("promoCodeId"));
        assertNull(payPal.get("specialOfferId"));
        assertEquals("pp-nonce", payPal.get("paymentMethodNonce").getAsString());
        // There is no delivery fee, so amount is the bare 30.5 subtotal.
        assertEquals("30.5", payPal.get("amount").getAsString());

        // The card's nonce, cvv and threeDs flag are copied into the request.
        JsonObject card = request(fromJson("{'cvv':'123','paymentMethodNonce':'card-nonce','paymentMethodToken':'tok',"
                + "'deviceData':'dev','threeDs':true}", CreditCardOrder.class), null);
        assertEquals("card-nonce", card.get("paymentMethodNonce").getAsString());
        assertEquals("123", card.get("cvv").getAsString());
        assertTrue(card.get("threeDs").getAsBoolean());

        app.setWantDelivery(true);
        // Price mode 1 with a typed address and postcode puts those two values into the address
        // lines as typed. Without a MobilePay result, no MobilePay fields are sent.
        app.getRestaurantBean().setDeliveryPriceModeId(1);
        app.setDeliveryAddress("Side St 1");
        app.setDeliveryPostcode("8000");
        app.setMethod(fromJson("{'paidBy':2}", PaymentMethod.class));
        JsonObject entered = request(null, null);
        assertEquals("Side St 1", entered.get("deliveryAddress1").getAsString());
        assertEquals("8000", entered.get("deliveryAddress2").getAsString());
        assertNull(entered.get("mobilePayOrderId"));
    }

    @Test
    public void aCreatedOrderClearsTheOrderState() {
        app.getOrderedIds().add(11L);
        app.setWantDelivery(true);
        app.setPickUpHour(9);
        app.setPromoCodeResponse(new PromoCodeResponse());

        OrderUtils.orderWasCreatedClearData(app);

        assertTrue(app.getOrderedMenu().isEmpty());
        assertTrue(app.getOrderedIds().isEmpty());
        // Clearing resets the quantities on the menu's own item objects, so the margherita from
        // setup is back to 0.
        assertEquals(0, menu.get(0).getMenuItems().get(0).getQuantity());
        assertNull(app.getRestaurantMenu());
        assertNull(app.getAdditionalInfo());
        assertFalse(app.isWantDelivery());
        assertTrue(app.isUserPressAssapButton());
        assertEquals(-1, app.getPickUpHour());
        assertNull(app.getPromoCodeResponse());
        // The amount is in hundredths: 15 % of 2599 is 389.85, that is 3.8985, and the expected
        // result is 3.90 to two decimals.
        assertEquals(3.90f, OrderUtils.calculatePromoCodeDiscountAmount(2599, 15), 1e-6);
    }
}
