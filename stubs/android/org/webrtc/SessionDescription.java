// Stand-in for the WebRTC Android library (org.webrtc, not served on Maven Central): called members only, no media.
package org.webrtc;

public class SessionDescription {
    /** "offer" or "answer". */
    public final String type;
    public final String description;

    public SessionDescription(String type, String description) {
        this.type = type;
        this.description = description;
    }
}
