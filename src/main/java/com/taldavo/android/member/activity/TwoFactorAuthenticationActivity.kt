/*
 * Runs the two-factor authentication step of login, either setting it up or sending a login code.
 * It reads its launch extras, shows a TwoFactorAuthenticationFragment, and handles that fragment's
 * callbacks by posting requests through headless responder fragments. The endpoint for each
 * request comes from a link on the TwoFactorAuthentication entity. On success it opens a
 * validation screen, or takes the skip path. The skip path may first show a legal-residency or
 * updated-terms screen (request codes 102/103), then fetches account info and moves on to
 * AfterLoginActivity. The phone number stored by sendCodeButton is shared state that later decides
 * which success branch runs.
 */
package com.taldavo.android.member.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.settings.ChangeLocationActivity
import com.taldavo.android.member.activity.setup.UpdatedTermsOfUseActivity
import com.taldavo.android.member.entities.AbsEntity
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.authenticate.AuthInfo
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthenticationRequest
import com.taldavo.android.member.entities.member.Member
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment
import com.taldavo.android.member.fragment.TwoFactorAuthenticationResponderFragment
import com.taldavo.android.member.restws.RestClientErrorReason
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.util.TwoFactorAuthenticationHelper
import com.taldavo.android.member.util.Utils
import com.taldavo.sdk.entity.authentication.Authentication

/**
 * A [BaseApplicationFragmentActivity] subclass allowing customers to opt in to Two-Factor Authentication.
 */
