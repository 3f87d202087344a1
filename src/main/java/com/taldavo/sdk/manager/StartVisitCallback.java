package com.taldavo.sdk.manager;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.visit.ChatReport;

/**
 * Callback for starting a visit. Responds when the provider has entered the call and
 * on the other events of the visit.
 */
public interface StartVisitCallback extends SDKValidatedCallback<Void, SDKError> {

    /**
     * Call to signal that the visit is ready to use.
     * @param callback the intent to launch the visit
     */
    void onProviderEntered(@NonNull Intent callback);

    /**
     * Call to signal that the consumer can start a chat session with the provider and start a chat visit.
     * @param chatReport the chatReport provided by the server about the offered chat visit
     */
    void onChat(@NonNull ChatReport chatReport);

    /**
     * Call to signal that the visit ended.
     * @param engagementId ID of the engagement on the server for this visit.
     */
    void onStartVisitEnded(@NonNull String engagementId);

    /**
     * Call to signal that infrastructural problems have occurred which caused the visit poll to crash.
     * @param t reason for poll failure
     */
    void onPollFailure(@NonNull Throwable t);

    /**
     * Call to signal a suggested transfer.
     */
    void onSuggestedTransfer();

    /**
     * Call to signal a suggestion to find the first available provider.
     */
    void onSuggestFindFirstAvailable();

    /**
     * Call to signal that the video callback has changed
     * @param videoCallbackUrl URL to hit with consumer's video callback response
     */
    void onVideoCallbackUpdate(@NonNull String videoCallbackUrl);

    /**
     * Call to signal a count of the number of patients that are ahead of the caller in the queue.
     * @param patientsAheadOfYouCount number of patients ahead of the caller in the queue
     */
    void onPatientsAheadOfYouCountChanged(int patientsAheadOfYouCount);
}
