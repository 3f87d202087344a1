/*
 * String constants for participant roles, CHAIR and GUEST, in an annotation kept only in source.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ParticipantRole {
    String CHAIR = "CHAIR";
    String GUEST = "GUEST";
}
