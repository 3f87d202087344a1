/*
 * Robolectric tests of the screen that lists a practice's providers, run under a rule that logs a
 * member in and supplies an AppDriver plus HTTP helpers for the test server. One test walks from
 * the home page's web link through the practice card to the intake screen. The other two start
 * ShowPracticeProvidersActivity directly with the practice that freeClinic fetches and parses for
 * prac-1. availableList searches nested fragment managers, so polling lambdas can tell when the
 * available-providers list is attached and filled.
 */
package com.taldavo.android.member.activity.providers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.entities.practices.Practice;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A practice's providers available now: the list shows them, and a provider opens its detail; the practice's
 * on-demand specialty heads the list as the first available provider (job 34).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class PracticeProvidersTest {

    /**
     * The rule logs the member in before each test and provides the driver and the get, post and
     * authorization helpers used below.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    /**
     * Depth-first search: each fragment is checked before its children, and the first match in
     * that order is returned. It returns null when no such fragment is attached, which the polling
     * below reads as "not loaded yet".
     */
    private static ProvidersAvailableListFragment availableList(final FragmentManager fm) {
        for (final Fragment fragment : fm.getFragments()) {
            if (fragment instanceof ProvidersAvailableListFragment) {
                return (ProvidersAvailableListFragment) fragment;
            }
            // Recurses into the child manager, because the list can be hosted inside another
            // fragment rather than directly in the activity.
            final ProvidersAvailableListFragment inner = availableList(fragment.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void theFirstAvailableEntryOpensTheIntake() throws Exception {
        final AppDriver driver = support.driver;
        Taps.tapLink(support.openHomePage(), "All services");
        // The decor view is kept so that every poll below searches the whole window again.
        final View screen = driver.next(ShowPracticeProvidersActivity.class).getWindow().getDecorView();
        // Waits until the practices arrive from the server; Taps.tap throws when the text is not
        // yet shown.
        driver.runUntil(() -> Taps.find(screen, "Free Clinic Online") != null);
        // the first practice card's entry for its providers available now
        Taps.tap(screen, "Available now");
        // The specialty row shows only after the available providers load, so it is awaited again
        // before the tap.
        driver.runUntil(() -> Taps.find(screen, "Urgent Care") != null);
        Taps.tap(screen, "Urgent Care");
        // The test passes only if the next activity started is the intake screen; there is no
        // other assertion.
        driver.next(StartVisitActivity.class);
    }

    /** Free Clinic Online, as the backend serves it. */
    private Practice freeClinic() throws Exception {
        final JsonObject wrapped = new Gson().fromJson(support.get("/restws/api/practice/prac-1", support.memberAuthorization()), JsonObject.class);
        // Accepts both response shapes: the practice wrapped in a "practice" member, or the
        // practice object itself.
        final JsonObject practiceJson = wrapped.has("practice") ? wrapped.getAsJsonObject("practice") : wrapped;
        return new Gson().fromJson(practiceJson, Practice.class);
    }

    @Test
    public void practicesLoadedAfterTheListShowsAreListed() throws Exception {
        final Practice practice = freeClinic();
        final ShowPracticeProvidersActivity providers = Robolectric.buildActivity(ShowPracticeProvidersActivity.class,
                ShowPracticeProvidersActivity.makeIntent(RuntimeEnvironment.getApplication(), practice)).setup().get();
        // a practice list shown before its practices load, then given them
        final PracticeListFragment list = new PracticeListFragment();
        // commitNow attaches the fragment synchronously, so its view exists before updatePractices
        // is called, which is the order under test.
        providers.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Only the single practice is handed in; the remaining arguments are null or false.
        list.updatePractices(Collections.singletonList(practice), null, false, false, null);
        // Idling the main looper runs posted UI work, such as the adapter refresh, before the view
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Taps.find(list.getView(), "Free Clinic Online"));
    }

    @Test
    public void aProviderAvailableNowOpensItsDetail() throws Exception {
        final Practice practice = freeClinic();
        final ShowPracticeProvidersActivity providers = Robolectric.buildActivity(ShowPracticeProvidersActivity.class,
                ShowPracticeProvidersActivity.makeIntent(RuntimeEnvironment.getApplication(), practice)).setup().get();

        // runRequestsUntil serves requests until the condition holds and returns whether it did.
        // Each check looks the fragment up again because it may not be attached yet.
        assertTrue(support.runRequestsUntil(() -> {
            final ProvidersAvailableListFragment list = availableList(providers.getSupportFragmentManager());
            return list != null && list.getView() != null && list.getListView().getAdapter() != null
                    && list.getListView().getAdapter().getCount() > 0;
        }));
        final ListView listView = availableList(providers.getSupportFragmentManager()).getListView();
        // Rows before the first Provider (such as the specialty entry) are skipped, so the index
        // lands on the first provider row. The wait above ensures the adapter has rows.
        int providerRow = 0;
        while (!(listView.getAdapter().getItem(providerRow) instanceof com.taldavo.android.member.entities.providers.Provider)) {
            providerRow++;
        }
        // The shadow's performItemClick goes through the list's item-click listener, as a tap on
        // that row would.
        shadowOf(listView).performItemClick(providerRow);
        // Starting the detail can wait on a request, so requests are served until a start is
        // recorded; peek leaves it queued for the check below.
        assertTrue(support.runRequestsUntil(() -> shadowOf(providers).peekNextStartedActivity() != null));
        assertTrue(ShowProviderDetailActivity.class.getName().equals(
                shadowOf(providers).getNextStartedActivity().getComponent().getClassName()));
    }
}
