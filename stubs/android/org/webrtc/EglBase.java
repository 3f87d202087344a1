// Stand-in for the WebRTC Android library (org.webrtc, not served on Maven Central): called members only, no media.
package org.webrtc;

public interface EglBase {
    interface Context {
    }

    static EglBase create() {
        return new EglBase() {
            private final Context context = new Context() {
            };

            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
