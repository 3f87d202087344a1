/*
 * A RemoteLogResult carrying a VisitImpl, plus a payload that stays null unless it is set after
 * construction, as ConferenceDelegate.publishPayload does before emitting.
 */
package com.taldavo.sdk.internal.visit.result2;

import com.taldavo.sdk.internal.entity.visit.VisitImpl;

public class VisitResponse extends RemoteLogResult<VisitImpl> {

    private Object payload;

    public VisitResponse(VisitImpl value, int code, int retries, Throwable error) {
        super(value, code, retries, error);
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
