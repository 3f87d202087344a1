// Stand-in for the WebRTC Android library (org.webrtc, not served on Maven Central): called members only, no media.
package org.webrtc;

/** Lists one front and one back camera; its capturers report opening and closing but capture nothing. */
public class Camera1Enumerator implements CameraEnumerator {
    static final String FRONT = "front";
    static final String BACK = "back";

    /**
     * captureToTexture is ignored.
     */
    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        // Returns two fixed names whatever the device has, while the public enumerator lists the
        // device's own cameras by index, facing and orientation.
        return new String[]{FRONT, BACK};
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return FRONT.equals(deviceName);
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return BACK.equals(deviceName);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        final String[] names = getDeviceNames();
        return new CameraVideoCapturer() {
            private String current = deviceName;
            private CapturerObserver observer;

            @Override
            public void switchCamera(CameraSwitchHandler handler) {
                current = names[(java.util.Arrays.asList(names).indexOf(current) + 1) % names.length];
                eventsHandler.onCameraOpening(current);
                if (handler != null) {
                    handler.onCameraSwitchDone(isFrontFacing(current));
                }
            }

            @Override
            public void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver capturerObserver) {
                observer = capturerObserver;
            }

            @Override
            public void startCapture(int width, int height, int framerate) {
                // Only reports the start: no frames ever reach the observer, while the public
                // capturer opens the camera and streams frames to it.
                eventsHandler.onCameraOpening(current);
                if (observer != null) {
                    observer.onCapturerStarted(true);
                }
            }

            @Override
            public void stopCapture() {
                if (observer != null) {
                    observer.onCapturerStopped();
                }
                eventsHandler.onCameraClosed();
            }

            @Override
            public void dispose() {
            }

            @Override
            public boolean isScreencast() {
                return false;
            }
        };
    }
}
