/*
 * A name typed into the home toolbar's SearchView is followed through to the matching provider's
 * detail and a new message to them. The Searchables shadow makes SearchManager.getSearchableInfo
 * build its result from the activity's meta-data in the manifest, which the SearchView needs
 * before it can launch a search. The launched ACTION_SEARCH intent is delivered back to the home
 * activity through newIntent. The results screen, the detail screen and the message screen then
 * open in turn through the driver.
 */
package com.taldavo.android.member.activity.providers;

import static com.taldavo.android.member.activity.providers.Taps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Job 19: a name typed in the home screen's toolbar search finds the providers of that name, whose detail opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppDriver.WorkScheduler.class, ProviderSearchTest.Searchables.class})
public class ProviderSearchTest {

    /** The system's search manager, which reads an activity's searchable meta-data from the manifest. */
    @Implements(SearchManager.class)
    public static class Searchables {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName name) throws Exception {
            final Context app = RuntimeEnvironment.getApplication();
            // GET_META_DATA makes the returned ActivityInfo carry the meta-data entries that point
            // to the searchable configuration.
            final ActivityInfo info = app.getPackageManager().getActivityInfo(name, PackageManager.GET_META_DATA);
            // Calls SearchableInfo's static getActivityMetaData by reflection, passing the
            // application context, the activity info and 0 as the int argument.
            return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                    ClassParameter.from(Context.class, app), ClassParameter.from(ActivityInfo.class, info),
                    ClassParameter.from(int.class, 0));
        }
    }

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @Test
    public void searchFromTheToolbarFindsTheProviderByName() throws Exception {
        final AppDriver driver = support.driver;
        final ConsumerHomeActivity home = support.openHomePage();
        // Tapping the search action makes the toolbar's SearchView visible, which findSearchView
        // requires.
        Taps.tap(home.getWindow().getDecorView(), "Search");
        final SearchView search = findSearchView(home.getWindow().getDecorView());
        // Passing true submits the query at once, so an ACTION_SEARCH intent is started instead of
        // only filling the field.
        search.setQuery("Chen", true);

        // The started intent is read from the application's shadow, which records starts made
        // through it.
        final Intent searched = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull("the search launched nothing", searched);
        assertEquals(Intent.ACTION_SEARCH, searched.getAction());
        driver.controller().newIntent(searched);  // the home screen is on top and launched singleTop
        final ShowPracticeProvidersActivity results = driver.next(ShowPracticeProvidersActivity.class);
        final View screen = results.getWindow().getDecorView();
        // Waits for the matching provider; the next check shows the other provider is absent, so
        // the query narrowed the list.
        driver.runUntil(() -> find(screen, "Lee Chen") != null);
        assertNull(find(screen, "Dana Reyes"));
        // no practice has the name
        assertNotNull(find(screen, results.getString(R.string.search_no_practices_found)));
        Taps.tap(screen, "Lee Chen");
        final ShowProviderDetailActivity detail = driver.next(ShowProviderDetailActivity.class);
        // the provider takes messages: the section's button opens a new message to them
        driver.runUntil(() -> find(detail.getWindow().getDecorView(), "Send a message") != null);
        Taps.tap(detail.getWindow().getDecorView(), "Send a message");
        driver.next(com.taldavo.android.member.activity.messages.NewMessageActivity.class);
    }

    // Depth-first search that returns the first SearchView that is itself visible. A parent's
    // visibility is not checked, and the method returns null when no SearchView is visible.
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView && view.getVisibility() == View.VISIBLE) return (SearchView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
