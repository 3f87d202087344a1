/*
 * Turns a downloaded body into a FileAttachment named by the caller, typed from the body's content
 * type and backed by the body's byte stream. Failed responses, and successful ones with no body,
 * fall back to CallbackAdapter's handling.
 */
package com.taldavo.sdk.internal.callback;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.FileAttachment;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.internal.entity.FileAttachmentImpl;
import com.taldavo.sdk.internal.entity.SDKErrorImpl;
import com.taldavo.sdk.manager.SDKCallback;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Hands a downloaded file to its callback as a {@link FileAttachment} under the given name.
 */
public class FileAttachmentCallback extends CallbackAdapter<ResponseBody, SDKErrorImpl> {
    private final String filename;

    public FileAttachmentCallback(@NonNull final SDKCallback<FileAttachment, SDKError> callback, final String filename) {
        super(callback);
        this.filename = filename;
    }

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        ResponseBody body = response.body();
        // A successful response with a null body goes to super, which hands the callback a null
        // result and a null error.
        if (response.isSuccessful() && body != null) {
            FileAttachmentImpl attachment = new FileAttachmentImpl();
            attachment.setName(filename);
            attachment.setType(body.contentType() != null ? body.contentType().toString() : null);
            // The stream is not read here, so the callback reads the file straight from the
            // network body.
            attachment.setInputStream(body.byteStream());
            target.onResponse(attachment, null);
        } else {
            super.onResponse(call, response);
        }
    }
}
