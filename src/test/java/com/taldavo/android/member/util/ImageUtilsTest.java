/*
 * Checks that ImageUtils loads an image from a URL into an ImageView through Picasso. A local HTTP
 * server serves a small PNG made in memory. The test then alternates advancing the paused main
 * looper and sleeping in real time, because the download runs on real threads while Picasso hands
 * results back through the main looper. It stops at the first callback or after 10 s of wall-clock
 * time, then expects success and a drawable on the view.
 */
package com.taldavo.android.member.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUtilsTest {

    @Test
    public void imageFromTheServerShowsInTheView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x3 RGB image encoded as PNG in memory; its byte count is known before sending.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/photo.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // Declaring the exact body length lets the client read a fixed-length response instead
            // of waiting for the connection to close.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png.toByteArray());
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ImageView view = new ImageView(app);
            AtomicReference<String> outcome = new AtomicReference<>();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/photo.png";
            ImageUtils.loadImageIntoImageView(url, view, 0, new Callback() {
                @Override
                public void onSuccess() {
                    outcome.set("loaded");
                }

                @Override
                public void onError() {
                    outcome.set("failed");
                }
            });
            // Wall-clock deadline, since the looper's clock is paused and only moves when idleFor
            // advances it.
            long end = System.currentTimeMillis() + 10000;
            while (outcome.get() == null && System.currentTimeMillis() < end) {
                // Picasso's dispatcher batches results for 200 ms of the (paused) system clock
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Real sleep gives the network and decode threads time to run between looper
                // advances.
                Thread.sleep(20);
            }
            // null here means neither callback ran within the 10 s.
            assertEquals("loaded", outcome.get());
            assertNotNull(view.getDrawable());
        } finally {
            server.stop(0);
        }
    }
}
