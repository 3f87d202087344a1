package com.taldavo.sdk.entity.securemessage.detail

/**
 * A draft of a secure message that allows for individual recipients.
 */
interface AddressableMessageDraft : MessageDraft {

    /**
     * The recipient this message will have when sent. Note the framework will throw an [IllegalArgumentException]
     * for one or more of the following reasons:
     *  - the [SecureMessageContact] does not have the minimum set of required attributes
     *  - the [SecureMessageContact] does not accept secure messages
     *
     *  Before setting this information, first check [SecureMessageContact.acceptsSecureMessage]
     *  and [SecureMessageContact.getAcceptsSecureMessage].
     */
    var recipientContact: SecureMessageContact?

    /**
     * Removes the recipient from this message draft.
     */
    fun clearRecipientDetails()
}
