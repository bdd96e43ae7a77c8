/*
 * Opens the allergy-info and update screens from MainActivity's toolbar menu and checks what each
 * shows and where each exits. open starts the activity, clicks the item and idles the main looper,
 * so the fragment transaction has run before any assertion. assertMenuShown idles again and
 * expects the dish selector back with the toolbar visible. The update tests also pin the
 * update-request flag, which opening the update screen clears unless the update is forced.
 */
package com.jalnetro.jalnetro;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnetro.jalnetro.activity.MainActivity;
import com.jalnetro.jalnetro.beans.response.AppCustomizationBean;
import com.jalnetro.jalnetro.fragment.AllergyInfoFragment;
import com.jalnetro.jalnetro.fragment.SelectDishesFragment;
import com.jalnetro.jalnetro.fragment.UpdateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalnetro.jalnetro.TestApp.app;
import static com.jalnetro.jalnetro.TestApp.idle;
import static com.jalnetro.jalnetro.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The allergy info and update screens, reached from the toolbar's menu, and the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private static MainActivity open(int menuItemId) {
        MainActivity activity = TestApp.start();
        shadowOf(activity).clickMenuItem(menuItemId);
        idle();
        return activity;
    }

    /**
     * Returns whatever fragment sits in the container; callers check its type.
     */
    private static Object shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void assertMenuShown(MainActivity activity) {
        idle();
        assertTrue(shown(activity) instanceof SelectDishesFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void allergyInfoListsTheAllergensAndClosesToTheMenu() {
        // With activity checking on, Robolectric throws for an intent nothing resolves, so the
        // link click takes the no-browser path instead of recording an intent.
        shadowOf(TestApp.app()).checkActivities(true);
        MainActivity activity = open(R.id.action_allergy_info);

        assertTrue(shown(activity) instanceof AllergyInfoFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        RecyclerView allergens = activity.findViewById(R.id.allergensRv);
        // The list holds fourteen allergens, and two of them are looked up by their text.
        assertEquals(14, allergens.getAdapter().getItemCount());
        View root = activity.getWindow().getDecorView();
        text(root, "Celery");
        text(root, "Cereals containing gluten");
        // With no customization set, the title bar takes the default banner colour.
        assertEquals(ContextCompat.getColor(activity, R.color.banner_default),
                ((ColorDrawable) activity.findViewById(R.id.titleRl).getBackground()).getColor());
        TextView moreInfo = activity.findViewById(R.id.moreInfoTv);
        // The link is marked by the underline paint flag.
        assertTrue((moreInfo.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        // no browser: a snackbar says so
        moreInfo.performClick();
        idle();
        text(root, "You don't have any browser to open web page");

        activity.findViewById(R.id.closeView).performClick();
        assertMenuShown(activity);

        // Reopening and pressing back must also return to the menu, not just the close view.
        open(R.id.action_allergy_info);
        activity.onBackPressed();
        assertMenuShown(activity);
    }

    @Test
    public void allergyInfoOpensTheLinkAndTakesTheBannerColour() {
        app().setAppCustomizationBean(TestApp.fromJson("{'bannerColor':'#336699'}", AppCustomizationBean.class));
        MainActivity activity = open(R.id.action_allergy_info);

        // "#336699" parses as opaque, so the alpha byte reads FF.
        assertEquals(0xFF336699, ((ColorDrawable) activity.findViewById(R.id.titleRl).getBackground()).getColor());
        activity.findViewById(R.id.moreInfoTv).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link's file name is URL-encoded, with the space as %20.
        assertTrue(browser.getDataString().endsWith("List%20allergens.pdf"));
    }

    @Test
    public void updateLinksToTheStoreAndContinuesToTheMenu() {
        app().setNeedMakeUpdateRequest(true);
        MainActivity activity = open(R.id.action_update);

        assertTrue(shown(activity) instanceof UpdateFragment);
        // Opening the update screen clears the update-request flag.
        assertFalse(app().getNeedMakeUpdateRequest());
        activity.findViewById(R.id.update_fragment_link_tv).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details"));

        activity.findViewById(R.id.update_fragment_continue_tv).performClick();
        assertMenuShown(activity);

        // After continuing past the update, back from the menu finishes the activity instead of
        // returning to the update screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateHasNoWayPastIt() {
        app().setNeedForceUpdate(true);
        MainActivity activity = open(R.id.action_update);

        // A forced update hides the way on; back closes the app and leaves the update-request flag
        // set.
        assertEquals(View.GONE, activity.findViewById(R.id.update_fragment_continue_tv).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(app().getNeedMakeUpdateRequest());
    }
}
