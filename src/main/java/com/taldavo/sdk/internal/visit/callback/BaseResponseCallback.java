/*
 * Base for Retrofit callbacks that report one request's outcome to a VisitDelegate under a
 * caller-chosen request code. Subclasses implement onResponse and use logSuccess, logResponseError
 * and setResultCode. Transport failures are handled here by publishing result 2 with the
 * throwable. Every log line starts with the request name and uses the delegate's tag.
 */
package com.taldavo.sdk.internal.visit.callback;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visit.poll.VisitDelegate;

import java.io.IOException;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Abstract implementation of {@link retrofit2.Callback}
 *
 * @see Callback
 */
public abstract class BaseResponseCallback<T> implements Callback<T> {

  protected VisitDelegate model;
  protected int requestCode;
  private String requestName;

  protected BaseResponseCallback(VisitDelegate model, int requestCode, String requestName) {
    this.model = model;
    this.requestCode = requestCode;
    this.requestName = requestName;
  }

  protected void logResponseError(Response<T> response) {
    try {
      // Reads the whole error body as text; an IOException while reading is logged instead of
      // being thrown out of the callback.
      Logger.debug("VISIT", getModelName(), requestName + response.errorBody().string());
    } catch (IOException e) {
      Logger.debug("VISIT", getModelName(), "error on safeLogResponseError()" + e.getMessage());
    }
  }

  protected void logSuccess() {
    Logger.debug("VISIT", getModelName(), requestName + " - success");
  }

  @Override
  public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
    Logger.error("VISIT", getModelName(), requestName + " - failed (non-poll)", t);
    // Status 2 marks a transport failure with no HTTP response; subclasses publish 1 when a
    // response arrives with an error status.
    model.publishResult(requestCode, 2, t);
  }

  protected void setResultCode(int code) {
    // The status is published under the request code given at construction, so the delegate can
    // tell concurrent requests apart.
    model.publishStatus(requestCode, code);
  }

  private String getModelName() {
    return model.getTag();
  }
}
