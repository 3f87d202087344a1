/*
 * Binds PexipResponse's type argument to PexipWebRTCCalls in a concrete class, so reflection can
 * recover the element type.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

public class PexipWebRTCCallsWrapper extends PexipResponse<PexipWebRTCCalls> {
}
