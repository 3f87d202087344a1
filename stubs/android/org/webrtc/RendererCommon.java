// Stand-in for the WebRTC Android library (org.webrtc, not served on Maven Central): called members only, no media.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    public interface RendererEvents {
    }
}
