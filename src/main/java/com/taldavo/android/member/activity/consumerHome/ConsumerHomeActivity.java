/*
 * Hosts a web home page fragment and turns its callbacks into navigation: search queries,
 * filtered-service links and a first-available visit flow. Searches submitted from the action bar
 * search view come back as ACTION_SEARCH intents, and handleIntent opens the provider list for
 * them. Category and subcategory links, the speed pass check and dependent lookup each run through
 * a tagged responder fragment that reports back through the listener methods here. The
 * first-available chain is startFirstAvailableFlow, then checkSpeedPass, then
 * onSpeedPassEligibilityResponse, then requestDependents, then onExistingDependentsRetrieved.
 * Search view state lives in static fields and is also written to and read from the saved instance
 * bundle.
 */
package com.taldavo.android.member.activity.consumerHome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.activity.menudrawer.AbsMenuDrawerActivity;
import com.taldavo.android.member.activity.providers.ShareDependentsActivity;
import com.taldavo.android.member.activity.providers.ShowPracticeProvidersActivity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.engagement.SpeedPass;
import com.taldavo.android.member.entities.filter.PracticeCategory;
import com.taldavo.android.member.entities.filter.PracticeSubCategory;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.CategorySearchResponderFragment;
import com.taldavo.android.member.fragment.CheckSpeedPassResponderFragment;
import com.taldavo.android.member.fragment.MemberDependentResponderFragment;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.fragment.ShareDependentResponderFragment;
import com.taldavo.android.member.fragment.SubCategorySearchResponderFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.ConsumerHomeHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LaunchUrlParamsHelper;
import com.taldavo.android.member.util.LogUtil;

import java.util.ArrayList;

/**
 * Consumer Home activity
 */
