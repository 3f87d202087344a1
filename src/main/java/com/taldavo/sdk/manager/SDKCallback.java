package com.taldavo.sdk.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.SDKError;

/**
 * Default SDKCallback for responses which can possibly fail.
 * @param <T> the response type
 * @param <E> the error
 */
public interface SDKCallback<T, E extends SDKError> {

    /**
     * Call for manager responses.
     * @param instance the response model
     * @param sdkError error received in the response. Null means that the data was fetched successfully.
     */
    void onResponse(@Nullable T instance, @Nullable E sdkError);

    /**
     * Call run when the manager fails due to a Network I/O or
     * parsing error.
     * @param t error
     */
    void onFailure(@NonNull Throwable t);
}
