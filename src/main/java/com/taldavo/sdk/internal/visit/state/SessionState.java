package com.taldavo.sdk.internal.visit.state;

/**
 * State of the switch-camera control, with the type of the camera in use (see CameraType).
 */
public class SessionState extends BooleanData<SessionState> {
    private int cameraType;

    public SessionState withState(int cameraType) {
        this.cameraType = cameraType;
        return this;
    }

    public int getCameraType() {
        return cameraType;
    }
}
