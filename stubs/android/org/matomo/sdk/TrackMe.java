// Stand-in for the Matomo Android SDK's TrackMe (org.matomo.sdk, not served on Maven Central):
// tracking parameters that a Tracker adds to each hit that it queues.
package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackMe {
    final Map<String, String> params = new LinkedHashMap<>();

    public synchronized TrackMe set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }
}
