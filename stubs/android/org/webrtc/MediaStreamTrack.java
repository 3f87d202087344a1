// Stand-in for the WebRTC Android library (org.webrtc, not served on Maven Central): called members only, no media.
package org.webrtc;

public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private final String kind;
    private boolean enabled = true;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String kind() {
        return kind;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
