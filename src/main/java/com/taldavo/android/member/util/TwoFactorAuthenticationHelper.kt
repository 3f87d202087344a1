/*
 * Runs the two-factor opt-in flow. A yes/no dialog either opens TwoFactorAuthenticationActivity or
 * sends an opt-out request through a responder fragment added without a container. The helpers
 * also show a one-button error dialog, map REST error reasons to labels, and map the new-user flag
 * to a tracking label. Several paths cast the given context to FragmentActivity, so callers must
 * pass one.
 */
package com.taldavo.android.member.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.TwoFactorAuthenticationActivity
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthenticationRequest
import com.taldavo.android.member.fragment.TwoFactorAuthenticationResponderFragment
import com.taldavo.android.member.restws.RestClientErrorReason

internal object TwoFactorAuthenticationHelper {
    internal val LOG_TAG = TwoFactorAuthenticationHelper::class.java.name

    private const val ERROR_DIALOG_TAG = "ErrorDialog"

    private const val TWO_FACTOR_AUTHENTICATION_RESPONDER_TAG = "TwoFactorAuthenticationResponderFragment"

    /**
     * Show a custom error dialog.
     *
     * @param activity      The parent of the fragment
     * @param title   the title string
     * @param message The message string
     */
    @JvmStatic
    fun showCustomErrorDialog(activity: Activity?, title: String?, message: String?) {
        // Returns without showing anything when there is no activity or it is finishing.
        if (activity == null || activity.isFinishing) return

        val params = CustomAlertDialogBuilderParams()
        params.buildOneButtonDialog(message, R.string.misc_ok, true)

        // Both callbacks do nothing, so choosing a button starts no further work here.
        val listener: CustomAlertDialogFragment.CustomAlertDialogListener = object : CustomAlertDialogFragment.CustomAlertDialogListener {
            override fun onPositiveClick(which: Int) {
                // not implemented.
            }

            override fun onNegativeClick(which: Int) {
                // not implemented.
            }
        }
        CustomAlertDialogFragment.showDialog(activity as FragmentActivity?, ERROR_DIALOG_TAG, params, listener)
    }

    /**
     * Both dialog answers cast context to FragmentActivity; any other Context throws
     * ClassCastException.
     */
    @JvmStatic
    fun showTwoFactorAuthenticationDialog(context: Context,
                                          twoFactorAuthentication: TwoFactorAuthentication,
                                          legalNoticeUrl: String,
                                          newUser: Boolean) {
        val params = CustomAlertDialogBuilderParams()

        params.buildTwoButtonDialog(context.getString(R.string.two_factor_opt_in_dialog_text), R.string.misc_yes, R.string.misc_no, true)
        params.messageTextAlignment = View.TEXT_ALIGNMENT_TEXT_START

        val listener: CustomAlertDialogFragment.CustomAlertDialogListener = object : CustomAlertDialogFragment.CustomAlertDialogListener {
            override fun onPositiveClick(which: Int) {
                LogUtil.d(LOG_TAG, "Yes selected: Start Two-Factor Authentication for set up.")
                // The support number is read when Yes is pressed, not when the dialog is built.
                val customerSupportPhoneNumber = MemberAppData.getInstance().installationConfiguration.csrPhoneNumber
                // optional is true only when configuration equals "optional" ignoring case; for
                // example "OPTIONAL" gives true, and null or "required" gives false.
                startTwoFactorAuthentication(context,
                        twoFactorAuthentication,
                        customerSupportPhoneNumber,
                        "optional".equals(twoFactorAuthentication.configuration, ignoreCase = true),
                        legalNoticeUrl,
                        newUser)
            }

            override fun onNegativeClick(which: Int) {
                LogUtil.d(LOG_TAG, "No selected: Skip Two-Factor Authentication.")
                // Declining here passes trackSkip = false to the skip event.
                skipTwoFactorAuthentication(context as FragmentActivity, twoFactorAuthentication, newUser, false);
            }

        }
        // The dialog's fragment tag is the localized setup title string.
        CustomAlertDialogFragment.showDialog(context as FragmentActivity, context.getString(R.string.title_activity_setup_two_auth),
                params, listener)

    }

    @JvmStatic
    fun startTwoFactorAuthentication(context: Context,
                                     twoFactorAuthentication: TwoFactorAuthentication,
                                     customerSupportPhoneNumber: String,
                                     optional: Boolean,
                                     legalNoticeUrl: String,
                                     newUser: Boolean) {
        context.startActivity(TwoFactorAuthenticationActivity.makeIntent(context, twoFactorAuthentication, customerSupportPhoneNumber,
                optional, legalNoticeUrl, newUser))
    }

    /**
     * Only the three two-factor code errors map to labels; any other reason returns an empty
     * string.
     */
    fun getErrorType(clientErrorReason: RestClientErrorReason): String {
        return when {
            RestClientErrorReason.AUTH_TWO_FACTOR_INVALID_CODE == clientErrorReason -> "Invalid"
            RestClientErrorReason.AUTH_TWO_FACTOR_EXPIRED_CODE == clientErrorReason -> "Expired"
            RestClientErrorReason.AUTH_TWO_FACTOR_MAX_RETRY_REACHED == clientErrorReason -> "MaxAttempts"
            else -> ""
        }
    }

    fun skipTwoFactorAuthentication(activity: FragmentActivity,
                                    twoFactorAuthentication: TwoFactorAuthentication,
                                    newUser: Boolean,
                                    trackSkip: Boolean) {

        val memberAppData = MemberAppData.getInstance()
        val eventTrackerCollection = memberAppData.eventTrackerCollection
        // The skip is recorded before the opt-out request is built, with "New" or "Existing" from
        // getUserType.
        eventTrackerCollection.trackTwoFactorOptionalSetupSkip(getUserType(newUser), trackSkip)

        // The opt-out request carries no phone number, sets isOptOut, and identifies the install
        // by client key, device token and device name.
        val twoFactorAuthenticationRequest = TwoFactorAuthenticationRequest()
        twoFactorAuthenticationRequest.phoneNumber = null
        twoFactorAuthenticationRequest.isOptOut = true
        twoFactorAuthenticationRequest.sdkApiKey = memberAppData.installationConfiguration.clientKey
        twoFactorAuthenticationRequest.deviceToken = memberAppData.deviceToken
        twoFactorAuthenticationRequest.deviceName = Utils.getDeviceName()

        // The request is sent to the URL of the link named "twoFactorAuthSetup".
        val responderFragment = TwoFactorAuthenticationResponderFragment
                .newInstance(twoFactorAuthenticationRequest,
                        twoFactorAuthentication.getLink("twoFactorAuthSetup").url)

        val fragmentManager = activity.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The responder is added with a tag and no view container. commit() runs later, not at
        // once, and must happen before the activity saves its state or it throws
        // IllegalStateException.
        fragmentTransaction.add(responderFragment, TWO_FACTOR_AUTHENTICATION_RESPONDER_TAG)
        fragmentTransaction.commit()
    }

    fun getUserType(newUser: Boolean): String {
        return if(newUser) "New" else "Existing"
    }

}
