/*
 * Gives every screen shared helpers: typed access to MainActivity and IWaiterApplication, a view
 * accessor that throws, a logged check that a restaurant is chosen, a crash-log line and a
 * snackbar. None of them keep state; each reads the host activity or the application when called.
 */
package com.jalnetro.jalnetro.fragment;

import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.jalnetro.jalnetro.activity.MainActivity;
import com.jalnetro.jalnetro.other.IWLogs;
import com.jalnetro.jalnetro.other.IWaiterApplication;

/**
 * The screens shown in MainActivity.
 */
public class BaseFragment extends Fragment {

    public MainActivity getMainActivity() {
        // Casts the host activity, so it returns null while the fragment is not attached.
        return (MainActivity) getActivity();
    }

    public IWaiterApplication getApplication() {
        return IWaiterApplication.getInstance();
    }

    /**
     * The fragment's view; throws IllegalStateException before onCreateView has returned one.
     */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public void checkRestaurantBean(String tag) {
        // Only logs; the caller carries on, so code after this call must still cope with a null
        // restaurant.
        if (getApplication().getRestaurantBean() == null) {
            IWLogs.e(tag, "no restaurant is selected");
        }
    }

    public void sendCrashliticLog(String message) {
        Crashlytics.log(message);
    }

    /**
     * duration: Snackbar.LENGTH_SHORT (-1), LENGTH_LONG or LENGTH_INDEFINITE.
     */
    public void showSnackBarMessage(String message, int duration) {
        // requireView throws while the fragment has no view, so call this only between
        // onCreateView and onDestroyView.
        Snackbar.make(requireView(), message, duration).show();
    }
}
