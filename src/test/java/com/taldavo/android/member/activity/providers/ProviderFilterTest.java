/*
 * Robolectric tests of filtering a practice's provider schedule list. freeClinicOnlineFromHome
 * navigates from the home page to the practice and waits until the schedule fragment's adapter has
 * rows. The gender test then drives ProviderFilterActivity and passes its result back to the
 * practices screen through receiveResult. providersInTheDevicesLanguage first saves the language
 * choice in settings, then reuses the same navigation and joins the listed first names. Filter
 * selections live in the ProviderHelper singleton, so tearDown clears them after every test.
 */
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
import android.widget.ListView;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.settings.ChangeLanguageActivity;
import com.taldavo.android.member.activity.settings.SettingsActivity;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.util.ProviderHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 19: the filter of a practice's providers narrows its schedule list to the providers that match; with the
 * language "Same as my device" chosen, the list keeps to the device's language where the service offers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ProviderFilterTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    /**
     * ProviderHelper.INSTANCE outlives a single test, so a selection left here would narrow the
     * lists of later tests in the same process.
     */
    @After
    public void tearDown() {
        ProviderHelper.INSTANCE.getSelectedFilteredProviderValues().clearAll();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** From home, all services and Free Clinic Online, once its providers are listed. */
    private ShowPracticeProvidersActivity freeClinicOnlineFromHome() throws Exception {
        final AppDriver driver = support.driver;
        Taps.tapLink(support.openHomePage(), "All services");
        final ShowPracticeProvidersActivity practices = driver.next(ShowPracticeProvidersActivity.class);
        driver.runUntil(() -> find(screen(practices), "Free Clinic Online") != null);
        tap(screen(practices), "Free Clinic Online");
        // The wait ends only when the schedule fragment exists and its adapter has at least one
        // row, which tells a loaded list apart from one not yet filled.
        driver.runUntil(() -> {
            final ProvidersScheduleListFragment schedule = fragment(practices.getSupportFragmentManager(), ProvidersScheduleListFragment.class);
            return schedule != null && schedule.getListAdapter() != null && schedule.getListAdapter().getCount() > 0;
        });
        return practices;
    }

    @Test
    public void genderFilterNarrowsTheScheduleList() throws Exception {
        final AppDriver driver = support.driver;
        final ShowPracticeProvidersActivity practices = freeClinicOnlineFromHome();
        // Three rows before filtering and one after, so the test shows the list narrowing rather
        // than staying unchanged.
        assertEquals(3, fragment(practices.getSupportFragmentManager(), ProvidersScheduleListFragment.class).getListAdapter().getCount());
        tap(screen(practices), practices.getString(R.string.providers_schedule_tab));
        // the list's empty state shows only without providers
        assertNull(find(screen(practices), practices.getString(R.string.home_no_schedule_providers_date_subtext)));
        tap(screen(practices), "Filter");

        // The request intent is peeked before driver.next takes the started activity, because
        // receiveResult must be given the same intent the practices screen started for a result.
        final Intent filterIntent = shadowOf(practices).peekNextStartedActivityForResult().intent;
        final Activity filter = driver.next(ProviderFilterActivity.class);
        tap(screen(filter), "Male");
        // The view-providers button sets the result code and intent that the next line reads from
        // the filter's shadow.
        filter.findViewById(R.id.view_providers_button).performClick();
        // Hands the filter's result back to the practices screen, as onActivityResult would
        // receive it.
        shadowOf(practices).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // The filtered list may reload asynchronously, so the wait polls until exactly one row
        // remains.
        driver.runUntil(() -> {
            final ProvidersScheduleListFragment list = fragment(practices.getSupportFragmentManager(), ProvidersScheduleListFragment.class);
            return list != null && list.getListAdapter() != null && list.getListAdapter().getCount() == 1;
        });
        final ListAdapter schedule = fragment(practices.getSupportFragmentManager(), ProvidersScheduleListFragment.class).getListAdapter();
        assertEquals("Lee", ((Provider) schedule.getItem(0)).getFirstName());
    }

    /** "Same as my device" saved in the settings' language, then the first names of Free Clinic Online's providers listed. */
    private String providersInTheDevicesLanguage() throws Exception {
        final AppDriver driver = support.driver;
        final SettingsActivity settings = support.openSettings();
        final ListView menu = settings.findViewById(R.id.settings_list);
        // The loop does not stop at a match; it clicks every row whose label equals the
        // change-language item.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (settings.getString(R.string.settings_menuItem_changeLanguage).equals(menu.getAdapter().getItem(i))) {
                shadowOf(menu).performItemClick(i);
            }
        }
        final Activity language = driver.next(ChangeLanguageActivity.class);
        ((android.widget.Spinner) language.findViewById(R.id.choose_language_view_filter)).setSelection(0);
        language.findViewById(R.id.btn_Save).performClick();
        // The list is opened only after the language is saved, so it loads with the new
        // preference.
        final ShowPracticeProvidersActivity practices = freeClinicOnlineFromHome();
        final ListAdapter schedule = fragment(practices.getSupportFragmentManager(), ProvidersScheduleListFragment.class).getListAdapter();
        final StringBuilder names = new StringBuilder();
        for (int i = 0; i < schedule.getCount(); i++) {
            // First names are joined with ", " in adapter order, so each expected string also
            // fixes the order of the rows.
            names.append(names.length() > 0 ? ", " : "").append(((Provider) schedule.getItem(i)).getFirstName());
        }
        return names.toString();
    }

    /**
     * The es qualifier runs the app with a Spanish locale, and a single name is expected.
     */
    @Test
    @Config(qualifiers = "es")
    public void onASpanishDeviceTheDevicesLanguageListsTheProvidersWhoSpeakIt() throws Exception {
        assertEquals("Dana", providersInTheDevicesLanguage());
    }

    /**
     * Under a French locale every provider is expected, in adapter order.
     */
    @Test
    @Config(qualifiers = "fr")
    public void aDeviceLanguageTheServiceDoesNotOfferListsAllTheProviders() throws Exception {
        assertEquals("Dana, Lee, Avery", providersInTheDevicesLanguage());
    }
}
