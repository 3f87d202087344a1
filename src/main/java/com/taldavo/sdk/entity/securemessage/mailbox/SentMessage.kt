package com.taldavo.sdk.entity.securemessage.mailbox

/**
 * A [SecureMessage] the user has sent.
 */
interface SentMessage : MailboxMessage
