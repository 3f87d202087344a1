// Stand-in for the maps SDK's public CameraUpdate (the SDK is not served): computes the new camera
// of a map from its current camera and size.
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Target {
        CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density);
    }

    final Target target;

    CameraUpdate(Target target) {
        this.target = target;
    }
}
