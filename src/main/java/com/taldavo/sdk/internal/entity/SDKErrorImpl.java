/*
 * Error details from a response body or set by SDK code: the reason under the JSON key olcError, a
 * message, a support phone number and the HTTP status. Every field is exposed, so a parcelled
 * error keeps them all.
 */
package com.taldavo.sdk.internal.entity;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.SDKResponseSuggestion;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An error the server answered with (its {@code olcError} reason and message) or one the SDK raises itself.
 */
public class SDKErrorImpl extends AbsParcelableEntity implements SDKError {
    @Expose
    @SerializedName("olcError")
    private String errorReason;

    @Expose
    private String message;

    /**
     * No setter, so only JSON or a parcel fills it; SDKPasswordErrorImpl.fromError does not copy
     * it.
     */
    @Expose
    private String csrPhoneNumber;

    @Expose
    private int httpResponseCode;

    @Override
    public String getCsrPhoneNumber() {
        return csrPhoneNumber;
    }

    @Override
    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setHttpResponseCode(final int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }

    @Override
    public String getSDKErrorReason() {
        return errorReason;
    }

    public void setErrorReason(final String errorReason) {
        this.errorReason = errorReason;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public SDKResponseSuggestion getSDKResponseSuggestion() {
        // Always null, since this class holds no suggestion.
        return null;
    }

    @Override
    public String toString() {
        // Status 404 with no reason or message prints SDKError{reason=null, httpResponseCode=404,
        // message=null}. The phone number is left out.
        return "SDKError{reason=" + errorReason + ", httpResponseCode=" + httpResponseCode + ", message=" + message + "}";
    }

    public static final Creator<SDKErrorImpl> CREATOR = new ParcelableCreator<>(SDKErrorImpl.class);
}
