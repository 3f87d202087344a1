package com.taldavo.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.robolectric.RuntimeEnvironment;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.manager.SDKCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.backend.StubBackend;

/**
 * Gets the SDK as the app does and waits for its callbacks.
 */
final class SdkTestSupport {

    private SdkTestSupport() {
    }

    static AWSDK initialized(StubBackend backend, String key) throws Exception {
        AWSDK sdk = AWSDKFactory.getAWSDK(RuntimeEnvironment.getApplication());
        Map<Integer, Object> props = new HashMap<>();
        props.put(0, backend.baseUrl());
        props.put(1, key);
        props.put(3, UUID.randomUUID());
        Result<Void> result = new Result<>();
        sdk.initialize(props, result);
        result.await();
        if (result.error != null || result.failure != null) {
            throw new AssertionError("initialize failed: " + result.error + " " + result.failure);
        }
        return sdk;
    }

    static class Result<T> implements SDKCallback<T, SDKError> {
        final CountDownLatch done = new CountDownLatch(1);
        T value;
        SDKError error;
        Throwable failure;

        @Override
        public void onResponse(@Nullable T instance, @Nullable SDKError sdkError) {
            value = instance;
            error = sdkError;
            done.countDown();
        }

        @Override
        public void onFailure(@NonNull Throwable t) {
            failure = t;
            done.countDown();
        }

        Result<T> await() throws InterruptedException {
            if (!done.await(20, TimeUnit.SECONDS)) {
                throw new AssertionError("no callback");
            }
            return this;
        }
    }
}
