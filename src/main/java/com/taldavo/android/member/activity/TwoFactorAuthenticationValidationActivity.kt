/*
 * Drives the verification-code step of two-factor sign-in. It hosts a
 * TwoFactorAuthenticationValidationFragment that collects the code and answers that fragment's
 * callbacks by adding headless responder fragments, which make the network calls. After a
 * successful validation it stores the trust-device token and may first route through change
 * location (102) or updated terms (103). It then fetches account info and finally opens
 * AfterLoginActivity. Errors from either the resend or the validate responder are passed back into
 * the hosted fragment, and every callback reads the state that onCreate copies from the launching
 * Intent.
 */
package com.taldavo.android.member.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.settings.ChangeLocationActivity
import com.taldavo.android.member.activity.setup.UpdatedTermsOfUseActivity
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthenticationRequest
import com.taldavo.android.member.entities.member.Member
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment
import com.taldavo.android.member.fragment.TwoFactorAuthenticationResponderFragment
import com.taldavo.android.member.fragment.TwoFactorAuthenticationValidationResponderFragment
import com.taldavo.android.member.restws.RestClientErrorReason
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.util.Utils
import com.taldavo.sdk.entity.authentication.Authentication
import com.taldavo.sdk.entity.authentication.TwoFactorAuthentication
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * Implements four listener interfaces so that the hosted fragment and each responder fragment can
 * call back into this activity directly.
 */
