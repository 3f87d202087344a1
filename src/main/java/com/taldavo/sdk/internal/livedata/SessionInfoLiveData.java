/*
 * Holds a SessionInfo. update derives the next value from current() through withState and sets it,
 * starting from a new default SessionInfo when nothing is stored yet.
 */
package com.taldavo.sdk.internal.livedata;

import com.taldavo.sdk.internal.visit.state.SessionInfo;

public class SessionInfoLiveData extends DefaultValueLiveData<SessionInfo> {

    @Override
    public SessionInfo current() {
        SessionInfo info = getValue();
        if (info == null) {
            info = new SessionInfo();
        }
        return info;
    }

    public void update(int state) {
        setValue(current().withState(state));
    }
}
