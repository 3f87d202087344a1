/*
 * Adapts events from the shared IndoorState publisher into calls on an IndoorStateChangeHandler. A
 * state change becomes onStateChanged, and a building change becomes onBuildingFocused with the
 * same building.
 */
package com.google.android.m4b.maps.overlay;

import com.google.android.m4b.maps.data.IndoorBuilding;
import com.google.android.m4b.maps.indoor.IndoorListener;
import com.google.android.m4b.maps.streetview.IndoorStateChangeHandler;

/**
 * Forwards indoor state events received as an {@link IndoorListener} to an
 * {@link IndoorStateChangeHandler}.
 */
final class IndoorStateForwarder implements IndoorListener {
    private final IndoorStateChangeHandler listener;

    IndoorStateForwarder(IndoorStateChangeHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onIndoorStateChanged() {
        listener.onStateChanged();
    }

    @Override
    public void onIndoorBuildingChanged(IndoorBuilding building) {
        listener.onBuildingFocused(building);
    }

    /**
     * Detach events are dropped, so the handler is never told about them.
     */
    @Override
    public void onIndoorDetached() {
    }
}
