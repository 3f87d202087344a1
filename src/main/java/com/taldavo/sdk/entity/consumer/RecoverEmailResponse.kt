package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity

/**
 * Response for a successful account recovery.
 */
interface RecoverEmailResponse : SDKEntity {
    /**
     * The status ([RecoverEmailStatus]) result (USERNAME_EMAILED, EMAIL_RECOVERED, etc.)
     */
    val status: String

    /**
     * The redacted email
     */
    val redactedEmail: String
}