class TwoFactorAuthenticationValidationActivity: BaseApplicationFragmentActivity(), TwoFactorAuthenticationValidationFragment.Companion.TwoFactorAuthenticationValidationListener,
    TwoFactorAuthenticationResponderFragment.Companion.TwoFactorAuthenticationListener,
    TwoFactorAuthenticationValidationResponderFragment.Companion.TwoFactorAuthenticationValidationListener,
    GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener {
    companion object {
        private val LOG_TAG = TwoFactorAuthenticationValidationActivity::class.java.simpleName
        /**
         * Extra keys shared by makeIntent and onCreate; the three non-private ones can also be
         * used by code outside this class.
         */
        private const val AUTHENTICATION = "authentication"
        const val CUSTOMER_SUPPORT_PHONE_NUMBER = "customerSupportPhoneNumber"
        const val IS_OPTIONAL = "isOptional"
        const val USER_TYPE = "userType"
        private const val TWO_FACTOR_AUTHENTICATION_PHONE_NUMBER = "twoFactorAuthPhoneNumber"
        /**
         * The resend and validate responders are both added under this same tag.
         */
        private const val TWO_FACTOR_AUTHENTICATION_VALIDATION_RESPONDER_TAG =
            "TwoFactorAuthenticationValidationResponderFragment"
        private const val ACCOUNT_INFO_RESPONDER_TAG = "AccountInfoResponderFragment"
        private const val IS_MISSING_LEGAL_RESIDENCY = "isMissingLegalResidency"


        /**
         * Full variant used when the caller knows the phone numbers and whether the step is
         * optional; onCreate reads both flags with a false default, so an absent flag counts as
         * false.
         */
        @JvmStatic
        fun makeIntent(
            context: Context,
            authentication: Authentication?,
            twoFactorAuthenticationPhoneNumber: String?,
            customerSupportPhoneNumber: String?,
            isOptional: Boolean?,
            isMissingLegalResidency: Boolean?,
            userType: String
        ): Intent {
            val intent = Intent(context, TwoFactorAuthenticationValidationActivity::class.java)
            intent.putExtra(AUTHENTICATION, authentication)
            intent.putExtra(IS_OPTIONAL, isOptional)
            intent.putExtra(TWO_FACTOR_AUTHENTICATION_PHONE_NUMBER, twoFactorAuthenticationPhoneNumber)
            intent.putExtra(CUSTOMER_SUPPORT_PHONE_NUMBER, customerSupportPhoneNumber)
            intent.putExtra(IS_MISSING_LEGAL_RESIDENCY, isMissingLegalResidency)
            intent.putExtra(USER_TYPE, userType)
            return intent
        }

        /**
         * Short variant that leaves out both phone numbers and isOptional, so onCreate reads null
         * numbers and isOptional = false.
         */
        @JvmStatic
        fun makeIntent(
            context: Context,
            authentication: Authentication?,
            isMissingLegalResidency: Boolean?,
            userType: String
        ): Intent {
            val intent = Intent(context, TwoFactorAuthenticationValidationActivity::class.java)
            intent.putExtra(AUTHENTICATION, authentication)
            intent.putExtra(IS_MISSING_LEGAL_RESIDENCY, isMissingLegalResidency)
            intent.putExtra(USER_TYPE, userType)
            return intent
        }
    }

    /**
     * These fields are filled only in onCreate from the Intent extras and are read by the
     * callbacks below; twoFactorAuthentication is null whenever authentication is null.
     */
    private var authentication: Authentication? = null
    private var twoFactorAuthentication: TwoFactorAuthentication? = null
    private var twoFactorAuthPhoneNumber: String? = null
    private var customerSupportPhoneNumber: String? = null
    private var isOptional = false
    private var isMissingLegalResidency = false
    private var userType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(LOG_TAG, "OnCreate called")
        twoFactorAuthPhoneNumber = intent.getStringExtra(TWO_FACTOR_AUTHENTICATION_PHONE_NUMBER)
        customerSupportPhoneNumber = intent.getStringExtra(CUSTOMER_SUPPORT_PHONE_NUMBER)
        authentication = intent.getParcelableExtra(AUTHENTICATION)
        twoFactorAuthentication = authentication?.twoFactorAuthentication
        isOptional = intent.getBooleanExtra(IS_OPTIONAL, false)
        isMissingLegalResidency = intent.getBooleanExtra(IS_MISSING_LEGAL_RESIDENCY, false)
        userType = intent.getStringExtra(USER_TYPE)

        // The code-entry fragment is added only on first creation, because after recreation the
        // fragment manager restores it and adding it again would stack a second copy; the fields
        // above are re-read from the Intent each time, so they need no saved state.
        if (savedInstanceState == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(android.R.id.content, TwoFactorAuthenticationValidationFragment.newInstance(twoFactorAuthentication, customerSupportPhoneNumber, isOptional, userType))
            fragmentTransaction.commit()
        }
    }

    /**
     * A successful resend only logs, and the hosted fragment stays on screen for the new code.
     */
    override fun onTwoFactorAuthenticationSuccess(authentication: Authentication?) {
        LogUtil.d(LOG_TAG, "two-factor authentication Resend Code successful")
    }


    override fun onTwoFactorAuthenticationValidationSuccessful(authentication: Authentication?) {
        LogUtil.d(LOG_TAG, "two-factor authentication validation successful")
        // The token is stored before any routing, so it is saved whichever branch follows.
        storeTwoFactorTrustDeviceToken(authentication?.twoFactorAuthentication?.twoFactorTrustDeviceToken)
        // Missing residency takes precedence: if both it and an outstanding disclaimer are set,
        // only ChangeLocationActivity is shown, and its RESULT_OK leads straight to
        // requestAccountInfo without showing the terms.
        if (isMissingLegalResidency) {
            startActivityForResult(Intent(this, ChangeLocationActivity::class.java), 102) // go to change location activity
        } else if (authentication?.outstandingDisclaimer != null) {
            startActivityForResult(UpdatedTermsOfUseActivity.makeIntent(this), 103)

        } else {
            requestAccountInfo()
        }
    }

    override fun onTwoFactorAuthenticationValidationError(reason: RestClientErrorReason) {
        LogUtil.d(LOG_TAG, "two-factor authentication validation error")
        handleTwoFactorAuthenticationError(reason)
    }

    override fun onTwoFactorAuthenticationError(reason: RestClientErrorReason) {
        LogUtil.d(LOG_TAG, "two-factor authentication Resend Code Error")
        handleTwoFactorAuthenticationError(reason)
    }


    /**
     * Records the resend event, then adds a responder that posts a request without a verification
     * code to the link chosen below.
     */
    override fun resendVerificationCode() {
        LogUtil.d(LOG_TAG, "Two-factor authentication resend verification code")
        val memberAppData =  MemberAppData.getInstance()
        var eventTrackerCollection = memberAppData.eventTrackerCollection
        eventTrackerCollection.trackTwoFactorVerificationCodeResend(userType)
        // A requiredAction of exactly "SETUP" picks the setup link; any other value, including
        // null, picks the login link.
        var routeName = if(twoFactorAuthentication?.requiredAction == "SETUP"){
            "twoFactorAuthSetup"
        } else {
            "twoFactorAuthLogin"
        }
        // The URL comes from the link carried by the server's two-factor entity, so it is null
        // when that link is absent.
        var uri = (twoFactorAuthentication as AbsSDKEntity).getLink(routeName)?.url
        val authenticationFragment = TwoFactorAuthenticationResponderFragment.newInstance(createResendRequest(), uri)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(authenticationFragment, TWO_FACTOR_AUTHENTICATION_VALIDATION_RESPONDER_TAG)
        transaction.commit()
    }

    /**
     * Builds a request with the entered code and the remember-device choice, plus the same key and
     * device fields the resend request uses, and hands it to a headless validation responder.
     */
    override fun validateVerificationCode(code: String, trustThisDevice: Boolean) {
        LogUtil.d(LOG_TAG, "Request for validate verification code for two-factor authentication ")
        val memberAppData =  MemberAppData.getInstance()
        var eventTrackerCollection = memberAppData.eventTrackerCollection
        eventTrackerCollection.trackTwoFactorVerificationCodeSubmitted(userType)
        val transaction = supportFragmentManager.beginTransaction()
        val authenticationRequest = TwoFactorAuthenticationRequest()
        authenticationRequest.verificationCode = code
        authenticationRequest.isRememberThisDevice = trustThisDevice
        authenticationRequest.sdkApiKey = memberAppData.installationConfiguration.clientKey
        authenticationRequest.deviceToken = memberAppData.deviceToken
        authenticationRequest.deviceName = Utils.getDeviceName()
        // The target is the entity's "validateVerificationCode" link rather than a fixed path.
        val url = (twoFactorAuthentication as AbsSDKEntity).getLink("validateVerificationCode")?.url
        val validationFragment = TwoFactorAuthenticationValidationResponderFragment.newInstance(authenticationRequest, url)
        transaction.add(validationFragment, TWO_FACTOR_AUTHENTICATION_VALIDATION_RESPONDER_TAG)
        transaction.commit()
    }

    /**
     * Saved under the "twoFactorTrustDeviceToken" preference key.
     */
    protected fun storeTwoFactorTrustDeviceToken(token: String?) {
        Utils.writeSharedPreferenceString(this, "twoFactorTrustDeviceToken", token)
    }
    /**
     * Runs only after validation and after any residency or terms step has returned RESULT_OK; its
     * result arrives in onAccountInfoRetrieved.
     */
    private fun requestAccountInfo() {
        val accountKey = MemberAppData.getInstance().accountKey
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(GetAccountInfoResponderFragment.newInstance(accountKey), ACCOUNT_INFO_RESPONDER_TAG)
        transaction.commit()
    }


    /**
     * Carries only the client key, device token and device name; the verification code is never
     * set on a resend request.
     */
    private fun createResendRequest(): TwoFactorAuthenticationRequest {
        val memberAppData = MemberAppData.getInstance()
        val authenticationRequest = TwoFactorAuthenticationRequest()
        authenticationRequest.sdkApiKey = memberAppData.installationConfiguration.clientKey
        authenticationRequest.deviceToken = memberAppData.deviceToken
        authenticationRequest.deviceName = Utils.getDeviceName()
        return authenticationRequest
    }

    /**
     * Back leaves the whole flow instead of returning to the previous screen: requestLogin is
     * called, then this activity finishes.
     */
    override fun onBackPressed() {
        requestLogin()
        finish()
    }

    /**
     * A successful login is tracked only here, once account info has arrived, and not when
     * validation itself succeeds.
     */
    override fun onAccountInfoRetrieved(member: Member?) {
        Log.d(LOG_TAG, "onAccountInfoRetrieved Called")
        val memberAppData =  MemberAppData.getInstance()
        var eventTrackerCollection = memberAppData.eventTrackerCollection
        eventTrackerCollection.trackSuccessfulLogin()
        goAfterLogin()
    }

    /**
     * finish() removes this screen, so Back from AfterLoginActivity cannot return to code entry.
     */
    private fun goAfterLogin() {
        val intent = Intent(this, AfterLoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
        finish()
    }

    private fun handleTwoFactorAuthenticationError(error: RestClientErrorReason) {
        // Errors are shown only when the fragment in the content container is the validation
        // fragment; otherwise they are only logged by the callers.
        val fragmentById = supportFragmentManager.findFragmentById(android.R.id.content)
        if (fragmentById is TwoFactorAuthenticationValidationFragment) {
            fragmentById.setValidationError(error, userType)
        }
    }

    // 102: change location, 103: updated terms of use
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is ignored here.
        if (requestCode == 102 || requestCode == 103) {
            // RESULT_OK from either screen continues to account info; any other result, including
            // a cancel, sends a broadcast with the action "kill".
            if (resultCode == Activity.RESULT_OK) {
                requestAccountInfo()
            } else {
                sendBroadcast(Intent("kill"))
            }
        }
    }
}
