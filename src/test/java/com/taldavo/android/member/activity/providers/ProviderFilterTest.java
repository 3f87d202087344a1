package com.taldavo.android.member.activity.providers;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.fragment;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.util.ProviderHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 19: the filter of a practice's providers narrows its schedule list to the providers that match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ProviderFilterTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @After
    public void tearDown() {
        ProviderHelper.INSTANCE.getSelectedFilteredProviderValues().clearAll();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void genderFilterNarrowsTheScheduleList() throws Exception {
        final AppDriver driver = support.driver;
        Taps.tapLink(support.openHomePage(), "All services");
        final ShowPracticeProvidersActivity practices = driver.next(ShowPracticeProvidersActivity.class);
        driver.runUntil(() -> find(screen(practices), "Free Clinic Online") != null);
        tap(screen(practices), "Free Clinic Online");
        driver.runUntil(() -> {
            final ProvidersScheduleListFragment schedule = fragment(practices.getSupportFragmentManager(), ProvidersScheduleListFragment.class);
            return schedule != null && schedule.getListAdapter() != null && schedule.getListAdapter().getCount() == 2;
        });
        tap(screen(practices), practices.getString(R.string.providers_schedule_tab));
        // the list's empty state shows only without providers
        assertNull(find(screen(practices), practices.getString(R.string.home_no_schedule_providers_date_subtext)));
        tap(screen(practices), "Filter");

        final Intent filterIntent = shadowOf(practices).peekNextStartedActivityForResult().intent;
        final Activity filter = driver.next(ProviderFilterActivity.class);
        tap(screen(filter), "Male");
        filter.findViewById(R.id.view_providers_button).performClick();
        shadowOf(practices).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        driver.runUntil(() -> {
            final ProvidersScheduleListFragment list = fragment(practices.getSupportFragmentManager(), ProvidersScheduleListFragment.class);
            return list != null && list.getListAdapter() != null && list.getListAdapter().getCount() == 1;
        });
        final ListAdapter schedule = fragment(practices.getSupportFragmentManager(), ProvidersScheduleListFragment.class).getListAdapter();
        assertEquals("Lee", ((Provider) schedule.getItem(0)).getFirstName());
    }
}
