/*
 * Hosts every screen in one fragment container under a shared toolbar. onCreate sets up the
 * toolbar and shows position 0 on a fresh start. The options menu and other callers switch screens
 * through selectFragment. A back press goes to the visible screen when that screen implements
 * OnBackButtonPressedListener. selectFragment always makes the toolbar visible before the swap, so
 * a screen that calls hideToolbar must do so each time it is shown.
 */
package com.jalnetro.jalnetro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.fragment.AllergyInfoFragment;
import com.jalnetro.jalnetro.fragment.MyOrdersFragment;
import com.jalnetro.jalnetro.fragment.SelectDishesFragment;
import com.jalnetro.jalnetro.fragment.UpdateFragment;
import com.jalnetro.jalnetro.listeners.OnBackButtonPressedListener;
import com.jalnetro.jalnetro.other.IWaiterApplication;

/**
 * The app's only activity: a toolbar above the screen shown for a position. Positions 0 (after the
 * update screen), 1 (after the allergy info) and 5 (after a reorder) show the menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Only 2 to 4 pick their own screens; any other position, including 0, 1 and 5, falls to the
     * default case in selectFragment and shows SelectDishesFragment.
     */
    public static final int POSITION_ALLERGY_INFO = 2;
    public static final int POSITION_MY_ORDERS = 3;
    public static final int POSITION_UPDATE = 4;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Skipped on restore, because the fragment manager then brings back the screen that was
        // showing; replacing it would throw that screen away and show the menu again.
        if (savedInstanceState == null) {
            selectFragment(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_my_orders:
                selectFragment(POSITION_MY_ORDERS);
                return true;
            case R.id.action_allergy_info:
                selectFragment(POSITION_ALLERGY_INFO);
                return true;
            case R.id.action_update:
                selectFragment(POSITION_UPDATE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void selectFragment(int position) {
        Fragment fragment;
        switch (position) {
            case POSITION_ALLERGY_INFO:
                fragment = AllergyInfoFragment.Companion.newInstance();
                break;
            case POSITION_MY_ORDERS:
                fragment = new MyOrdersFragment();
                break;
            case POSITION_UPDATE:
                fragment = UpdateFragment.Companion.newInstance();
                break;
            default:
                fragment = new SelectDishesFragment();
        }
        // A screen that needs the whole window hides the toolbar again in its onCreateView.
        toolbar.setVisibility(View.VISIBLE);
        // replace removes whatever screen is in the container, and nothing is added to the back
        // stack. A back press the screen does not take therefore reaches super.onBackPressed with
        // no earlier screen to return to.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public IWaiterApplication getIWApplication() {
        // The cast holds only when the running Application object is an IWaiterApplication;
        // otherwise it throws ClassCastException.
        return (IWaiterApplication) getApplication();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A screen that implements the listener takes over back completely; the default back
        // handling runs only for other screens.
        if (fragment instanceof OnBackButtonPressedListener) {
            ((OnBackButtonPressedListener) fragment).onBackButtonPressed();
        } else {
            super.onBackPressed();
        }
    }
}
