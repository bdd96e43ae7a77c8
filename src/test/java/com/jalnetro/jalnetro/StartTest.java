/*
 * Starts MainActivity on a two-category menu that was placed on the application object beforehand.
 * It then checks that the fragment container holds SelectDishesFragment and that the shown views
 * include each category title, each item title and a price.
 */
package com.jalnetro.jalnetro;

import com.jalnetro.jalnetro.activity.MainActivity;
import com.jalnetro.jalnetro.fragment.SelectDishesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalnetro.jalnetro.TestApp.app;
import static com.jalnetro.jalnetro.TestApp.menu;
import static com.jalnetro.jalnetro.TestApp.text;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsOnTheMenuWithItsCategoriesAndItems() {
        // The menu is placed before the activity is built, so the first screen has it to show.
        app().setRestaurantMenu(menu("[{'restaurantMenuCategoryId':1,'title':'Pizza','menuItems':["
                + "{'restaurantMenuItemId':11,'title':'Margherita','price':8.5}]},"
                + "{'restaurantMenuCategoryId':2,'title':'Drinks','menuItems':["
                + "{'restaurantMenuItemId':21,'title':'Cola','price':2}]}]"));

        MainActivity activity = TestApp.start();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelectDishesFragment);
        android.view.View root = activity.getWindow().getDecorView();
        text(root, "Pizza");
        text(root, "Margherita");
        // The price 8.5 must be shown with two decimals, as "8.50".
        text(root, "8.50");
        text(root, "Drinks");
        text(root, "Cola");
    }
}
