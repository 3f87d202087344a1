package com.taldavo.sdk.manager;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.entity.visit.VisitContext;

/**
 * Defines a callback that performs validation and provides information when a visit transfer occurs.
 */
public interface VisitTransferCallback extends SDKValidatedCallback<Void, SDKError> {

    /**
     * Indicates that the provider is unavailable.
     */
    void onProviderUnavailable();

    /**
     * Indicates that the visit has been transferred.
     *
     * @param visit The transferred visit.
     */
    void onVisitTransfer(@NonNull Visit visit);

    /**
     * Indicates that a new visit has been initiated from the accepted transfer.
     *
     * @param newSuggestedVisit The visit
     */
    void onStartNewVisit(@NonNull Visit newSuggestedVisit);

    /**
     * Indicates that a new visit context has been initiated from the transfer.
     *
     * @param newVisitContext The new visit context.
     */
    void onNewVisitContext(@NonNull VisitContext newVisitContext);
}
