/*
 * Emits integer action codes through SingleLiveEvent for observers to switch on, one code per
 * method; each of the codes 1 through 8 is used by exactly one method.
 */
package com.taldavo.sdk.internal.livedata;

/**
 * Represents visit connection state changes.
 **/

public class VisitActions extends SingleLiveEvent<Integer> {

    public void cancelOrEnd() {
        setValue(7);
    }

    public void endVisit() {
        setValue(3);
    }

    public void showTimeRunningOutAlert() {
        setValue(5);
    }

    public void showExtensionError() {
        setValue(4);
    }

    public void showGuestInvitesError() {
        setValue(8);
    }

    public void showIvrError() {
        setValue(6);
    }

    public void reload() {
        setValue(2);
    }

    public void switchCamera() {
        setValue(1);
    }

}
