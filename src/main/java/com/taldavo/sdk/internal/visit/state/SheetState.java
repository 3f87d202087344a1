/*
 * Tracks the bottom drawer's BottomSheetBehavior state and whether the drawer is shown. It starts
 * collapsed and hidden.
 */
package com.taldavo.sdk.internal.visit.state;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * State of the console's bottom drawer: its BottomSheetBehavior state and whether it is shown.
 */
public class SheetState {
    private int state = BottomSheetBehavior.STATE_COLLAPSED;
    private boolean visible;

    public void setState(int state) {
        this.state = state;
    }

    public SheetState toggle() {
        // Any state other than expanded, including dragging or hidden, toggles to expanded.
        state = state == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED;
        return this;
    }

    public SheetState setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public int getState() {
        return state;
    }

    public boolean isActive() {
        // Only the expanded state counts as active.
        return state == BottomSheetBehavior.STATE_EXPANDED;
    }

    public boolean isVisible() {
        return visible;
    }
}
