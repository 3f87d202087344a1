/*
 * Feature gate whose isSupported always returns false. MapViewImpl installs it on its
 * OverlayManager.
 */
package com.google.android.m4b.maps.overlay;

import com.google.android.m4b.maps.render.FeatureGate;

/**
 * @see FeatureGate
 */
final class DisabledFeatureGate implements FeatureGate {

    DisabledFeatureGate() {
    }

    @Override
    public boolean isSupported() {
        return false;
    }

}
