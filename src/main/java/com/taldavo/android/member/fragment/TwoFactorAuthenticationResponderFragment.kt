/*
 * Sends a two-factor authentication request as JSON to a full URL supplied by the caller, and
 * reports the outcome to the host activity. newInstance stores the Parcelable request and the URL
 * in the arguments. A 200 is parsed by authentication(), which may return null. A 400 whose body
 * carries olcError goes to the error callback, and every other result goes to the shared error
 * handler. The companion's authentication() and errorReason() are also called by
 * TwoFactorAuthenticationValidationResponderFragment, so changes to them affect both flows.
 */
package com.taldavo.android.member.fragment

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthenticationRequest
import com.taldavo.android.member.restws.RestClientError
import com.taldavo.android.member.restws.RestClientErrorReason
import com.taldavo.android.member.restws.RestClientService
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.authentication.Authentication
import com.taldavo.sdk.internal.entity.wrapper.AuthenticationWrapper

/**
 * Sends a two-factor authentication request (set up a phone number, opt out, or send a code) as
 * JSON to the link the server gave for it.
 */
class TwoFactorAuthenticationResponderFragment : RestClientResponderFragment() {

    /**
     * The activity is cast on every access and never checked early, so a host that lacks the
     * listener fails only when a result arrives.
     */
    private val listener: TwoFactorAuthenticationListener
        get() = activity as TwoFactorAuthenticationListener

    override fun sendRequest() {
        val memberAppData = MemberAppData.getInstance()
        val request = requireArguments().getParcelable<TwoFactorAuthenticationRequest>(REQUEST)
        // The stored URL is the whole target and the path is empty, unlike sibling fragments that
        // join a base URL to a path.
        requestData(requireArguments().getString(URL), "", RestClientService.JSON_POST, memberAppData.accountKey, memberAppData.deviceToken, request)
    }

    override fun handleRestClientResult(httpStatus: Int, response: String?) {
        if (httpStatus == 200) {
            // A 200 with a null body reaches the listener as a null Authentication.
            listener.onTwoFactorAuthenticationSuccess(authentication(response))
            return
        }
        val reason = errorReason(httpStatus, response)
        if (reason != null) {
            listener.onTwoFactorAuthenticationError(reason)
        } else {
            handleRestClientError(httpStatus, response)
        }
    }

    companion object {
        private const val REQUEST = "request"
        private const val URL = "url"

        /** The SDK's authentication in a response; dates come as "yyyy-MM-dd" or as {year, month, day}. */
        fun authentication(response: String?): Authentication? {
            // Dates may arrive in either form: a JSON string goes to SDKLocalDate.valueOf, and an
            // object supplies its "year", "month" and "day" ints to the constructor.
            val dates = JsonDeserializer<SDKLocalDate> { json, _, _ ->
                if (json.isJsonPrimitive) SDKLocalDate.valueOf(json.asString)
                else SDKLocalDate(json.asJsonObject["year"].asInt, json.asJsonObject["month"].asInt, json.asJsonObject["day"].asInt)
            }
            return response?.let {
                // Only @Expose fields of AuthenticationWrapper are filled. The entity is then
                // unwrapped, and a JSON null literal yields null through the safe call.
                GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(SDKLocalDate::class.java, dates)
                    .create().fromJson(it, AuthenticationWrapper::class.java)?.getEntity()
            }
        }

        /** The server's reason for a 400, if it gave one. */
        fun errorReason(httpStatus: Int, response: String?): RestClientErrorReason? {
            // Only a 400 with a body is examined; every other status returns null, which sends the
            // caller to the shared handler.
            if (httpStatus != 400 || response == null) {
                return null
            }
            return try {
                // Gson throws runtime exceptions on malformed bodies; catching them yields null,
                // so non-JSON error bodies also fall back to the shared handler.
                Gson().fromJson(response, RestClientError::class.java)?.olcError
            } catch (e: RuntimeException) {
                null
            }
        }

        /**
         * The URL is nullable, in which case getString later returns null as the request target.
         */
        fun newInstance(request: TwoFactorAuthenticationRequest, url: String?): TwoFactorAuthenticationResponderFragment {
            val fragment = TwoFactorAuthenticationResponderFragment()
            val args = Bundle()
            args.putParcelable(REQUEST, request)
            args.putString(URL, url)
            fragment.arguments = args
            return fragment
        }

        interface TwoFactorAuthenticationListener {
            fun onTwoFactorAuthenticationSuccess(authentication: Authentication?)
            fun onTwoFactorAuthenticationError(reason: RestClientErrorReason)
        }
    }
}
