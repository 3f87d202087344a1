package com.taldavo.android.member.activity.providers;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static com.taldavo.android.member.activity.providers.Taps.fragment;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.providers.ProviderAvailabilitySearchResult;
import com.taldavo.android.member.mvvm.externalpractice.view.ExternalPracticeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 18: the practices list's filter picks a subcategory, and the list then shows its practices alone,
 * with the appointments open in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class PracticeCategoriesTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    /** The practices list, opened from the home page's "All services" link. */
    private ShowPracticeProvidersActivity allServices() throws Exception {
        Taps.tapLink(support.openHomePage(), "All services");
        final ShowPracticeProvidersActivity practices = support.driver.next(ShowPracticeProvidersActivity.class);
        support.driver.runUntil(() -> find(practices.getWindow().getDecorView(), "Free Clinic Online") != null);
        return practices;
    }

    /** The practices of the Therapy subcategory, picked in the practices list's filter. */
    private ShowPracticeProvidersActivity therapyPractices() throws Exception {
        final AppDriver driver = support.driver;
        final ShowPracticeProvidersActivity practices = allServices();
        final View screen = practices.getWindow().getDecorView();
        practices.findViewById(R.id.filter_button).performClick();

        final Intent filterIntent = shadowOf(practices).peekNextStartedActivityForResult().intent;
        final Activity categories = driver.next(PracticeCategoriesActivity.class);
        assertTrue(driver.visibleTexts().contains(categories.getString(R.string.all_services)));
        ((ExpandableListView) categories.findViewById(R.id.filter_list_view)).expandGroup(1);
        driver.runUntil(() -> find(categories.getWindow().getDecorView(), "Therapy") != null);
        tap(categories.getWindow().getDecorView(), "Therapy");
        shadowOf(practices).receiveResult(filterIntent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        driver.current = practices;
        driver.runUntil(() -> find(screen, "Free Clinic Online") == null);
        return practices;
    }

    @Test
    public void subcategoryFilterNarrowsThePractices() throws Exception {
        final View screen = therapyPractices().getWindow().getDecorView();
        support.driver.runUntil(() -> find(screen, "Harbor Behavioral Health") != null);
        assertNull(find(screen, "Partner Nutrition"));
    }

    /** An external practice opens its own screen, which says where its visits are booked. */
    @Test
    public void anExternalPracticeSaysWhereItsVisitsAreBooked() throws Exception {
        final AppDriver driver = support.driver;
        final ShowPracticeProvidersActivity practices = allServices();
        final View screen = practices.getWindow().getDecorView();
        // the third practice, below the screen's fold
        ((RecyclerView) practices.findViewById(R.id.practices_recyclerView)).scrollToPosition(2);
        driver.runUntil(() -> find(screen, "Partner Nutrition") != null);
        // its card's link to the practice's website
        tap(screen, "Book on the practice's website");
        driver.next(ExternalPracticeActivity.class);
        assertTrue(driver.visibleTexts().contains("Partner Nutrition books its nutrition visits on its own website. Tap Continue to go there."));
    }

    /** Job 19's search of the appointments open in a subcategory: its providers with times, and no others. */
    @Test
    @Config(qualifiers = "w360dp-h800dp") // the row under the subcategory's practice card
    public void subcategoryAvailabilityListsItsProviders() throws Exception {
        final ShowPracticeProvidersActivity practices = therapyPractices();
        // the list's row for the subcategory's open appointments (the title shows its name too)
        final View practiceList = practices.findViewById(R.id.practices);
        support.driver.runUntil(() -> find(practiceList, "Therapy") != null);
        tap(practiceList, "Therapy");
        support.driver.runUntil(() -> {
            final AvailableProvidersScheduleListFragment list = fragment(practices.getSupportFragmentManager(), AvailableProvidersScheduleListFragment.class);
            return list != null && list.isVisible() && list.getListAdapter() != null && list.getListAdapter().getCount() > 0;
        });
        final ListAdapter available = fragment(practices.getSupportFragmentManager(), AvailableProvidersScheduleListFragment.class).getListAdapter();
        assertEquals(1, available.getCount());
        // titled by the subcategory
        assertTrue(support.driver.visibleTexts().contains("Therapy"));
        assertEquals("Robin", ((ProviderAvailabilitySearchResult) available.getItem(0)).getProviderSearchResult().getFirstName());
    }
}
