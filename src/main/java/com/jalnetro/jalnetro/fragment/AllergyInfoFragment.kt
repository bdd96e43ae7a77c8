/*
 * Shows a list of allergens with an underlined link to an external allergen document and a close
 * icon. onCreateView inflates the layout, reports the screen to the analytics helpers and hides
 * the toolbar. onViewCreated then wires the views, so every setup helper can rely on requireView()
 * returning that inflated layout. The close icon and the back button both go through
 * goToPreviousScreen, which asks the main activity to select fragment 1, but only while this
 * fragment is still attached.
 */
package com.jalnetro.jalnetro.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.jalnetro.jalnetro.R
import com.jalnetro.jalnetro.adapters.AllergensRecycleViewAdapter
import com.jalnetro.jalnetro.listeners.OnBackButtonPressedListener
import com.jalnetro.jalnetro.other.AllergensUtils
import com.jalnetro.jalnetro.other.AnalyticsHelper
import com.jalnetro.jalnetro.other.AppCustomizationUtils
import com.jalnetro.jalnetro.other.IWLogs
import com.jalnetro.jalnetro.other.MixpanelHelper
import com.jalnetro.jalnetro.views.CustomTextView

class AllergyInfoFragment : BaseFragment(), OnBackButtonPressedListener {
    /**
     * The host calls this on a back press, and it does the same as tapping the close icon.
     */
    override fun onBackButtonPressed() {
        goToPreviousScreen()
    }

    companion object {
        const val TAG: String = "Allergy Info"

        fun newInstance(): AllergyInfoFragment {
            return AllergyInfoFragment()

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_alergy_info, container, false)
        AnalyticsHelper.getInstance(context).sendScreenName(TAG)
        MixpanelHelper.getInstance(context).trackScreenNameFirebase(mainActivity, TAG)
        IWLogs.d(TAG, "onCreateView() called")
        checkRestaurantBean(TAG)
        mainActivity.hideToolbar()
        sendCrashliticLog("Allergy Info onCreateView called")
        return view
    }

    private fun goToPreviousScreen() {
        // This guard stops a late click, arriving after the fragment was removed, from touching
        // mainActivity while it is detached.
        if (isAdded) {
            mainActivity.selectFragment(1)
        }
    }

    /**
     * These helpers run after onCreateView has returned its view. That order keeps requireView()
     * from throwing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        implementCustomizations()
        initRecycleView()
        implementMoreInfoView()
        initCloseView()
    }

    private fun initCloseView() {
        requireView().findViewById<ImageView>(R.id.closeView).setOnClickListener { goToPreviousScreen() }

    }

    private fun implementMoreInfoView() {
        // OR-ing keeps the paint flags already set on the text and adds only the underline.
        requireView().findViewById<CustomTextView>(R.id.moreInfoTv).paintFlags = requireView().findViewById<CustomTextView>(R.id.moreInfoTv).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<CustomTextView>(R.id.moreInfoTv).setOnClickListener { goToAllergensWebLink() }

    }

    private fun goToAllergensWebLink() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://marketing.example/german-allergies/List%20allergens.pdf"))
        // If no installed app handles ACTION_VIEW for the document link, startActivity throws
        // ActivityNotFoundException. A snackbar is shown instead of letting the screen crash.
        try {
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            showSnackBarMessage("You don't have any browser to open web page", -1)
        }

    }

    private fun initRecycleView() {
        val linearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        // With auto-measure on, the layout manager sizes the list from its items when the parent
        // asks it to wrap its content.
        linearLayoutManager.isAutoMeasureEnabled = true
        val allergensRv = requireView().findViewById<RecyclerView>(R.id.allergensRv)
        allergensRv.layoutManager = linearLayoutManager
        // The allergen data is rebuilt each time the view is created, and the adapter takes the
        // RecyclerView's own context.
        val allergensList = AllergensUtils.initAllergensData()
        val adapter = AllergensRecycleViewAdapter(allergensList, allergensRv.context)
        allergensRv.adapter = adapter
        // With nested scrolling off, the list does not pass scroll gestures up to an enclosing
        // scrolling parent.
        allergensRv.isNestedScrollingEnabled = false
    }

    private fun implementCustomizations() {
        // application!! throws if the application is missing. The title bar takes the banner color
        // from the customization bean.
        requireView().findViewById<RelativeLayout>(R.id.titleRl).setBackgroundColor(AppCustomizationUtils.getBannerColor(context, application!!.appCustomizationBean))

    }


}
