/*
 * Drives the public SDK end to end against a local backend: initialize with an SDK key, then
 * authenticate and, for two-factor accounts, send and validate the texted code. Each test gets its
 * SDK from the factory on the Robolectric application. Every asynchronous call reports to a Result
 * that the test awaits, so the calls run strictly in order and each uses the value of the one
 * before. Codes are read back from the backend's record of the last text message for an account,
 * so no phone is involved.
 */
package com.taldavo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.taldavo.sdk.entity.authentication.Authentication;
import com.taldavo.sdk.entity.authentication.AuthenticationRequest;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.consumer.PlatformType;
import com.taldavo.sdk.entity.legal.LegalNoticeType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK as the app gets it: initialize against the server, then sign in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AWSDKInitializeTest {
    /**
     * The key the local backend accepts; initialize with any other key fails with a 401, as
     * aRejectedKeyIsAnSdkError checks.
     */
    static final String SDK_KEY = "sdk-key-local";
    /**
     * JUnit 4 builds a new test instance for each test method, and so a new backend; the rule
     * stops that backend and clears stored tokens after the test.
     */
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void initializeValidatesTheKeyAndFetchesTheInitialization() throws Exception {
        // The helper throws on any initialize error or failure, so the checks below run against an
        // SDK that reports itself ready.
        AWSDK sdk = SdkTestSupport.initialized(server.backend, SDK_KEY);
        assertTrue(sdk.isInitialized());
        assertFalse(sdk.getSupportedCountries().isEmpty());
        SdkTestSupport.Result<List<PlatformType>> fetched = new SdkTestSupport.Result<>();
        sdk.fetchPlatformTypes(fetched);
        // Arguments evaluate left to right, so the fetch has completed before getPlatformTypes is
        // read; the SDK's cached list must match the fetched one in size.
        assertEquals(fetched.await().check().value.size(), sdk.getPlatformTypes().size());
        // Index 1 is taken by position rather than looked up by name, so the order in which the
        // backend lists platform types matters here.
        assertEquals("CHAT", sdk.getPlatformTypes().get(1).getName());
    }

    @Test
    public void aRejectedKeyIsAnSdkError() throws Exception {
        // Props are built by hand rather than through SdkTestSupport.initialized, because that
        // helper throws an AssertionError on the rejection this test expects.
        AWSDK sdk = AWSDKFactory.getAWSDK(RuntimeEnvironment.getApplication());
        Map<Integer, Object> props = new HashMap<>();
        props.put(0, server.backend.baseUrl());
        props.put(1, "not-the-key");
        props.put(3, UUID.randomUUID());
        SdkTestSupport.Result<Void> result = new SdkTestSupport.Result<>();
        sdk.initialize(props, result);
        // Only await, no check: check would throw on the SDKError that is the expected outcome
        // here.
        result.await();
        assertFalse(sdk.isInitialized());
        // The SDKError carries both the HTTP status and the server's reason string.
        assertEquals(401, result.error.getHttpResponseCode());
        assertEquals("AUTH_INVALID_SDK_KEY", result.error.getSDKErrorReason());
    }

    /** The README's SDK example: initialize against the stand-in, authenticate, read the consumer. */
    @Test
    public void authenticateStoresTheTokenAndTheConsumerIsReadWithTheServersDetails() throws Exception {
        AWSDK sdk = AWSDKFactory.getAWSDK(RuntimeEnvironment.getApplication());
        Map<Integer, Object> params = new HashMap<>();
        params.put(AWSDK.InitParam.BaseServiceUrl, server.backend.baseUrl());
        params.put(AWSDK.InitParam.ApiKey, SDK_KEY);
        params.put(AWSDK.InitParam.CallerId, UUID.randomUUID());
        SdkTestSupport.Result<Void> initialized = new SdkTestSupport.Result<>();
        sdk.initialize(params, initialized);
        // check fails the test on an initialize error before authenticate is tried.
        initialized.await().check();

        SdkTestSupport.Result<Authentication> result = new SdkTestSupport.Result<>();
        sdk.authenticate(sdk.newAuthenticationRequest("member@example.com", "Password1!"), result);
        assertEquals("Alex Morgan", result.await().check().value.getConsumerInfo().getFullName());
        // After authenticate a token is stored for the backend's base URL; Server.after clears it
        // so the next test starts without one.
        assertNotNull(AWSDKAmWell.getAuthToken(server.backend.baseUrl()));

        SdkTestSupport.Result<Consumer> consumer = new SdkTestSupport.Result<>();
        // getConsumer takes the Authentication returned by sign-in and reports the consumer
        // through its own callback.
        sdk.getConsumerManager().getConsumer(result.value, consumer);
        assertEquals("6175550123", consumer.await().check().value.getPhone());
        // consumer.value is read directly because the await and check on the line above have
        // already run.
        assertEquals("Boston", consumer.value.getAddress().getCity());
    }

    @Test
    public void twoFactorSetUpAndSignInTakeTheCodeSentToThePhone() throws Exception {
        // This first sign-in must ask for two-factor set-up, since signIn asserts the required
        // action is SETUP.
        AWSDK sdk = SdkTestSupport.initialized(server.backend, SDK_KEY);
        Authentication auth = signIn(sdk, "SETUP");
        // the set-up's privacy policy is in the two-factor notice
        SdkTestSupport.Result<String> notice = new SdkTestSupport.Result<>();
        // The notice is requested with the partial authentication, before set-up has completed.
        sdk.getConsumerManager().getLegalNotice(LegalNoticeType.TWO_FACTOR_AUTH_PRIVACY_POLICY, auth, notice);
        assertTrue(notice.await().check().value.contains("How your information is used."));
        SdkTestSupport.Result<Authentication> setup = new SdkTestSupport.Result<>();
        // Set-up texts a code to the given number; sentCode waits for this call and reads that
        // code back from the backend.
        sdk.setupTwoFactorAuthentication(auth, "6175550123", false, setup);
        String code = sentCode(setup);
        SdkTestSupport.Result<Authentication> wrong = new SdkTestSupport.Result<>();
        // A wrong but well-formed code: one more than the real one, wrapped to six digits, so
        // 123456 becomes 123457 and 999999 becomes 000000.
        sdk.validateTwoFactorAuthenticationCode(setup.value, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000), false, wrong);
        // Awaited without check, since the expected result is an SDKError.
        assertEquals("AUTH_TWO_FACTOR_INVALID_CODE", wrong.await().error.getSDKErrorReason());
        // The real code still completes set-up after the failed attempt; validate asserts nothing
        // further is required.
        validate(sdk, setup.value, code);

        // the phone is verified: the next sign-in sends it a code
        SdkTestSupport.Result<Authentication> sent = new SdkTestSupport.Result<>();
        // The same account's next sign-in now asks for LOGIN rather than SETUP, and the code goes
        // to the verified phone.
        sdk.sendTwoFactorAuthenticationCode(signIn(sdk, "LOGIN"), sent);
        code = sentCode(sent);
        validate(sdk, sent.value, code);
    }

    @Test
    public void aRememberedDeviceSkipsTheCodeAtTheNextSignIn() throws Exception {
        AWSDK sdk = SdkTestSupport.initialized(server.backend, SDK_KEY);
        // The request object is kept and reused so that the second sign-in carries the trust token
        // set on it below.
        AuthenticationRequest request = sdk.newAuthenticationRequest("twofactor@example.com", "Password1!");
        SdkTestSupport.Result<Authentication> first = new SdkTestSupport.Result<>();
        sdk.authenticate(request, first);
        SdkTestSupport.Result<Authentication> sent = new SdkTestSupport.Result<>();
        sdk.sendTwoFactorAuthenticationCode(first.await().check().value, sent);
        sent.await().check();
        SdkTestSupport.Result<Authentication> validated = new SdkTestSupport.Result<>();
        // The true argument asks for this device to be trusted; the code is the digits of the
        // account's last text message.
        sdk.validateTwoFactorAuthenticationCode(sent.value,
                server.backend.lastTextMessage("twofactor@example.com").replaceAll("\\D", ""), true, validated);
        assertTrue(validated.await().check().value.isFullyAuthenticated());

        // Copying the trust token from the validated authentication onto the same request lets the
        // next sign-in skip the code.
        request.setTwoFactorTrustDeviceToken(validated.value.getTwoFactorAuthentication().getTwoFactorTrustDeviceToken());
        SdkTestSupport.Result<Authentication> next = new SdkTestSupport.Result<>();
        sdk.authenticate(request, next);
        // NONE means no two-factor step is required.
        assertEquals("NONE", next.await().check().value.getTwoFactorAuthentication().getRequiredAction());
    }

    /**
     * Signs in the account that starts without a verified phone, asserts the step the server
     * requires next and returns the partial authentication for that step.
     */
    private Authentication signIn(AWSDK sdk, String requiredAction) throws Exception {
        SdkTestSupport.Result<Authentication> result = new SdkTestSupport.Result<>();
        sdk.authenticate(sdk.newAuthenticationRequest("newphone@example.com", "Password1!"), result);
        assertEquals(requiredAction, result.await().check().value.getTwoFactorAuthentication().getRequiredAction());
        return result.value;
    }

    /**
     * Waits for the send or set-up call, then strips every non-digit from the account's latest
     * text, so a message such as "Your code: 042117" yields "042117" with its leading zero kept.
     */
    private String sentCode(SdkTestSupport.Result<Authentication> request) throws Exception {
        request.await().check();
        return server.backend.lastTextMessage("newphone@example.com").replaceAll("\\D", "");
    }

    /**
     * Validates without trusting the device and asserts the authentication is complete, with NONE
     * as the required action.
     */
    private void validate(AWSDK sdk, Authentication auth, String code) throws Exception {
        SdkTestSupport.Result<Authentication> result = new SdkTestSupport.Result<>();
        sdk.validateTwoFactorAuthenticationCode(auth, code, false, result);
        assertEquals("NONE", result.await().check().value.getTwoFactorAuthentication().getRequiredAction());
    }
}
