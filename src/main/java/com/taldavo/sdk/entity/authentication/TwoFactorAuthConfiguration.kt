/*
 * Names the three two-factor settings an ecosystem can have, as lowercase strings that lint can
 * check through @StringDef. Fields such as
 * SystemConfiguration.twoFactorAuthenticationConfiguration and
 * TwoFactorAuthentication.configuration are typed as plain String.
 */
package com.taldavo.sdk.entity.authentication

import androidx.annotation.StringDef

/**
 * Constants describing supported two-factor authentication configurations.
 */
@StringDef(TwoFactorAuthConfiguration.DISABLED, TwoFactorAuthConfiguration.OPTIONAL, TwoFactorAuthConfiguration.REQUIRED)
@Retention(AnnotationRetention.SOURCE)
annotation class TwoFactorAuthConfiguration {

    /**
     * These values are lowercase, while TwoFactorAuthRequiredAction uses uppercase, so the two
     * sets must not be mixed.
     */
    companion object {

        /** Represents state in which two-factor authentication is usable but optional. */
        const val OPTIONAL = "optional"

        /** Represents state in which two-factor authentication is mandatory for logins. */
        const val REQUIRED = "required"

        /** Represents state in which two-factor is unconfigured or disabled. */
        const val DISABLED = "disabled"
    }
}
