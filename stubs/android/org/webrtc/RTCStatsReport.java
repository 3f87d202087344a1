// Stand-in for the WebRTC Android library (org.webrtc, not served on Maven Central): called members only, no media.
package org.webrtc;

public class RTCStatsReport {
    private final long timestampUs;

    RTCStatsReport(long timestampUs) {
        this.timestampUs = timestampUs;
    }
}
