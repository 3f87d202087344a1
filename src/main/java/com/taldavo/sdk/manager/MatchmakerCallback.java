package com.taldavo.sdk.manager;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.provider.Provider;

/**
 * Callbacks to handle matchmaking.
 */
public interface MatchmakerCallback extends SDKCallback<Void, SDKError> {

    /**
     * Signals that the Provider list has been exhausted.
     */
    void onProviderListExhausted();

    /**
     * Signals that a Provider has been found.
     *
     * @param provider the Provider found.
     */
    void onProviderFound(@NonNull Provider provider);

    /**
     * Signals that the request is gone.
     */
    void onRequestGone();

}
