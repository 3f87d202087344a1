package com.taldavo.sdk.exception;

/**
 * Exception thrown when a consumer attempts to respond to a message that is not replyable.
 */

public class MessageNotReplyableException extends Exception {

    private static final long serialVersionUID = -1467416776720775065L;
}
