/*
 * Callback for the done button at the end of a phone connection.
 */
package com.taldavo.android.member.activity.providers;

public interface OnPhoneConnectionCompleteListener {
    /**
     * Notify listeners that the button has been clicked.
     */
    void onPhoneConnectionDoneClicked();

}