class TwoFactorAuthenticationActivity :
    BaseApplicationFragmentActivity(),
    TwoFactorAuthenticationFragment.Companion.TwoFactorAuthenticationListener,
    TwoFactorAuthenticationResponderFragment.Companion.TwoFactorAuthenticationListener,
    GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener {

    private var customerSupportPhoneNumber: String? = null
    /**
     * Set only by sendCodeButton and null until then; onTwoFactorAuthenticationSuccess uses it to
     * choose between validation with a phone number and the skip path.
     */
    private var twoFactorAuthPhoneNumber: String? = null
    /**
     * Effective entity: its requiredAction drives the menu and the success branch, and its links
     * supply the request endpoints.
     */
    private var twoFactorAuthentication: TwoFactorAuthentication? = null
    /**
     * Raw extra, only read as the fallback for twoFactorAuthentication.
     */
    private var twoFactorAuth: TwoFactorAuthentication? = null
    /**
     * Absent extras default to false; only the second makeIntent sets isNewUser.
     */
    private var isOptional: Boolean = false
    private var isNewUser: Boolean = false
    private var skipMenuItem: MenuItem? = null
    /**
     * Only set by the first makeIntent; when null, the legal-residency and terms checks in
     * handleSkipTwoFactorAuthentication count as false.
     */
    private var authInfo: AuthInfo? = null
    /**
     * Only set by the second makeIntent, so it is null when launched through the first one.
     */
    private var legalNoticeEndpoint: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(LOG_TAG, "OnCreate called")

        // supportActionBar is null when the theme has no action bar, so up navigation is only
        // configured if one exists.
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        customerSupportPhoneNumber = intent.getStringExtra(CUSTOMER_SUPPORT_PHONE_NUMBER)
        authInfo = intent.getParcelableExtra(AUTH_INFO)
        // When authInfo is present its own twoFactorAuthentication wins even if that is null, so
        // this value is then ignored.
        twoFactorAuth = intent.getParcelableExtra(TWO_FACTOR_AUTHENTICATION)
        // The auth info's two-factor data takes precedence over the directly passed one
        twoFactorAuthentication = if (authInfo != null) authInfo?.twoFactorAuthentication else twoFactorAuth
        isOptional = intent.getBooleanExtra(IS_OPTIONAL, false)
        legalNoticeEndpoint = intent.getStringExtra(LEGAL_NOTICE_URL)
        isNewUser = intent.getBooleanExtra(IS_NEW_USER, false)

        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // Placed in android.R.id.content so onTwoFactorAuthenticationError can find it again
            // by that id.
            fragmentTransaction.add(android.R.id.content,
                TwoFactorAuthenticationFragment.newInstance(
                    twoFactorAuthentication,
                    customerSupportPhoneNumber,
                    isOptional,
                    isNewUser
                )
            )
            fragmentTransaction.commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        LogUtil.d(LOG_TAG, "OnCreateOptionsMenu called")
        // The skip menu appears only for optional setup, with requiredAction matching "SETUP"
        // case-insensitively; a null entity shows no menu. Returning true still displays the
        // (possibly empty) menu.
        if (isOptional && "SETUP".equals(twoFactorAuthentication?.requiredAction, ignoreCase = true)) {
            menuInflater.inflate(R.menu.menu_two_factor_auth, menu)
            skipMenuItem = menu.findItem(R.id.action_skip)
            skipMenuItem?.let {
                it.isEnabled = true
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.action_skip -> {
                // Delegates skipping to the helper. If the entity is null the click is still
                // consumed with no action.
                twoFactorAuthentication?.let {
                    TwoFactorAuthenticationHelper.skipTwoFactorAuthentication(this, it, isNewUser, true)
                    return true
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Continues the login once the legal residency or updated terms of use have been handled,
     * otherwise closes the app.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 102 and 103 are the ones handleSkipTwoFactorAuthentication launches with; other
        // codes are ignored.
        when (requestCode) {
            102,
            103 -> {
                if (resultCode == Activity.RESULT_OK) {
                    requestAccountInfo()
                } else {
                    // Any result other than RESULT_OK, including a back-press cancel, sends this
                    // broadcast instead of continuing the login.
                    sendBroadcast(Intent("kill"))
                    return
                }
            }
        }
    }

    /**
     * Handles a successful two-factor authentication request.
     */
    override fun onTwoFactorAuthenticationSuccess(authentication: Authentication?) {
        LogUtil.d(LOG_TAG, "two-factor authentication set up successful")
        // Example: requiredAction "setup" with a stored phone number opens validation with that
        // number. "SETUP" with no number (e.g. only sendCodeButtonPartialAuth was used) takes the
        // skip path. Any other action, or a null entity, opens validation in "Login" mode.
        if ("SETUP".equals(twoFactorAuthentication?.requiredAction, ignoreCase = true)
            && twoFactorAuthPhoneNumber != null
        ) {
            // The user type passed along is derived from isNewUser.
            startActivity(
                TwoFactorAuthenticationValidationActivity.makeIntent(
                    this,
                    authentication,
                    twoFactorAuthPhoneNumber!!,
                    customerSupportPhoneNumber,
                    isOptional,
                    authInfo?.isMissingLegalResidency,
                    TwoFactorAuthenticationHelper.getUserType(isNewUser)
                )
            )
        } else if ("SETUP".equals(twoFactorAuthentication?.requiredAction, ignoreCase = true)) {
            handleSkipTwoFactorAuthentication()
        } else {
            startActivity(
                TwoFactorAuthenticationValidationActivity.makeIntent(
                    this,
                    authentication,
                    authInfo?.isMissingLegalResidency,
                    "Login"
                )
            )
        }


    }

    /**
     * Handles a failed two-factor authentication request.
     */
    override fun onTwoFactorAuthenticationError(reason: RestClientErrorReason) {
        // Only the invalid-phone reason reaches the fragment; other errors, or a different
        // fragment in the content area, are just logged.
        LogUtil.d(LOG_TAG, "two-factor authentication set up error")
        (supportFragmentManager.findFragmentById(android.R.id.content) as? TwoFactorAuthenticationFragment)?.let {
            if (RestClientErrorReason.AUTH_TWO_FACTOR_INVALID_PHONE_NUMBER == reason) {
                it.setInvalidPhoneError()
            }
        }
    }

    /**
     * Request a verification code for setting up two-factor authentication.
     */
    override fun sendCodeButton(twoFactorAuthPhoneNumber: String?, optOut: Boolean) {
        // Requires twoFactorAuthentication to be non-null, since the cast to AbsEntity below
        // throws on null. The request goes to its "twoFactorAuthSetup" link.
        LogUtil.d(LOG_TAG, "Request for send code when two-factor authentication required")
        val memberAppData = MemberAppData.getInstance()
        memberAppData.eventTrackerCollection.trackTwoFactorSetup(
            TwoFactorAuthenticationHelper.getUserType(isNewUser),
            isOptional
        )
        // Stored before the request is sent so the later success callback can read it.
        this.twoFactorAuthPhoneNumber = twoFactorAuthPhoneNumber

        // Make the request through a responder fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val twoFactorAuthenticationRequest = TwoFactorAuthenticationRequest()
        twoFactorAuthenticationRequest.phoneNumber = twoFactorAuthPhoneNumber
        twoFactorAuthenticationRequest.optOut = optOut
        twoFactorAuthenticationRequest.sdkApiKey = memberAppData.installationConfiguration.clientKey
        twoFactorAuthenticationRequest.deviceToken = memberAppData.deviceToken
        twoFactorAuthenticationRequest.deviceName = Utils.getDeviceName()
        // Setup and login requests share one tag.
        fragmentTransaction.add(
            TwoFactorAuthenticationResponderFragment.newInstance(
                twoFactorAuthenticationRequest,
                (twoFactorAuthentication as AbsEntity).getLink("twoFactorAuthSetup").url
            ), TWO_FACTOR_AUTHENTICATION_RESPONDER_TAG
        )
        fragmentTransaction.commit()
    }

    /**
     * Unlike sendCodeButton, it sends no phone number or opt-out and posts to the
     * "twoFactorAuthLogin" link. It leaves twoFactorAuthPhoneNumber unchanged.
     */
    override fun sendCodeButtonPartialAuth() {
        LogUtil.d(LOG_TAG, "Request for send code when two-factor authentication optional")

        val memberAppData = MemberAppData.getInstance()
        // Tracked under the "Login" user type regardless of isNewUser.
        memberAppData.eventTrackerCollection.trackTwoFactorVerificationCodeSend("Login")

        // Make the request through a responder fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val twoFactorAuthenticationValidateRequest = TwoFactorAuthenticationRequest()
        twoFactorAuthenticationValidateRequest.sdkApiKey = memberAppData.installationConfiguration.clientKey
        twoFactorAuthenticationValidateRequest.deviceToken = memberAppData.deviceToken
        twoFactorAuthenticationValidateRequest.deviceName = Utils.getDeviceName()
        fragmentTransaction.add(
            TwoFactorAuthenticationResponderFragment.newInstance(
                twoFactorAuthenticationValidateRequest,
                (twoFactorAuthentication as AbsEntity).getLink("twoFactorAuthLogin").url
            ), TWO_FACTOR_AUTHENTICATION_RESPONDER_TAG
        )
        fragmentTransaction.commit()
    }

    /**
     * legalNoticeEndpoint is null when launched through the first makeIntent; the "PrivacyPolicy"
     * kind selects the document.
     */
    override fun privacyPolicyDisclaimer() {
        startActivity(
            MemberLegalEntityActivity.makeIntent(
                this, legalNoticeEndpoint, "PrivacyPolicy", true
            )
        )
    }

    /**
     * Launch Member Legal Entity Activity
     */
    override fun termsOfUseDisclaimer() {
        // Same endpoint as the privacy policy, with the "TermsOfUse" kind.
        startActivity(
            MemberLegalEntityActivity.makeIntent(
                this, legalNoticeEndpoint, "TermsOfUse", true
            )
        )
    }

    /**
     * Finishing removes this screen from the back stack, so back does not return to two-factor
     * setup.
     */
    private fun goAfterLogin() {
        val activityIntent = Intent(this, AfterLoginActivity::class.java)
        activityIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(activityIntent)
        finish()
    }

    /**
     * Checks legal residency first, then updated terms, otherwise fetches account info. Both
     * screens report back through onActivityResult, which goes straight to requestAccountInfo.
     * Example: with both flags true, only ChangeLocationActivity (102) is shown before account
     * info.
     */
    private fun handleSkipTwoFactorAuthentication() {
        LogUtil.d(LOG_TAG, "handleSkipTwoFactorAuthentication")

        // With a null authInfo both flags are false and the flow goes directly to account info.
        val needsToUpdateLegalResidency = if (authInfo != null) authInfo!!.isMissingLegalResidency else false
        val needsToUpdateTermsOfUse = if (authInfo != null) authInfo!!.isUpdatedDisclaimer else false
        if (needsToUpdateLegalResidency) {
            val fragment = ChangeLocationActivity::class.java
            val changeLocationIntent = Intent(this@TwoFactorAuthenticationActivity, fragment)
            startActivityForResult(changeLocationIntent, 102)
        } else if (needsToUpdateTermsOfUse) {
            val updatedTOUIntent = UpdatedTermsOfUseActivity.makeIntent(this)
            startActivityForResult(updatedTOUIntent, 103)
        } else {
            requestAccountInfo()
        }
    }

    /**
     * Its result arrives asynchronously in onAccountInfoRetrieved.
     */
    private fun requestAccountInfo() {
        val memberAppData = MemberAppData.getInstance()
        val accountKey = memberAppData.accountKey
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(GetAccountInfoResponderFragment.newInstance(accountKey), ACCOUNT_INFO_RESPONDER_TAG)
        fragmentTransaction.commit()
    }

    /**
     * The member, including null, is not inspected: login is tracked as successful and the flow
     * leaves.
     */
    override fun onAccountInfoRetrieved(member: Member?) {
        Log.d(LOG_TAG, "onAccountInfoRetrieved Called")
        MemberAppData.getInstance().eventTrackerCollection.trackSuccessfulLogin()
        goAfterLogin()
    }

    companion object {

        private val LOG_TAG = TwoFactorAuthenticationActivity::class.java.simpleName
        /**
         * These extra keys must match between makeIntent and onCreate.
         */
        const val AUTH_INFO = "authentication"
        const val CUSTOMER_SUPPORT_PHONE_NUMBER = "customerSupportPhoneNumber"
        const val TWO_FACTOR_AUTHENTICATION = "twoFactorAuthentication"
        const val IS_OPTIONAL = "isOptional"
        const val IS_NEW_USER = "isNewUser"
        const val LEGAL_NOTICE_URL = "legalNoticeEndpoint"
        /**
         * Shared by setup and login code requests.
         */
        private const val TWO_FACTOR_AUTHENTICATION_RESPONDER_TAG = "TwoFactorAuthenticationResponderFragment"
        const val ACCOUNT_INFO_RESPONDER_TAG = "AccountInfoResponderFragment"

        /**
         * Create the [Intent] to launch this [Activity].
         *
         * @param context Current [Context] from which to launch.
         * @param authInfo The [AuthInfo] for this auth attempt.
         * @param customerSupportPhoneNumber A [String] representing the customer support phone number.
         * @param isOptional Whether or not the set up is optional
         * @return the [Intent]
         */
        @JvmStatic
        fun makeIntent(
            context: Context,
            authInfo: AuthInfo,
            customerSupportPhoneNumber: String?,
            isOptional: Boolean
        ): Intent {
            // Omits TWO_FACTOR_AUTHENTICATION, LEGAL_NOTICE_URL and IS_NEW_USER. onCreate
            // therefore takes the entity from authInfo, with a null endpoint and isNewUser false.
            val activityIntent = Intent(context, TwoFactorAuthenticationActivity::class.java)
            activityIntent.putExtra(AUTH_INFO, authInfo)
            activityIntent.putExtra(IS_OPTIONAL, isOptional)
            activityIntent.putExtra(CUSTOMER_SUPPORT_PHONE_NUMBER, customerSupportPhoneNumber)
            return activityIntent
        }

        /**
         * Create the [Intent] to launch this [Activity].
         *
         * @param context Current [Context] from which to launch.
         * @param twoFactorAuthentication The [TwoFactorAuthentication] for this auth attempt.
         * @param customerSupportPhoneNumber A [String] representing the customer support phone number.
         * @param isOptional Whether or not the set up is optional
         * @param legalNoticeEndpoint The endpoint of the legal notices
         * @param isNewUser Whether or not the user is new
         * @return the [Intent]
         */
        @JvmStatic
        fun makeIntent(
            context: Context,
            twoFactorAuthentication: TwoFactorAuthentication,
            customerSupportPhoneNumber: String,
            isOptional: Boolean,
            legalNoticeEndpoint: String?,
            isNewUser: Boolean
        ): Intent {
            // Omits AUTH_INFO, so authInfo stays null and the skip path never shows residency or
            // terms screens.
            val activityIntent = Intent(context, TwoFactorAuthenticationActivity::class.java)
            activityIntent.putExtra(TWO_FACTOR_AUTHENTICATION, twoFactorAuthentication)
            activityIntent.putExtra(IS_OPTIONAL, isOptional)
            activityIntent.putExtra(CUSTOMER_SUPPORT_PHONE_NUMBER, customerSupportPhoneNumber)
            activityIntent.putExtra(LEGAL_NOTICE_URL, legalNoticeEndpoint)
            activityIntent.putExtra(IS_NEW_USER, isNewUser)
            return activityIntent
        }
    }
}
