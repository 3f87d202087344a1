package com.taldavo.sdk.internal.visit.state;

/**
 * State of a media control of the console (camera, microphone, speaker...): it is active while
 * its media is on.
 */
public class CameraState extends BooleanData<CameraState> {
}
