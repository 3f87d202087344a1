/*
 * Error that also lists the password rules the server reports as broken, built from JSON or from a
 * plain error.
 */
package com.taldavo.sdk.internal.entity;

import com.taldavo.sdk.entity.SDKPasswordError;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * An error that also lists the password rules a new password broke.
 */
public class SDKPasswordErrorImpl extends SDKErrorImpl implements SDKPasswordError {
    @Expose
    private List<String> passwordErrors;

    @Override
    public List<String> getPasswordErrors() {
        return passwordErrors;
    }

    @Override
    public void setPasswordErrors(final List<String> passwordErrors) {
        this.passwordErrors = passwordErrors;
    }

    /**
     * Copies the reason, message and status, but not csrPhoneNumber or passwordErrors. A null
     * error yields an empty instance with status 0, so callers always get an object to fill.
     */
    public static SDKPasswordErrorImpl fromError(final SDKErrorImpl error) {
        SDKPasswordErrorImpl passwordError = new SDKPasswordErrorImpl();
        if (error != null) {
            passwordError.setErrorReason(error.getSDKErrorReason());
            passwordError.setMessage(error.getMessage());
            passwordError.setHttpResponseCode(error.getHttpResponseCode());
        }
        return passwordError;
    }

    public static final Creator<SDKPasswordErrorImpl> CREATOR = new ParcelableCreator<>(SDKPasswordErrorImpl.class);
}
