// Stand-in for the Matomo Android SDK's TrackHelper (org.matomo.sdk, not served on Maven
// Central): builds event and screen hits in the Matomo HTTP tracking API's parameters and hands
// them to a Tracker.
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackHelper {
    private final Map<String, String> params = new LinkedHashMap<>();

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    /** Sets a custom dimension on the hits built from this helper. */
    public TrackHelper dimension(int id, String value) {
        params.put("dimension" + id, value);
        return this;
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(this, category, action);
    }

    public Screen screen(String path) {
        return new Screen(this, path);
    }

    public static class EventBuilder {
        private final Map<String, String> params;

        EventBuilder(TrackHelper helper, String category, String action) {
            params = new LinkedHashMap<>(helper.params);
            params.put("e_c", category);
            params.put("e_a", action);
        }

        public EventBuilder name(String name) {
            params.put("e_n", name);
            return this;
        }

        public EventBuilder value(Float value) {
            params.put("e_v", value == null ? null : String.valueOf(value));
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(params);
        }
    }

    public static class Screen {
        private final Map<String, String> params;

        Screen(TrackHelper helper, String path) {
            params = new LinkedHashMap<>(helper.params);
            params.put("url", path);
        }

        public Screen title(String title) {
            params.put("action_name", title);
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(params);
        }
    }
}
