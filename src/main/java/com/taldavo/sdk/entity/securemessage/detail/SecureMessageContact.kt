package com.taldavo.sdk.entity.securemessage.detail

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * A [SecureMessageContact] is a person available for sending a secure message to.
 */
interface SecureMessageContact : NamedSDKEntity {

    /**
     * The first name of this [SecureMessageContact].
     */
    val firstName: String

    /**
     * The middle initial of this [SecureMessageContact], which may be blank.
     */
    val middleInitial: String

    /**
     * The last name of this [SecureMessageContact].
     */
    val lastName: String

    /**
     * Whether this contact may be sent a secure message. If so, it may be set as the recipient
     * of a [NewMessageDraft].
     */
    fun acceptsSecureMessage(): Boolean

    /**
     * Whether this contact may be sent a secure message. If so, it may be set as the recipient
     * of a [NewMessageDraft].
     */
    val acceptsSecureMessage: Boolean
}
