/*
 * Fixes PexipResponse's type argument to PexipToken in a concrete class, so the parameterized
 * supertype can be read by reflection.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

public class PexipRefreshTokenWrapper extends PexipResponse<PexipToken> {
}
