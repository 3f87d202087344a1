// Stand-in for the WebRTC Android library (org.webrtc, not served on Maven Central): called members only, no media.
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
