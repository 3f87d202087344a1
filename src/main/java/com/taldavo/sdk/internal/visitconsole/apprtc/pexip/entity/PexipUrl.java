package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

/**
 * A STUN server address offered in a token answer.
 */
public class PexipUrl {
}
