/*
 * Checks how RestaurantBean orders restaurants by distance, and how it reads currency, discount
 * messages and delivery prices, building each bean from single-quoted JSON through
 * TestApp.fromJson. The distance test needs its calls in order: setDistanceToRestaurantList fills
 * each bean's distance from the user, and only then can sortRestaurantsByDistance order the list
 * by it.
 */
package com.jalnetro.jalnetro;

import android.location.Location;

import com.jalnetro.jalnetro.beans.RestaurantBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RestaurantListTest {

    private static RestaurantBean restaurant(String json) {
        return TestApp.fromJson(json, RestaurantBean.class);
    }

    @Test
    public void restaurantsAreSortedByTheirDistanceToTheUserThenByName() {
        Location user = new Location("");
        user.setLatitude(55.0);
        user.setLongitude(12.0);
        RestaurantBean far = restaurant("{'name':'Far','latitude':56.0,'longitude':12.0}");
        // B and A stand exactly where the user is, so both get distance 0 and only the name can
        // break the tie.
        RestaurantBean nearB = restaurant("{'name':'B','latitude':55.0,'longitude':12.0}");
        RestaurantBean nearA = restaurant("{'name':'A','latitude':55.0,'longitude':12.0}");
        // B goes in ahead of A, so the expected A-before-B order can only come from the name
        // comparison, not from the list's starting order.
        ArrayList<RestaurantBean> list = new ArrayList<>(Arrays.asList(far, nearB, nearA));

        // Sorting before this call would compare distances that were never set.
        RestaurantBean.setDistanceToRestaurantList(list, user);
        RestaurantBean.sortRestaurantsByDistance(list);

        // one degree of latitude is about 111 km, kept in km with two decimals
        assertEquals(111.3, far.getDistanceToUser(), 0.3);
        // The distance times 100 must equal its own rounding, so the stored value holds at most
        // two decimals.
        assertEquals(Math.round(far.getDistanceToUser() * 100), far.getDistanceToUser() * 100, 1e-6);
        assertEquals(0, nearA.getDistanceToUser(), 0);
        assertEquals(Arrays.asList(nearA, nearB, far), list);
    }

    @Test
    public void currencyDiscountMessagesAndDeliveryPrices() {
        assertEquals("kr.", restaurant("{'currency':'DKK'}").getCurrency());
        assertEquals("€", restaurant("{'currency':'EUR'}").getCurrency());
        assertEquals("£", restaurant("{'currency':'GBP'}").getCurrency());
        // A currency code with no symbol mapping comes back unchanged.
        assertEquals("USD", restaurant("{'currency':'USD'}").getCurrency());

        assertEquals("10% off pizza", restaurant("{'discountMessage':['10% off pizza','Free cola']}")
                .getDiscountMassages().get(0).getDiscountMassage());
        // An empty message array gives null rather than an empty list.
        assertNull(restaurant("{'discountMessage':[]}").getDiscountMassages());

        // One active entry is enough, even when an inactive one comes first.
        assertTrue(restaurant("{'deliveryPrices':[{'active':false},{'active':true}]}").hasActiveDeliveryPrices());
        assertFalse(restaurant("{'deliveryPrices':[{'active':false}]}").hasActiveDeliveryPrices());
    }
}
