/*
 * Shows an update prompt with a link to the app's store page and a continue option that is hidden
 * when the update is forced. onCreateView clears needMakeUpdateRequest on the application.
 * onBackButtonPressed sets that flag to true again only on the forced path, just before finishing
 * the main activity. On the optional path it selects fragment 0 instead. The continue button
 * reuses the back handler, so both reach the same decision.
 */
package com.jalnetro.jalnetro.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jalnetro.jalnetro.R
import com.jalnetro.jalnetro.listeners.OnBackButtonPressedListener

class UpdateFragment : BaseFragment(), OnBackButtonPressedListener {
    companion object {
        fun newInstance(): UpdateFragment {
            val updateFragment: UpdateFragment = UpdateFragment()
            updateFragment.arguments = Bundle()
            return updateFragment

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The flag is cleared every time this view is created, and application!! throws if the
        // application is null.
        application!!.needMakeUpdateRequest = false
        val view = inflater.inflate(R.layout.update_fragment_layout, container, false)
        val link = view.findViewById<TextView>(R.id.update_fragment_link_tv)
        val continueTv = view.findViewById<TextView>(R.id.update_fragment_continue_tv)

        //When an update is forced, hide the "continue" button
        if (application!!.isNeedForceUpdate) {
            continueTv.visibility = View.GONE
        }
        link.setOnClickListener { openGooglePlay() }
        continueTv.setOnClickListener { onBackButtonPressed() }
        return view
    }

    private fun openGooglePlay() {
        // The intent sets no target package, so any app that can handle the URL may open the store
        // page.
        val storeIntent = Intent()
        storeIntent.action = Intent.ACTION_VIEW
        storeIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.jalnetro.restaurantapp&hl=en")
        // Without an app that handles the link a snackbar is shown, as in the allergy screen.
        try {
            startActivity(storeIntent)
        } catch (e: ActivityNotFoundException) {
            showSnackBarMessage("You don't have any browser to open web page", -1)
        }

    }

    override fun onBackButtonPressed() {
        // The forced-update flag read here is the same one that hid the continue button in
        // onCreateView.
        if (!application!!.isNeedForceUpdate) {
            mainActivity.selectFragment(0)
        } else {
            // This restores the request flag that onCreateView cleared, before the activity is
            // closed.
            application!!.needMakeUpdateRequest = true
            if (mainActivity != null) {
                mainActivity.finish()
            }
        }
    }

}
