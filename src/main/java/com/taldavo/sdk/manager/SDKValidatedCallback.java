package com.taldavo.sdk.manager;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.SDKError;

import java.util.Map;

/**
 * Default callback to decorate internal callbacks for validation purposes.
 */
public interface SDKValidatedCallback<T, E extends SDKError> extends SDKCallback<T, E> {
    /**
     * Called if input fields failed validation.
     @param fieldErrors a map which holds the error responses from the call.  Map
     * contains key value mapping from the field to the error code e.g. userName=username.error
     */
    void onValidationFailure(@NonNull Map<String, String> fieldErrors);
}
