/*
 * Gives live feedback on a new password against two rules: more than six characters, and a mix of
 * letters and digits. Each rule row's text and icon turn green, red or grey. A caller feeds every
 * change to checkPassword, which sets the public isPasswordReadyForUse flag and then updates each
 * rule row. The private wasGoodType flag carries over between calls, so once a password has passed
 * both rules, a later failing rule turns red at once instead of staying grey. An empty input
 * resets every row and that flag.
 */
package com.jalnetro.jalnetro.views

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnetro.jalnetro.R

class CustomPasswordCheckingView : LinearLayout {

    //region Views
    private lateinit var checkIv: ImageView
    private lateinit var checkNumberIv: ImageView
    private lateinit var firstCheckingTv: CustomTextView
    private lateinit var secondCheckingTv: CustomTextView
    private lateinit var titleCheckingTv: CustomTextView
    // endregion

    // region Members
    var isPasswordReadyForUse = false
    /**
     * Set once the password passes both rules and cleared only by an empty input. For example,
     * after 'abcdefg1' is cut back to 'abcdefg', the length row stays green and the digit row
     * turns red without any button press.
     */
    private var wasGoodType = false
    // endregion

    //region Lifecycle

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }
    //endregion

    //region Initialisation

    private fun initView() {
        // The layout is inflated on its own and then added as this view's child, so every lookup
        // below goes through that inflated view rather than through this one.
        val view = View.inflate(context, R.layout.custom_password_checking_view, null)
        checkIv = view.findViewById<ImageView>(R.id.check_iv)
        checkNumberIv = view.findViewById<ImageView>(R.id.check_number_iv)
        firstCheckingTv = view.findViewById<CustomTextView>(R.id.first_checking_tv)
        secondCheckingTv = view.findViewById<CustomTextView>(R.id.second_checking_tv)
        titleCheckingTv = view.findViewById<CustomTextView>(R.id.title_checking_tv)
        addView(view)
    }
    //endregion

    //region Business logic

    fun checkPassword(userPassword: String, isButtonPressed: Boolean) {
        // Both rules are checked again in full on each call. For example, 'abc1234' (seven
        // characters, letter then digit) passes, while 'abc123' fails the length rule at six
        // characters.
        isPasswordReadyForUse = isMoreThanSixChars(userPassword) && containsNumber(userPassword)
        if (isPasswordReadyForUse) {
            // Set before the row updates below so that it takes effect from this call on. It only
            // changes the outcome on later calls, since in this call both rows pass anyway.
            wasGoodType = true
            titleCheckingTv.setTextColor(ContextCompat.getColor(context, R.color.iwaiter_green))
        } else {
            titleCheckingTv.setTextColor(ContextCompat.getColor(context, R.color.menu_grey))
        }

        // An empty input skips both rule rows and shows the neutral grey state, whatever
        // isButtonPressed says.
        if (userPassword.isNotEmpty()) {
            setupPasswordLengthView(isMoreThanSixChars(userPassword), isButtonPressed)
            setupNumberCheckingView(userPassword, isButtonPressed)
        } else {
            setupDefaultViewState()

        }
    }

    private fun setupDefaultViewState() {
        wasGoodType = false
        checkIv.visibility = View.GONE
        val defaultColor = ContextCompat.getColor(context, R.color.menu_grey)
        firstCheckingTv.setTextColor(defaultColor)
        secondCheckingTv.setTextColor(defaultColor)
        titleCheckingTv.setTextColor(defaultColor)
        checkNumberIv.visibility = View.GONE
    }

    private fun containsNumber(userPassword: String): Boolean {
        // Despite the method name, the whole input must contain no whitespace and must hold a
        // letter followed later by a digit, or a digit followed later by a letter. 'abcdefg1'
        // matches, '1234567' does not, and 'abc 1234' fails because of the space.
        val numAndLetter = Regex("\\S*(\\S*([a-zA-Z]\\S*[0-9])|([0-9]\\S*[a-zA-Z]))\\S*")
        return numAndLetter.matches(userPassword)
    }

    private fun isMoreThanSixChars(userPassword: String): Boolean {
        // The comparison is strictly greater, so seven characters is the shortest length that
        // passes.
        return userPassword.length > 6
    }

    private fun setupNumberCheckingView(userPassword: String, isButtonPressed: Boolean) {
        if (containsNumber(userPassword)) {
            secondCheckingTv.setTextColor(ContextCompat.getColor(context, R.color.iwaiter_green))
            checkNumberIv.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_check_address
                )
            )
            checkNumberIv.visibility = View.VISIBLE
        } else {
            // A failing rule is shown red with a block icon only after a button press or after the
            // password has once passed. Before that it stays grey with the icon hidden, so errors
            // are not flagged while the user is still typing.
            if (wasGoodType || isButtonPressed) {
                secondCheckingTv.setTextColor(ContextCompat.getColor(context, R.color.red))
                checkNumberIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_block_address
                    )
                )
                checkNumberIv.visibility = View.VISIBLE
            } else {
                secondCheckingTv.setTextColor(ContextCompat.getColor(context, R.color.menu_grey))
                checkNumberIv.visibility = View.GONE
            }
        }
    }

    private fun setupPasswordLengthView(isLongEnough: Boolean, isButtonPressed: Boolean) {
        if (isLongEnough) {
            firstCheckingTv.setTextColor(ContextCompat.getColor(context, R.color.iwaiter_green))
            checkIv.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_check_address
                )
            )
            checkIv.visibility = View.VISIBLE
        } else {
            // Same rule as the digit row: red with a block icon after a press or an earlier pass,
            // otherwise grey with the icon hidden.
            if (wasGoodType || isButtonPressed) {
                firstCheckingTv.setTextColor(ContextCompat.getColor(context, R.color.red))
                checkIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_block_address
                    )
                )
                checkIv.visibility = View.VISIBLE
            } else {
                firstCheckingTv.setTextColor(ContextCompat.getColor(context, R.color.menu_grey))
                checkIv.visibility = View.GONE
            }
        }
    }
    //endregion
}
