/*
 * Shows a two-factor authentication screen in one of two layouts, chosen by the required action in
 * its arguments, and forwards user taps to the hosting activity. newInstance packs the arguments
 * into a Bundle, and onCreate reads them back before onViewCreated binds the views, picks the
 * layout and wires the click listeners. In the setup layout, the typed phone number is checked and
 * normalized through PhoneNumberFormatter before it is handed to the listener. Invalid input marks
 * the field in error and records a tracking event. Every action goes through the listener
 * property, which casts the host activity.
 */
package com.taldavo.android.member.activity

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.authenticate.AuthInfo
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication
import com.taldavo.android.member.tracking.EventTrackerCollection
import com.taldavo.android.member.util.AccessibilityHelper
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.util.PhoneNumberFormatter
import com.taldavo.android.member.util.TwoFactorAuthenticationHelper
import com.taldavo.android.member.util.Utils
import com.taldavo.android.member.widget.FloatingLabelTextInput

class TwoFactorAuthenticationFragment : TrackingFragment() {
    private var twoFactorAuthentication: TwoFactorAuthentication? = null
    private var customerSupportPhoneNumber: String? = null
    private lateinit var fullAuthSetupView: View
    private lateinit var partialAuthSetupView: View
    private lateinit var partialSetupMessage: TextView
    private lateinit var sendCodeFullAuth: Button
    private lateinit var sendCodePartialAuth: Button
    private lateinit var phoneNumberEditText: FloatingLabelTextInput
    private lateinit var termsOfUseFullAuth: Button
    private lateinit var privacyPolicyFullAuth: Button
    private lateinit var termsOfUsePartialAuth: Button
    private lateinit var privacyPolicyPartialAuth: Button
    private lateinit var phoneFormatter: PhoneNumberFormatter
    private var twoFactorAuthPhoneNumber: String? = null
    private var isOptional = false
    private var authentication: AuthInfo? = null
    private var isNewUser = false