public class ConsumerHomeActivity extends AbsMenuDrawerActivity implements ConsumerHomeWebViewFragment.OnFragmentInteractionListener,
        ShareDependentResponderFragment.OnShareDependentListener,
        CategorySearchResponderFragment.OnCategorySearchResult,
        SubCategorySearchResponderFragment.OnSubCategorySearchResult,
        CheckSpeedPassResponderFragment.OnCheckSpeedPassListener,
        MemberDependentResponderFragment.OnExistingDependentListener {

    public static final String LOG_TAG = ConsumerHomeActivity.class.getName();

    /**
     * Bundle and intent extra keys plus fragment tags; each responder tag lets a later request
     * find the previous responder and remove it before adding a new one.
     */
    private static final String UNSUPPORTED_URL_DIALOG_TAG = "unsupportedUrlDialog",
            SEARCH_TEXT = "searchText",
            SEARCH_VIEW_CLOSED = "searchViewClosed",
            SEARCH_VIEW_CLEARED = "searchViewCleared",
            FILTER_PARAM_ID = "filterParamId",
            FILTER_PARAM_TITLE = "filterParamTitle",
            FILTER_PARAM_TYPE = "filterParamType",
            CONSUMER_HOME_WEB_PAGE_URL = "consumerHomePageUrl",
            CATEGORY_SEARCH_RESPONDER_TAG = "categorySearchResponder",
            SUBCATEGORY_SEARCH_RESPONDER_TAG = "subcategorySearchResponder",
            CHECK_SPEED_PASS_RESPONDER_TAG = "CheckSpeedPassResponderFragment";

    protected static final String TAG_TOO_SHORT = "searchTextTooShortDialog";

    /**
     * Request code for most provider list launches; a RESULT_OK coming back with it clears the
     * search menu in onActivityResult.
     */
    public static final int REQUEST_CONSUMER_HOME = 1;
    /**
     * Static, so every instance shares it; it is assigned in initSearchMenu and set back to null
     * in onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    private static SearchView searchView = null;
    /**
     * These three static fields live as long as the process, outside any single activity instance,
     * and are also saved in onSaveInstanceState so initSearchMenu can restore the search view
     * after recreation.
     */
    private static boolean searchViewClosed = true;
    private static boolean searchViewCleared = false;
    private static String searchText;
    /**
     * A non-empty filterParamId makes onResume open the filtered provider list; onActivityResult
     * clears it when that list returns so it is not opened again.
     */
    private String consumerHomePageUrl, filterParamId = null, filterParamTitle = null, filterParamType;

    /**
     * Set from the first-available URI; passed to the speed pass check and later used as the
     * encrypted id of the chosen specialty.
     */
    private String specialityId;

    /**
     * availableModalities comes from the speed pass response; modality starts as the value
     * requested in the URI and may be replaced by the first available one.
     */
    private ArrayList<Modality> availableModalities;
    private Modality modality;

    /**
     * Hold the codes of the result being handled and are set back to 0 before onActivityResult
     * returns.
     */
    private int lastRequestCode, lastResultCode;

    /**
     * Search intents go straight to the results screen, because onQueryTextSubmit has already
     * enforced the minimum length; any other intent resets the search view and checks
     * dependent-linking notifications.
     */
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {  // Triggered by onNewIntent - all the checks should have already happened - just launch results
            String queryString = intent.getStringExtra(SearchManager.QUERY).trim();
            requestSearchResults(queryString);
        } else { // Any other new intent closes the search and checks the notifications
            clearSearchMenu();
            ConsumerHomeHelper.checkNotificationsForLinkingDependents(this);
        }
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent);
    }

    /**
     * A null URL here makes onCreate fall back to the member's custom consumer homepage URL.
     */
    public static Intent makeIntent(Context context, String consumerHomePageUrl) {
        Intent intent = new Intent(context, ConsumerHomeActivity.class);
        intent.putExtra(CONSUMER_HOME_WEB_PAGE_URL, consumerHomePageUrl);
        return intent;
    }

    /**
     * Both listener callbacks are empty, so the dialog only informs; the search stays as typed.
     */
    private void showSearchQueryTooShortMessage() {
        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildOneButtonDialog(R.string.provider_search_too_short, R.string.misc_ok, false);
        CustomAlertDialogFragment.showDialog(this, TAG_TOO_SHORT, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
            @Override
            public void onPositiveClick(int requestCode) {
                // do nothing
            }

            @Override
            public void onNegativeClick(int requestCode) {
                // do nothing
            }
        });
    }

    /**
     * Skips tracking when the name is null or empty or when no tracker collection is available.
     */
    private void trackServiceClick(String categoryOfService) {
        if (!TextUtils.isEmpty(categoryOfService)) {
            EventTrackerCollection trackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
            if (trackerCollection != null) {
                trackerCollection.trackServiceClick(categoryOfService);
            }
        }
    }

    /**
     * Removing any existing responder and adding a fresh one in the same transaction keeps a
     * single responder under this tag; its answer arrives in onSpeedPassEligibilityResponse.
     */
    public void checkSpeedPass() {
        LogUtil.d(LOG_TAG, "checkSpeedPass called");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Fragment fragment = fm.findFragmentByTag(CHECK_SPEED_PASS_RESPONDER_TAG);
        if (fragment != null) {
            transaction.remove(fragment);
        }

        transaction.add(CheckSpeedPassResponderFragment.newInstance(false, specialityId), CHECK_SPEED_PASS_RESPONDER_TAG);
        transaction.commit();
    }

    /**
     * Does nothing when searchView is null, before the menu exists or after onDestroy, and leaves
     * the stored text and flags unchanged in that case. searchViewCleared is never reset here.
     */
    public void clearSearchMenu() {
        if (searchView != null) {
            searchView.onActionViewCollapsed();

            searchText = "";
            searchViewClosed = true;
        }
    }

    @Override
    public void handleNonSupportedViews() {
        CustomAlertDialogFragment.showSimpleDialog(this, UNSUPPORTED_URL_DIALOG_TAG, R.string.unsupported_url_message);
    }

    /**
     * Falls back to the unfiltered provider list when the web page cannot load.
     */
    @Override
    public void handleWebPageLoadErrors() {
        //show the default view for provider search
        startActivityForResult(ShowPracticeProvidersActivity.makeIntent(this, null, true, true, false), REQUEST_CONSUMER_HOME);
    }

    /**
     * Binds the searchable configuration to this activity so submitted queries return as
     * ACTION_SEARCH intents, then restores the view from the static search state.
     */
    public void initSearchMenu(Menu menu) {
        final MenuItem searchItem = menu.findItem(R.id.search);

        searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        if (null != searchManager) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(getApplicationContext(), ConsumerHomeActivity.class)));
        }
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Records the typed text and whether the user emptied the field; returning false
            // leaves the default handling, such as suggestions, in place.
            @Override
            public boolean onQueryTextChange(String query) {
                if (TextUtils.isEmpty(query)) {
                    searchText = "";
                    searchViewCleared = true;
                } else {
                    searchText = query;
                    searchViewCleared = false;
                }
                searchView.setFocusable(true);
                searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Queries shorter than three characters are refused: "ab" shows the dialog and
                // returns true, which consumes the submit so no search intent is sent, while "abc"
                // returns false and the search goes ahead.
                if (query == null || query.length() < 3) {
                    showSearchQueryTooShortMessage();
                    return true;
                }

                return false;  // Returning false lets the system deliver the search intent.
            }
        });

        // Returning true means this handler has done the closing itself, so the default close
        // behaviour does not run.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
                searchView.setFocusable(false);
                searchText = "";
                searchViewClosed = true;
                return true;
            }
        });

        searchView.setIconifiedByDefault(true);
        searchView.setQuery(searchText, false);

        // The view stays collapsed when there is no saved text and the user either did not clear
        // it or had closed it; otherwise it expands with the saved text. For example, a saved
        // searchText of "knee" expands the view showing "knee".
        if (TextUtils.isEmpty(searchText) && (!searchViewCleared || searchViewClosed)) {
            searchView.setIconified(true);
        } else {
            searchItem.expandActionView();
            searchView.setQuery(searchText, false);
            searchView.setIconified(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
        // onActivityResult runs before onResume, so clearing the id here stops onResume from
        // reopening the filtered list right after it returns.
        if (requestCode == ShowPracticeProvidersActivity.REQUEST_CODE_FILTER_PROVIDER_SERVICES) {  // returning from the filtered provider list started in onResume
            filterParamId = null;
        }
        if (requestCode == REQUEST_CONSUMER_HOME && resultCode == Activity.RESULT_OK) {
            clearSearchMenu();
        }
        lastRequestCode = lastResultCode = 0;
    }

    /**
     * Back with the drawer closed resets the search view before showLogOut.
     */
    @Override
    public void onBackPressedWithMenuDrawer() {
        LogUtil.d(LOG_TAG, "onBackPressed Called");
        clearSearchMenu();
        showLogOut();
    }

    /**
     * A failed category lookup falls back to the full service list with the forward flag set.
     */
    @Override
    public void onCategorySearchFailure() {
        showAllServices(true);
    }

    /**
     * Tracks the category title and opens the provider list filtered by the category's persistent
     * id; a null category falls back to all services.
     */
    @Override
    public void onCategorySearchSuccess(PracticeCategory practiceCategory) {
        if (practiceCategory != null) {
            trackServiceClick(practiceCategory.getTitle());
            startActivityForResult(
                    ShowPracticeProvidersActivity.makeIntent(this, true, practiceCategory.getId().getPersistentId(), practiceCategory.getTitle(), LaunchUrlParamsHelper.FilterParamType.CATEGORY_ID.toString()),
                    ConsumerHomeActivity.REQUEST_CONSUMER_HOME);
        } else {
            showAllServices(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets a shared static flag on the base activity class on every creation, including
        // recreation.
        BaseApplicationFragmentActivity.isReauthenticationRequired = true;

        setContentView(R.layout.consumer_home);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(R.string.practice_providers_title);
            actionBar.setSubtitle(R.string.practice_providers_subtitle);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // The URL extra takes precedence; when it is null the member's custom homepage URL is
        // used, and onResume repeats that fallback if the value is still null.
        consumerHomePageUrl = intent.getStringExtra(CONSUMER_HOME_WEB_PAGE_URL);
        if (consumerHomePageUrl == null && MemberAppData.getInstance().getMemberInfo() != null)
            consumerHomePageUrl = MemberAppData.getInstance().getMemberInfo().getCustomConsumerHomepageURL();

        // Only on first creation are the filter extras read, the polling fragment added, the
        // drawer enabled and the search reset. On recreation the fragment manager restores the
        // polling fragment and onRestoreInstanceState supplies the filter id and title.
        if (savedInstanceState == null) {  //No Config change
            filterParamId = intent.getStringExtra(FILTER_PARAM_ID);
            filterParamTitle = intent.getStringExtra(FILTER_PARAM_TITLE);
            filterParamType = intent.getStringExtra(FILTER_PARAM_TYPE);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(new MemberUpdatesPollingResponderFragment(), "memberUpdatesPollingResponder");
            transaction.commit();

            enableMenuDrawer();

            clearSearchMenu(); // remove any previous state of search
            ConsumerHomeHelper.checkNotificationsForLinkingDependents(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.practices_menu, menu);
        // initSearchMenu must run here, before onPrepareOptionsMenu, which uses searchView without
        // a null check.
        initSearchMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Detaches the listener and drops the static reference before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
            searchView = null;
        }

        super.onDestroy();
    }

    /**
     * Builds a specialty holding only the stored specialty id as its encrypted id and starts the
     * visit with the dependents and the modality chosen earlier. setFlags replaces any flags set
     * on the intent by makeIntent.
     */
    @Override
    public void onExistingDependentsRetrieved(Dependents dependents) {
        LogUtil.d(LOG_TAG, "onExistingDependentsRetrieved called");
        Identity identity = new Identity();
        identity.setEncryptedId(specialityId);
        OnDemandSpecialty selectedSpecialty = new OnDemandSpecialty();
        selectedSpecialty.setId(identity);

        final Intent intent = StartVisitActivity.makeIntent(this, selectedSpecialty, dependents, true, false, null, availableModalities, modality);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Hides every menu item while the drawer is open. It requires searchView to have been set by
     * initSearchMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean isDrawerOpen = isMenuDrawerOpen();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(!isDrawerOpen);
        }

        searchView.clearFocus();

        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);  // Set search view button to search
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Runs after onCreate and before onResume, so the restored filterParamId decides whether
     * onResume opens the filtered list. The static search fields are overwritten from the bundle
     * here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.d(LOG_TAG, "onRestoreInstanceState");
        searchText = savedInstanceState.getString(SEARCH_TEXT);
        searchViewClosed = savedInstanceState.getBoolean(SEARCH_VIEW_CLOSED, false);
        searchViewCleared = savedInstanceState.getBoolean(SEARCH_VIEW_CLEARED, false);
        filterParamId = savedInstanceState.getString(FILTER_PARAM_ID);
        filterParamTitle = savedInstanceState.getString(FILTER_PARAM_TITLE);
    }

    /**
     * Returns early without touching fragments when member info is gone. Otherwise it replaces the
     * web fragment with a new instance on every resume, using commitAllowingStateLoss so the
     * commit is not rejected if state was already saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(LOG_TAG, "Executing onResume");

        Member member = MemberAppData.getInstance().getMemberInfo();
        if (member == null) {
            LogUtil.i(LOG_TAG, "Member info has been cleared.");
            return;
        }

        this.supportInvalidateOptionsMenu();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.fragment_content);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.add(R.id.fragment_content, ConsumerHomeWebViewFragment.newInstance(consumerHomePageUrl != null ? consumerHomePageUrl : member.getCustomConsumerHomepageURL()));
        transaction.commitAllowingStateLoss();

        // Opens the filtered list with its own request code and a null title, so onActivityResult
        // can recognise this return and clear filterParamId.
        if (!TextUtils.isEmpty(filterParamId)) {
            startActivityForResult(
                    ShowPracticeProvidersActivity.makeIntent(this, true, filterParamId, null, filterParamType),
                    ShowPracticeProvidersActivity.REQUEST_CODE_FILTER_PROVIDER_SERVICES
            );
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(SEARCH_TEXT, searchText);
        savedInstanceState.putBoolean(SEARCH_VIEW_CLOSED, searchViewClosed);
        savedInstanceState.putBoolean(SEARCH_VIEW_CLEARED, searchViewCleared);
        savedInstanceState.putString(FILTER_PARAM_ID, filterParamId);
        savedInstanceState.putString(FILTER_PARAM_TITLE, filterParamTitle);
    }

    /**
     * Picks the modality for the visit. With none requested, the first available is used. A
     * requested one missing from the list is logged and replaced by the first; for example,
     * requested A with available [B, C] becomes B. An empty list leaves modality unchanged,
     * possibly null. Dependents are requested in every case.
     */
    @Override
    public void onSpeedPassEligibilityResponse(SpeedPass speedPass) {
        LogUtil.d(LOG_TAG, "onSpeedPassEligibilityResponse called");

        Modality defaultModality;
        availableModalities = Modality.convertStringArray(speedPass.getAvailableModalities());

        if (modality == null && availableModalities.size() != 0) {
            defaultModality = availableModalities.get(0);
            modality = defaultModality;
        } else if (availableModalities.size() != 0 && !availableModalities.contains(modality)) {
            defaultModality = availableModalities.get(0);
            LogUtil.e(LOG_TAG, "Custom homepage first available modality incorrect - practice does not support " +
                    modality.toString() + " using " + defaultModality, new IllegalArgumentException());
            modality = defaultModality;
        }

        requestDependents();
    }

    /**
     * A failed subcategory lookup falls back to the full service list with the forward flag set.
     */
    @Override
    public void onSubCategorySearchFailure() {
        showAllServices(true);
    }

    /**
     * Same as the category case, but filters by subcategory id and tracks the subcategory name.
     */
    @Override
    public void onSubCategorySearchSuccess(PracticeSubCategory practiceSubCategory) {
        if (practiceSubCategory != null) {
            trackServiceClick(practiceSubCategory.getName());
            startActivityForResult(
                    ShowPracticeProvidersActivity.makeIntent(this, true, practiceSubCategory.getId().getPersistentId(), practiceSubCategory.getName(), LaunchUrlParamsHelper.FilterParamType.SUB_CATEGORY_ID.toString()),
                    ConsumerHomeActivity.REQUEST_CONSUMER_HOME);
        } else {
            showAllServices(true);
        }
    }

    /**
     * Opens the share screen only when at least one existing dependent is unshared; an empty list
     * does nothing.
     */
    @Override
    public void onUnsharedDependentsReceived(String requestorId, String requestorName, String gender, Dependents unshared, String denyRequestNotificationId) {
        LogUtil.d(LOG_TAG, "On Dependents list received");
        if (unshared.getExisting().size() > 0) {
            startActivity(ShareDependentsActivity.makeIntent(this, Boolean.FALSE, requestorId, requestorName, gender, unshared, denyRequestNotificationId));
        }
    }

    @Override
    public void onShareDependentsGrantOrDeny() {
        //do nothing
    }

    /**
     * Uses the same remove-then-add pattern as checkSpeedPass; the result arrives in
     * onExistingDependentsRetrieved.
     */
    public void requestDependents() {
        LogUtil.d(LOG_TAG, "requestDependents called");
        // Call into responder fragment to retrieve dependents.
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("ExistingDependentResponderFragment");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.add(MemberDependentResponderFragment.newInstance(), "ExistingDependentResponderFragment");
        transaction.commit();
    }

    /**
     * The parameter hides the static searchText field, so this method leaves the stored search
     * text unchanged. The ACTION_SEARCH action marks the launched list as a search.
     */
    public void requestSearchResults(String searchText) {
        Intent searchIntent = ShowPracticeProvidersActivity.makeIntent(this, searchText, true, false, false);
        searchIntent.setAction(Intent.ACTION_SEARCH);
        startActivityForResult(searchIntent, ConsumerHomeActivity.REQUEST_CONSUMER_HOME);
    }

    /**
     * forwardFlag is passed through as the last argument of the provider list intent.
     */
    @Override
    public void showAllServices(boolean forwardFlag) {
        startActivityForResult(
                ShowPracticeProvidersActivity.makeIntent(this, null, true, true, forwardFlag),
                ConsumerHomeActivity.REQUEST_CONSUMER_HOME);
    }

    /**
     * A category id takes precedence over a subcategory id. For example,
     * "?primaryCategoryId=12&subCategoryId=7" starts only the category lookup, "?subCategoryId=7"
     * starts the subcategory lookup, and a query with neither shows all services.
     */
    @Override
    public void showFilteredServices(String providerQuery) {
        // Read the filter parameters from the query
        Uri providerQueryUri = Uri.parse(providerQuery);
        String categoryId = providerQueryUri.getQueryParameter("primaryCategoryId");
        String subCategoryId = providerQueryUri.getQueryParameter("subCategoryId");

        if (!TextUtils.isEmpty(categoryId)) {
            // Create a new category fragment then call it to retrieve categories
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction transaction = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag(CATEGORY_SEARCH_RESPONDER_TAG);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.add(CategorySearchResponderFragment.newInstance(providerQueryUri.getQueryParameter("primaryCategoryId")), CATEGORY_SEARCH_RESPONDER_TAG);
            transaction.commit();
        } else if (!TextUtils.isEmpty(subCategoryId)) {
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction transaction = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag(SUBCATEGORY_SEARCH_RESPONDER_TAG);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.add(SubCategorySearchResponderFragment.newInstance(providerQueryUri.getQueryParameter("subCategoryId")), SUBCATEGORY_SEARCH_RESPONDER_TAG);
            transaction.commit();
        } else {
            // We didn't find the required items, so show all services
            showAllServices(true);
        }
    }

    /**
     * An empty or missing modality parameter sets modality to null, so the speed pass response
     * later picks the first available one.
     */
    @Override
    public void startFirstAvailableFlow(Uri startIntentUri) {
        LogUtil.d(LOG_TAG, "Start FirstAvailable");

        specialityId = startIntentUri.getQueryParameter("specialtyId");

        String modality = startIntentUri.getQueryParameter("modality");
        if (!TextUtils.isEmpty(modality)) {
            this.modality = new Modality(modality);
        } else {
            this.modality = null;
        }

        checkSpeedPass();
    }

    /**
     * A non-empty filterParamId given here makes the first onResume open the provider list
     * filtered by that id and type.
     */
    public static Intent makeIntent(Context context, String consumerHomePageUrl, String filterParamId, String filterParamTitle, String filterParamType) {

        Intent intent = new Intent(context, ConsumerHomeActivity.class);
        intent.putExtra(CONSUMER_HOME_WEB_PAGE_URL, consumerHomePageUrl);

        intent.putExtra(FILTER_PARAM_ID, filterParamId);
        intent.putExtra(FILTER_PARAM_TITLE, filterParamTitle);
        intent.putExtra(FILTER_PARAM_TYPE, filterParamType);
        return intent;
    }

    @Override
    public boolean allowSuperOnBackPressed() {
        // Back is handled by onBackPressedWithMenuDrawer
        return false;
    }
}
