/*
 * Posts a verification code request as JSON to a full URL taken from the arguments, with an empty
 * path. It reuses TwoFactorAuthenticationResponderFragment's companion helpers, so date parsing on
 * success and olcError extraction on a 400 match that fragment exactly. Only the listener
 * callbacks differ. Results without an olcError reason go to the shared error handler.
 */
package com.taldavo.android.member.fragment

import android.os.Bundle
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthenticationRequest
import com.taldavo.android.member.restws.RestClientErrorReason
import com.taldavo.android.member.restws.RestClientService
import com.taldavo.sdk.entity.authentication.Authentication

/**
 * Sends the verification code the member received, as JSON to the server's
 * validateVerificationCode link.
 */
class TwoFactorAuthenticationValidationResponderFragment : RestClientResponderFragment() {

    /**
     * The activity is cast on each access with no early check, so a wrong host fails when the
     * result arrives.
     */
    private val listener: TwoFactorAuthenticationValidationListener
        get() = activity as TwoFactorAuthenticationValidationListener

    override fun sendRequest() {
        val memberAppData = MemberAppData.getInstance()
        val request = requireArguments().getParcelable<TwoFactorAuthenticationRequest>(REQUEST)
        // As in the sibling fragment, the URL is the whole target and the path passed is empty.
        requestData(requireArguments().getString(URL), "", RestClientService.JSON_POST, memberAppData.accountKey, memberAppData.deviceToken, request)
    }

    override fun handleRestClientResult(httpStatus: Int, response: String?) {
        if (httpStatus == 200) {
            // The shared parser is used, so a null body yields a null Authentication and both date
            // forms are accepted.
            listener.onTwoFactorAuthenticationValidationSuccessful(TwoFactorAuthenticationResponderFragment.authentication(response))
            return
        }
        // The reason is non-null only for a 400 whose JSON body carries olcError; anything else
        // takes the shared path.
        val reason = TwoFactorAuthenticationResponderFragment.errorReason(httpStatus, response)
        if (reason != null) {
            listener.onTwoFactorAuthenticationValidationError(reason)
        } else {
            handleRestClientError(httpStatus, response)
        }
    }

    companion object {
        /**
         * These keys have the same values as the sibling fragment's, but each class reads only its
         * own arguments.
         */
        private const val REQUEST = "request"
        private const val URL = "url"

        fun newInstance(request: TwoFactorAuthenticationRequest, url: String?): TwoFactorAuthenticationValidationResponderFragment {
            val fragment = TwoFactorAuthenticationValidationResponderFragment()
            val args = Bundle()
            args.putParcelable(REQUEST, request)
            args.putString(URL, url)
            fragment.arguments = args
            return fragment
        }

        interface TwoFactorAuthenticationValidationListener {
            fun onTwoFactorAuthenticationValidationSuccessful(authentication: Authentication?)
            fun onTwoFactorAuthenticationValidationError(reason: RestClientErrorReason)
        }
    }
}