    /**
     * The cast yields null only when no activity is attached; a host activity that does not
     * implement TwoFactorAuthenticationListener makes the cast throw, so hosts must implement it.
     */
    val listener: TwoFactorAuthenticationListener?
        get() = activity as TwoFactorAuthenticationListener?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are null when the fragment is built without newInstance; every field then
        // keeps its default, so twoFactorAuthentication stays null.
        val arguments = arguments
        if (arguments != null) {
            twoFactorAuthentication = arguments.getParcelable(TWO_FACTOR_AUTHENTICATION)
            customerSupportPhoneNumber = arguments.getString(CUSTOMER_SUPPORT_PHONE_NUMBER)
            isOptional = arguments.getBoolean(IS_OPTIONAL)
            isNewUser = arguments.getBoolean(IS_NEW_USER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtil.d(LOG_TAG, "onCreateView called")
        return inflater.inflate(
            R.layout.fragment_two_factor_authentication,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtil.d(LOG_TAG, "onViewCreated called")
        super.onViewCreated(view, savedInstanceState)
        fullAuthSetupView = view.findViewById<View>(R.id.full_auth_setup)
        partialAuthSetupView = view.findViewById<View>(R.id.partial_auth_setup)
        partialSetupMessage = view.findViewById<TextView>(R.id.title_message_partial_setup)
        sendCodeFullAuth = view.findViewById<Button>(R.id.send_code_button)
        sendCodePartialAuth = view.findViewById<Button>(R.id.send_code_button_partial_auth)
        phoneNumberEditText = view.findViewById<FloatingLabelTextInput>(R.id.two_auth_phone_number)
        // The watcher reformats the number while it is typed, so the field text holds separators
        // and must be normalized before it is checked or sent.
        phoneNumberEditText.setTextWatcher(PhoneNumberFormattingTextWatcher())
        val contentDisclaimerFullAuth: View = view.findViewById<View>(R.id.content_disclaimer_full_auth)
        // Both disclaimer blocks use the same inner ids, so each lookup is scoped to its own
        // container to get two distinct pairs of buttons.
        termsOfUseFullAuth = contentDisclaimerFullAuth.findViewById<Button>(R.id.terms_of_use)
        privacyPolicyFullAuth = contentDisclaimerFullAuth.findViewById<Button>(R.id.privacy_policy)
        val contentDisclaimerPartialAuth: View = view.findViewById<View>(R.id.content_disclaimer_partial_auth)
        termsOfUsePartialAuth = contentDisclaimerPartialAuth.findViewById<Button>(R.id.terms_of_use)
        privacyPolicyPartialAuth = contentDisclaimerPartialAuth.findViewById<Button>(R.id.privacy_policy)

        // The comparison ignores case, so "setup" also matches; a null twoFactorAuthentication or
        // requiredAction, or any other value, matches neither branch and neither container is made
        // visible here.
        if ("SETUP".equals(twoFactorAuthentication?.requiredAction, ignoreCase = true)) {
            LogUtil.d(LOG_TAG, "Two-factor authentication set up")
            fullAuthSetupView.setVisibility(View.VISIBLE)
            // The phone-entry display event is tracked only for the setup layout, tagged with the
            // user type derived from isNewUser.
            val eventTrackerCollection: EventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection()
            eventTrackerCollection.trackTwoFactorPhoneEntryDisplayed(TwoFactorAuthenticationHelper.getUserType(isNewUser))
        } else if ("LOGIN".equals(twoFactorAuthentication?.requiredAction, ignoreCase = true)) {
            LogUtil.d(LOG_TAG, "Two-factor authentication login")
            partialAuthSetupView.setVisibility(View.VISIBLE)
            partialSetupMessage.getTextColors().getDefaultColor()
            // The partial-setup message is formatted with the last four digits on file, passed
            // through the spread operator into the vararg parameter.
            val s: String = Utils.formatString(
                getContext(),
                getString(R.string.two_auth_partial_setup_message),
                *arrayOf<Any?>(twoFactorAuthentication?.phoneNumberLastFourDigits)
            )
            // The HTML appends the support number in its own font color, followed by a period, and
            // fromHtml turns this into styled text for the message.
            partialSetupMessage.setText(
                Utils.fromHtml(
                    s + "&nbsp;<font color='#0f69c4'>" + customerSupportPhoneNumber + "</font><font color='defaultTextColor'>.</font>"
                )
            )
        }
        phoneNumberEditText.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        })

        // Request focus when accessibility is on so the screen reader lands on the phone number field
        if (AccessibilityHelper.isTouchExplorationEnabled(
                getContext()
            )
        ) {
            phoneNumberEditText.requestInputFocus()
            // The edit text's background tint is set to the focused-state color list, so the field
            // also looks focused when focus is requested for the screen reader.
            phoneNumberEditText.getEditText()
                .setBackgroundTintList(
                    ContextCompat.getColorStateList(
                        getContext()!!,
                        R.color.floating_label_focused_state
                    )
                )
        }
        sendCodeFullAuth.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication send code for required workflow")
                // The raw field text still contains the formatting watcher's separators at this
                // point.
                twoFactorAuthPhoneNumber = phoneNumberEditText.getText().toString()
                // The formatter is fetched on each click for the supported locale of the current
                // activity, so validation follows that locale.
                phoneFormatter = PhoneNumberFormatter.getInstanceForLocale(Utils.getSupportedLocale(getActivity()))
                // Validation runs on the normalized digits, not the displayed text; on failure the
                // field is flagged and nothing is sent to the listener.
                if (!phoneFormatter.isValidPhoneNumber(phoneFormatter.normalizedRawPhoneNumberForDigits(twoFactorAuthPhoneNumber), false)) {
                    setInvalidPhoneError()
                } else {
                    // The same normalized form that passed validation is the one sent, so the host
                    // receives the number without formatting.
                    val normalizedPhoneNumber: String = phoneFormatter.normalizedRawPhoneNumberForDigits(
                        twoFactorAuthPhoneNumber
                    )
                    val listener: TwoFactorAuthenticationListener? = this@TwoFactorAuthenticationFragment.listener
                    if (listener != null) {
                        // The setup flow always passes false for optOut.
                        listener.sendCodeButton(normalizedPhoneNumber, false)
                    }
                }
            }
        })
        // The partial layout has no number field to read, so this button only signals the host.
        sendCodePartialAuth.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication send code for optional workflow")
                val listener: TwoFactorAuthenticationListener? = this@TwoFactorAuthenticationFragment.listener
                if (listener != null) {
                    listener.sendCodeButtonPartialAuth()
                }
            }
        })
        // The four disclaimer listeners differ only in their log text; the full and partial
        // layouts call the same two listener methods.
        termsOfUseFullAuth.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication full auth terms of use disclaimer")
                val listener: TwoFactorAuthenticationListener? = this@TwoFactorAuthenticationFragment.listener
                if (listener != null) {
                    listener.termsOfUseDisclaimer()
                }
            }
        })
        termsOfUsePartialAuth.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication partial auth terms of use disclaimer")
                val listener: TwoFactorAuthenticationListener? = this@TwoFactorAuthenticationFragment.listener
                if (listener != null) {
                    listener.termsOfUseDisclaimer()
                }
            }
        })
        privacyPolicyFullAuth.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication full auth notice of privacy policy disclaimer")
                val listener: TwoFactorAuthenticationListener? = this@TwoFactorAuthenticationFragment.listener
                if (listener != null) {
                    listener.privacyPolicyDisclaimer()
                }
            }
        })
        privacyPolicyPartialAuth.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                LogUtil.d(LOG_TAG, "Two-factor authentication partial auth notice of privacy policy disclaimer")
                val listener: TwoFactorAuthenticationListener? = this@TwoFactorAuthenticationFragment.listener
                if (listener != null) {
                    listener.privacyPolicyDisclaimer()
                }
            }
        })
    }

    /**
     * Puts the phone field into its error state and records a phone-entry error event.
     */
    fun setInvalidPhoneError() {
        phoneNumberEditText.setError()
        val eventTrackerCollection: EventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection()
        eventTrackerCollection.trackTwoFactorPhoneEntryError()
    }

    companion object {
        /**
         * simpleName is nullable in Kotlin, hence the nullable tag.
         */
        private val LOG_TAG: String? = TwoFactorAuthenticationFragment::class.simpleName
        /**
         * These keys are shared by newInstance and onCreate, and each pair must match or the value
         * reads back as null or false.
         */
        private const val TWO_FACTOR_AUTHENTICATION: String = "TwoFactorAuthentication"
        private const val CUSTOMER_SUPPORT_PHONE_NUMBER: String = "customerSupportPhoneNumber"
        private const val IS_OPTIONAL: String = "isOptional"
        private const val IS_NEW_USER: String = "isNewUser"

        /**
         * JvmStatic lets Java callers call newInstance directly on the fragment class, without
         * going through Companion.
         */
        @JvmStatic
        fun newInstance(
            twoFactorAuthentication: TwoFactorAuthentication?,
            customerSupportPhoneNumber: String?,
            isOptional: Boolean,
            isNewUser: Boolean
        ): TwoFactorAuthenticationFragment {
            val twoFactorAuthenticationFragment = TwoFactorAuthenticationFragment()
            val args = Bundle()
            args.putParcelable(TWO_FACTOR_AUTHENTICATION, twoFactorAuthentication)
            args.putString(CUSTOMER_SUPPORT_PHONE_NUMBER, customerSupportPhoneNumber)
            args.putBoolean(IS_OPTIONAL, isOptional)
            args.putBoolean(IS_NEW_USER, isNewUser)
            // Values passed through fragment arguments are kept when the system recreates the
            // fragment, which is why onCreate reads them back instead of relying on constructor
            // state.
            twoFactorAuthenticationFragment.setArguments(args)
            return twoFactorAuthenticationFragment
        }

        /**
         * Declared inside the companion object, so code outside the class reaches it through the
         * companion.
         */
        interface TwoFactorAuthenticationListener {
            /**
             * phoneNumber carries the normalized digits from the setup flow.
             */
            fun sendCodeButton(phoneNumber: String?, optOut: Boolean)
            fun sendCodeButtonPartialAuth()
            fun termsOfUseDisclaimer()
            fun privacyPolicyDisclaimer()
        }
    }

}
