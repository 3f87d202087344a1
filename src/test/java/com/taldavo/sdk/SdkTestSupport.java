/*
 * Helpers shared by the SDK tests: a JUnit rule that owns one local backend per test, initialize
 * and sign-in shortcuts that throw AssertionError on any error, and callback objects a test can
 * wait on. Each asynchronous SDK call is handed a Result whose latch the callback releases. await
 * polls that latch while running the Robolectric main looper, because callbacks the SDK posts
 * there would never run on a blocked test thread. Session and firstProvider build on initialized,
 * so a test reaches a signed-in member and a provider in one call.
 */
package com.taldavo.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.robolectric.RuntimeEnvironment;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.authentication.Authentication;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.provider.ProviderInfo;
import com.taldavo.sdk.manager.SDKCallback;
import com.taldavo.sdk.manager.SDKValidatedCallback;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.backend.StubBackend;

/**
 * Gets the SDK as the app does and waits for its callbacks.
 */
public final class SdkTestSupport {

    /**
     * Static helpers only; never instantiated.
     */
    private SdkTestSupport() {
    }

    /** For a {@code @Rule} field: {@link Server}. */
    public static Server server() {
        // The backend starts when the rule field is initialized; the checked IOException is
        // rethrown unchecked so the rule can be created from a field initializer.
        try {
            return new Server(StubBackend.start(0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The stand-in backend of a test, stopped after it, when the tokens the SDK got from it are dropped too. */
    public static final class Server extends ExternalResource {
        /**
         * Public so tests can read its base URL, the visit records and the sent text messages.
         */
        public final StubBackend backend;

        Server(StubBackend backend) {
            this.backend = backend;
        }

        @Override
        protected void after() {
            // JUnit rules wrap @After methods, so this runs after each test's tear-down; tokens
            // are cleared too, so none issued by this stopped backend stays stored for the next
            // test.
            backend.stop();
            AWSDKAmWell.clearAuthTokens();
        }
    }

    /**
     * Uses the SDK the factory returns for the Robolectric application.
     */
    public static AWSDK initialized(StubBackend backend, String key) throws Exception {
        return initialized(AWSDKFactory.getAWSDK(RuntimeEnvironment.getApplication()), backend, key);
    }

    /** Initializes the given SDK, as the app's splash screen does with its own. */
    public static AWSDK initialized(AWSDK sdk, StubBackend backend, String key) throws Exception {
        // Keys 0, 1 and 3 receive the base URL, the key and a fresh random UUID on every call.
        Map<Integer, Object> props = new HashMap<>();
        props.put(0, backend.baseUrl());
        props.put(1, key);
        props.put(3, UUID.randomUUID());
        Result<Void> result = new Result<>();
        sdk.initialize(props, result);
        // await without check, so that error and failure can both be reported in the one message
        // below.
        result.await();
        if (result.error != null || result.failure != null) {
            throw new AssertionError("initialize failed: " + result.error + " " + result.failure);
        }
        return sdk;
    }

    /** The SDK with the seeded member signed in, and that member as a consumer. */
    public static final class Session {
        public final AWSDK sdk;
        public final Consumer consumer;

        Session(AWSDK sdk, Consumer consumer) {
            this.sdk = sdk;
            this.consumer = consumer;
        }
    }

    public static Session signedIn(StubBackend backend) throws Exception {
        return signedIn(AWSDKFactory.getAWSDK(RuntimeEnvironment.getApplication()), backend);
    }

    public static Session signedIn(AWSDK given, StubBackend backend) throws Exception {
        // Uses the same key as the initialize tests, and signs in the seeded member.
        AWSDK sdk = initialized(given, backend, "sdk-key-local");
        Result<Authentication> auth = new Result<>();
        sdk.authenticate(sdk.newAuthenticationRequest("member@example.com", "Password1!"), auth);
        auth.await().check();
        Result<Consumer> consumer = new Result<>();
        // The consumer is fetched with the Authentication from sign-in; both calls must succeed or
        // check throws.
        sdk.getConsumerManager().getConsumer(auth.value, consumer);
        return new Session(sdk, consumer.await().check().value);
    }

    /** The first provider of the consumer's first practice, as the app lists them. */
    public static ProviderInfo firstProvider(Session session) throws Exception {
        Result<List<Practice>> practices = new Result<>();
        session.sdk.getPracticeProvidersManager().getPractices(session.consumer, practices);
        Result<List<ProviderInfo>> providers = new Result<>();
        // Index 0 of each list: an empty practice or provider list throws
        // IndexOutOfBoundsException rather than an assertion message; all seven optional arguments
        // are passed as null.
        session.sdk.getPracticeProvidersManager().findProviders(session.consumer, practices.await().check().value.get(0),
                null, null, null, null, null, null, null, providers);
        return providers.await().check().value.get(0);
    }

    /** A result whose call also checks its input. */
    public static class Validated<T> extends Result<T> implements SDKValidatedCallback<T, SDKError> {
        /**
         * Non-null only when the SDK reported invalid input; maps each field to its message.
         */
        public Map<String, String> invalid;

        @Override
        public void onValidationFailure(@NonNull Map<String, String> fieldErrors) {
            invalid = fieldErrors;
            // Releases the same latch as a response, so await returns on whichever callback comes
            // first.
            done.countDown();
        }

        @Override
        public Validated<T> check() {
            // Input errors are reported ahead of response errors and failures.
            if (invalid != null) {
                throw new AssertionError("invalid input: " + invalid);
            }
            super.check();
            return this;
        }

        @Override
        public Validated<T> await() throws InterruptedException {
            super.await();
            return this;
        }
    }

    public static class Result<T> implements SDKCallback<T, SDKError> {
        /**
         * Count of one: the first callback releases the waiter, and any later callback still
         * overwrites the fields.
         */
        final CountDownLatch done = new CountDownLatch(1);
        public T value;
        public SDKError error;
        public Throwable failure;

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

        /** Fails unless the call answered without an error. */
        public Result<T> check() {
            if (error != null || failure != null) {
                throw new AssertionError("call failed: " + error + " " + failure, failure);
            }
            return this;
        }

        public Result<T> await() throws InterruptedException {
            // Waits up to twenty seconds by default.
            return await(20);
        }

        public Result<T> await(int seconds) throws InterruptedException {
            // callbacks that the SDK posts to the main thread run while the test waits
            long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
            // Waits in 20 ms slices and runs the main looper's pending work between them; a
            // 20-second limit is about a thousand slices before the AssertionError.
            while (!done.await(20, TimeUnit.MILLISECONDS)) {
                ShadowLooper.idleMainLooper();
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no callback");
                }
            }
            return this;
        }
    }
}
