/*
 * Shows a cancellation hint with a support phone number picked by the restaurant's country, and
 * lets a tap open the dialer with that number. The companion functions hold the number choice and
 * the text-building, so they can be used without a view. initCancellationView stores the bean and
 * fills the text. The click listener set during construction reads that stored bean when tapped,
 * so the dialed number matches the shown one only after initCancellationView has run.
 */
package com.jalnetro.jalnetro.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import com.jalnetro.jalnetro.R
import com.jalnetro.jalnetro.beans.RestaurantBean
import com.jalnetro.jalnetro.other.RestaurantUtils

class CustomCancellationView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    companion object {
        private const val UK_SUPPORT_NUMBER = "1632960000"
        private const val IE_SUPPORT_NUMBER = "15550000"
        private const val DE_SUPPORT_NUMBER = "30123456789"
        private const val DANISH_SUPPORT_NUMBER = "12345678"

        /**
         * Checks run in the order German, Ireland, England, and the first match wins. A bean that
         * matches none of them gets the Danish number, so that number is also the fallback for
         * every other country.
         */
        fun getSupportNumber(restaurantBean: RestaurantBean?): String {
            return when {
                RestaurantUtils.isGermanRestaurant(restaurantBean) -> DE_SUPPORT_NUMBER
                RestaurantUtils.isIrelandRest(restaurantBean) -> IE_SUPPORT_NUMBER
                RestaurantUtils.isEnglandRest(restaurantBean) -> UK_SUPPORT_NUMBER
                else -> DANISH_SUPPORT_NUMBER
            }
        }

        fun getCancellationInfoText(
            context: Context,
            restaurantBean: RestaurantBean?,
            isCanceledOrRefunded: Boolean
        ): String {
            // Both string resources take the number as their one format argument. The flag only
            // chooses the wording: true gives the info-after-cancellation text and false the
            // cancel-or-change text.
            return if (isCanceledOrRefunded) context.getString(
                R.string.for_info_regarding_cancellation_call,
                getSupportNumber(restaurantBean)
            )
            else context.getString(
                R.string.to_cancel_change_order_call,
                getSupportNumber(restaurantBean)
            )
        }

    }

    //region Views
    private lateinit var cancellationInfoTv: CustomTextView
    /**
     * Kept so the click listener, which runs later, dials for the same bean whose text was last
     * set. It stays null until initCancellationView is called.
     */
    private var restaurantBean: RestaurantBean? = null
    //endregion

    //region lifecycle
    init {
        initView()
    }
    //endregion

    //region initialisation
    private fun initView() {
        LinearLayout.inflate(context, R.layout.custom_cancellation_view, this)
        cancellationInfoTv = findViewById(R.id.cancellation_info_tv)
        cancellationInfoTv.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call. The number is the one shown, from the bean passed to
            // initCancellationView.
            val callIntent =
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts("tel", getSupportNumber(restaurantBean), null)
                )
            // startActivity would throw if no activity handles the intent, so on a device with no
            // dialer the tap is simply ignored.
            if (callIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(callIntent)
            }
        }
    }
    //endregion

    //region business logic
    fun initCancellationView(restaurantBean: RestaurantBean?, isCanceledOrRefunded: Boolean) {
        this.restaurantBean = restaurantBean
        cancellationInfoTv.text =
            getCancellationInfoText(context, restaurantBean, isCanceledOrRefunded)
    }
    //endregion
}
