package com.taldavo.sdk.entity.health

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * An SDKEntity that contains a code and description used in various health-related areas of the SDK.
 */
interface Term : NamedSDKEntity {

    /**
     * An identifier identifying this term.
     *
     * @return An identifier identifying this term.
     */
    fun getCode(): String

    /**
     * The vernacular description of this term.
     *
     * @return The vernacular description of this term.
     */
    fun getDescription(): String
}
