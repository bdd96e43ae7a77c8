/*
 * Opens My orders from MainActivity's menu with the orders, menu and restaurant seeded on the
 * application. It then checks how each order row renders and what reorder and the cancellation
 * note do. openMyOrders always reformats TestApp.MENU, so reorder can match an order's dishes and
 * addons by id against it. The cases cover an order with offer, promo and fee, a cancelled one, a
 * refunded one with an unreadable date, and the support number chosen by the restaurant's country.
 */
package com.jalnetro.jalnetro;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalnetro.jalnetro.activity.MainActivity;
import com.jalnetro.jalnetro.beans.MenuAddonBean;
import com.jalnetro.jalnetro.beans.MenuItemBean;
import com.jalnetro.jalnetro.beans.RestaurantBean;
import com.jalnetro.jalnetro.fragment.SelectDishesFragment;
import com.jalnetro.jalnetro.models.Order;
import com.jalnetro.jalnetro.other.OrderUtils;
import com.jalnetro.jalnetro.views.CustomCancellationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.jalnetro.jalnetro.TestApp.app;
import static com.jalnetro.jalnetro.TestApp.idle;
import static com.jalnetro.jalnetro.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 4000dp height lets every row of the longest list be laid out at once; a row that isn't laid
 * out has no view holder for row() to return.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class MyOrdersTest {

    /**
     * A delivery order with a 10-minute delay and a 1.50 fee on 20.00. It carries offer type 2 at
     * 15 percent and promo SPRING at 10 percent, given as a string. Its dishes are Calzone with
     * Large, Cheese and Olives (id 999), and Lasagne (id 99); Olives and Lasagne are the ones
     * reorder reports missing.
     */
    private static final String FIRST_ORDER = "{'orderId':5,'creationDate':'2024-03-05T18:30:00.000Z','pickupTime':'19:00',"
            + "'isDelivery':true,'delay':10,'customizeOrder':'No onions','totalAmount':20,'paymentFee':1.5,"
            + "'specialOfferTypeId':2,'specialOfferDiscountPercent':15,'promoCode':'SPRING','promoCodeDiscountPercent':'10',"
            + "'categories':[{'id':1,'title':'Pizza','items':[{'id':12,'title':'Calzone','qty':2,'price':13.5,'addons':["
            + "{'id':102,'title':'Large','price':12},{'id':103,'title':'Cheese','price':1.5},{'id':999,'title':'Olives','price':1}]},"
            + "{'id':99,'title':'Lasagne','qty':1,'price':9}]}]}";

    private static MainActivity openMyOrders(String ordersJson, String restaurantJson) {
        app().setRestaurantMenu(OrderUtils.reformatMenu(TestApp.menu(TestApp.MENU)));
        // A null JSON leaves no restaurant set, as the second test needs.
        app().setRestaurantBean(restaurantJson == null ? null : TestApp.fromJson(restaurantJson, RestaurantBean.class));
        // Single quotes become double ones before Gson reads the list. The anonymous TypeToken
        // keeps the generic list type that erasure would otherwise lose.
        app().setOrders(TestApp.GSON.<ArrayList<Order>>fromJson(ordersJson.replace('\'', '"'),
                new TypeToken<ArrayList<Order>>() {}.getType()));
        MainActivity activity = TestApp.start();
        shadowOf(activity).clickMenuItem(R.id.action_my_orders);
        idle();
        return activity;
    }

    private static View row(MainActivity activity, int position) {
        RecyclerView orders = activity.findViewById(R.id.my_orders_rv);
        return orders.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myOrdersShowsAnOrderAndReorderPutsItsDishesBackOnTheMenu() {
        MainActivity activity = openMyOrders("[" + FIRST_ORDER + "]", "{'currency':'DKK'}");
        View row = row(activity, 0);

        text(row, "Pizza");
        // The dish title lists each addon on its own line after "+ ", Olives included. The count
        // shows in the title's sibling.
        View dish = (View) text(row, "Calzone\n+ Large\n+ Cheese\n+ Olives").getParent();
        assertEquals("2x", textOf(dish, R.id.my_orders_item_dish_count));
        text(row, "Lasagne");
        // The 21.50 total is the 20.00 subtotal plus the 1.50 payment fee.
        assertEquals("21.50", textOf(row, R.id.my_orders_total));
        assertEquals("20.00", textOf(row, R.id.order_row_subtotal_amount));
        assertEquals("1.50", textOf(row, R.id.order_row_payment_fee_amount));
        // The updated-time line shows for the delay of 10; the later rows, with no delay or -1,
        // hide it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.my_order_updated_time_tv).getVisibility());
        // Offer type 2 reads as a percent discount here, and type 1 as free delivery in the next
        // test.
        assertEquals("-15% discount", textOf(row, R.id.my_orders_row_special_offer_type));
        assertEquals("SPRING", textOf(row, R.id.my_orders_row_promo_code_title));
        assertEquals("-10%", textOf(row, R.id.my_orders_row_layout_promo_code_discount));
        assertEquals(View.GONE, row.findViewById(R.id.my_orders_canceled).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.my_orders_refund_rl).getVisibility());
        assertEquals("Delivery", textOf(row, R.id.my_orders_delivery_type));
        assertEquals("Order #5", textOf(row, R.id.my_orders_row_order_num));
        // The date prints as a two-digit day, a dot, the short month and the year; an unreadable
        // date prints empty.
        assertEquals("05.Mar 2024", textOf(row, R.id.my_orders_row_order_date));
        // The pickup time goes in the cell with the table-number id.
        assertEquals("19:00", textOf(row, R.id.my_orders_row_order_table_num));
        assertEquals("No onions", textOf(row, R.id.comments_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.comments_title).getVisibility());

        row.findViewById(R.id.my_orders_reorder).performClick();
        idle();

        // Category 0, item 1 is Calzone on TestApp.MENU.
        MenuItemBean calzone = app().getRestaurantMenu().get(0).getMenuItems().get(1);
        assertEquals(2, calzone.getQuantity());
        List<MenuAddonBean.MenuAddonItem> addons = calzone.getFirstAddons();
        // Only Large and Cheese come back: Olives is dropped and named in the missing dialog with
        // Lasagne.
        assertEquals(2, addons.size());
        assertTrue(calzone.getAllAddonItems().containsAll(addons));
        // Large takes the item's price at its level, Cheese its own price at that level
        assertEquals(12, addons.get(1).getPrice(-1), 0);
        assertEquals(1.5, addons.get(0).getPrice(-1), 0);
        // The order's comment becomes the new order's additional info.
        assertEquals("No onions", app().getAdditionalInfo());
        assertTrue(app().isMyOrdersDishesSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelectDishesFragment);
        String missing = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(missing, missing.contains("Lasagne") && missing.contains("Olives"));
        assertTrue(app().getOrderedIds().contains(12L));
    }

    @Test
    public void rowsShowCancelledRefundedAndPlainOrders() {
        // The second order is cancelled, with refund 3 and offer type 1. The third has an
        // unreadable date, refund 5, delay -1 and the promo percent as the string "null".
        MainActivity activity = openMyOrders("[" + FIRST_ORDER + ","
                + "{'orderId':4,'creationDate':'2024-03-04T12:00:00Z','isCanceled':true,'refund':3,'totalAmount':10,"
                + "'specialOfferTypeId':1},"
                + "{'orderId':3,'creationDate':'bad date','refund':5,'totalAmount':20,'delay':-1,'promoCodeDiscountPercent':'null'}]", null);

        View cancelled = row(activity, 1);
        // A cancelled order hides the cancellation note and the refund block even though it
        // carries a refund.
        assertEquals(View.GONE, cancelled.findViewById(R.id.my_orders_cancellation_view).getVisibility());
        assertEquals("Cancelled", textOf(cancelled, R.id.my_orders_canceled));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.my_orders_canceled).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.my_orders_refund_rl).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.order_row_subtotal).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.my_order_updated_time_tv).getVisibility());
        assertEquals("Free delivery", textOf(cancelled, R.id.my_orders_row_special_offer_type));
        assertEquals(View.GONE, cancelled.findViewById(R.id.my_orders_row_promo_code_title).getVisibility());
        // Without isDelivery the order reads as collection.
        assertEquals("Collection", textOf(cancelled, R.id.my_orders_delivery_type));
        assertEquals("04.Mar 2024", textOf(cancelled, R.id.my_orders_row_order_date));
        assertEquals(View.GONE, cancelled.findViewById(R.id.comments_title).getVisibility());

        View refunded = row(activity, 2);
        assertEquals(View.GONE, refunded.findViewById(R.id.my_orders_canceled).getVisibility());
        // The refund prints negative, and the total after it is 20.00 less 5.00.
        assertEquals("-5.00", textOf(refunded, R.id.refund_value_tv));
        assertEquals("15.00", textOf(refunded, R.id.total_with_refund_value_tv));
        assertEquals(View.VISIBLE, refunded.findViewById(R.id.my_orders_total_after_refund_rl).getVisibility());
        assertEquals(View.GONE, refunded.findViewById(R.id.my_orders_row_special_offer_type).getVisibility());
        // The "null" promo percent hides the discount, and a missing offer type hides the offer.
        assertEquals(View.GONE, refunded.findViewById(R.id.my_orders_row_layout_promo_code_discount).getVisibility());
        assertEquals(View.GONE, refunded.findViewById(R.id.my_order_updated_time_tv).getVisibility());
        assertEquals("", textOf(refunded, R.id.my_orders_row_order_date));
    }

    @Test
    public void cancellationNoteCallsTheSupportNumberOfTheRestaurantsCountry() {
        // A refunded order at a country-3 restaurant shows the note with that country's support
        // number.
        MainActivity activity = openMyOrders("[{'orderId':6,'refund':2,'totalAmount':9}]", "{'country':{'countryId':3}}");
        View note = row(activity, 0).findViewById(R.id.cancellation_info_tv);
        assertEquals("For information about the cancellation, call 30123456789", ((TextView) note).getText().toString());

        // Nothing handles the dial intent yet, so the click starts nothing. Once a dialer is
        // registered for exactly that intent, the click starts ACTION_DIAL with a tel URI of the
        // number.
        note.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "30123456789", null));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        note.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:30123456789", started.getDataString());
    }

    @Test
    public void supportNumberFollowsTheCountryAndTheNoteTheOrderState() {
        // Countries 4 and 2 have their own numbers, and a restaurant with no country gets the
        // default one.
        assertEquals("15550000", CustomCancellationView.Companion.getSupportNumber(
                TestApp.fromJson("{'country':{'countryId':4}}", RestaurantBean.class)));
        assertEquals("1632960000", CustomCancellationView.Companion.getSupportNumber(
                TestApp.fromJson("{'country':{'countryId':2}}", RestaurantBean.class)));
        assertEquals("12345678", CustomCancellationView.Companion.getSupportNumber(new RestaurantBean()));
        // With no restaurant and false, the note offers to cancel or change the order instead of
        // giving cancellation info.
        assertEquals("To cancel or change your order, call 12345678",
                CustomCancellationView.Companion.getCancellationInfoText(app(), null, false));
    }
}
