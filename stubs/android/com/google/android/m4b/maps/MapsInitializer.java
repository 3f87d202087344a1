// Stand-in for the maps SDK's public MapsInitializer (the SDK is not served): the stand-in map
// needs no set-up, so it always reports success (0).
package com.google.android.m4b.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        return 0;
    }
}
