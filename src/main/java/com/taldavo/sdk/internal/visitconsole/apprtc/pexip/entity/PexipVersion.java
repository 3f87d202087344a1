package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

/**
 * The conference node's version, carried in a token answer.
 */
public class PexipVersion {
}
