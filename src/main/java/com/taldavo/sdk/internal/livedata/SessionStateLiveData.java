/*
 * Holds a SessionState. update derives the next value from current() through withState and sets
 * it, starting from a new default SessionState when nothing is stored yet.
 */
package com.taldavo.sdk.internal.livedata;

import com.taldavo.sdk.internal.visit.state.SessionState;

public class SessionStateLiveData extends DefaultValueLiveData<SessionState> {

    @Override
    public SessionState current() {
        SessionState result = getValue();
        if (result == null) {
            result = new SessionState();
        }
        return result;
    }

    public void update(int state) {
        setValue(current().withState(state));
    }
}
