/*
 * The Builder fills the resource ids and flags, and the getters turn them into what the screen
 * shows. A zero resource id means "nothing", and most getters also return zero when a flag hides
 * that part. The three call flags and buttonsActive are changed by setters after build().
 */
package com.taldavo.sdk.internal.visit.state;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * What the console's connection screen shows while a call is set up or lost: a status message
 * with the provider's name in it, a line under it, a spinner or warning, the end or cancel button
 * and the call-me-back link, and three flags of the call: started or timed out (the waiting room
 * is gone), call-me-back enabled, and buttons active.
 */
public class CallState {
    /**
     * Fixed when the Builder is created; no setter changes it.
     */
    private final boolean visible;
    @StringRes
    private int message;
    @StringRes
    private int subMessage;
    private String path;
    @DrawableRes
    private int icon;
    @ColorRes
    private int color;
    @StringRes
    private int button;
    private boolean cancelVisit;
    private boolean warning;
    private boolean hideProgress;
    private boolean ivrEnabled;
    private boolean ivrVisible;
    private boolean waitingRoomGone;
    private boolean callMeBackEnabled;
    /**
     * Starts true, so the cancel and end buttons are enabled until setButtonsActive(false).
     */
    private boolean buttonsActive = true;

    private CallState(boolean visible) {
        this.visible = visible;
    }

    /**
     * A hidden state with every resource zero: no buttons, no end-visit label, no icon or spinner
     * colour.
     */
    public static CallState initial() {
        return new Builder(false).build();
    }

    /**
     * Writes straight into one CallState, and build() returns that same object every time, so
     * setter calls after build() change the built state.
     */
    public static class Builder {
        private final CallState state;

        public Builder(boolean visible) {
            state = new CallState(visible);
        }

        public Builder setMessage(@StringRes int message) {
            state.message = message;
            return this;
        }

        public Builder setSubMessage(@StringRes int subMessage) {
            state.subMessage = subMessage;
            return this;
        }

        public Builder setPath(String path) {
            state.path = path;
            return this;
        }

        public Builder setIcon(@DrawableRes int icon) {
            state.icon = icon;
            return this;
        }

        public Builder setColor(@ColorRes int color) {
            state.color = color;
            return this;
        }

        public Builder setButton(@StringRes int button) {
            state.button = button;
            return this;
        }

        public Builder setCancelVisit(boolean cancelVisit) {
            state.cancelVisit = cancelVisit;
            return this;
        }

        public Builder setWarning(boolean warning) {
            state.warning = warning;
            return this;
        }

        public Builder setHideProgress(boolean hideProgress) {
            state.hideProgress = hideProgress;
            return this;
        }

        public Builder setIvrEnabled(boolean ivrEnabled) {
            state.ivrEnabled = ivrEnabled;
            return this;
        }

        public Builder setIvrVisible(boolean ivrVisible) {
            state.ivrVisible = ivrVisible;
            return this;
        }

        public CallState build() {
            return state;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setWaitingRoomGone(boolean value) {
        waitingRoomGone = value;
    }

    public void setCallMeBackEnabled(boolean value) {
        callMeBackEnabled = value;
    }

    public void setButtonsActive(boolean value) {
        buttonsActive = value;
    }

    public String getConnectionStatus() {
        return path;
    }

    @StringRes
    public int getConnectionStatusRes() {
        return message;
    }

    @StringRes
    public int getEndVisitLabelRes() {
        return subMessage;
    }

    public boolean isShowEndVisitLabel() {
        // A zero sub-message means no label.
        return subMessage != 0;
    }

    public boolean isShowTimerAndWaitingRoom() {
        // The timer and waiting room show only while the state is visible and the waiting room is
        // not gone.
        return visible && !waitingRoomGone;
    }

    public boolean isCancelButtonVisible() {
        // One button resource serves both buttons, and cancelVisit picks which one shows. With a
        // non-zero button and cancelVisit true, only cancel shows; with a zero button, neither
        // shows.
        return button != 0 && cancelVisit;
    }

    public boolean isEndVisitButtonVisible() {
        return button != 0 && !cancelVisit;
    }

    public boolean isCancelButtonEnabled() {
        return buttonsActive;
    }

    public boolean isEndVisitEnabled() {
        return buttonsActive;
    }

    @StringRes
    public int getFederationFooterTextRes() {
        // The footer reuses the button's text and gives zero while the footer is hidden.
        return ivrVisible ? button : 0;
    }

    public boolean isFederationFooterVisible() {
        return ivrVisible;
    }

    public boolean isLeaveActiveEnabled() {
        // Leaving needs both the call-me-back link enabled by the Builder and the call-me-back
        // flag set later.
        return ivrEnabled && callMeBackEnabled;
    }

    @DrawableRes
    public int getIconResource() {
        // A warning state returns zero, so no icon is drawn even when one was set.
        return warning ? 0 : icon;
    }

    @ColorRes
    public int getSpinnerColor() {
        // Zero while progress is hidden, whatever colour was set.
        return hideProgress ? 0 : color;
    }
}
