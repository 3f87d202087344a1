// Stand-in for the Matomo Android SDK's Tracker (org.matomo.sdk, not served on Maven Central).
// Hits are queued with the visitor's defaults and sent by dispatch() on a background thread as
// GET requests of the Matomo HTTP tracking API to the tracker's endpoint; hits that fail to
// send stay queued for the next dispatch.
package org.matomo.sdk;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tracker {
    private static final String PREF_VISITOR_ID = "tracker.visitorid";
    private static final String PREF_USER_ID = "tracker.userid";
    private static final int MAX_QUEUED = 1000;

    private final Matomo matomo;
    private final String apiUrl;
    private final int siteId;
    private final List<String> queue = new ArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final Random random = new Random();
    private final TrackMe defaultTrackMe = new TrackMe();
    private final String visitorId;
    private String userId;
    private boolean newVisit = true;

    Tracker(Matomo matomo, String apiUrl, int siteId) {
        this.matomo = matomo;
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        String stored = matomo.getPreferences().getString(PREF_VISITOR_ID, null);
        if (stored == null) {
            stored = String.format("%016x", random.nextLong());
            matomo.getPreferences().edit().putString(PREF_VISITOR_ID, stored).apply();
        }
        visitorId = stored;
        userId = matomo.getPreferences().getString(PREF_USER_ID, null);
    }


    public Tracker setUserId(String userId) {
        this.userId = userId;
        matomo.getPreferences().edit().putString(PREF_USER_ID, userId).apply();
        return this;
    }

    /** Parameters added to every hit. */
    public TrackMe getDefaultTrackMe() {
        return defaultTrackMe;
    }

    /** The next hit starts a new visit. */
    public synchronized void startNewSession() {
        newVisit = true;
    }

    /** Queues one hit with the given tracking parameters. */
    public synchronized void track(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        // Of the parameters the public Tracker adds on its own, only these few are set. It also
        // sends device values such as screen resolution, user agent and language.
        hit.put("idsite", String.valueOf(siteId));
        hit.put("rec", "1");
        hit.put("apiv", "1");
        hit.put("_id", visitorId);
        if (userId != null) {
            hit.put("uid", userId);
        }
        if (newVisit) {
            hit.put("new_visit", "1");
            newVisit = false;
        }
        synchronized (defaultTrackMe) {
            hit.putAll(defaultTrackMe.params);
        }
        hit.putAll(params);
        hit.put("rand", String.valueOf(random.nextInt(Integer.MAX_VALUE)));
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> param : hit.entrySet()) {
            if (param.getValue() != null) {
                query.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        if (queue.size() >= MAX_QUEUED) {
            queue.remove(0);
        }
        queue.add(query.build().getEncodedQuery());
    }

    /** Sends the queued hits in the background. */
    public void dispatch() {
        // Hits go out only when this is called, while the public Tracker also dispatches on its
        // own at a set interval.
        sender.execute(this::send);
    }

    private void send() {
        List<String> hits;
        synchronized (this) {
            hits = new ArrayList<>(queue);
            queue.clear();
        }
        List<String> unsent = new ArrayList<>();
        for (String hit : hits) {
            if (!unsent.isEmpty() || !sendOne(hit)) {
                unsent.add(hit);
            }
        }
        synchronized (this) {
            queue.addAll(0, unsent);
        }
    }

    private boolean sendOne(String query) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apiUrl + (apiUrl.contains("?") ? "&" : "?") + query).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
