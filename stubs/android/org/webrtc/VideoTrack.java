// Stand-in for the WebRTC Android library (org.webrtc, not served on Maven Central): called members only, no media.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new ArrayList<>();

    VideoTrack(String id) {
        super(id, VIDEO_TRACK_KIND);
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }
}
