/*
 * Integer camera kinds from 0, UNKNOWN, to 3, OTHER_CAMERA; onConferenceCameraSwitched takes its
 * cameraType as one of these.
 */
package com.taldavo.sdk.internal.visitconsole.player;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CameraType {
    int UNKNOWN = 0;
    int FRONT_FACING_CAMERA = 1;
    int REAR_FACING_CAMERA = 2;
    int OTHER_CAMERA = 3;
}
