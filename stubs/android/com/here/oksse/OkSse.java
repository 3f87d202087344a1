// Stand-in for OkSse (com.here.oksse, not served on Maven Central): a server-sent events client
// on OkHttp. It reads the text/event-stream of the request's response line by line and hands
// each event, comment and retry time to the listener; when the stream fails or ends, the
// listener decides whether to reconnect (with the Last-Event-ID header).
package com.here.oksse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;

public class OkSse {
    private final OkHttpClient client;

    public OkSse() {
        this(new OkHttpClient.Builder().readTimeout(0, TimeUnit.SECONDS).retryOnConnectionFailure(true).build());
    }

    public OkSse(OkHttpClient client) {
        this.client = client;
    }

    public ServerSentEvent newServerSentEvent(Request request, ServerSentEvent.Listener listener) {
        RealServerSentEvent sse = new RealServerSentEvent(request, listener);
        Thread thread = new Thread(sse::run, "OkSse");
        thread.setDaemon(true);
        thread.start();
        return sse;
    }

    private final class RealServerSentEvent implements ServerSentEvent {
        private final ServerSentEvent.Listener listener;
        private volatile Request request;
        private volatile Call call;
        private volatile boolean closed;
        private long retryMillis = 1000;
        private String lastEventId;

        RealServerSentEvent(Request request, ServerSentEvent.Listener listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public void close() {
            closed = true;
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        void run() {
            while (!closed) {
                Request.Builder builder = request.newBuilder().header("Accept", "text/event-stream");
                if (lastEventId != null) {
                    builder.header("Last-Event-ID", lastEventId);
                }
                call = client.newCall(builder.build());
                Response response = null;
                Throwable failure = null;
                try {
                    response = call.execute();
                    if (response.isSuccessful() && response.body() != null) {
                        listener.onOpen(this, response);
                        read(response.body().source());
                    } else {
                        failure = new IOException("Unexpected response " + response.code());
                    }
                } catch (IOException e) {
                    failure = e;
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
                if (closed || !listener.onRetryError(this, failure, response)) {
                    break;
                }
                try {
                    Thread.sleep(retryMillis);
                } catch (InterruptedException e) {
                    break;
                }
                request = listener.onPreRetry(this, request);
            }
            closed = true;
            listener.onClosed(this);
        }

        private void read(BufferedSource source) throws IOException {
            StringBuilder data = new StringBuilder();
            String event = null;
            String line;
            while (!closed && (line = source.readUtf8Line()) != null) {
                if (line.isEmpty()) {
                    if (data.length() > 0) {
                        data.setLength(data.length() - 1);
                        listener.onMessage(this, lastEventId, event == null ? "message" : event, data.toString());
                    }
                    data.setLength(0);
                    event = null;
                    continue;
                }
                if (line.startsWith(":")) {
                    listener.onComment(this, line.substring(1).trim());
                    continue;
                }
                int colon = line.indexOf(':');
                String field = colon < 0 ? line : line.substring(0, colon);
                String value = colon < 0 ? "" : line.substring(colon + 1);
                if (value.startsWith(" ")) {
                    value = value.substring(1);
                }
                switch (field) {
                    case "data":
                        data.append(value).append('\n');
                        break;
                    case "event":
                        event = value;
                        break;
                    case "id":
                        lastEventId = value;
                        break;
                    case "retry":
                        try {
                            long millis = Long.parseLong(value.trim());
                            if (listener.onRetryTime(this, millis)) {
                                retryMillis = millis;
                            }
                        } catch (NumberFormatException ignored) {
                            // not a number: ignored, as the event-stream format says
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
