/*
 * Collects a verification code typed one digit per field into six fields, and hands it to the
 * hosting activity for validation. newInstance packs the arguments, onCreate unpacks them, and
 * onViewCreated binds the views, shows the phone's last four digits and attaches a watcher to each
 * field that calls back into handleTextChange. Pressing verify runs a local format check, then
 * either forwards the code and the remember-device flag to the activity listener or switches the
 * fields into an error state. That error state is set by setValidationError and cleared by the
 * next text change.
 */
package com.taldavo.android.member.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.restws.RestClientErrorReason
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.util.TwoFactorAuthenticationHelper
import com.taldavo.android.member.util.Utils
import com.taldavo.android.member.util.VerificationCodeTextWatcher
import com.taldavo.sdk.entity.authentication.TwoFactorAuthentication

/**
 * A fragment to validate two factor authentication code
 */
class TwoFactorAuthenticationValidationFragment : TrackingFragment(),
    VerificationCodeTextWatcher.VerificationCodeTextWatcherListener {

    private lateinit var verifyCodeButton: Button
    private lateinit var resendCodeButton: Button
    private lateinit var digit1EditText: EditText
    private lateinit var digit2EditText: EditText
    private lateinit var digit3EditText: EditText
    private lateinit var digit4EditText: EditText
    private lateinit var digit5EditText: EditText
    private lateinit var digit6EditText: EditText
    private lateinit var titleText: TextView
    private lateinit var validationErrorText: TextView
    private lateinit var rememberDeviceSwitch: Switch

    /**
     * Read from the arguments in onCreate; onViewCreated dereferences it with !!, so a null value
     * passed to newInstance makes view creation throw a NullPointerException.
     */
    private var twoFactorAuthentication: TwoFactorAuthentication? = null

    private var customerSupportPhoneNumber: String? = null

    private var isOptional = false

    /**
     * Mirrors the remember-device switch and changes only when the switch is clicked, so it stays
     * false and is sent as false unless the user toggles the switch.
     */
    private var rememberThisDevice = false

    /**
     * Passed to the event tracker when the local format check fails, together with the error type
     * derived from the reason.
     */
    private var userType : String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(LOG_TAG, "onCreate called")
        // With no arguments every field keeps its default, and the null authentication then fails
        // in onViewCreated. The key strings must match those written by newInstance.
        arguments?.let {
            twoFactorAuthentication =
                    it.getParcelable(TWO_FACTOR_AUTHENTICATION) as TwoFactorAuthentication?
            customerSupportPhoneNumber = it.getString("customerSupportPhoneNumber")
            isOptional = it.getBoolean("isOptional")
            userType = it.getString("userType")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.d(LOG_TAG, "onCreateView called")
        return inflater.inflate(
            R.layout.fragment_two_factor_authentication_validation,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtil.d(LOG_TAG, "onViewCreated called")
        super.onViewCreated(view, savedInstanceState)

        digit1EditText = view.findViewById(R.id.code_digit1)
        digit2EditText = view.findViewById(R.id.code_digit2)
        digit3EditText = view.findViewById(R.id.code_digit3)
        digit4EditText = view.findViewById(R.id.code_digit4)
        digit5EditText = view.findViewById(R.id.code_digit5)
        digit6EditText = view.findViewById(R.id.code_digit6)
        verifyCodeButton = view.findViewById(R.id.verify_code_button)
        titleText = view.findViewById(R.id.title_message_verification_code)
        validationErrorText = view.findViewById(R.id.error_verification_code)
        resendCodeButton = view.findViewById(R.id.resend_verification_code)
        rememberDeviceSwitch = view.findViewById(R.id.remember_device_switch)

        // Fill information
        titleText.text = Utils.formatString(
            activity,
            getString(R.string.verification_code_sent_message),
            twoFactorAuthentication!!.phoneNumberLastFourDigits
        )

        // Each watcher gets this fragment as its listener and its own field, and reports back
        // through handleTextChange.
        digit1EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit1EditText))
        digit2EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit2EditText))
        digit3EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit3EditText))
        digit4EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit4EditText))
        digit5EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit5EditText))
        digit6EditText.addTextChangedListener(VerificationCodeTextWatcher(this, digit6EditText))

        verifyCodeButton.setOnClickListener { verifyCode() }
        rememberDeviceSwitch.setOnClickListener { rememberThisDevice() }
        resendCodeButton.setOnClickListener { resendCode() }
    }

    /**
     * The keyboard is hidden only when the watcher reports the last digit. The error check runs on
     * every change, so the first keystroke after an error removes the error styling.
     */
    override fun handleTextChange(lastDigit: Boolean) {
        if (lastDigit) {
            Utils.hideKeyboard(activity, digit6EditText)
        }
        clearValidationError()
    }

    private fun clearValidationError() {
        LogUtil.d(LOG_TAG, "Two-factor authentication clear validation error")
        // The visibility guard makes the border reset happen once per shown error. isFlush is
        // false so the digit the user has just typed is kept.
        if (validationErrorText.visibility == View.VISIBLE) {
            validationErrorText.visibility = View.GONE
            resetVerificationCode(
                digit1EditText,
                R.drawable.verification_code_bottom_border,
                false
            )
            resetVerificationCode(
                digit2EditText,
                R.drawable.verification_code_bottom_border,
                false
            )
            resetVerificationCode(
                digit3EditText,
                R.drawable.verification_code_bottom_border,
                false
            )
            resetVerificationCode(
                digit4EditText,
                R.drawable.verification_code_bottom_border,
                false
            )
            resetVerificationCode(
                digit5EditText,
                R.drawable.verification_code_bottom_border,
                false
            )
            resetVerificationCode(
                digit6EditText,
                R.drawable.verification_code_bottom_border,
                false
            )
        }
    }

    /**
     * Empty fields add nothing. For example, "1" and "2" in the first two fields and four empty
     * fields give "12", two characters, which verifyCode then checks against the allowed length.
     */
    private fun getCode(): String {
        val edittextCode = StringBuilder()
        edittextCode.append(digit1EditText.text.toString())
            .append(digit2EditText.text.toString())
            .append(digit3EditText.text.toString())
            .append(digit4EditText.text.toString())
            .append(digit5EditText.text.toString())
            .append(digit6EditText.text.toString())
        return edittextCode.toString()
    }

    private fun rememberThisDevice() {
        LogUtil.d(LOG_TAG, "Two-factor authentication remember this device checked"+rememberDeviceSwitch.isChecked)
        rememberThisDevice = rememberDeviceSwitch.isChecked
    }

    private fun resendCode() {
        LogUtil.d(LOG_TAG, "Two-factor authentication resend verification code")
        // The listener is null while the fragment is detached, and then the resend request is
        // silently skipped.
        listener?.resendVerificationCode()
    }

    private fun resetVerificationCode(
        editText: EditText,
        bottomDrawable: Int,
        isFlush: Boolean
    ) {
        LogUtil.d(LOG_TAG, "Two-factor authentication resetverification code")
        if (isFlush) editText.text.clear()
        // If the fragment has no activity, the background is set to null rather than to the
        // requested drawable.
        editText.background = activity?.let { ContextCompat.getDrawable(it, bottomDrawable) }
    }

    private fun verifyCode() {
        LogUtil.d(LOG_TAG, "Two-factor authentication verify code")
        val code = getCode()
        // The pattern alone accepts one to six ASCII digits, and ALLOWED_CODE_LENGTH is passed
        // alongside it. A failing code never reaches the listener and is handled like a
        // server-reported invalid code.
        if (Utils.isValidCode(code, ALLOWED_CODE_LENGTH, VERIFICATION_CODE_PATTERN)) {
            listener?.validateVerificationCode(code, rememberThisDevice)
        } else {
            // Set error
            setValidationError(RestClientErrorReason.AUTH_TWO_FACTOR_INVALID_CODE,userType)
        }
    }

    /**
     * Public so that the caller can report server-side failures. It logs a tracking event, wipes
     * all six fields and gives them the error border, moves focus back to the first field, and
     * shows the error text.
     */
    fun setValidationError(errorReason: RestClientErrorReason,userType: String?) {
        LogUtil.d(LOG_TAG, "Two-factor authentication set validation error")
        MemberAppData.getInstance().eventTrackerCollection.trackTwoFactorVerificationCodeError(
            userType,
            TwoFactorAuthenticationHelper.getErrorType(errorReason)
        )
        // Clearing each field triggers its watcher and so clearValidationError, which does nothing
        // yet because the error text is still hidden; this keeps the error borders in place.
        resetVerificationCode(
            digit1EditText,
            R.drawable.verification_code_error_bottom_border,
            true
        )
        resetVerificationCode(
            digit2EditText,
            R.drawable.verification_code_error_bottom_border,
            true
        )
        resetVerificationCode(
            digit3EditText,
            R.drawable.verification_code_error_bottom_border,
            true
        )
        resetVerificationCode(
            digit4EditText,
            R.drawable.verification_code_error_bottom_border,
            true
        )
        resetVerificationCode(
            digit5EditText,
            R.drawable.verification_code_error_bottom_border,
            true
        )
        resetVerificationCode(
            digit6EditText,
            R.drawable.verification_code_error_bottom_border,
            true
        )
        Utils.hideKeyboard(activity, digit1EditText)
        digit1EditText.requestFocus()
        // This must come after the six resets. If the error text were made visible first, the
        // clears above would reach clearValidationError, which would hide it again and restore the
        // normal borders.
        validationErrorText.visibility = View.VISIBLE
        // Only the max-retry reason replaces the message. Any other reason leaves whatever text
        // the view already holds, including an earlier max-retry message.
        if (RestClientErrorReason.AUTH_TWO_FACTOR_MAX_RETRY_REACHED == errorReason) {
            validationErrorText.setText(R.string.max_retry_error_message)
        }
    }

    /**
     * Resolved from the current activity on each access: null when detached, and a
     * ClassCastException if the activity does not implement the listener interface.
     */
    val listener: Companion.TwoFactorAuthenticationValidationListener?
        get() = activity as Companion.TwoFactorAuthenticationValidationListener?

    companion object {

        // The log tag
        private val LOG_TAG = TwoFactorAuthenticationValidationFragment::class.simpleName
        private const val ALLOWED_CODE_LENGTH = 6
        // Anchored at both ends, so a code with letters, spaces or more than six digits does not
        // match.
        private const val VERIFICATION_CODE_PATTERN = "^[0-9]{1,6}$"

        // Bundle keys
        private const val TWO_FACTOR_AUTHENTICATION = "TwoFactorAuthentication"

        // Stores the values under the same keys that onCreate reads; customerSupportPhoneNumber,
        // isOptional and userType use literal keys, repeated in both places.
        @JvmStatic
        fun newInstance(
            twoFactorAuthentication: TwoFactorAuthentication?,
            customerSupportPhoneNumber: String?,
            isOptional: Boolean,
            userType: String?
        ): TwoFactorAuthenticationValidationFragment {
            val fragment = TwoFactorAuthenticationValidationFragment()
            val args = Bundle()
            args.putParcelable(TWO_FACTOR_AUTHENTICATION, twoFactorAuthentication)
            args.putString("customerSupportPhoneNumber", customerSupportPhoneNumber)
            args.putBoolean("isOptional", isOptional)
            args.putString("userType", userType)
            fragment.arguments = args
            return fragment
        }


        /**
         * Interface definition to respond to verification code
         */
        interface TwoFactorAuthenticationValidationListener {

            /**
             * Validate Verification code
             * @param verificationCode The verification code
             * @param rememberDevice If checked will remember this device
             */
            fun validateVerificationCode(verificationCode: String,rememberDevice: Boolean)


            /**
             * Resend verification code
             */
            fun resendVerificationCode()

        }
    }
}
