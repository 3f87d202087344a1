package com.taldavo.sdk.internal.visit.callback;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.wrapper.ValueWrapper;
import com.taldavo.sdk.internal.visit.poll.VisitDelegate;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementation of {@link retrofit2.Callback} which handles a Retrofit request against a service
 * which expects a {@link com.taldavo.sdk.internal.entity.wrapper.ValueWrapper} to wrap a
 * {@link com.taldavo.sdk.internal.entity.AbsIdEntity} representation of entity interest
 *
 * @see ValueWrapper
 * @see retrofit2.Callback
 */
public class EntityWrapperCallback<W extends ValueWrapper<V>, V extends AbsIdEntity> extends BaseResponseCallback<W> {

  public EntityWrapperCallback(VisitDelegate model, int requestCode, String requestName) {
    super(model, requestCode, requestName);
  }

  @Override
  public void onResponse(@NonNull Call<W> call, @NonNull Response<W> response) {
    if (response.isSuccessful()) {
      logSuccess();
      model.publishEntityWithCode(response.body().getEntity(), requestCode);
    } else {
      setResultCode(1);
      logResponseError(response);
    }
  }
}
