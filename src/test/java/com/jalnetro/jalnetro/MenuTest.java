/*
 * Drives the dish selector in MainActivity against TestApp.MENU under Robolectric. It covers row
 * rendering, adding dishes by row click, by the plus button and through the addon dialog, the
 * basket and the special-offer banner, and the dialog naming dishes missing after a reorder. Each
 * test seeds the application's menu and restaurant before TestApp.start, since the screen reads
 * them when it opens. row climbs from a found text view to its menu row, so lookups don't depend
 * on the row's inner nesting.
 */
package com.jalnetro.jalnetro;

import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnetro.jalnetro.activity.MainActivity;
import com.jalnetro.jalnetro.beans.MenuItemBean;
import com.jalnetro.jalnetro.beans.RestaurantBean;
import com.jalnetro.jalnetro.models.PromoCodeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.jalnetro.jalnetro.TestApp.app;
import static com.jalnetro.jalnetro.TestApp.idle;
import static com.jalnetro.jalnetro.TestApp.menu;
import static com.jalnetro.jalnetro.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The view must lie inside a menu row, or the climb runs past the view tree.
     */
    private static View row(View view) {
        while (view.getId() != R.id.menu_item_layout) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void menuRowsAddDishesWithAddonsAndReachTheSpecialOffer() {
        app().setRestaurantMenu(com.jalnetro.jalnetro.other.OrderUtils.reformatMenu(menu(TestApp.MENU)));
        // Offer 7 is of the free type and needs an order of at least 20.
        app().setRestaurantBean(TestApp.fromJson("{'currency':'DKK','specialOffers':[{'specialOfferId':7,"
                + "'discountPercent':0,'offerType':'free','offerTypeId':1,'minimumAmount':20}]}", RestaurantBean.class));
        MainActivity activity = TestApp.start();
        View root = activity.getWindow().getDecorView();
        ImageView basket = activity.findViewById(R.id.select_dishes_basket_iv);
        TextView offer = activity.findViewById(R.id.select_dishes_special_offer_tv);

        // description, price level (own addons, else the category's), discount
        assertEquals(View.VISIBLE, text(root, "Tomato").getVisibility());
        View colaRow = row(text(root, "Cola"));
        assertEquals(View.GONE, colaRow.findViewById(R.id.menu_item_description).getVisibility());
        TextView colaPrice = colaRow.findViewById(R.id.menu_item_price);
        assertEquals("3.00", colaPrice.getText().toString());
        // Cola's base price shows struck through, with the discounted price beside it: 3.00 less
        // 25 percent is 2.25.
        assertTrue((colaPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("2.25", ((TextView) colaRow.findViewById(R.id.item_price_with_discount)).getText().toString());
        assertEquals("9.00", ((TextView) row(text(root, "Calzone")).findViewById(R.id.menu_item_price)).getText().toString());
        // The basket stays hidden until something is ordered.
        assertEquals(View.GONE, basket.getVisibility());

        // the row and its + each add one
        row(text(root, "Margherita")).performClick();
        idle();
        row(text(root, "Margherita")).findViewById(R.id.add_item_fl).performClick();
        idle();
        View margheritaRow = row(text(root, "Margherita"));
        assertEquals("2x ", ((TextView) margheritaRow.findViewById(R.id.item_quantity)).getText().toString());
        assertEquals(View.VISIBLE, margheritaRow.findViewById(R.id.menu_item_selected_view).getVisibility());
        assertTrue(app().getOrderedIds().contains(11L));
        assertEquals(View.VISIBLE, basket.getVisibility());
        // Two Margheritas stay below the offer's minimum of 20, so no offer id is set (-1) and the
        // banner stays hidden.
        assertEquals(-1, app().getSpecialOfferId());
        assertEquals(View.GONE, offer.getVisibility());

        // an item with addon groups opens the dialog; the picked addons come with it
        row(text(root, "Calzone")).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positions 1 and 2 tick the dialog's second and third entries, which come back as Cheese
        // then Large.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        MenuItemBean calzone = app().getRestaurantMenu().get(0).getMenuItems().get(1);
        assertEquals(1, calzone.getQuantity());
        assertEquals(Arrays.asList("Cheese", "Large"), titles(calzone.getFirstAddons()));
        // Large puts the calzone at 12.00 and Cheese adds 1.50, so 1350 cents.
        assertEquals(1350, calzone.getPriceWithAddonWithoutDiscountCents(calzone.getFirstAddons()), 0);
        // 2 x 8.50 + (12.00 + 1.50) reaches the offer at 20
        assertEquals(7, app().getSpecialOfferId());
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertEquals("Free delivery", offer.getText().toString());
        // The basket switches to its full icon.
        assertEquals(R.drawable.ic_basket_full, shadowOfImage(basket));
    }

    /**
     * Gives the resource id Robolectric recorded for the image's drawable, so the icon can be
     * compared by id.
     */
    private static int shadowOfImage(ImageView imageView) {
        return org.robolectric.Shadows.shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    private static java.util.List<String> titles(java.util.List<com.jalnetro.jalnetro.beans.MenuAddonBean.MenuAddonItem> addons) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (com.jalnetro.jalnetro.beans.MenuAddonBean.MenuAddonItem addon : addons) {
            titles.add(addon.getTitle());
        }
        return titles;
    }

    @Test
    public void menuOpenedAfterAReorderNamesWhatIsMissingOnce() {
        app().setRestaurantMenu(menu(TestApp.MENU));
        MenuItemBean gone = TestApp.fromJson("{'restaurantMenuItemId':99,'title':'Lasagne'}", MenuItemBean.class);
        // Only an id and a title are set, and the title is what the message must contain.
        app().getMissingOrderedItem().add(gone);
        app().setNeedShowDialogMissingItem(true);

        TestApp.start();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Lasagne"));
        assertFalse(app().isNeedShowDialogMissingItem());
        assertTrue(app().getMissingOrderedItem().isEmpty());
    }
}
