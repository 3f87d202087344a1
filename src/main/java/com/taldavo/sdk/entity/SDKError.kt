/*
 * Error details combining an HTTP status code with optional message, reason and suggestion fields.
 */
package com.taldavo.sdk.entity

interface SDKError : SDKEntity {

    val csrPhoneNumber: String?

    val httpResponseCode: Int

    val SDKErrorReason: String?

    val message: String?

    val SDKResponseSuggestion: SDKResponseSuggestion?
}
