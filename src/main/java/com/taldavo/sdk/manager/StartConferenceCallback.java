package com.taldavo.sdk.manager;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.SDKError;

/**
 * Callback for starting a conference. Responds when the conference has started, ended,
 * was canceled or the poll failed.
 */
public interface StartConferenceCallback extends SDKCallback<Void, SDKError> {

    /**
     * Call to signal that the conference is ready to use.
     * @param callback the intent to launch the conference
     */
    void onConferenceStarted(@NonNull Intent callback);

    /**
     * Call to signal that the conference finished successfully.
     */
    void onConferenceEnded();

    /**
     * Call to signal that infrastructural problems have occurred which caused the conference poll to crash.
     * @param t reason for poll failure
     */
    void onPollFailure(@NonNull Throwable t);

    /**
     * Called when a conference was canceled.
     */
    void onConferenceCanceled();
}
