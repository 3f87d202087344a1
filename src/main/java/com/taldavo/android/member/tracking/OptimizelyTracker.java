package com.taldavo.android.member.tracking;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Feature flags of the app. No Optimizely project is configured in this build, so the enabled
 * features are the ones the setting {@link #FEATURES_PROPERTY} (a system property) lists,
 * comma separated; every other feature is off, as an unconfigured Optimizely client answers.
 */
public class OptimizelyTracker {

    public static final String FEATURES_PROPERTY = "optimizely.features";

    public boolean isFeatureEnabled(String featureKey) {
        String features = System.getProperty(FEATURES_PROPERTY);
        if (TextUtils.isEmpty(features)) {
            return false;
        }
        Set<String> enabled = new HashSet<>(Arrays.asList(features.split("\\s*,\\s*")));
        return enabled.contains(featureKey);
    }
}
