package com.taldavo.sdk.entity.securemessage.mailbox

/**
 * A mailbox containing [SecureMessages][SecureMessage] the user has sent.
 */
interface SentMessages : Mailbox<SentMessage>
