package com.taldavo.sdk.entity.authentication

import com.taldavo.sdk.entity.SDKEntity

/**
 * An interface that represents the [SDKEntity] needed to facilitate two-factor authentication.
 */
interface TwoFactorAuthentication : SDKEntity {

    /**
     * Gets the last four digits of the phone number setup for two-factor authentication.
     */
    val phoneNumberLastFourDigits: String?

    /**
     * Gets the security token needed to streamline future sign-in attempts on the trusted device.
     */
    val twoFactorTrustDeviceToken: String?

    /**
     * Gets the two-factor auth action customers will need to take in order complete signing in...
     * may be null.
     */
    val requiredAction: String?

    /**
     * Gets the configuration for two-factor authentication for ecosystem.
     */
    val configuration: String?
}
