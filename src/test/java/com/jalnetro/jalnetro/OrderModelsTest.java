/*
 * Checks model conversions and value rules. An Order parsed from single-quoted JSON is turned into
 * an OrderBean by OrderUtils.getOldOrderModel, and a raw menu is reordered by
 * OrderUtils.reformatMenu. A UserBean is serialized with only its @Expose fields. OrderBean's
 * equals, hashCode and toString are pinned to the fields they use. The tests share no state.
 */
package com.jalnetro.jalnetro;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnetro.jalnetro.beans.MenuAddonBean;
import com.jalnetro.jalnetro.beans.MenuCategoryBean;
import com.jalnetro.jalnetro.beans.MenuItemBean;
import com.jalnetro.jalnetro.beans.OptInOptionBean;
import com.jalnetro.jalnetro.beans.OrderBean;
import com.jalnetro.jalnetro.beans.requests.UserBean;
import com.jalnetro.jalnetro.models.Order;
import com.jalnetro.jalnetro.other.OrderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderModelsTest {

    @Test
    public void aFetchedOrderBecomesAnOrderBean() {
        Order order = TestApp.fromJson("{'orderId':5,'creationDate':'2024-03-05T18:30:00Z','pickupTime':'19:00','isDelivery':true,"
                + "'isCanceled':true,'delay':10,'customizeOrder':'No onions','restaurantId':42,'deliveryAmount':3,'refund':2,"
                + "'promoCode':'SPRING','promoCodeDiscountPercent':'10','specialOfferTypeId':2,'specialOfferDiscountPercent':15,"
                + "'specialOfferDiscountAmount':1.5,'paymentFee':0.5,'paymentSubType':'visa','totalAmount':20,'paymentType':1,"
                + "'categories':[{'id':1,'title':'Pizza','items':[{'id':12,'title':'Calzone','qty':2,'price':13.5,"
                + "'addons':[{'id':103,'title':'Cheese','price':1.5}]},{'id':11,'title':'Margherita','qty':1,'price':8.5,'addons':null}]}]}",
                Order.class);

        OrderBean bean = OrderUtils.getOldOrderModel(order);

        assertEquals(5, bean.getOrderId());
        assertEquals("19:00", bean.getPickupTime());
        // The JSON carries only the customizeOrder text and no flag, yet isCustomizeOrder must be
        // true, and the text reaches getCustomizeMassage.
        assertTrue(bean.isDelivery() && bean.isCancel() && bean.isCustomizeOrder());
        assertEquals("No onions", bean.getCustomizeMassage());
        assertEquals(10, bean.getOrderDelay());
        assertEquals(42, bean.getRestaurantId());
        assertEquals(2, bean.getRefund(), 0);
        // The promo percentage keeps its string form "10", while the special-offer percentage is
        // the number 15.
        assertEquals("10", bean.getPromoCodeDiscountPercent());
        assertEquals(15, bean.getSpecialOfferDiscountPercent());
        assertEquals(20, bean.getOrderTotal(), 0);
        MenuCategoryBean pizza = bean.getCategories().get(0);
        assertEquals(1, pizza.getId());
        MenuItemBean calzone = pizza.getMenuItems().get(0);
        // An item's id lands in restaurantMenuItemId, and an addon's id lands in
        // restaurantMenuAddonItemId as a Long.
        assertEquals(12, calzone.getRestaurantMenuItemId());
        assertEquals(13.5, calzone.getPrice(-1), 0);
        assertEquals(2, calzone.getQuantity());
        MenuAddonBean.MenuAddonItem cheese = calzone.getFirstAddons().get(0);
        assertEquals(Long.valueOf(103), cheese.getRestaurantMenuAddonItemId());
        assertEquals(1.5, cheese.getPrice(-1), 0);
        // Margherita has addons set to null; with no ordered addons, its quantity is still its qty
        // of 1.
        assertEquals(1, pizza.getMenuItems().get(1).getQuantityForOrderedAddons(new ArrayList<MenuAddonBean.MenuAddonItem>()));
    }

    @Test
    public void reformatMenuSortsAndSetsPricePositions() {
        // Categories, items and addon items are each given out of order, so sorting by orderBy
        // shows at every level.
        ArrayList<MenuCategoryBean> menu = OrderUtils.reformatMenu(TestApp.menu("[{'restaurantMenuCategoryId':2,'orderBy':2},"
                + "{'restaurantMenuCategoryId':1,'orderBy':1,'menuAddons':[{'menuAddonItems':[{'title':'b','orderBy':2},{'title':'a','orderBy':1}]}],"
                + "'menuItems':[{'title':'second','orderBy':2},{'title':'first','orderBy':1,'addons':[{'priceLevelOne':true,"
                + "'menuAddonItems':[{'title':'L','orderBy':2},{'title':'S','orderBy':1}]}]}]}]"));

        assertEquals(1, menu.get(0).getId());
        List<MenuAddonBean.MenuAddonItem> categoryAddons = menu.get(0).getAllAddonItems();
        assertEquals("a", categoryAddons.get(0).getTitle());
        // Category-level addons get price position -1, while addons under an item whose addon
        // group has priceLevelOne get 0.
        assertEquals(-1, categoryAddons.get(0).getPricePosition());
        MenuItemBean first = menu.get(0).getMenuItems().get(0);
        assertEquals("first", first.getTitle());
        assertEquals("S", first.getAllAddonItems().get(0).getTitle());
        assertEquals(0, first.getAllAddonItems().get(1).getPricePosition());
    }

    @Test
    public void userRequestBodyCarriesTheDeviceAndTheDefaults() {
        // Gson built with excludeFieldsWithoutExposeAnnotation drops unannotated fields. Gson also
        // leaves null fields out by default, so the null fourth constructor argument shows up as a
        // missing address2.
        JsonObject user = JsonParser.parseString(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(
                new UserBean("Ann", "2100", "Main St", null, "555", new OptInOptionBean(true, false, true)))).getAsJsonObject();

        assertEquals(1, user.get("platform").getAsInt());
        // platformInfo is a JSON document carried as a string, so it is parsed a second time.
        JsonObject device = JsonParser.parseString(user.get("platformInfo").getAsString()).getAsJsonObject();
        assertEquals("1.0", device.get("appVersion").getAsString());
        assertTrue(device.has("deviceModel") && device.has("androidVersion"));
        assertEquals("Ann", user.get("name").getAsString());
        // With the full constructor, the device token defaults to an empty string, not null.
        assertEquals("", user.get("androidDeviceToken").getAsString());
        assertNull(user.get("address2"));
        assertTrue(user.getAsJsonObject("optInOptions").get("push").getAsBoolean());
        assertFalse(user.getAsJsonObject("optInOptions").get("email").getAsBoolean());
        // The one-argument constructor sets only the token, and name then defaults to "".
        assertEquals("tok", new UserBean("tok").getAndroidDeviceToken());
        assertEquals("", new UserBean("tok").getName());
    }

    /**
     * The id is fixed at 5 and the total at 10.5, so beans built here differ only in pickup time
     * and promo code.
     */
    private static OrderBean orderBean(String pickupTime, String promoCode) {
        OrderBean bean = new OrderBean();
        bean.setOrderId(5);
        bean.setOrderTotal(10.5);
        bean.setPickupTime(pickupTime);
        bean.setPromoCode(promoCode);
        return bean;
    }

    @Test
    public void orderBeansCompareByTheirOrderFields() {
        // Promo code, ASAP and delay are left out of equals and hashCode, while pickup time and
        // categories take part; a new bean's categories are not null.
        assertEquals(orderBean("19:00", "SPRING"), orderBean("19:00", "OTHER"));
        assertEquals(orderBean("19:00", "SPRING").hashCode(), orderBean("19:00", "OTHER").hashCode());
        OrderBean delayedAsap = orderBean("19:00", null);
        delayedAsap.setAsap(true);
        delayedAsap.setOrderDelay(10);
        assertEquals(orderBean("19:00", null), delayedAsap);
        assertEquals(orderBean("19:00", null).hashCode(), delayedAsap.hashCode());
        assertNotEquals(orderBean("19:00", null), orderBean(null, null));
        OrderBean noCategories = orderBean(null, null);
        noCategories.setCategories(null);
        assertNotEquals(orderBean(null, null), noCategories);
        noCategories.setOrderDelay(3);
        String text = noCategories.toString();
        // toString lists mOrderId first, prints a missing creation date as 'null', ends with the
        // delay and shows no promo field. The text is also passed as the failure message.
        assertTrue(text, text.startsWith("OrderBean{mOrderId=5, mCreationDate='null'") && text.contains("mCategories=null")
                && text.endsWith(", delay=3}") && !text.contains("promo"));
    }
}
