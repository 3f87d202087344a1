/*
 * Covers the practice and provider manager. The tests list the consumer's practices and search
 * providers with a practice, licensed-state and language filter. They also read one provider's
 * detail and open times, list the practice categories with their counts, and load a provider's
 * image into a view. The search helper turns a state code and a language name into filter objects
 * and collects the first names found across all practices.
 */
package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.taldavo.sdk.entity.Language;
import com.taldavo.sdk.entity.PracticesCategories;
import com.taldavo.sdk.entity.State;
import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.entity.provider.ProviderInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.taldavo.sdk.SdkTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The practice and provider manager lists the consumer's practices and searches a practice's providers at their links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PracticeProvidersManagerTest {
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void findsThePracticesAndTheProvidersOfOne() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        PracticeProvidersManager manager = session.sdk.getPracticeProvidersManager();

        SdkTestSupport.Result<List<Practice>> practices = new SdkTestSupport.Result<>();
        manager.getPractices(session.consumer, practices);
        Practice clinic = practices.await().check().value.get(0);
        assertEquals("Free Clinic Online", clinic.getName());

        SdkTestSupport.Result<List<ProviderInfo>> providers = new SdkTestSupport.Result<>();
        // Only the consumer and the practice are given; every other filter is null and so left
        // unset.
        manager.findProviders(session.consumer, clinic, null, null, null, null, null, null, null, providers);
        assertEquals(3, providers.await().check().value.size());
        // Lee is offline: Dana and Avery are available now
        assertEquals("Dana", manager.getAvailableProviders(providers.value).get(0).getFirstName());
        // Of the three providers found, the available ones are counted from the same list that
        // getAvailableProviders filters.
        assertEquals(2, manager.getAvailableProviders(providers.value).size());
    }

    @Test
    public void theProviderSearchKeepsToTheLicensedStateAndTheSpokenLanguage() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        // Comparing toString output checks both the names and their order; for example, a result
        // of Lee and Dana in reverse order would fail.
        assertEquals("[Dana, Lee]", search(session, "NY", null).toString());
        assertEquals("[Dana, Robin]", search(session, "TX", null).toString());
        // Adding the language filter narrows the two providers licensed in that state down to one.
        assertEquals("[Dana]", search(session, "TX", "Spanish").toString());
    }

    @Test
    public void aProvidersDetailTellsSchoolYearsLanguagesAndLicensedStates() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        SdkTestSupport.Result<Provider> read = new SdkTestSupport.Result<>();
        session.sdk.getPracticeProvidersManager().getProvider(SdkTestSupport.firstProvider(session), session.consumer, read);
        Provider dana = read.await().check().value;
        assertEquals("State Medical School", dana.getSchoolName());
        assertEquals(18, dana.getYearsExperience());
        assertEquals("Family Medicine", dana.getSpecialty().getName());
        // Index 1 is read, so the provider speaks at least two languages, and the language checked
        // is the second.
        assertEquals("Spanish", dana.getSpokenLanguages().get(1).getName());
        // The licensed states come as codes in this order.
        assertEquals(java.util.Arrays.asList("MA", "NY", "TX"), dana.getStatesLicensedIn());
    }

    @Test
    public void aProvidersOpenTimesComeAsDates() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        PracticeProvidersManager manager = session.sdk.getPracticeProvidersManager();
        SdkTestSupport.Result<Provider> provider = new SdkTestSupport.Result<>();
        manager.getProvider(SdkTestSupport.firstProvider(session), session.consumer, provider);

        SdkTestSupport.Result<List<Date>> times = new SdkTestSupport.Result<>();
        // Open times are asked for from one day ahead; the null argument leaves that option unset.
        manager.getProviderAvailability(session.consumer, provider.await().check().value,
                new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)), null, times);
        Calendar first = Calendar.getInstance();
        first.setTime(times.await().check().value.get(0));
        // Calendar.getInstance uses the JVM's default time zone, so the hour 9 is in that zone.
        assertEquals(9, first.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void thePracticesComeWithTheirCategoriesAndHowManyPracticesEachHolds() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        SdkTestSupport.Result<PracticesCategories> read = new SdkTestSupport.Result<>();
        session.sdk.getPracticeProvidersManager().getPracticesWithCategories(session.consumer, read);
        PracticesCategories categories = read.await().check().value;
        assertEquals(4, categories.getPractices().size());
        assertEquals("Medical", categories.getCategories().get(0).getTitle());
        // Each category's first subcategory reports how many of the listed practices it holds.
        assertEquals(2, categories.getCategories().get(0).getSubCategories().get(0).getPracticeCount());
        assertEquals(1, categories.getCategories().get(1).getSubCategories().get(0).getPracticeCount());
    }

    @Test
    public void aProvidersLogoLoadsIntoItsView() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ImageView view = new ImageView(org.robolectric.RuntimeEnvironment.getApplication());
        SdkTestSupport.Result<Boolean> loaded = new SdkTestSupport.Result<>();
        // The provider's small image is loaded, and the Picasso callback feeds success or error
        // into the result holder.
        session.sdk.getPracticeProvidersManager().newImageLoader(SdkTestSupport.firstProvider(session), view, "SMALL")
                .callback(new Callback() {
                    @Override
                    public void onSuccess() {
                        loaded.onResponse(true, null);
                    }

                    @Override
                    public void onError() {
                        loaded.onFailure(new AssertionError("the logo did not load"));
                    }
                }).build().load();
        // the image loader batches its results on a delay, so the clock moves on while the test waits
        for (long end = System.currentTimeMillis() + 20000; loaded.value == null && loaded.failure == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Each pass advances the main looper by 100 ms, so delayed work becomes due; the loop
            // ends on a result, on a failure or after 20 seconds.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        loaded.check();
        // The view holding a drawable shows the image really reached it.
        assertNotNull(view.getDrawable());
    }

    /** The first names of the providers licensed in the state who speak the language, of all practices. */
    private static List<String> search(SdkTestSupport.Session session, String state, String language) throws Exception {
        // The state is looked up by its code among the sdk's known states.
        State licensed = session.sdk.getStateByCode(state);
        Language spoken = null;
        for (Language l : session.sdk.getLanguages()) {
            // Keeps the last language whose name matches. When language is null, equals(null) is
            // false for every language, so spoken stays null and no language filter is sent.
            spoken = l.getName().equals(language) ? l : spoken;
        }
        SdkTestSupport.Result<List<ProviderInfo>> found = new SdkTestSupport.Result<>();
        // A null practice, with only the state and language filters given, searches providers
        // across all practices.
        session.sdk.getPracticeProvidersManager().findProviders(session.consumer, null, null, null, null, null, licensed, spoken, null, found);
        List<String> names = new java.util.ArrayList<>();
        for (ProviderInfo p : found.await().check().value) {
            names.add(p.getFirstName());
        }
        return names;
    }
}
