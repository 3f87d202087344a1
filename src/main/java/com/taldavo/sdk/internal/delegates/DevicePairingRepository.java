/*
 * Sends device-pairing requests for a visit's consumer and reports each result to an SDKCallback.
 * Each public method reads a named link from the consumer, gets a VisitAPI for that link's URL
 * from the shared ApiCache, adds a Bearer header from the token stored for the same URL, and
 * enqueues the call, so results arrive asynchronously. Both requests reply through the adapter
 * that forward builds.
 */
package com.taldavo.sdk.internal.delegates;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.internal.api.VisitAPI;
import com.taldavo.sdk.internal.callback.CallbackAdapter;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.SDKErrorImpl;
import com.taldavo.sdk.internal.entity.tytoLiveStream.DevicePairingCodeRequest;
import com.taldavo.sdk.internal.entity.tytoLiveStream.DeviceResponseWrapper;
import com.taldavo.sdk.internal.util.APIUtil;
import com.taldavo.sdk.internal.util.ApiCache;
import com.taldavo.sdk.internal.util.AuthTokenStore;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.manager.SDKCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pairs an exam device for the visit's consumer: asks the consumer's pairing links for the
 * device's status, or for a new pairing code.
 */
public class DevicePairingRepository {
    private final ApiCache apiCache;
    private final APIUtil apiUtil = new APIUtil();

    public DevicePairingRepository(VideoConfig videoConfig) {
        apiCache = new ApiCache(videoConfig.getContext(), videoConfig.getPreferredLocale());
    }

    /**
     * Queries the deviceLiveStreamPairingStatus link. The consumer must be an AbsSDKEntity that
     * holds that link, or the cast or getUrl throws before any request is sent.
     */
    public void pairDevice(@NonNull Visit visit, @NonNull SDKCallback<DeviceResponseWrapper, SDKError> callback) {
        final String url = ((AbsSDKEntity) visit.getConsumer()).getLink("deviceLiveStreamPairingStatus").getUrl();
        final VisitAPI api = apiCache.getJsonApi(url, VisitAPI.class);
        api.getDevicePairingStatus(authHeader(url), apiUtil.getEndpoint(url)).enqueue(forward(callback));
    }

    /**
     * Sends the consumer's encrypted id to the deviceLiveStreamPairingRequest link, so the
     * consumer must be both an AbsSDKEntity and an AbsIdEntity with a non-null Id.
     */
    public void pairPreviouslyPairedDevice(@NonNull Visit visit, @NonNull SDKCallback<DeviceResponseWrapper, SDKError> callback) {
        final String url = ((AbsSDKEntity) visit.getConsumer()).getLink("deviceLiveStreamPairingRequest").getUrl();
        final DevicePairingCodeRequest request = new DevicePairingCodeRequest();
        request.setConsumerId(((AbsIdEntity) visit.getConsumer()).getEntityId().getEncryptedId());
        final VisitAPI api = apiCache.getJsonApi(url, VisitAPI.class);
        api.getDevicePairingCode(authHeader(url), apiUtil.getEndpoint(url), request).enqueue(forward(callback));
    }

    /**
     * Token abc gives "Bearer abc", while a null or empty token gives null rather than a bare
     * "Bearer " prefix.
     */
    private static String authHeader(String url) {
        final String token = AuthTokenStore.getInstance().getToken(url);
        return TextUtils.isEmpty(token) ? null : "Bearer " + token;
    }

    /**
     * A 2xx status passes the body with a null error, and any other status passes a null body with
     * the error that toError builds. Transport failures go to onFailure.
     */
    private static Callback<DeviceResponseWrapper> forward(SDKCallback<DeviceResponseWrapper, SDKError> callback) {
        return new CallbackAdapter<DeviceResponseWrapper, SDKErrorImpl>(callback) {
            @Override
            public void onResponse(@NonNull Call<DeviceResponseWrapper> call, @NonNull Response<DeviceResponseWrapper> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body(), null);
                } else {
                    callback.onResponse(null, toError(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<DeviceResponseWrapper> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        };
    }
}
