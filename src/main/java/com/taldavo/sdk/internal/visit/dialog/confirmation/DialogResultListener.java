package com.taldavo.sdk.internal.visit.dialog.confirmation;

/**
 * Implemented by an activity that shows confirmation dialogs: it receives the operation code the
 * dialog was built with and the button pressed (DialogInterface.BUTTON_POSITIVE, _NEGATIVE or
 * _NEUTRAL).
 */
public interface DialogResultListener {
    void onDialogResult(int operation, int result);
}
