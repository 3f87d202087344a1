package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

/**
 * Payload of the conference node's ChatMessage event; the console only logs that it came.
 */
public class PexipChatMessage {
}
