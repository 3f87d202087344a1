/*
 * Volley request that turns the response body into a String, decoded with the charset named in
 * Content-Type. It sends the result to a listener that cancel can clear. A lock guards the
 * listener, so a cancel on one thread and a delivery on another never leave a half-seen reference.
 */
package com.google.android.m4b.maps.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequest extends Request<String> {

    /** Lock to guard listener as it is cleared in cancel() and read on delivery. */
    private final Object lock = new Object();

    private Response.Listener<String> listener;

    public StringRequest(String url,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        this(0, url, listener, errorListener);
    }

    private StringRequest(int method,
            String url,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        // 0 is Volley's code for GET.
        super(0, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected final void deliverResponse(String response) {
        // The listener is copied under the lock and called outside it, so the callback never runs
        // while holding the lock. If cancel has already run, the copy is null and nothing is
        // delivered.
        Response.Listener<String> listener;
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected final Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            byte[] data = response.data;
            Map<String, String> headers = response.headers;
            // Charset from the Content-Type header, ISO-8859-1 if none is given.
            String charset = "ISO-8859-1";
            String contentType = headers.get("Content-Type");
            if (contentType != null) {
                // For "text/html; charset=UTF-8", params[1] trims to "charset=UTF-8", which splits
                // into "charset" and "UTF-8". The key match is case-sensitive, so "Charset=" is
                // skipped.
                String[] params = contentType.split(";", 0);
                for (int i = 1; i < params.length; i++) {
                    String[] pair = params[i].trim().split("=", 0);
                    if (pair.length == 2 && pair[0].equals("charset")) {
                        charset = pair[1];
                        break;
                    }
                }
            }
            parsed = new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset.
            parsed = new String(response.data);
        }
        // The cache entry is built from the response headers, so Volley can reuse the parsed
        // string.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public final void cancel() {
        // The listener is cleared after the base cancel, so a delivery that starts after cancel
        // sees null and skips the callback.
        super.cancel();
        synchronized (lock) {
            listener = null;
        }
    }
}
