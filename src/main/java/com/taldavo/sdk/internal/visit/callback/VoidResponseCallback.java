/*
 * Handles requests whose body is not used, reporting only a status: 0 for an HTTP success and 1
 * for an error status. Transport failures go through the base onFailure.
 */
package com.taldavo.sdk.internal.visit.callback;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.visit.poll.VisitDelegate;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementation of {@link retrofit2.Callback} which handles a Retrofit request-response against a void-callback service
 *
 * @see retrofit2.Callback
 */
public class VoidResponseCallback<T> extends BaseResponseCallback<T> {

  public VoidResponseCallback(VisitDelegate model, int requestCode, String requestName) {
    super(model, requestCode, requestName);
  }

  @Override
  public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
    // Starts at 0 and becomes 1 only on a non-successful response; either way exactly one status
    // is published.
    int code = 0;
    if (response.isSuccessful()) {
      logSuccess();
    } else {
      code = 1;
      logResponseError(response);
    }
    setResultCode(code);
  }
}
