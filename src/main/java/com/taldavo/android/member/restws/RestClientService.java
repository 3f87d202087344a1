/*
 * Turns an Intent into an OkHttp request and reports the outcome through the Intent's
 * ResultReceiver. enqueueWork hands the Intent to JobIntentService, and onHandleWork calls
 * buildRequest. buildRequest picks the method, URL query or body from the verb extra and adds an
 * Authorization header from authorizationHeader. onHandleWork then executes the request on the
 * client from HttpUtils and reads the whole body. The query, form and multipart builders share
 * values, which turns each Bundle entry into zero or more strings. Any IOException or
 * RuntimeException, in building or sending, ends as status 0 with no result Bundle.
 */
package com.taldavo.android.member.restws;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.taldavo.android.member.util.HttpUtils;
import com.taldavo.android.member.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the REST request that an Intent describes and hands the HTTP status and body to the Intent's
 * ResultReceiver (status 0 when the request could not be made).
 * Verbs: 1 GET, 2 POST, 3 PUT, 4 DELETE, 5 multipart POST, 7 JSON POST, 8 JSON PUT, 9 GET without credentials.
 */
public class RestClientService extends JobIntentService {

    private static final String TAG = RestClientService.class.getName();

    public static final String EXTRA_PARAMS = "com.taldavo.android.restws.EXTRA_PARAMS";
    public static final String EXTRA_JSON_PARAM = "com.taldavo.android.restws.EXTRA_JSON_PARAM";
    public static final String EXTRA_FILENAME_PARAM = "com.taldavo.android.restws.EXTRA_FILENAME_PARAM";
    public static final String EXTRA_HTTP_VERB = "com.taldavo.android.restws.EXTRA_HTTP_VERB";
    public static final String EXTRA_RESULT_RECEIVER = "com.taldavo.android.restws.RESULT_RECEIVER";
    public static final String EXTRA_BASICAUTH_USER = "com.taldavo.android.restws.EXTRA_HTTP_BASICAUTH_USER";
    public static final String EXTRA_BASICAUTH_PASSWORD = "com.taldavo.android.restws.EXTRA_HTTP_BASICAUTH_PASSWORD";
    public static final String EXTRA_BEARERAUTH_TOKEN = "com.taldavo.android.restws.EXTRA_HTTP_BEARERAUTH_TOKEN";
    /**
     * Key of the byte[] response body in the result Bundle handed to the receiver.
     */
    public static final String REST_RESULT = "com.taldavo.android.restws.REST_RESULT";

    /**
     * Values of EXTRA_HTTP_VERB; any other value, such as 6, is sent as a GET with the params as
     * query.
     */
    public static final int GET = 1;
    public static final int POST = 2;
    public static final int PUT = 3;
    public static final int DELETE = 4;
    public static final int MULTIPART_POST = 5;
    public static final int JSON_POST = 7;
    public static final int JSON_PUT = 8;
    public static final int GET_UNAUTHENTICATED = 9;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Each JobIntentService class enqueues under its own fixed id; SoapClientService uses 1002.
     */
    private static final int JOB_ID = 1001;

