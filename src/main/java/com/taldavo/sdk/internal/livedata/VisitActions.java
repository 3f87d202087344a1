package com.taldavo.sdk.internal.livedata;

/**
 * Represents visit connection state changes.
 **/

public class VisitActions extends SingleLiveEvent<Integer> {

    public void endVisit() {
        setValue(7);
    }

    public void reconnect() {
        setValue(3);
    }

    public void showWarning() {
        setValue(5);
    }

    public void pause() {
        setValue(4);
    }

    public void confirm() {
        setValue(8);
    }

    public void resume() {
        setValue(6);
    }

    public void connect() {
        setValue(2);
    }

    public void start() {
        setValue(1);
    }

}
