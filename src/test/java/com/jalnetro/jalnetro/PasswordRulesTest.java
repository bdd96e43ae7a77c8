/*
 * Checks the colours and icons CustomPasswordCheckingView shows as checkPassword is called with
 * each typed password and a boolean flag. assertShows reads the title and both rule texts'
 * colours, and through icon reads the drawable resource each visible rule icon was created from.
 * The second test adds the view to a narrow activity and checks that neither rule text is cut.
 */
package com.jalnetro.jalnetro;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnetro.jalnetro.activity.MainActivity;
import com.jalnetro.jalnetro.views.CustomPasswordCheckingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {

    private CustomPasswordCheckingView view;
    private int green;
    private int grey;
    private int red;

    @Before
    public void inflateInTheApp() {
        // The view is built on the activity that TestApp.start returns, and the colours are
        // resolved through the view's own context.
        view = new CustomPasswordCheckingView(TestApp.start());
        green = ContextCompat.getColor(view.getContext(), R.color.iwaiter_green);
        grey = ContextCompat.getColor(view.getContext(), R.color.menu_grey);
        red = ContextCompat.getColor(view.getContext(), R.color.red);
    }

    /**
     * Title, length rule and number rule colours, then each rule's icon (0 when hidden).
     */
    private void assertShows(int title, int length, int number, int lengthIcon, int numberIcon) {
        assertEquals(title, ((TextView) view.findViewById(R.id.title_checking_tv)).getCurrentTextColor());
        assertEquals(length, ((TextView) view.findViewById(R.id.first_checking_tv)).getCurrentTextColor());
        assertEquals(number, ((TextView) view.findViewById(R.id.second_checking_tv)).getCurrentTextColor());
        assertEquals(lengthIcon, icon(R.id.check_iv));
        assertEquals(numberIcon, icon(R.id.check_number_iv));
    }

    private int icon(int id) {
        ImageView icon = view.findViewById(id);
        // shadowOf on the drawable gives the resource id it was created from, so the check names
        // the exact icon; a hidden icon counts as 0.
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void rulesTurnGreenRedOrGreyAsThePasswordIsTyped() {
        int check = R.drawable.ic_check_address;
        int block = R.drawable.ic_block_address;

        // With the flag false, a failing password stays all grey with no icons. The same text with
        // the flag true turns both rules red with the block icon, while the title stays grey.
        view.checkPassword("abc", false);
        assertShows(grey, grey, grey, 0, 0);
        view.checkPassword("abc", true);
        assertShows(grey, red, red, block, block);
        // Seven characters with a digit pass both rules, which turns the title green and makes
        // isPasswordReadyForUse true.
        view.checkPassword("abcdef1", false);
        assertTrue(view.isPasswordReadyForUse());
        assertShows(green, green, green, check, check);

        // once good, a failing rule shows red without the button
        view.checkPassword("abc 1234", false);
        assertFalse(view.isPasswordReadyForUse());
        assertShows(grey, green, red, check, block);

        // An empty password resets everything to grey, even after the earlier success.
        view.checkPassword("", false);
        assertShows(grey, grey, grey, 0, 0);
        // The length rule passes at seven characters ("1234567") and fails at six ("abcdef"), and
        // each rule is coloured on its own.
        view.checkPassword("1234567", false);
        assertShows(grey, green, grey, check, 0);
        view.checkPassword("abcdef", true);
        assertShows(grey, red, red, block, block);
        view.checkPassword("1a", true);
        assertShows(grey, red, green, block, check);
    }

    @Test
    @Config(qualifiers = "w400dp")
    public void ruleTextsShowWholeBesideTheirIcons() {
        MainActivity activity = TestApp.start();
        view = new CustomPasswordCheckingView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        view.checkPassword("12345678", true);
        // Runs the pending layout so the TextViews have real widths.
        TestApp.idle();

        for (int rule : new int[]{R.id.first_checking_tv, R.id.second_checking_tv}) {
            TextView text = view.findViewById(rule);
            // Each rule's width must be at least its text's measured width, so the text is not
            // cut.
            assertTrue(text.getText() + " whole", text.getWidth() >= text.getPaint().measureText(text.getText().toString()));
        }
    }
}
