/*
 * Stand-in for the OkSse library (not served on Maven Central): opens server-sent event streams,
 * handing the work on to OkHttp's own okhttp-sse.
 */
package com.here.oksse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

public class OkSse {
    private final OkHttpClient client;

    public OkSse(OkHttpClient client) {
        this.client = client;
    }

    public ServerSentEvent newServerSentEvent(Request request, ServerSentEvent.Listener listener) {
        Stream sse = new Stream(request);
        sse.source = EventSources.createFactory(client).newEventSource(request, new EventSourceListener() {
            @Override
            public void onOpen(EventSource eventSource, Response response) {
                listener.onOpen(sse, response);
            }

            @Override
            public void onEvent(EventSource eventSource, String id, String type, String data) {
                listener.onMessage(sse, id, type, data);
            }

            @Override
            public void onClosed(EventSource eventSource) {
                listener.onClosed(sse);
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                // onRetryError's result is ignored and the stream always ends here, while in OkSse
                // a true result reconnects. onComment, onRetryTime and onPreRetry are never
                // called.
                listener.onRetryError(sse, t != null ? t : new java.io.IOException("stream failed"), response);
                listener.onClosed(sse);
            }
        });
        return sse;
    }

    private static final class Stream implements ServerSentEvent {
        private final Request request;
        private EventSource source;

        Stream(Request request) {
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public void close() {
            source.cancel();
        }
    }
}
