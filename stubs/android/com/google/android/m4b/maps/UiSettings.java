// Stand-in for the maps SDK's public UiSettings (the SDK is not served): the stand-in map has no
// toolbar; the setting is only kept.
package com.google.android.m4b.maps;

public final class UiSettings {

    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
