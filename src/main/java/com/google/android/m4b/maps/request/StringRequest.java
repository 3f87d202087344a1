package com.google.android.m4b.maps.request;

import com.google.android.m4b.maps.a.s;
import com.google.android.m4b.maps.a.t;
import com.google.android.m4b.maps.a.u;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequest extends com.google.android.m4b.maps.a.m {

    /** Lock to guard listener as it is cleared in f() and read on delivery. */
    private final Object lock = new Object();

    private u<String> listener;

    public StringRequest(String url,
            u<String> listener,
            t errorListener) {
        this(0, url, listener, errorListener);
    }

    private StringRequest(int method,
            String url,
            u<String> listener,
            t errorListener) {
        super(0, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected final void a(Object o) {
        String response = (String) o;
        u<String> listener;
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.a(response);
        }
    }

    @Override
    protected final s<String> a(com.google.android.m4b.maps.a.l response) {
        String parsed;
        try {
            byte[] data = response.b;
            Map<String, String> headers = response.c;
            // Charset from the Content-Type header, ISO-8859-1 if none is given.
            String charset = "ISO-8859-1";
            String contentType = headers.get("Content-Type");
            if (contentType != null) {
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
            parsed = new String(response.b);
        }
        return s.a(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public final void f() {
        super.f();
        synchronized (lock) {
            listener = null;
        }
    }
}
