/*
 * Checks RestClientService at two levels. buildRequest turns an intent's URL, verb code, params
 * bundle, JSON string and credential extras into an OkHttp Request, which the tests inspect
 * without sending. onHandleWork sends the request to a StubBackend and hands the status and body
 * to the intent's ResultReceiver on the main looper. Each such test therefore idles the looper
 * before reading the fields the receiver filled. setUp and tearDown clear the SDK's auth tokens,
 * because a login's token is kept and reused for later requests to its server.
 */
package com.taldavo.android.member.restws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import com.taldavo.sdk.AWSDKAmWell;

import okhttp3.Request;
import okio.Buffer;
import stubs.backend.StubBackend;

/**
 * The wire contract of the REST client: verb codes, the Authorization header, and what the receiver is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestClientServiceTest {

    /**
     * Started for each test and stopped in tearDown; tests build URLs from baseUrl() rather than a
     * fixed port.
     */
    private StubBackend backend;
    private RestClientService service;
    /**
     * Stays -1 until the receiver runs, so a missing callback is told apart from status 0, the
     * code a network failure delivers.
     */
    private int resultCode = -1;
    /**
     * Null until the receiver runs, and also null when a failure carries no body.
     */
    private Bundle resultData;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(0);
        AWSDKAmWell.clearAuthTokens();
        // The service is created but never started; tests call buildRequest and onHandleWork on it
        // directly.
        service = Robolectric.buildService(RestClientService.class).create().get();
    }

    @After
    public void tearDown() {
        AWSDKAmWell.clearAuthTokens();
        backend.stop();
    }

    private Intent request(final String url, final int verb) {
        final Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.putExtra(RestClientService.EXTRA_HTTP_VERB, verb);
        // The receiver's Handler is on the main looper, so results arrive only when a test idles
        // it.
        intent.putExtra(RestClientService.EXTRA_RESULT_RECEIVER, new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(final int code, final Bundle data) {
                resultCode = code;
                resultData = data;
            }
        });
        return intent;
    }

    /**
     * Writes the request body into an okio Buffer to read it back as UTF-8 text; it is only called
     * on verbs that carry a body.
     */
    private static String body(final Request request) throws Exception {
        final Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void eachVerbCodeSendsItsMethodAndBody() throws Exception {
        final Bundle params = new Bundle();
        params.putString("name", "a b");
        // A string array is sent as the same key repeated, once per element.
        params.putStringArray("ids", new String[]{"1", "2"});

        final Intent get = request("http://host/path", RestClientService.GET).putExtra(RestClientService.EXTRA_PARAMS, params);
        final Request getRequest = service.buildRequest(get);
        assertEquals("GET", getRequest.method());
        // For GET the params go into the query string, decoded here for comparison.
        assertEquals("a b", getRequest.url().queryParameter("name"));
        assertEquals(java.util.Arrays.asList("1", "2"), getRequest.url().queryParameterValues("ids"));

        final Intent post = request("http://host/path", RestClientService.POST).putExtra(RestClientService.EXTRA_PARAMS, params);
        final Request postRequest = service.buildRequest(post);
        assertEquals("POST", postRequest.method());
        final String form = body(postRequest);
        // POST sends the params as a form body, with the space percent-encoded as %20 and the
        // array as repeated ids pairs.
        assertTrue(form, form.contains("name=a%20b") && form.contains("ids=1&ids=2"));
        assertTrue(postRequest.body().contentType().toString().startsWith("application/x-www-form-urlencoded"));

        assertEquals("PUT", service.buildRequest(request("http://host/path", RestClientService.PUT)).method());

        final Intent delete = request("http://host/path", RestClientService.DELETE).putExtra(RestClientService.EXTRA_PARAMS, params);
        final Request deleteRequest = service.buildRequest(delete);
        assertEquals("DELETE", deleteRequest.method());
        // DELETE, like GET, carries its params in the URL.
        assertEquals("a b", deleteRequest.url().queryParameter("name"));

        final Intent multipart = request("http://host/path", RestClientService.MULTIPART_POST).putExtra(RestClientService.EXTRA_PARAMS, params);
        final Request multipartRequest = service.buildRequest(multipart);
        assertTrue(multipartRequest.body().contentType().toString().startsWith("multipart/form-data"));
        // Multipart sends each param as its own form-data part, named by its key.
        assertTrue(body(multipartRequest).contains("name=\"name\""));

        final Intent jsonPost = request("http://host/path", RestClientService.JSON_POST)
                .putExtra(RestClientService.EXTRA_JSON_PARAM, "{\"id\":\"x\"}");
        final Request jsonPostRequest = service.buildRequest(jsonPost);
        assertEquals("POST", jsonPostRequest.method());
        // JSON verbs send EXTRA_JSON_PARAM unchanged as the body, with a JSON content type.
        assertEquals("{\"id\":\"x\"}", body(jsonPostRequest));
        assertTrue(jsonPostRequest.body().contentType().toString().startsWith("application/json"));

        final Intent jsonPut = request("http://host/path", RestClientService.JSON_PUT)
                .putExtra(RestClientService.EXTRA_JSON_PARAM, "{\"id\":\"x\"}");
        assertEquals("PUT", service.buildRequest(jsonPut).method());
    }

    @Test
    public void theBearerTokenWinsOverBasicCredentialsAndVerbNineSendsNone() throws Exception {
        final Intent basic = request("http://host/path", RestClientService.GET)
                .putExtra(RestClientService.EXTRA_BASICAUTH_USER, "user")
                .putExtra(RestClientService.EXTRA_BASICAUTH_PASSWORD, "pw");
        // With only a user and a password given, the header uses the Basic scheme.
        assertEquals("Basic dXNlcjpwdw==", service.buildRequest(basic).header("Authorization"));

        final Intent bearer = request("http://host/path", RestClientService.GET)
                .putExtra(RestClientService.EXTRA_BASICAUTH_USER, "user")
                .putExtra(RestClientService.EXTRA_BEARERAUTH_TOKEN, "token");
        // When a bearer token is present it is what gets sent, even though a basic user is also
        // given.
        assertEquals("Bearer token", service.buildRequest(bearer).header("Authorization"));

        final Intent absolute = request("http://host/file", RestClientService.GET_UNAUTHENTICATED)
                .putExtra(RestClientService.EXTRA_BEARERAUTH_TOKEN, "token");
        final Request absoluteRequest = service.buildRequest(absolute);
        assertEquals("GET", absoluteRequest.method());
        // GET_UNAUTHENTICATED still builds a GET but adds no Authorization header, even though a
        // token is supplied.
        assertNull(absoluteRequest.header("Authorization"));

        // With no credential extras, and tokens cleared in setUp, no header is added.
        assertNull(service.buildRequest(request("http://host/path", RestClientService.GET)).header("Authorization"));
    }

    @Test
    public void theStatusAndBodyReachTheReceiver() {
        final Application app = RuntimeEnvironment.getApplication();
        final Bundle params = new Bundle();
        params.putString("username", "member@example.com");
        params.putString("password", "Password1!");
        // The anonymous login credentials come from app string resources, and the stub answers
        // with the auth JSON.
        final Intent login = request(backend.baseUrl() + "/restws/anon/entities/auth", RestClientService.POST)
                .putExtra(RestClientService.EXTRA_PARAMS, params)
                .putExtra(RestClientService.EXTRA_BASICAUTH_USER, app.getString(com.taldavo.android.member.R.string.online_care_anon_user))
                .putExtra(RestClientService.EXTRA_BASICAUTH_PASSWORD, app.getString(com.taldavo.android.member.R.string.online_care_anon_password));

        service.onHandleWork(login);
        // onHandleWork runs on the test thread, but the receiver is called only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(200, resultCode);
        // REST_RESULT holds the raw response body as bytes, decoded here as UTF-8 JSON.
        final JsonObject auth = JsonParser.parseString(
                new String(resultData.getByteArray(RestClientService.REST_RESULT), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("acct-member-1", auth.get("accountKey").getAsString());
    }

    @Test
    public void aRequestWithoutCredentialsCarriesTheSdkTokenForItsServer() {
        final Intent login = request(backend.baseUrl() + "/restws/anon/entities/auth", RestClientService.POST);
        final Bundle params = new Bundle();
        params.putString("username", "member@example.com");
        params.putString("password", "Password1!");
        login.putExtra(RestClientService.EXTRA_PARAMS, params)
                .putExtra(RestClientService.EXTRA_BASICAUTH_USER, "anonymous")
                .putExtra(RestClientService.EXTRA_BASICAUTH_PASSWORD, "anonymous-password");
        service.onHandleWork(login);
        shadowOf(Looper.getMainLooper()).idle();
        // the token the login hands out is kept for its server
        final String memberUrl = backend.baseUrl() + "/restws/mem/entities/member/";
        // This GET carries no credential extras, so its 200 rests on the token kept from the login
        // above.
        service.onHandleWork(request(memberUrl, RestClientService.GET));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, resultCode);
    }

    @Test
    public void aNetworkFailureIsStatusZeroWithNoBody() throws Exception {
        final int port;
        // Binding port 0 takes a free port; closing the socket leaves nothing listening on it, so
        // the request's connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        service.onHandleWork(request("http://localhost:" + port + "/restws/anon/entities/auth", RestClientService.POST));
        shadowOf(Looper.getMainLooper()).idle();

        // A connection failure reaches the receiver as status 0 with a null bundle, not as an
        // exception.
        assertEquals(0, resultCode);
        assertNull(resultData);
    }
}
