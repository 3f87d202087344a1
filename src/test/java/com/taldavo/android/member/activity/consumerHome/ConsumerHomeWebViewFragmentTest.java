/*
 * Tests ConsumerHomeWebViewFragment.handleLink without an activity. The fragment is attached to a
 * ContextWrapper host that implements its listener and records each callback as a string, in call
 * order. Each link is passed to handleLink with the home page URI. The returned boolean and the
 * recorded calls show which links the fragment took over and which listener method each one
 * reached, with the query parameter it carried.
 */
package com.taldavo.android.member.activity.consumerHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 17: the custom home page's links to the app's screens reach the home activity; other pages of
 * the site open in place and links elsewhere are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumerHomeWebViewFragmentTest {

    /**
     * Both the page the fragment is made for and the base each link is judged against; app links
     * and the "more" page share its host.
     */
    private static final Uri HOME = Uri.parse("https://home.example.com/member/home.html");

    /**
     * Filled by Host in the order the fragment calls it, then compared as a whole with the
     * expected list.
     */
    private final List<String> calls = new ArrayList<>();
    private ConsumerHomeWebViewFragment fragment;

    /**
     * Wraps the application context so the same object can be passed to onAttach as a Context and
     * serve as the listener.
     */
    private class Host extends ContextWrapper implements ConsumerHomeWebViewFragment.OnFragmentInteractionListener {
        Host() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void handleNonSupportedViews() {
            calls.add("unsupported");
        }

        @Override
        public void handleWebPageLoadErrors() {
            calls.add("error");
        }

        @Override
        public void showAllServices(boolean forwardFlag) {
            calls.add("all");
        }

        @Override
        public void showFilteredServices(String providerQuery) {
            // The query is parsed as a URI and only primaryCategoryId is kept, so
            // "/app/providers?primaryCategoryId=cat-1" records "filtered cat-1".
            calls.add("filtered " + Uri.parse(providerQuery).getQueryParameter("primaryCategoryId"));
        }

        @Override
        public void startFirstAvailableFlow(Uri startIntentUri) {
            calls.add("first " + startIntentUri.getQueryParameter("specialtyId"));
        }
    }

    @Before
    public void setUp() {
        fragment = ConsumerHomeWebViewFragment.newInstance(HOME.toString());
        // Called directly with the host; no fragment manager or activity is involved.
        fragment.onAttach(new Host());
    }

    @Test
    public void appLinksGoToTheirScreensAndOtherSitesAreRefused() {
        // "/app/services" returns true and records "all".
        assertTrue(fragment.handleLink(Uri.parse("https://home.example.com/app/services"), HOME));
        assertTrue(fragment.handleLink(Uri.parse("https://home.example.com/app/providers?primaryCategoryId=cat-1"), HOME));
        assertTrue(fragment.handleLink(Uri.parse("https://home.example.com/app/firstAvailable?specialtyId=spec-2"), HOME));
        // Another page under the home site returns false and records nothing.
        assertFalse(fragment.handleLink(Uri.parse("https://home.example.com/member/more.html"), HOME));
        // A link to another host returns true and records "unsupported".
        assertTrue(fragment.handleLink(Uri.parse("https://elsewhere.example.org/page"), HOME));

        List<String> expected = new ArrayList<>();
        expected.add("all");
        expected.add("filtered cat-1");
        expected.add("first spec-2");
        expected.add("unsupported");
        // List equality checks order as well as content, so an extra call such as "error" or any
        // call from more.html fails the test.
        assertEquals(expected, calls);
    }
}
