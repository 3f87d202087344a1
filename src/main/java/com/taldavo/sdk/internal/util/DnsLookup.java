/*
 * Times a TCP connect to a URL's host, which includes DNS resolution, and flags when it takes
 * longer than the configured DNS timeout. lookup resets the recorded state, runs the connect on
 * the Rx io scheduler and returns at once. The result lands in volatile fields that describe reads
 * later. Both limits come from integer resources read once, when the singleton is first created.
 */
package com.taldavo.sdk.internal.util;

import android.content.Context;
import android.net.Uri;

import com.taldavo.sdk.R;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Measures how long it takes to open a socket to a given url's host and
 * warns when this exceeds the configured DNS lookup timeout.
 */

public class DnsLookup {

    private static final String TAG = "com.taldavo.sdk.internal.util.c";
    private static DnsLookup instance;
    private int connectTimeoutMs;
    private int dnsTimeoutMs;
    /**
     * -1 until a lookup finishes; written on an io thread and read from others, hence volatile.
     */
    private volatile long lookupMillis;
    private boolean enabled;
    private volatile boolean timedOut;

    private DnsLookup(Context context) {
        connectTimeoutMs = context.getResources().getInteger(R.integer.awsdk_okhttp_connect_timeout_ms);
        dnsTimeoutMs = context.getResources().getInteger(R.integer.awsdk_dns_lookup_timeout_ms);
        // A non-positive DNS timeout in resources turns the feature off.
        enabled = dnsTimeoutMs > 0;
    }

    /**
     * Lazy initialized helper
     *
     * @param context used to read the configured timeouts
     * @return the shared instance
     */
    public static DnsLookup getInstance(Context context) {
        if (instance == null)
            instance = new DnsLookup(context);

        return instance;
    }

    private void performLookup(final String url) throws Exception {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        int port = -1;
        if (uri.getPort() > -1)
            port = uri.getPort();
        else if ("https".equalsIgnoreCase(uri.getScheme())) {
            port = 443;
        } else {
            port = 80;
        }
        long startMs = System.currentTimeMillis();
        // Try-with-resources closes the socket right after connecting; only the elapsed time
        // matters.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), connectTimeoutMs);
        }
        // A connect that fails or times out throws before this line, so lookupMillis stays -1 and
        // timedOut stays false.
        lookupMillis = System.currentTimeMillis() - startMs;
        Logger.info(TAG, "DNS lookup on: \"" + url + "\" took " + lookupMillis + "ms");

        if (lookupMillis > dnsTimeoutMs) {
            Logger.warn(TAG, "DNS lookup on: \"" + url + "\" took more than " + dnsTimeoutMs + "ms");
            timedOut = true;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final void lookup(final String url) {

        // resets so check can be executed again
        reset();

        if (!enabled) {
            Logger.warn(TAG, "calling DNS lookup when feature is disabled");
            return;
        }

        // A DNS timeout at or above the connect timeout could never be flagged, since the connect
        // itself gives up first.
        if (dnsTimeoutMs >= connectTimeoutMs) {
            Logger.warn(TAG, "DNS lookup exiting: DNS lookup timeout of \"" + dnsTimeoutMs + "ms\" cannot be greater than socket timeout \"" + connectTimeoutMs + "ms\"");
            return;
        }

        // handleLookupError logs any error and turns it into completion, so the bare subscribe
        // never receives an error.
        io.reactivex.Completable.fromAction(() -> performLookup(url))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorResumeNext((io.reactivex.functions.Function<Throwable, io.reactivex.Completable>) throwable -> handleLookupError(url, throwable))
                .subscribe();
    }

    private void reset() {
        lookupMillis = -1;
        timedOut = false;
    }

    private static io.reactivex.Completable handleLookupError(String url, Throwable throwable) throws Exception {
        if (throwable instanceof SocketTimeoutException)
            Logger.warn(TAG, "DNS lookup on: \"" + url + "\" timed out");
        else if (throwable instanceof UnknownHostException)
            Logger.error(TAG, "DNS lookup on: \"" + url + "\" unknown host");
        else
            Logger.error(TAG, "DNS lookup on: \"" + url + "\" exception: " + throwable.getMessage());

        return io.reactivex.Completable.complete();
    }

    /**
     * When called before a lookup finishes, or after one failed, this reports -1ms.
     */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("DNS lookup (" + lookupMillis + "ms)");
        if (timedOut) {
            sb.append(" - warning this exceeded configured DNS timeout of " + dnsTimeoutMs + "ms");
        }

        return sb.toString();
    }


}
