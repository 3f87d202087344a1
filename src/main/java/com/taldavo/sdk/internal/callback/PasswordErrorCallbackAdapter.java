package com.taldavo.sdk.internal.callback;

import androidx.annotation.Nullable;

import com.taldavo.sdk.internal.entity.SDKPasswordErrorImpl;
import com.taldavo.sdk.manager.SDKCallback;

import retrofit2.Response;

/**
 * A {@link CallbackAdapter} whose errors are {@link SDKPasswordErrorImpl}s, with the broken password rules.
 */
public class PasswordErrorCallbackAdapter<W> extends CallbackAdapter<W, SDKPasswordErrorImpl> {

    public PasswordErrorCallbackAdapter(@Nullable final SDKCallback callback) {
        super(callback);
    }

    @Override
    protected SDKPasswordErrorImpl toError(final Response<?> response) {
        return readError(response, SDKPasswordErrorImpl.class);
    }
}
