/*
 * Names the kinds of account the SDK deals with as string constants. The @StringDef lets Android
 * lint flag a String tagged @UserType that is given any other literal. Source retention removes
 * the annotation after compilation, so runtime code sees plain strings.
 */
package com.taldavo.sdk.entity

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * Attribute to describe the type of user in use by the SDK.
 */
@StringDef(UserType.CONSUMER, UserType.PROVIDER, UserType.ASSISTANT, UserType.ADMIN, UserType.SDK)
@Retention(SOURCE)
annotation class UserType {
    /**
     * CONSUMER holds the value MEMBER, not CONSUMER, so comparisons must use the constant, not its
     * name.
     */
    companion object {
        /**
         * Signifies [Account] is a consumer
         */
        const val CONSUMER = "MEMBER"

        /**
         * Signifies [Account] is a provider
         */
        const val PROVIDER = "PROVIDER"

        /**
         * Signifies [Account] is an assistant
         */
        const val ASSISTANT = "ASSISTANT"

        /**
         * Signifies [Account] is an admin
         */
        const val ADMIN = "ADMIN"

        /**
         * Signifies [Account] is an [Account] used by the SDK
         */
        const val SDK = "SDK"
    }
}
