/*
 * Keeps one in-memory auth token per host, shared process-wide through the lazily created
 * singleton. Every method first normalizes its argument with hostOf, so a full URL and a bare host
 * name address the same entry.
 */
package com.taldavo.sdk.internal.util;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class AuthTokenStore {
    private final Map<String, String> tokensByHost = new HashMap<>();
    private static AuthTokenStore instance;
    private static String TAG = "com.taldavo.sdk.internal.util.e";

    private AuthTokenStore() {

    }

    public static AuthTokenStore getInstance() {
        if (instance == null)
            instance = new AuthTokenStore();
        return instance;
    }

    private String hostOf(@NonNull final String authToken) {
        String parsed = Uri.parse(authToken).getHost();
        return (parsed != null ? parsed : authToken).toLowerCase();
    }

    public void clearAll() {
        tokensByHost.clear();
    }

    public void clearToken(@NonNull final String authToken) {

        String key = hostOf(authToken);
        // Removal returns the old token, so null means nothing was stored for this host.
        String value = tokensByHost.remove(key);

        if (value == null)
            Logger.warn(TAG, "could not clear() authentication for: " + authToken);
        else
            Logger.verbose(TAG, "authentication cleared for: " + authToken);

    }

    public String getToken(@NonNull final String host) {
        String key = hostOf(host);
        String token = tokensByHost.get(key);

        return token;
    }

    public void setToken(@NonNull final String host, @NonNull final String token) {
        // update token for given host
        tokensByHost.put(hostOf(host), token);
        Logger.verbose(TAG, "updating host: " + host + " with auth token");
    }
}
