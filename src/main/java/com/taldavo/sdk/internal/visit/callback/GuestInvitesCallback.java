/*
 * Handles the guest invites request. On an HTTP success it publishes the wrapper's video
 * invitations as a payload under the request code. On an error status it publishes status 1 and
 * logs the error body.
 */
package com.taldavo.sdk.internal.visit.callback;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.entity.wrapper.GuestInvitesWrapper;
import com.taldavo.sdk.internal.visit.poll.ConferenceDelegate;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementation of {@link retrofit2.Callback} which handles
 * a Retrofit request-response against the guest invites service
 *
 * @see retrofit2.Callback
 */
public class GuestInvitesCallback extends BaseResponseCallback<GuestInvitesWrapper> {

  /**
   * Requires a ConferenceDelegate because onResponse casts the stored model to that type to
   * publish the payload.
   */
  public GuestInvitesCallback(ConferenceDelegate model, int requestCode, String requestName) {
    super(model, requestCode, requestName);
  }

  @Override
  public void onResponse(@NonNull Call<GuestInvitesWrapper> call, @NonNull Response<GuestInvitesWrapper> response) {
    if (response.isSuccessful()) {
      logSuccess();
      ((ConferenceDelegate) model).publishPayload(response.body().getVideoInvitations(), requestCode);
    } else {
      setResultCode(1);
      logResponseError(response);
    }
  }
}
