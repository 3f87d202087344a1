/*
 * Turns a Retrofit result into a call on an SDKCallback. A successful body goes to the callback,
 * unwrapped if it is a ValueWrapper. A failed response goes to the callback as an error parsed
 * from its body, and a transport failure goes to onFailure. Subclasses change the error type by
 * overriding toError, which calls readError with their own class.
 */
package com.taldavo.sdk.internal.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.internal.entity.SDKErrorImpl;
import com.taldavo.sdk.internal.entity.wrapper.ValueWrapper;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.manager.SDKCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a Retrofit response to an {@link SDKCallback}: the wrapped entity of a successful body, or
 * the {@link SDKErrorImpl} read from an error body.
 *
 * @param <W> the response body type
 * @param <E> the error type
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CallbackAdapter<W, E extends SDKErrorImpl> implements Callback<W> {
    private static final String TAG = CallbackAdapter.class.getName();
    // Reads only fields marked @Expose, so error classes choose exactly which JSON fields are
    // filled.
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    protected final SDKCallback target;

    public CallbackAdapter(@Nullable final SDKCallback callback) {
        this.target = callback;
    }

    @Override
    public void onResponse(final Call<W> call, final Response<W> response) {
        // Without a callback the response is dropped and the error body is never parsed.
        if (target == null) {
            return;
        }
        if (response.isSuccessful()) {
            W body = response.body();
            // A successful response with a null body reaches the callback as a null result with a
            // null error.
            target.onResponse(body instanceof ValueWrapper ? ((ValueWrapper) body).getEntity() : body, null);
        } else {
            target.onResponse(null, toError(response));
        }
    }

    @Override
    public void onFailure(final Call<W> call, @NonNull final Throwable t) {
        // The failure is logged even when there is no callback to tell.
        Logger.error(TAG, "request failed: " + t.getMessage(), t);
        if (target != null) {
            target.onFailure(t);
        }
    }

    /**
     * Reads the error a failed response carries.
     */
    protected E toError(final Response<?> response) {
        return (E) readError(response, SDKErrorImpl.class);
    }

    // Parses the error body into the given type. If there is no body, the JSON cannot be read, or
    // Gson returns null, it builds an empty instance and uses the HTTP status message instead. A
    // 404 with an empty body, for example, gives an error carrying the status message and code
    // 404.
    protected static <T extends SDKErrorImpl> T readError(final Response<?> response, final Class<T> type) {
        T error = null;
        ResponseBody body = response.errorBody();
        try {
            if (body != null) {
                error = GSON.fromJson(body.charStream(), type);
            }
        } catch (RuntimeException e) {
            Logger.warn(TAG, "unreadable error body: " + e.getMessage());
        }
        if (error == null) {
            try {
                // Needs a public no-argument constructor on the error type; without one the
                // reflection failure is rethrown as an IllegalStateException.
                error = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            error.setMessage(response.message());
        }
        // Applies to both the parsed and the fallback error, so the HTTP status code is always
        // set.
        error.setHttpResponseCode(response.code());
        return error;
    }
}
