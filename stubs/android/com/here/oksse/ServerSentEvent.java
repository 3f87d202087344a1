// Stand-in for OkSse's ServerSentEvent (com.here.oksse, not served on Maven Central): one open
// server-sent event stream and the listener that hears it.
package com.here.oksse;

import okhttp3.Request;
import okhttp3.Response;

public interface ServerSentEvent {

    Request request();

    /** Stops the stream; no retry follows. */
    void close();

    interface Listener {
        void onOpen(ServerSentEvent sse, Response response);

        void onMessage(ServerSentEvent sse, String id, String event, String message);

        void onComment(ServerSentEvent sse, String comment);

        /** The server asked for another reconnection delay; false ignores it. */
        boolean onRetryTime(ServerSentEvent sse, long milliseconds);

        /** The stream failed or ended; true reconnects after the retry delay. */
        boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response);

        void onClosed(ServerSentEvent sse);

        /** The request to reconnect with, e.g. with fresh credentials. */
        Request onPreRetry(ServerSentEvent sse, Request originalRequest);
    }
}
