/*
 * Names the step a user still owes during two-factor sign-in, as read from
 * TwoFactorAuthentication.requiredAction. NONE means the step is done, LOGIN means a texted code
 * must be entered, and SETUP means text-message verification must first be offered. @StringDef
 * lets lint check values tagged with this annotation.
 */
package com.taldavo.sdk.entity.authentication

import androidx.annotation.StringDef

/**
 * Represents an action that must be taken during the two-factor authentication process.
 */
@StringDef(TwoFactorAuthRequiredAction.NONE, TwoFactorAuthRequiredAction.LOGIN, TwoFactorAuthRequiredAction.SETUP)
@Retention(AnnotationRetention.SOURCE)
annotation class TwoFactorAuthRequiredAction {

    /**
     * The values are uppercase. Because requiredAction is nullable and null matches none of these
     * constants, callers must handle null on its own.
     */
    companion object {

        /** Represents a situation where two-factor authentication has already completed. */
        const val NONE = "NONE"

        /** Represents a situation where a consumer is logging in, and must be given the
         * 2FA code that has been texted to them for them to sign in. */
        const val LOGIN = "LOGIN"

        /** Represents a situation where a consumer is logging in, and must be given the
         * option to receive 2FA verification codes via text message to access their account.
         * This will happen during an intermediary login step before the consumer has completed
         * account enrollment. */
        const val SETUP = "SETUP"
    }
}
