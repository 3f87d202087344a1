/*
 * Binds PexipResponse's type argument to PexipRequestToken in a concrete class, so the generic
 * supertype stays readable by reflection.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

public class PexipRequestTokenWrapper extends PexipResponse<PexipRequestToken> {
}
