/*
 * Stands in as the callback for sending log messages to the server and only writes the outcome to
 * the debug log.
 */
package com.taldavo.sdk.internal.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.manager.SDKCallback;

/**
 * The callback of a remote log message: it only logs the outcome.
 */
public class LogResponseCallback implements SDKCallback<Void, SDKError> {
    private static final String TAG = LogResponseCallback.class.getName();

    @Override
    public void onResponse(@Nullable final Void instance, @Nullable final SDKError sdkError) {
        // A null error means the send succeeded; otherwise the error is included in the message.
        Logger.debug(TAG, sdkError == null ? "remote log message sent" : "remote log message failed: " + sdkError);
    }

    @Override
    public void onFailure(@NonNull final Throwable t) {
        Logger.debug(TAG, "remote log message failed to send");
    }
}
