/*
 * Fetches one legal notice without credentials and hands its title, text and optional link to the
 * hosting activity. newInstance stores the endpoint and the notice type. sendRequest appends the
 * type to the endpoint as a path segment, and handleRestClientResult reads the JSON object field
 * by field. The activity must implement the companion's AnonymousLegalNoticeListener, because
 * listener casts activity on each access.
 */
package com.taldavo.android.member.fragment

import android.os.Bundle
import com.google.gson.JsonParser
import com.taldavo.android.member.restws.RestClientService

/**
 * Reads a legal notice (terms of use, privacy policy) shown before login, from the server's
 * anonymous legal notice link, without credentials.
 */
class AnonymousLegalNoticeResponderFragment : RestClientResponderFragment() {

    private val listener: AnonymousLegalNoticeListener
        get() = activity as AnonymousLegalNoticeListener

    private val legalNoticeType: String?
        get() = requireArguments().getString(LEGAL_NOTICE_TYPE)

    override fun sendRequest() {
        val endpoint = requireArguments().getString(LEGAL_NOTICE_ENDPOINT)
        // A null or empty endpoint reports the error callback at once and sends no request.
        if (endpoint.isNullOrEmpty()) {
            listener.onAnonymousLegalNoticeError(legalNoticeType)
            return
        }
        // Trailing slashes are trimmed so the two parts join with one slash: base "/notices/" and
        // type "terms" give "/notices" and "/terms". A null type makes the path "/null".
        requestData(endpoint.trimEnd('/'), "/$legalNoticeType", RestClientService.GET_UNAUTHENTICATED, null, null, null as Bundle?)
    }

    override fun handleRestClientResult(httpStatus: Int, response: String?) {
        val notice = try {
            // Any status other than 200, a null body, malformed JSON, or a top level that is not
            // an object ends as null, and so as an error.
            if (httpStatus == 200 && response != null) JsonParser.parseString(response).asJsonObject else null
        } catch (e: RuntimeException) {
            null
        }
        val text = notice?.get("legalText")
        // A notice is accepted only when legalText is present and not JSON null; title and
        // anonymousUserUrl are optional.
        if (notice == null || text == null || text.isJsonNull) {
            listener.onAnonymousLegalNoticeError(legalNoticeType)
            return
        }
        // A missing or JSON-null title becomes Kotlin null, and the link below is handled the same
        // way.
        val title = notice.get("title")?.takeUnless { it.isJsonNull }?.asString
        val anonymousUserUrl = notice.get("anonymousUserUrl")?.takeUnless { it.isJsonNull }?.asString
        listener.onAnonymousLegalNoticeSuccess(title, text.asString, anonymousUserUrl)
    }

    companion object {
        private const val LEGAL_NOTICE_ENDPOINT = "legalNoticeEndpoint"
        private const val LEGAL_NOTICE_TYPE = "legalNoticeType"

        fun newInstance(legalNoticeEndpoint: String?, legalNoticeType: String?): AnonymousLegalNoticeResponderFragment {
            val fragment = AnonymousLegalNoticeResponderFragment()
            val args = Bundle()
            args.putString(LEGAL_NOTICE_ENDPOINT, legalNoticeEndpoint)
            args.putString(LEGAL_NOTICE_TYPE, legalNoticeType)
            fragment.arguments = args
            return fragment
        }

        interface AnonymousLegalNoticeListener {
            fun onAnonymousLegalNoticeSuccess(title: String?, message: String?, anonymousUserUrl: String?)
            fun onAnonymousLegalNoticeError(legalNoticeType: String?)
        }
    }
}
