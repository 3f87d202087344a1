package com.taldavo.sdk.manager;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.SDKError;

/**
 * Callbacks to handle IVR state transitions.
 */
public interface IVRCallback extends SDKValidatedCallback<Void, SDKError> {

    /**
     * Signals a state transition in the IVR process.
     *
     * @param state the new IVR state during the poll.
     * @param queuePosition the queue position reported by the poll.
     */
    void onUpdate(@NonNull String state, int queuePosition);

    /**
     * The IVR process failed due to an exception.
     * @param throwable the exception which crashed the IVR call.
     */
    void onPollFailure(@NonNull Throwable throwable);

}
