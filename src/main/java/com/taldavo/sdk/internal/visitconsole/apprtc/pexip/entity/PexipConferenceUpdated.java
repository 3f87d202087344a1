package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

/**
 * Payload of the conference node's ConferenceUpdated event; the console only logs that it came.
 */
public class PexipConferenceUpdated {
}
