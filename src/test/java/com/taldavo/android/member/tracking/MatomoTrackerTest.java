/*
 * Checks that the Matomo tracker set up at app start sends a button click to Matomo with the right
 * event fields. The test finds the MatomoTracker among the app's event trackers and points its
 * tracker at a local HTTP server. It then fires a click through the shared tracker collection and
 * reads the raw query of the hit that arrives, checking the site id and the event category, action
 * and name.
 */
package com.taldavo.android.member.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.taldavo.android.member.entities.MemberAppData;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matomo.sdk.Matomo;
import org.matomo.sdk.TrackerBuilder;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatomoTrackerTest {

    @Test
    public void trackersSetUpAtStartReportEventsToMatomo() throws Exception {
        // MyApplication, the manifest's application, set the trackers up when it started
        MatomoTracker matomo = null;
        // If several MatomoTrackers were registered, the loop keeps the last one.
        for (EventTracker tracker : MemberAppData.getInstance().getEventTrackerCollection().getEventTrackerList()) {
            if (tracker instanceof MatomoTracker) {
                matomo = (MatomoTracker) tracker;
            }
        }
        assertNotNull(matomo);
        assertNotNull(matomo.tracker);

        BlockingQueue<String> hits = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free loopback port, read back below to build the tracker
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/matomo.php", exchange -> {
            hits.add(exchange.getRequestURI().getRawQuery());
            // 204 with length -1 sends no body; the hit only needs to be received.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Swap in a tracker for site 7 aimed at the local server, so the idsite check below
            // can tell this tracker's hits apart.
            matomo.tracker = TrackerBuilder.createDefault(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/matomo.php", 7).build(Matomo.getInstance(app));
            MemberAppData.getInstance().getEventTrackerCollection().trackButtonClick("Login");

            // The hit arrives on the server's own thread, so the test waits up to 10 s; null means
            // no hit came in time.
            String hit = hits.poll(10, TimeUnit.SECONDS);
            assertNotNull(hit);
            // A leading "?" makes Uri.parse read the raw string as a query, so getQueryParameter
            // can decode each field.
            Uri query = Uri.parse("?" + hit);
            assertEquals("7", query.getQueryParameter("idsite"));
            assertEquals("Navigation", query.getQueryParameter("e_c"));
            assertEquals("Button Click", query.getQueryParameter("e_a"));
            assertEquals("Login", query.getQueryParameter("e_n"));
        } finally {
            server.stop(0);
        }
    }
}
