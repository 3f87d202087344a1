/*
 * Holds the legal notice type strings for two-factor authentication terms and privacy.
 */
package com.taldavo.sdk.entity.legal

annotation class LegalNoticeType {
    companion object {
        const val TWO_FACTOR_AUTH_TERMS_OF_USE: String = "TWO_FACTOR_AUTH_TERMS_OF_USE"
        const val TWO_FACTOR_AUTH_PRIVACY_POLICY: String = "TWO_FACTOR_AUTH_PRIVACY_POLICY"
    }
}
