/*
 * Test helpers that read server-style JSON into beans and start MainActivity under Robolectric.
 * They also search the started activity's visible view tree for exact text. Tests call menu or
 * fromJson first, then start, which drains the main looper so posted work has run before texts or
 * text look at the views.
 */
package com.jalnetro.jalnetro;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalnetro.jalnetro.activity.MainActivity;
import com.jalnetro.jalnetro.beans.MenuCategoryBean;
import com.jalnetro.jalnetro.other.IWaiterApplication;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does and reads its screens.
 */
public final class TestApp {

    /**
     * Gson as the server's JSON is read, less RestaurantBean's Bitmap, which the JVM's module
     * rules keep Gson from reflecting on (an Android runtime has no such rules).
     */
    public static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        // Every field whose declared type is Bitmap is dropped, both when reading and when
        // writing.
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return field.getDeclaredClass() == Bitmap.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            // No whole class is excluded, so only the Bitmap fields above are affected.
            return false;
        }
    }).create();

    /**
     * Pizza: Margherita (8.50), Calzone with its own size (Small/Large: 9.00/12.00) and Cheese
     * (1.00/1.50) addons. Drinks (25 % off, a category size group at level 1): Cola (2.00/3.00).
     */
    public static final String MENU = "[{'restaurantMenuCategoryId':1,'title':'Pizza','orderBy':1,'menuItems':["
            + "{'restaurantMenuItemId':11,'restaurantMenuCategoryId':1,'title':'Margherita','description':'Tomato','price':8.5},"
            + "{'restaurantMenuItemId':12,'restaurantMenuCategoryId':1,'title':'Calzone','price':9,'prices':[9,12],'hasOwnAddons':true,"
            + "'addons':[{'priceLevelOne':true,'menuAddonItems':[{'restaurantMenuAddonItemId':101,'title':'Small','orderBy':1},"
            + "{'restaurantMenuAddonItemId':102,'title':'Large','orderBy':2}]},"
            + "{'menuAddonItems':[{'restaurantMenuAddonItemId':103,'title':'Cheese','orderBy':1,'price':1,'prices':[1,1.5]}]}]}]},"
            + "{'restaurantMenuCategoryId':2,'title':'Drinks','orderBy':2,'discount':25,"
            + "'menuAddons':[{'priceLevelOne':true,'menuAddonItems':[{'restaurantMenuAddonItemId':201,'title':'0.5 l','orderBy':2}]}],"
            + "'menuItems':[{'restaurantMenuItemId':21,'restaurantMenuCategoryId':2,'title':'Cola','description':'','price':2,'prices':[2,3]}]}]";

    /**
     * This is the same application object that the activity sees, so a menu set on it before start
     * is visible to the app.
     */
    public static IWaiterApplication app() {
        return IWaiterApplication.getInstance();
    }

    /**
     * A menu as the server sends it. Single quotes stand for double quotes.
     */
    public static ArrayList<MenuCategoryBean> menu(String json) {
        // Every single quote becomes a double quote, so an apostrophe inside a value would break
        // the JSON. The anonymous TypeToken keeps the list's element type for Gson.
        return GSON.fromJson(json.replace('\'', '"'), new TypeToken<ArrayList<MenuCategoryBean>>() {}.getType());
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // Same quote rule as menu, for a single bean of the given class.
        return GSON.fromJson(json.replace('\'', '"'), type);
    }

    public static MainActivity start() {
        // setup() drives the activity through create, start and resume and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this, tasks posted to the main looper during startup may not have run, and their
        // views would be missing from the checks.
        idle();
        return activity;
    }

    public static void idle() {
        // Runs every task already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shown text views below root whose text is exactly this.
     */
    public static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    public static TextView text(View root, String text) {
        List<TextView> found = texts(root, text);
        // Throwing AssertionError fails the calling test with the missing text in its message.
        // Otherwise the first match in depth-first order is returned.
        if (found.isEmpty()) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        return found.get(0);
    }

    private static void collect(View view, String text, List<TextView> found) {
        // A view that is invisible or gone is skipped together with its whole subtree, so its
        // children never match even if they are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // contentEquals compares characters only, so a styled or editable text matches the same
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order after their parent, so matches come out in
            // depth-first pre-order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private TestApp() {
    }
}
