/*
 * Updates a TimerState in place and sets the same object again so that observers are notified of
 * time and visibility changes. Both setters do nothing until some other code has set a TimerState,
 * because they only modify an existing value.
 */
package com.taldavo.sdk.internal.livedata;

import androidx.lifecycle.MutableLiveData;

import com.taldavo.sdk.internal.visit.result2.TimerState;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visit.viewmodel.VisitViewModel;

public class TimerLiveData extends MutableLiveData<TimerState> {

    private static final String TAG = VisitViewModel.class.getName();

    public void setTime(long elapsed) {
        TimerState state = getValue();
        if (state != null) {
            state.updateTimeRemaining(elapsed);
            Logger.verbose("VISIT", TAG, "Timer time updated: " + state.toString());
            setValue(state);
        }
    }

    public void setVisible(boolean visible) {
        TimerState state = getValue();
        if (state != null) {
            state.setVisible(visible);
            Logger.debug("VISIT", TAG, "Timer visibility updated: " + state.toString());
            setValue(state);
        }
    }
}