    /**
     * Queues the request; requests are sent one after the other.
     */
    public static void enqueueWork(final Context context, final Intent work) {
        enqueueWork(context, RestClientService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull final Intent intent) {
        // May be null; the request is still sent and its outcome dropped.
        final ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        // 0 is never an HTTP status, so it marks a request that got no response.
        int status = 0;
        byte[] body = null;
        try {
            final Request request = buildRequest(intent);
            final OkHttpClient client = HttpUtils.getHttpClient(this, false);
            // try-with-resources closes the response after bytes() has read the whole body into
            // memory.
            try (Response response = client.newCall(request).execute()) {
                status = response.code();
                final ResponseBody responseBody = response.body();
                body = responseBody != null ? responseBody.bytes() : null;
            }
        } catch (final IOException | RuntimeException e) {
            LogUtil.e(TAG, "request failed for " + intent.getData(), e);
            status = 0;
            body = null;
        }
        if (receiver != null) {
            Bundle result = null;
            // a response without content hands no result on, as responders test for null
            if (body != null && body.length > 0) {
                result = new Bundle();
                result.putByteArray(REST_RESULT, body);
            }
            receiver.send(status, result);
        }
    }

    Request buildRequest(final Intent intent) throws IOException {
        // A missing verb extra means GET.
        final int verb = intent.getIntExtra(EXTRA_HTTP_VERB, GET);
        final Bundle params = intent.getBundleExtra(EXTRA_PARAMS);
        final String json = intent.getStringExtra(EXTRA_JSON_PARAM);
        // HttpUrl.get throws IllegalArgumentException for a string that is not an http or https
        // URL; onHandleWork turns that into status 0.
        final HttpUrl url = HttpUrl.get(intent.getData().toString());
        final Request.Builder builder = new Request.Builder();
        switch (verb) {
            case POST:
                builder.url(url).post(formBody(params));
                break;
            case PUT:
                builder.url(url).put(formBody(params));
                break;
            case DELETE:
                // DELETE and GET carry the params in the query string, POST and PUT as a form
                // body.
                builder.url(withQuery(url, params)).delete();
                break;
            case MULTIPART_POST:
                builder.url(url).post(multipartBody(params, intent.getStringExtra(EXTRA_FILENAME_PARAM)));
                break;
            case JSON_POST:
                // A JSON verb without the JSON extra sends an empty object rather than no body.
                builder.url(url).post(RequestBody.create(JSON, json != null ? json : "{}"));
                break;
            case JSON_PUT:
                builder.url(url).put(RequestBody.create(JSON, json != null ? json : "{}"));
                break;
            case GET_UNAUTHENTICATED:
                // Returns before the Authorization step, so this verb never gets a Bearer or Basic
                // header from the extras.
                return builder.url(withQuery(url, params)).get().build();
            default:
                builder.url(withQuery(url, params)).get();
                break;
        }
        // Applied after the switch, so every verb except GET_UNAUTHENTICATED gets the same header
        // choice.
        final String authorization = authorizationHeader(intent);
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        return builder.build();
    }

    /**
     * The Bearer token when the Intent carries one, else Basic credentials when it names a user.
     */
    static String authorizationHeader(final Intent intent) {
        final String token = intent.getStringExtra(EXTRA_BEARERAUTH_TOKEN);
        // A token wins over user and password: with both extras set, only the Bearer header is
        // sent.
        if (token != null) {
            return "Bearer " + token;
        }
        final String user = intent.getStringExtra(EXTRA_BASICAUTH_USER);
        if (user != null) {
            final String password = intent.getStringExtra(EXTRA_BASICAUTH_PASSWORD);
            // A missing password is sent as empty, so user "ann" yields Basic credentials for
            // "ann:".
            return Credentials.basic(user, password != null ? password : "");
        }
        return null;
    }

    /**
     * Appends each value as its own parameter after any query already in the URL, so key "id"
     * holding String[]{"1", null, "2"} adds id=1&id=2.
     */
    private static HttpUrl withQuery(final HttpUrl url, final Bundle params) {
        if (params == null) {
            return url;
        }
        final HttpUrl.Builder builder = url.newBuilder();
        for (final String key : params.keySet()) {
            for (final String value : values(params.get(key))) {
                builder.addQueryParameter(key, value);
            }
        }
        return builder.build();
    }

    /**
     * With null or empty params this builds an empty form body, which is still sent as POST or
     * PUT.
     */
    private static RequestBody formBody(final Bundle params) {
        final FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (final String key : params.keySet()) {
                for (final String value : values(params.get(key))) {
                    builder.add(key, value);
                }
            }
        }
        return builder.build();
    }

    /**
     * Uri entries become file parts, read fully into memory; every other entry becomes one text
     * part per value. All file parts share fileName when it is given; otherwise each is named
     * after its key.
     */
    private RequestBody multipartBody(final Bundle params, final String fileName) throws IOException {
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (final String key : params.keySet()) {
                final Object value = params.get(key);
                if (value instanceof Uri) {
                    final Uri uri = (Uri) value;
                    // The content type comes from the ContentResolver; when it has none, the part
                    // is sent without a media type.
                    final String type = getContentResolver().getType(uri);
                    builder.addFormDataPart(key, fileName != null ? fileName : key,
                            RequestBody.create(type != null ? MediaType.parse(type) : null, readAll(uri)));
                } else {
                    // A Uri is Parcelable, and values would drop it, so Uri must be tested before
                    // this branch.
                    for (final String text : values(value)) {
                        builder.addFormDataPart(key, text);
                    }
                }
            }
        }
        return builder.build();
    }

    private byte[] readAll(final Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // openInputStream may return null; that becomes an IOException, so onHandleWork
            // reports status 0.
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * The text values a Bundle entry stands for: none for null, one per element of an array or list.
     */
    static String[] values(final Object value) {
        // Parcelable values, Uri among them, give no text here; multipartBody handles Uri before
        // calling this.
        if (value == null || value instanceof Parcelable) {
            return new String[0];
        }
        if (value instanceof String[]) {
            // an array may hold null entries; only its values are sent
            return java.util.Arrays.stream((String[]) value).filter(java.util.Objects::nonNull).toArray(String[]::new);
        }
        // Each item becomes String.valueOf(item), so a list of 1 and 2 gives "1" and "2".
        if (value instanceof Iterable) {
            final java.util.List<String> list = new java.util.ArrayList<>();
            for (final Object item : (Iterable<?>) value) {
                list.add(String.valueOf(item));
            }
            return list.toArray(new String[0]);
        }
        // Any other value becomes its single text form, e.g. Integer 5 gives "5" and Boolean true
        // gives "true".
        return new String[]{String.valueOf(value)};
    }
}
