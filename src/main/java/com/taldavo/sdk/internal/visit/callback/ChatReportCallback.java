/*
 * Handles the chat report request. On an HTTP success it publishes the wrapper's chat report as a
 * payload under the request code. On an error status it publishes status 1 and logs the error
 * body.
 */
package com.taldavo.sdk.internal.visit.callback;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.entity.wrapper.ChatReportWrapper;
import com.taldavo.sdk.internal.visit.poll.ConferenceDelegate;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementation of {@link retrofit2.Callback} which
 * handles a Retrofit request-response against the chat report service
 *
 * @see retrofit2.Callback
 */
public class ChatReportCallback extends BaseResponseCallback<ChatReportWrapper> {

  /**
   * Taking a ConferenceDelegate here is what makes the ConferenceDelegate cast in onResponse hold.
   */
  public ChatReportCallback(ConferenceDelegate model, int requestCode, String requestName) {
    super(model, requestCode, requestName);
  }

  @Override
  public void onResponse(@NonNull Call<ChatReportWrapper> call, @NonNull Response<ChatReportWrapper> response) {
    if (response.isSuccessful()) {
      logSuccess();
      ((ConferenceDelegate) model).publishPayload(response.body().getChatReport(), requestCode);
    } else {
      // Status 1 is published before the error body is read, so a failure to read that body cannot
      // hold back the status.
      setResultCode(1);
      logResponseError(response);
    }
  }
}
