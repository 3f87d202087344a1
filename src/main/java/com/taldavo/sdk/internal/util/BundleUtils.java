/*
 * Converts between a map of Parcelables and a Bundle keyed the same way. A null input on either
 * side yields an empty result rather than null.
 */
package com.taldavo.sdk.internal.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class BundleUtils {
    public BundleUtils() {
    }

    public <T extends Parcelable> Bundle toBundle(Map<String, T> parcelables) {
        Bundle bundle = new Bundle();
        if (parcelables != null) {
            for (Map.Entry<String, T> entry : parcelables.entrySet()) {
                bundle.putParcelable(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    public <T extends Parcelable> Map<String, T> toMap(Bundle bundle) {
        Map<String, T> parcelables = new HashMap<>();
        if (bundle != null && bundle.keySet() != null) {
            for (String key : bundle.keySet()) {
                // The cast is unchecked, so a stored value of another Parcelable type only fails
                // where the caller reads it as T.
                parcelables.put(key, (T) bundle.getParcelable(key));
            }
        }
        return parcelables;
    }
}
