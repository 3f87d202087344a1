/*
 * Drives the practice and provider browsing screen: a list of practices, one practice's providers,
 * name search results, scheduling availability results and, on wide layouts, a details pane beside
 * them. Each server request is made by adding a headless responder fragment under a fixed tag,
 * usually after removing any earlier one with that tag, and each answer comes back through one of
 * the listener callbacks. That callback fills a list fragment and shows or hides the list
 * fragments in one transaction. The showing* flags record which list is on screen; back
 * navigation, onResumeFragments and onPostResume branch on them, and they are saved and restored
 * across recreation. Opening a practice takes two steps, account info first and then its
 * providers, and starting a visit chains a speed pass check, an optional speed pass screen and a
 * dependents fetch before StartVisitActivity opens.
 */
package com.taldavo.android.member.activity.providers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.appointments.RequestAppointmentActivity;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.activity.menudrawer.AbsMenuDrawerActivity;
import com.taldavo.android.member.activity.menudrawer.AbsSimpleTextMenuDrawerItem;
import com.taldavo.android.member.activity.messages.NewMessageActivity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.engagement.SpeedPass;
import com.taldavo.android.member.entities.filter.PracticeCategory;
import com.taldavo.android.member.entities.filter.PracticeSubCategory;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.practices.PracticeList;
import com.taldavo.android.member.entities.practices.PracticeSpecialty;
import com.taldavo.android.member.entities.provider.info.EstimatedVisitCost;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.provider.info.Specialty;
import com.taldavo.android.member.entities.providers.PracticeProviders;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.providers.ProviderAvailabilitySearchResult;
import com.taldavo.android.member.entities.providers.ProviderFutureAvailabilitySearchResult;
import com.taldavo.android.member.entities.providers.ProviderSearchResult;
import com.taldavo.android.member.entities.providers.ProviderType;
import com.taldavo.android.member.fragment.CheckSpeedPassResponderFragment;
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment;
import com.taldavo.android.member.fragment.GetEstimatedVisitCostResponderFragment;
import com.taldavo.android.member.fragment.MemberDependentResponderFragment;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.fragment.PracticeProvidersResponderFragment;
import com.taldavo.android.member.fragment.PracticeResponderFragment;
import com.taldavo.android.member.fragment.PracticeSpecialtiesResponderFragment;
import com.taldavo.android.member.fragment.PracticesResponderFragment;
import com.taldavo.android.member.fragment.ProviderFutureAvailaibilitySearchResponderFragment;
import com.taldavo.android.member.fragment.ProviderInfoResponderFragment;
import com.taldavo.android.member.fragment.ProviderSearchResultResponderFragment;
import com.taldavo.android.member.fragment.ShareDependentResponderFragment;
import com.taldavo.android.member.mvvm.externalpractice.view.ExternalPracticeActivity;
import com.taldavo.android.member.tracking.BrazeInAppMessageManager;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.ConsumerHomeHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.CustomIndeterminate;
import com.taldavo.android.member.util.LaunchUrlParamsHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.ProviderHelper;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the listener for every responder and list fragment it hosts, so all callbacks land on
 * this one instance and share its fields; list fragments are looked up by view id, responders by
 * tag.
 */
public class ShowPracticeProvidersActivity extends AbsMenuDrawerActivity implements PracticesResponderFragment.OnPracticesUpdatedListener,
        PracticeProvidersResponderFragment.OnPracticeProvidersUpdatedListener,
        ProviderInfoResponderFragment.OnProviderInfoUpdatedListener,
        OnProviderInfoButtonClickedListener,
        MemberDependentResponderFragment.OnExistingDependentListener,
        GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener,
        MatchmakerIntroFragment.MatchmakerStarterListener,
        PracticesFragment.OnPracticeListInteractionListener,
        ProvidersFragment.OnProviderListInteractionListener,
        ProviderFutureAvailaibilitySearchResponderFragment.OnProviderFutureAvailabilitySearchResultListener,
        ProvidersAvailableListFragment.OnFirstAvailableSpecialtyListener,
        ShareDependentResponderFragment.OnShareDependentListener,
        CheckSpeedPassResponderFragment.OnCheckSpeedPassListener,
        ProviderSearchResultResponderFragment.OnProviderSearchResultListener,
        NameSearchResultListFragment.OnNameSearchResultListener,
        GetEstimatedVisitCostResponderFragment.OnGetEstimatedCostListener,
        PracticeSpecialtiesResponderFragment.OnPracticeSpecialtiesListener,
        PracticeResponderFragment.OnPracticeFoundListener,
        BrazeInAppMessageManager.BrazeInAppMessageEventListener {

    /**
     * Tag for the speed pass eligibility check; startFirstAvailable removes any fragment already
     * under it, so only the newest check stays attached.
     */
    public static final String CHECK_SPEED_PASS_RESPONDER_TAG = "CheckSpeedPassResponderFragment";

    /**
     * Tag for the single-practice lookup started by requestPratice; distinct from
     * PRACTICE_SEARCH_RESULT_RESPONDER_TAG, which holds the practice half of a name search.
     */
    public static final String PRACTICE_SERACH_RESPONDER_TAG = "PracticeSearchResponder";
    public static final String PROVIDER_SEARCH_RESULT_RESPONDER_TAG = "ProviderSearchResultResponderFragment";
    public static final String PRACTICE_SEARCH_RESULT_RESPONDER_TAG = "PracticeSearchResultResponderFragment";
    public static final String PRACTICE_SPECIALTIES_RESPONDER_TAG = "PracticeSpecialtiesResponderFragment";
    protected static final String LOG_TAG = ShowPracticeProvidersActivity.class.getName();
    /**
     * Boolean intent extra; when handleIntent sees it set, it clears the search term and reloads
     * the providers of the practice already open instead of starting over.
     */
    public static final String REFRESH_PROVIDER_LIST = "refreshProviderList";
    public static final int REQUEST_CODE_SEARCH_PROVIDER_SERVICES = 1;
    public static final int REQUEST_CODE_FILTER_PROVIDER_SERVICES = 2;
    /**
     * Keys from here down serve as intent extras, saved-state keys or both; the consumer home,
     * custom home, empty state and filter keys are read from the starting intent in onCreate and
     * written again in onSaveInstanceState.
     */
    private static final String SHOW_EMPTY_STATE = "showEmptyState";
    /**
     * Key under which the details placeholder fragments receive the layout resource to inflate,
     * both as an argument and in their own saved state.
     */
    private static final String DEFAULT_LAYOUT_ID = "defaultLayoutID";
    static final String SELECTED_PRACTICE_CATEGORY = "selectedPracticeCategory";
    static final String SELECTED_PRACTICE_SUBCATEGORY = "selectedPracticeSubCategory";
    static final String DEFAULT_PRACTICE_SUBCATEGORY = "defaultPracticeSubCategory";
    static final String NAME_SEARCH_VIEW_ALL_TITLE = "nameSearchViewAllTitle";
    static final String IN_SCHEDULING_CONTEXT = "inSchedulingContext";
    static final String IN_MIXED_CONTEXT = "inMixedContext";
    private static final String SEARCH_TERM = "searchTerm";
    private static final String CONSUMER_HOME_ENABLED = "consumerHome";
    private static final String SHOW_ALL_SERVICES_FROM_CUSTOM_HOME = "showAllServicesFromCustomHome";
    private static final String INIT_SEARCH_FROM_CUSTOM_HOME = "initiateSearchFromCustomHome";
    /**
     * Saved-state key for isEmptyStateShown, which showAllServices checks so the empty state is
     * not asked for again once showPracticeList has marked it shown.
     */
    private static final String EMPTY_STATE_SHOWN_FOR_CURRENT_SELECTION = "isEmptyStateShown";
    private static final String FILTER_PARAM_ID = "filterParamId";
    private static final String FILTER_PARAM_TITLE = "filterParamTitle";
    private static final String FILTER_PARAM_TYPE = "filterParamType";
    /**
     * Responder tags; each request method here removes the fragment under its tag in the same
     * transaction that adds the new one, so at most one request of each kind is attached.
     */
    static final String PRACTICES_RESPONDER_TAG = "PracticesResponder";
    static final String PRACTICE_PROVIDERS_RESPONDER_TAG = "PracticeProvidersResponder";
    static final String ACCOUNT_INFO_RESPONDER_TAG = "accountInfoResponder";
    static final String PROVIDER_INFO_RESPONDER_TAG = "ProviderInfoResponder";
    static final String PROVIDER_FUTURE_AVAILABILITY_SEARCH_RESPONDER_TAG = "ProviderFutureAvailaibilitySearchResponderFragment";
    /**
     * SELECTED_PROVIDER and SELECTED_PROVIDER_INFO are saved-state keys; PRACTICE is only an
     * intent extra, read in onCreate and handleIntent, so after recreation the practice comes back
     * from the intent.
     */
    static final String SELECTED_PROVIDER_INFO = "selectedProviderInfo";
    static final String SELECTED_PROVIDER = "selectedProvider";
    static final String PRACTICE = "practice";
    private static final String FIRST_AVAILABLE = "firstAvailable";
    // Default value in case installation configuration does not have a value for the timeout.
    static final Integer DEFAULT_PROVIDER_TIMEOUT = 10000;
    /**
     * Saved-state keys for the showing* flags; each is written in onSaveInstanceState and read
     * back in restoreInstanceState, so a new flag needs an entry in both.
     */
    static final String SHOWING_PROVIDERS_LIST = "showingProvidersList";
    static final String SHOWING_PRACTICES_LIST = "showingPracticesList";
    static final String SHOWING_PROVIDER_DETAILS = "showingProviderDetails";
    static final String SHOWING_SEARCH_RESULTS = "showingSearchResults";
    static final String SHOWING_NAME_SEARCH_RESULTS = "showingNameSearchResults";
    static final String SHOWING_FILTERED_PRACTICE_LIST = "showingFilteredPractices";
    static final String SHOWING_ALL_NAME_SEARCH_RESULTS = "showingAllNameSearchResults";
    static final String SHOWING_ALL_SCHEDULING_RESULTS = "showingAllSchedulingResults";
    /**
     * Saved-state key for shouldShowProviderNOPP, so a details screen reopened after recreation
     * gets the same value.
     */
    static final String SHOULD_SHOW_PROVIDER_NOPP = "shouldShowProviderNopp";

    // in scheduling context, display the scheduling details layout
    boolean inSchedulingContext = false;

    /**
     * True only when details were requested from a name search result with schedule info and that
     * result's practice offers both available-now and scheduled visits; the other two
     * requestProviderDetails overloads set it back to false.
     */
    boolean inMixedContext = false;

    /**
     * Which list is on screen. They are set next to the show and hide calls and are not exclusive:
     * showingNameSearchResults stays true while a practice opened from the results shows its
     * providers, which is how back returns to the results.
     */
    boolean showingProvidersList = false;
    boolean showingPracticesList = false;
    /**
     * True while a provider's details fill the details pane; only the dual pane branch of
     * onProviderInfoUpdated sets it, both showNoDetails variants clear it, and while it holds back
     * closes the details first and the list timeout can be armed.
     */
    boolean showingDetails = false;
    boolean showingMatchmakerIntro = false;
    boolean showingSearchResults = false;
    boolean showingFilteredPractices = false;
    boolean showingNameSearchResults = false;
    boolean showingAllNameSearchResults = false;
    boolean showingAllSchedulingResults = false;

    private InstallationConfiguration installationConfig;

    /**
     * Passed on to StartVisitActivity; onSpeedPassEligibilityResponse resets it to false and
     * onPostResume sets it to true when the speed pass screen returns RESULT_CODE_NOT_SPEED_PASS.
     */
    private boolean speedPassOffered = false;
    /**
     * Tab to select once the providers arrive: true selects scheduling, false the available tab,
     * null leaves the tab alone; onPracticeProvidersUpdated applies it once and sets it back to
     * null.
     */
    private Boolean startOnSchedulingTab = null;
    /**
     * Title of the view-all name search screen; saved so onResumeFragments can put it back on the
     * action bar after recreation.
     */
    private String viewAllTitle = null;
    /**
     * Starts true and becomes false when the selected provider's specialty matches a provider type
     * of an on-demand specialty, either directly in shouldShowProviderNOPP or later in
     * onPracticeSpecialtiesFound; it travels together with onDemandSpecialtyIdForProvider into the
     * details view and StartVisitActivity.
     */
    private boolean shouldShowProviderNOPP = true;
    private String onDemandSpecialtyIdForProvider = null;
    private boolean isConsumerHomeEnabled = false;
    /**
     * True when the last providers response listed at least one on-demand specialty; passed to the
     * details view.
     */
    private boolean isFirstAvailableEnabled;
    /**
     * Launch filter taken from the starting intent; onPracticesUpdated applies the id and title
     * once the practice list arrives and then sets them to null so later updates skip the filter.
     */
    private String filterParamId = null;
    private String filterParamTitle = null;
    /**
     * Set by makeIntent for the custom home entry point; onBackPressedWithMenuDrawer reads them,
     * together with isConsumerHomeEnabled, to decide whether back finishes with RESULT_OK or
     * returns to the practice list.
     */
    private boolean showAllServicesFromCustomHome = false;
    private boolean initSearchFromCustomHome = false;
    /**
     * Whether the next practice list rebuild should show the empty state; the launch filter and
     * practice lookup paths set it just before calling showAllServices.
     */
    private boolean showEmptyState = false;
    private boolean isEmptyStateShown = false;
    /**
     * A non-empty value makes init run a name search; null or empty means plain browsing, and
     * handleIntent resets it to empty before a reload or restart.
     */
    private String searchTerm;
    /**
     * False while the menu drawer is open; title updates then go to the inherited lastTitle
     * instead of the action bar.
     */
    private boolean bOkToSetTitle = true;

    /**
     * Appointment time used for details and refreshes, in the member's time zone; it comes from
     * the providers response, the provider's first free slot or requested date, or the caller of
     * refreshProviderList, which may set it to null.
     */
    Calendar appointmentDate;
    boolean showAppointmentDateDropdown;

    /**
     * Selection that drives the start-visit path: requestProviderInfo clears onDemandSpecialty and
     * startFirstAvailable clears provider, so a null provider with a non-null specialty means an
     * on-demand first-available visit.
     */
    Provider provider;
    ProviderInfo providerInfo;
    OnDemandSpecialty onDemandSpecialty;
    Practice practice;
    /**
     * Last providers response, kept so the filter screen and filter updates can work on it without
     * a new request.
     */
    private PracticeProviders practiceProviders;
    /**
     * onPracticeCategoryFilterUpdated keeps at most one of these set; title code uses the category
     * when both are present.
     */
    PracticeCategory practiceCategory;
    PracticeSubCategory practiceSubCategory;
    /**
     * First subcategory of the first category in the practice list; showSubCategoryAvailability
     * falls back to it when no subcategory is selected.
     */
    PracticeSubCategory defaultPracticeSubCategory;

    /**
     * Modalities from the last speed pass response, forwarded to StartVisitActivity on both visit
     * paths.
     */
    private ArrayList<Modality> availableModalities;

    /**
     * Member state, country and language as of the last request; onResumeFragments compares them
     * with current values to decide whether to reload.
     */
    String state;
    String country;
    String languageKey;

    // ActionBar
    ActionBar actionBar;

    // Dual Pane layout
    boolean dualPane;

    /**
     * Created anew each time the timeout is armed and only the latest instance is kept; onPause
     * and handleProviderListTimeout remove providerListRunnable from it.
     */
    Handler timeoutHandler;

    // menu drawer
    private boolean isFilterEnabled = false;
    /**
     * Filled by getMyDrawerItem on first use and reused afterwards.
     */
    private AbsSimpleTextMenuDrawerItem myDrawerItem = null;

    // Activity Result Request and Resultcodes
    private int lastRequestCode;
    /**
     * Result of the last onActivityResult, kept so onPostResume acts on it after the activity has
     * resumed; both are then reset to 0 so each result is handled once.
     */
    private int lastResultCode;

    /**
     * Copies the practice's integration mode into the intent as the deviceIntegrationMode extra,
     * only when one is set; practice must not be null here.
     */
    private void addTytoIdentifier(Intent intent) {
        if (practice.getTytoIntegrationMode() != null) {
            intent.putExtra("deviceIntegrationMode", practice.getTytoIntegrationMode());
        }
    }

    /**
     * Swaps in a new specialties responder for the practice id and current search term; its answer
     * reaches onPracticeSpecialtiesFound later, after the caller has already returned its value.
     */
    private void fetchPracticeSpecialties(String id) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        PracticeSpecialtiesResponderFragment retainedFragment = (PracticeSpecialtiesResponderFragment) fm.findFragmentByTag(PRACTICE_SPECIALTIES_RESPONDER_TAG);
        if (retainedFragment != null) {
            ft.remove(retainedFragment);
        }
        ft.add(PracticeSpecialtiesResponderFragment.newInstance(id, searchTerm), PRACTICE_SPECIALTIES_RESPONDER_TAG);
        ft.commit();
    }

    /**
     * Looks the item up from the drawer by this activity's class once and returns the cached item
     * afterwards.
     */
    private AbsSimpleTextMenuDrawerItem getMyDrawerItem() {
        if (myDrawerItem == null) {
            myDrawerItem = (AbsSimpleTextMenuDrawerItem) getMenuDrawerItemForActivityClass(getClass());
        }
        return myDrawerItem;
    }

    /**
     * Routes an incoming intent three ways. A search action searches within the open practice or
     * across practices; a refresh extra reloads the open practice; any other intent resets the
     * search and restarts through init with the intent's practice, which may be null and then
     * leads to the practice list.
     */
    private void handleIntent(Intent startingIntent) {
        if (Intent.ACTION_SEARCH.equals(startingIntent.getAction())) {
            String query = startingIntent.getStringExtra("query");
            // Inside a practice the query becomes a search term for that practice, whose answer
            // fills the searched provider list; elsewhere it starts a name search across
            // practices.
            if (showingProvidersList) {
                refreshProviderList(query.trim(), null);
            } else {
                requestSearchResults(query.trim());
            }
        } else if (startingIntent.getBooleanExtra(REFRESH_PROVIDER_LIST, false)) {
            // Cleared so a later init or specialty request does not carry the old term.
            searchTerm = "";
            refreshProviderList(null, null);
        } else {
            searchTerm = "";
            practice = startingIntent.getParcelableExtra(PRACTICE);
            init();
        }
    }

    /**
     * Either view may be absent from the layout, so each is checked before it is hidden.
     */
    private void hideDetailsPane() {
        View detailsDivider = findViewById(R.id.details_divider);
        View detailsPane = findViewById(R.id.details_pane);
        if (detailsDivider != null)
            detailsDivider.setVisibility(View.GONE);
        if (detailsPane != null)
            detailsPane.setVisibility(View.GONE);
    }

    /**
     * Resets the screen and starts the first request. All list fragments are hidden and any
     * details fragment removed in one transaction, the progress indicator is shown, and then one
     * request is made: a name search when searchTerm is set, otherwise the practice list when no
     * practice is open, otherwise that practice's providers. The request methods commit their own
     * transactions; this one is committed last.
     */
    private void init() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        SearchedProviderListFragment searchedProvidersFragment = (SearchedProviderListFragment) fm.findFragmentById(R.id.searchedProviders);
        NameSearchResultListFragment nameSearchResultFragment = (NameSearchResultListFragment) fm.findFragmentById(R.id.nameSearchResult);
        AvailableProvidersScheduleListFragment availableProvidersScheduleFragment = (AvailableProvidersScheduleListFragment) fm.findFragmentById(R.id.availabilitySearchResult);

        // remove practice and provider lists; view will either show practice
        // list or providers list
        providersFragment.clear();
        ft.hide(practicesFragment);
        showingPracticesList = false;
        ft.hide(providersFragment);
        showingProvidersList = false;
        ft.hide(searchedProvidersFragment);
        ft.hide(nameSearchResultFragment);
        ft.hide(availableProvidersScheduleFragment);

        showingAllSchedulingResults = false;

        // if the provider details fragment is added, get rid of it.
        Fragment fragment = fm.findFragmentById(R.id.details);
        if (fragment != null) {
            ft.remove(fragment);
        }

        enableMenuDrawer();
        // The indicator is tied to the practices fragment; the response callbacks call
        // destroyInstance to dismiss it.
        CustomIndeterminate.initInstance(this, practicesFragment);
        CustomIndeterminate.showDialog();
        if (!TextUtils.isEmpty(searchTerm)) {
            requestSearchResults(searchTerm);
        } else if (practice == null) {
            // The practices empty view is hidden while the list loads, and state is refreshed so
            // onResumeFragments compares against the value this request used.
            View emptyView = findViewById(R.id.practices_empty);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }

            MemberAppData memberAppData = MemberAppData.getInstance();
            state = memberAppData.getStateCode();

            // request practice list
            requestPracticeList();

        } else {
            requestPracticeProvidersList(practice, null);
        }
        ft.commit();
    }

    /**
     * Sets practice to null, which returns the activity to list mode: onResumeFragments then
     * reloads the practice list rather than providers on a state change. The title is the selected
     * category, else subcategory, else a fixed string chosen by isFilterEnabled; while the drawer
     * is open it goes to lastTitle and the subtitle is left alone.
     */
    private void initializeTitle() {
        practice = null;
        AbsParcelableEntity parcelableEntity = practiceCategory != null ? practiceCategory
                : practiceSubCategory;
        if (bOkToSetTitle) {
            if (parcelableEntity != null) {
                actionBar.setTitle(parcelableEntity.toString());
            } else {
                actionBar.setTitle(getString(isFilterEnabled ? R.string.all_services : R.string.menu_practice_display));
            }
            actionBar.setSubtitle(R.string.practice_providers_subtitle);
        } else {
            if (parcelableEntity != null) {
                lastTitle = parcelableEntity.toString();
            } else {
                lastTitle = getString(isFilterEnabled ? R.string.all_services : R.string.menu_practice_display);
            }
        }
    }

    /**
     * Opens the activity straight on one practice: onCreate reads the extra and init requests that
     * practice's providers.
     */
    public static Intent makeIntent(Context ctx, Practice practice) {
        Intent intent = new Intent(ctx, ShowPracticeProvidersActivity.class);
        intent.putExtra(PRACTICE, practice);
        return intent;
    }

    /*
     * remove old fragments from fragment manager
     */
    private void removeOldFragments(FragmentManager fm, FragmentTransaction ft) {
        // Only queues removals on the caller's transaction, so nothing is removed until the caller
        // commits. The four tags cover the availability search, both halves of a name search and
        // the practice providers request.
        final String[] fragTags = new String[]{
                PROVIDER_FUTURE_AVAILABILITY_SEARCH_RESPONDER_TAG,
                PROVIDER_SEARCH_RESULT_RESPONDER_TAG,
                PRACTICE_SEARCH_RESULT_RESPONDER_TAG,
                PRACTICE_PROVIDERS_RESPONDER_TAG
        };

        Fragment currentFrag;
        for (String fragTag : fragTags) {
            currentFrag = fm.findFragmentByTag(fragTag);
            if (currentFrag != null) {
                ft.remove(currentFrag);
            }
        }
    }

    /**
     * @param practiceId practice id
     */
    private void requestPratice(String practiceId) {
        // Looks up one practice by id, replacing any earlier lookup; the answer arrives in
        // onPracticeFoundSuccess or onPracticeFoundFailure.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment retainedFragment = fm.findFragmentByTag(PRACTICE_SERACH_RESPONDER_TAG);
        if (retainedFragment != null) {
            ft.remove(retainedFragment);
        }
        ft.add(PracticeResponderFragment.newInstance(practiceId), PRACTICE_SERACH_RESPONDER_TAG);
        ft.commit();
    }

    /**
     * Reads back the same keys onSaveInstanceState writes, with false or null for a missing key.
     * It runs from onCreate and again from onRestoreInstanceState with the same bundle, so the
     * second run leaves the same values; a field added to one method must be added to the other.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        showingPracticesList = savedInstanceState.getBoolean(SHOWING_PRACTICES_LIST);
        showingProvidersList = savedInstanceState.getBoolean(SHOWING_PROVIDERS_LIST);
        showingSearchResults = savedInstanceState.getBoolean(SHOWING_SEARCH_RESULTS);
        showingNameSearchResults = savedInstanceState.getBoolean(SHOWING_NAME_SEARCH_RESULTS);
        showingAllNameSearchResults = savedInstanceState.getBoolean(SHOWING_ALL_NAME_SEARCH_RESULTS);
        viewAllTitle = savedInstanceState.getString(NAME_SEARCH_VIEW_ALL_TITLE);
        showingAllSchedulingResults = savedInstanceState.getBoolean(SHOWING_ALL_SCHEDULING_RESULTS);
        showingFilteredPractices = savedInstanceState.getBoolean(SHOWING_FILTERED_PRACTICE_LIST);
        inSchedulingContext = savedInstanceState.getBoolean(IN_SCHEDULING_CONTEXT);
        inMixedContext = savedInstanceState.getBoolean(IN_MIXED_CONTEXT);
        provider = savedInstanceState.getParcelable(SELECTED_PROVIDER);
        providerInfo = savedInstanceState.getParcelable(SELECTED_PROVIDER_INFO);
        defaultPracticeSubCategory = savedInstanceState.getParcelable(DEFAULT_PRACTICE_SUBCATEGORY);
        practiceSubCategory = savedInstanceState.getParcelable(SELECTED_PRACTICE_SUBCATEGORY);
        practiceCategory = savedInstanceState.getParcelable(SELECTED_PRACTICE_CATEGORY);
        showingDetails = savedInstanceState.getBoolean(SHOWING_PROVIDER_DETAILS);
        shouldShowProviderNOPP = savedInstanceState.getBoolean(SHOULD_SHOW_PROVIDER_NOPP);
        onDemandSpecialtyIdForProvider = savedInstanceState.getString(ONDEMAND_SPECIALTY_ID_FOR_PROVIDER);
        isFirstAvailableEnabled = savedInstanceState.getBoolean(FIRST_AVAILABLE);
        isConsumerHomeEnabled = savedInstanceState.getBoolean(CONSUMER_HOME_ENABLED);
        showAllServicesFromCustomHome = savedInstanceState.getBoolean(SHOW_ALL_SERVICES_FROM_CUSTOM_HOME);
        initSearchFromCustomHome = savedInstanceState.getBoolean(INIT_SEARCH_FROM_CUSTOM_HOME);
        showEmptyState = savedInstanceState.getBoolean(SHOW_EMPTY_STATE);
        isEmptyStateShown = savedInstanceState.getBoolean(EMPTY_STATE_SHOWN_FOR_CURRENT_SELECTION);
        filterParamId = savedInstanceState.getString(FILTER_PARAM_ID);
        filterParamTitle = savedInstanceState.getString(FILTER_PARAM_TITLE);
    }

    /**
     * Shows a one-button message; on OK the practice list is rebuilt without the empty state and
     * the progress indicator is dismissed. The negative callback is empty because the dialog has
     * no second button.
     */
    private void serviceNotFoundDialog(String msg) {
        final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildOneButtonDialog(msg, R.string.misc_ok, false);

        CustomAlertDialogFragment.showDialog(ShowPracticeProvidersActivity.this, "subcategory_not_found_tag",
                params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
                    @Override
                    public void onPositiveClick(int requestCode) {
                        updatePracticeList(false, null);
                        CustomIndeterminate.destroyInstance(LOG_TAG);
                    }

                    @Override
                    public void onNegativeClick(int requestCode) {
                    }
                });
    }

    /**
     * Returns false only when the provider's specialty key equals the key of one of the on-demand
     * specialty's provider types, and then also records that specialty's encrypted id. Without
     * specialty data it returns true at once and asks for the practice's specialties, whose answer
     * may later set the field to false. Example: types with keys K1 and K2 and a provider keyed K2
     * stop the loop at K2 and return false.
     */
    private boolean shouldShowProviderNOPP(Provider provider, OnDemandSpecialty onDemandSpecialty) {
        boolean showNoPP = true;
        if (onDemandSpecialty == null || onDemandSpecialty.getProviderTypes() == null) {
            fetchPracticeSpecialties(practice.getId().getEncryptedId());
        } else {
            for (Specialty ps : onDemandSpecialty.getProviderTypes()) {
                if (ps.getKey().equals(provider.getSpecialty().getKey())) {
                    onDemandSpecialtyIdForProvider = onDemandSpecialty.getId().getEncryptedId();
                    showNoPP = false;
                    break;
                }
            }
        }
        return showNoPP;
    }

    /**
     * switch to search results view from search results detail view
     */
    private void showNameSearchResults() {
        // Shows the name search list again and hides the provider list. In dual pane the second
        // pane depends on where the user came from: after a view-all list it is hidden, after
        // opening a practice's providers only the title changes, and otherwise the practice
        // placeholder is shown with selections cleared.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        NameSearchResultListFragment nameSearchResultFragment = (NameSearchResultListFragment) fm.findFragmentById(R.id.nameSearchResult);
        ft.show(nameSearchResultFragment);
        ft.hide(providersFragment);
        if (dualPane) {
            if (showingAllNameSearchResults) {
                // hide the details since they are quick lookups only
                hideDetailsPane();
            } else if (showingProvidersList) {
                // we need to return to the provider list with mixed in from search
                actionBar.setTitle(R.string.practice_providers_subtitle);
            } else {
                showNoDetailsForPractice(true);
                // in this configuration, the Practice list is displayed in both panes, set title
                actionBar.setTitle(R.string.search_practice_list_header);
                actionBar.setSubtitle(R.string.practice_providers_subtitle);
            }
        }
        // Cleared only after the dual pane branch, which needs to see whether the provider list
        // was showing.
        showingProvidersList = false;
        disableMenuDrawer();
        ft.commit();
    }

    /**
     * Returns to the practice list from any other list. It marks the empty state as already shown,
     * re-applies the selected category or subcategory, hides the details pane in dual pane, drops
     * pending responders, clears the shared provider filter values so the next practice starts
     * unfiltered, and shows only the practices fragment.
     */
    private void showPracticeList() {
        LogUtil.d(LOG_TAG, "showing practice list");
        showEmptyState = false;
        // Marking it shown keeps a later showAllServices from asking for the empty state again.
        isEmptyStateShown = true;
        showingPracticesList = true;
        showingProvidersList = false;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        SearchedProviderListFragment searchedProviderListFragment = (SearchedProviderListFragment) fm.findFragmentById(R.id.searchedProviders);
        NameSearchResultListFragment nameSearchResultFragment = (NameSearchResultListFragment) fm.findFragmentById(R.id.nameSearchResult);
        AvailableProvidersScheduleListFragment availableProvidersScheduleFragment = (AvailableProvidersScheduleListFragment) fm.findFragmentById(R.id.availabilitySearchResult);

        // remove provider list
        providersFragment.clear();

        // mark any filter group that may have been used
        practicesFragment.setCurrentCategory(practiceCategory);
        practicesFragment.setCurrentSubCategory(practiceSubCategory);

        // filter the practices list by the selected category or subcategory
        if (practiceCategory != null) {
            practicesFragment.filterPracticesByCategory(false, null);
        } else {
            practicesFragment.filterPracticesBySubCategory(false, null);
        }

        // if we are in dual pane mode, hide the details pane
        if (dualPane) {
            hideDetailsPane();
        }

        // remove old fragments from fragment manager before showing the list
        removeOldFragments(fm, ft);

        // clear all the existing filter data before making a new selection
        ProviderHelper.INSTANCE.getSelectedFilteredProviderValues().clearAll();

        // hide provider and searched provider lists
        ft.hide(providersFragment);
        ft.hide(searchedProviderListFragment);
        ft.hide(nameSearchResultFragment);
        ft.hide(availableProvidersScheduleFragment);

        // show only practices fragment
        ft.show(practicesFragment);

        // commit the tranaction
        ft.commit();

        // The drawer is turned back on here because the search, searched provider and availability
        // screens disable it.
        enableMenuDrawer();
        invalidateOptionsMenu();
    }

    /**
     * Takes the on-demand path: records the click for the open practice, clears provider so
     * onExistingDependentsRetrieved builds the specialty intent, and starts the dependents fetch
     * through startMatchmaker.
     */
    private void startFirstAvailableMatchMaker(OnDemandSpecialty onDemandSpecialty) {
        LogUtil.d(LOG_TAG, "Start FirstAvailableMatchMaker");
        trackFirstAvailableButtonClick(practice);
        provider = null;
        this.onDemandSpecialty = onDemandSpecialty;

        startMatchmaker();
    }

    /**
     * Tracking is skipped when no practice is open.
     */
    private void trackFirstAvailableButtonClick(final Practice practice) {
        if (practice != null) {
            MemberAppData.getInstance().getEventTrackerCollection().trackFirstAvailableButtonClick(practice);
        }
    }

    /**
     * Rebuilds the practice list from data the practices fragment already holds, without a new
     * request. With exactly one practice and accessibility off it skips the list and requests that
     * practice's providers; otherwise it shows the list, passing the selected category or
     * subcategory, showEmptyState and searchTerm to the fragment. In both cases the search, name
     * search and availability lists are hidden.
     */
    private void updatePracticeList(boolean showEmptyState, String searchTerm) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        SearchedProviderListFragment searchedProvidersFragment = (SearchedProviderListFragment) fm.findFragmentById(R.id.searchedProviders);
        AvailableProvidersScheduleListFragment availableProvidersScheduleListFragment = (AvailableProvidersScheduleListFragment) fm.findFragmentById(R.id.availabilitySearchResult);
        NameSearchResultListFragment nameSearchResultsFragment = (NameSearchResultListFragment) fm.findFragmentById(R.id.nameSearchResult);
        // update filtered based on member selection
        PracticeList practiceList = practicesFragment.getPracticeList();

        // A null practices array counts as zero practices, which takes the list branch.
        int practiceCount = 0;
        if (practiceList.getPractices() != null) {
            practiceCount = practiceList.getPractices().size();
        }
        // if there is only one practice, skip the practice list and go right to
        // providers for that one practice
        if (practiceCount == 1 && !AccessibilityHelper.isAccessibilityEnabled(this)) {
            // Example: one practice with accessibility off shows the providers fragment and
            // requests that practice's providers; with accessibility on the same one-item list is
            // shown instead.
            ft.show(providersFragment);
            ft.hide(practicesFragment);
            showingProvidersList = true;
            showingPracticesList = false;
            practice = practiceList.getPractices().get(0);
            requestPracticeProvidersList(practice, null);
        } else {
            ConsumerHomeHelper.checkNotificationsForLinkingDependents(this);
            // in this configuration, the Practice list is displayed in both panes, set title
            initializeTitle();
            // The first subcategory of the first category becomes the fallback for
            // showSubCategoryAvailability; the old value stays when either list is empty.
            if (practiceList.getCategories() != null && !practiceList.getCategories().isEmpty()) {
                PracticeCategory category = practiceList.getCategories().get(0);
                if (category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
                    defaultPracticeSubCategory = category.getSubCategories().get(0);
                }
            }
            practicesFragment.updatePractices(practiceList,
                    practiceCategory, practiceSubCategory, showEmptyState, searchTerm);
            // In dual pane the details pane is hidden only when every other list is already
            // hidden, so it does not stay beside the practice list on its own.
            if (dualPane
                    && providersFragment.isHidden()
                    && availableProvidersScheduleListFragment.isHidden()
                    && nameSearchResultsFragment.isHidden()
                    && searchedProvidersFragment.isHidden()) {
                hideDetailsPane();
            }
            ft.hide(providersFragment);
            ft.show(practicesFragment);
            showingProvidersList = false;
            showingPracticesList = true;
        }

        // hide the search results panel
        ft.hide(searchedProvidersFragment);
        // hide the name search results panel
        ft.hide(nameSearchResultsFragment);
        // hide the search results for provider schedule list fragment
        ft.hide(availableProvidersScheduleListFragment);
        enableMenuDrawer();
        ft.commit();
        invalidateOptionsMenu();
    }

    /**
     * Shows the practice placeholder while keeping the current selection, unlike
     * showNoDetailsForPractice().
     */
    @Override
    public void clearNameSearchProviderDetails() {
        showNoDetailsForPractice(false);
    }

    /**
     * clearProviderDetails
     * <p>
     * show the provider details list with no details, keeping the selected items
     * </p>
     */
    @Override
    public void clearProviderDetails() {
        showNoDetails(false);
    }

    @Override
    public Calendar getAppointmentDate() {
        return appointmentDate;
    }

    /**
     * Arms the timer that clears the details pane, and only while details are showing. A pending
     * run is removed first, then a new handler posts providerListRunnable after the configured
     * timeout, which is in seconds: 30 gives 30 * 1000 = 30000 ms. A value of 0 or less uses
     * DEFAULT_PROVIDER_TIMEOUT, 10000, which is already in milliseconds.
     */
    public void handleProviderListTimeout() {
        LogUtil.d(LOG_TAG, "adding provider list timeout handler");
        if (showingDetails) {
            if (timeoutHandler != null) {
                LogUtil.d(LOG_TAG, "Removing callback from handler");
                timeoutHandler.removeCallbacks(providerListRunnable);
            }
            timeoutHandler = new Handler();
            InstallationConfiguration installationConfig = MemberAppData.getInstance().getInstallationConfiguration();

            if (installationConfig.getProvidersListTimeout() > 0) {
                timeoutHandler.postDelayed(providerListRunnable,
                        installationConfig.getProvidersListTimeout() * 1000);
                // Timeout property is set in seconds.
            } else {
                timeoutHandler.postDelayed(providerListRunnable, DEFAULT_PROVIDER_TIMEOUT);
            }
        }
    }

    /**
     * Opens the practice's external screen with a slide-up transition; a null practice is ignored.
     */
    @Override
    public void launchExternalPractice(Practice practice) {
        LogUtil.d(LOG_TAG, "Launching external practice");
        if (practice != null) {
            LogUtil.d(LOG_TAG, "Practice name: " + practice.getName());
            Intent launchExternalPracticeIntent = ExternalPracticeActivity.makeIntent(this,
                    practice);
            startActivity(launchExternalPracticeIntent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
    }

    /**
     * Second step of opening a practice, after requestPracticeProvidersList fetched the account.
     * When the service menu is selected the base class handles the response instead. Otherwise
     * state and country are refreshed and, if a practice is open, a new practice providers
     * responder replaces any earlier one; its answer arrives in onPracticeProvidersUpdated.
     */
    @Override
    public void onAccountInfoRetrieved(Member account) {
        LogUtil.d(LOG_TAG, "account info retrieved");
        FragmentManager fm = getSupportFragmentManager();
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);

        if (isServiceMenuSelected()) {
            // don't go on for member request
            super.onAccountInfoRetrieved(account);
            return;
        }

        MemberAppData memberAppData = MemberAppData.getInstance();
        state = memberAppData.getStateCode();
        country = memberAppData.getCountryCode();
        if (practice != null) {
            FragmentTransaction ft = fm.beginTransaction();
            Fragment retainedFragment = fm.findFragmentByTag(PRACTICE_PROVIDERS_RESPONDER_TAG);
            if (retainedFragment != null) {
                ft.remove(retainedFragment);
            }
            ft.add(PracticeProvidersResponderFragment.newInstance(practice, country, state),
                    PRACTICE_PROVIDERS_RESPONDER_TAG);
            // commitAllowingStateLoss lets the commit proceed instead of throwing if the activity
            // has already saved its state when the response arrives.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Only the filter screen's OK result is applied here; every code is stored for onPostResume,
     * which handles appointment and speed pass results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lastRequestCode = requestCode;
        lastResultCode = resultCode;

        // returning from the provider filter screen
        if (requestCode == ProviderFilterActivity.REQUEST_FILTER_PROVIDER) {
            if (resultCode == RESULT_OK) {
                onPracticeProvidersFilterUpdated();
            }
        }
    }

    /**
     * Goes back one level. Visible fragments are checked first, searched providers then providers,
     * then the flags for the availability, view-all and name search lists, then filtered
     * practices. Open details are closed before a list is left, and leaving the top level either
     * finishes with RESULT_OK for the custom home or shows the log-out prompt.
     */
    @Override
    public void onBackPressedWithMenuDrawer() {
        LogUtil.d(LOG_TAG, "onBackPressed Called");
        FragmentManager fm = getSupportFragmentManager();
        SearchedProviderListFragment searchedProviderListFragment = (SearchedProviderListFragment) fm.findFragmentById(R.id.searchedProviders);
        LogUtil.d(LOG_TAG, "is searchedProvidersListFragment visible "
                + searchedProviderListFragment.isVisible());
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        LogUtil.d(LOG_TAG, "is providersFragment visible " + providersFragment.isVisible());
        NameSearchResultListFragment nameSearchResultFragment = (NameSearchResultListFragment) fm.findFragmentById(R.id.nameSearchResult);
        LogUtil.d(LOG_TAG, "is nameSearchResultListFragment visible " + nameSearchResultFragment.isVisible());
        AvailableProvidersScheduleListFragment availableProvidersScheduleFragment = (AvailableProvidersScheduleListFragment) fm.findFragmentById(R.id.availabilitySearchResult);
        LogUtil.d(LOG_TAG, "is availableProvidersScheduleListFragment visible " + availableProvidersScheduleFragment.isVisible());
        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        LogUtil.d(LOG_TAG, "is practicesFragment visible " + practicesFragment.isVisible());

        if (searchedProviderListFragment.isVisible()) {
            // A first back closes the details and keeps the searched list; a second one drops the
            // search and reloads the practice's full provider list.
            if (showingDetails) {
                showNoDetails();
            } else {
                showingSearchResults = false;
                refreshProviderList(null, null);
            }
        } else if (providersFragment.isVisible()) {
            if (showingDetails) {
                // get rid of details and continue displaying providers list
                showNoDetails();
            } else if (showingNameSearchResults) {
                // dual pane navigation
                showNameSearchResults();
            } else if (showingFilteredPractices) {
                showPracticeList();
            } else {
                // Leaving a practice's providers clears the filters; when the practice list holds
                // a single entry, back offers log-out instead of showing that list.
                practiceSubCategory = null;
                practiceCategory = null;
                if (practicesFragment.getPracticeList().getPractices().size() == 1) {
                    showLogOut();
                } else {
                    showPracticeList();
                }
            }
        } else if (showingAllSchedulingResults) {
            if (showingDetails) {
                showNoDetails();
            } else {
                // Leaving the availability results restores the subtitle they replaced and returns
                // to the practice list.
                showingAllSchedulingResults = false;
                actionBar.setSubtitle(R.string.practice_providers_subtitle);
                showPracticeList();
            }
        } else if (showingAllNameSearchResults) {
            if (showingDetails) {
                showNoDetailsForPractice();
            } else {
                // Leaving the view-all list returns to the mixed name search list rather than
                // leaving the search.
                showingAllNameSearchResults = false;
                nameSearchResultFragment.showMixedList();
                actionBar.setTitle(R.string.practice_providers_title);
            }
        } else if (showingNameSearchResults) {
            if (showingDetails) {
                showNoDetailsForPractice();
            } else {
                // Leaving name search clears searchTerm; a search started from the custom home
                // finishes back to it, otherwise the search menu and selection are cleared and the
                // practice list shown.
                showingNameSearchResults = false;
                searchTerm = null;
                if (initSearchFromCustomHome && isConsumerHomeEnabled) {
                    initSearchFromCustomHome = false;
                    setResult(RESULT_OK);
                    finish();
                } else {
                    nameSearchResultFragment.clearSearchMenu();
                    nameSearchResultFragment.clearSelection();
                    showPracticeList();
                }
            }
        } else if (showingFilteredPractices) {
            // Back from a filtered practice list drops the filter; the custom home, unless it
            // asked for all services, gets RESULT_OK instead of the unfiltered list.
            showingFilteredPractices = false;
            practiceSubCategory = null;
            practiceCategory = null;
            if (isConsumerHomeEnabled && !showAllServicesFromCustomHome) {
                setResult(RESULT_OK);
                finish();
            } else {
                showPracticeList();
            }
        } else {
            // Top level: finish to the custom home, or offer log-out.
            if (isConsumerHomeEnabled) {
                setResult(RESULT_OK);
                finish();
            } else {
                showLogOut();
            }
        }
    }

    /**
     * onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the launch extras, loads installation config, state and language, picks single or
        // dual pane from the inflated layout, then either starts fresh or cleans up after
        // recreation. The in-app message listener registered at the end is removed in onDestroy.
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "on create called");
        // in case we are restarting after app was killed
        BaseApplicationFragmentActivity.isReauthenticationRequired = true;
        Intent startingIntent = getIntent();
        practice = startingIntent.getParcelableExtra(PRACTICE);
        searchTerm = startingIntent.getStringExtra(SEARCH_TERM);
        isConsumerHomeEnabled = startingIntent.getBooleanExtra(CONSUMER_HOME_ENABLED, false);
        showAllServicesFromCustomHome = startingIntent.getBooleanExtra(SHOW_ALL_SERVICES_FROM_CUSTOM_HOME, false);
        initSearchFromCustomHome = startingIntent.getBooleanExtra(INIT_SEARCH_FROM_CUSTOM_HOME, false);
        showEmptyState = startingIntent.getBooleanExtra(SHOW_EMPTY_STATE, false);

        // Get the installation config and state info.
        MemberAppData memberAppData = MemberAppData.getInstance();
        installationConfig = memberAppData.getInstallationConfiguration();
        state = memberAppData.getStateCode();
        languageKey = memberAppData.getLanguageKey(true);

        if (memberAppData.getMemberInfo() == null || memberAppData.getMemberInfo().getId() == null) {
            // if there is no member, return to login
            finish();
        }

        setContentView(R.layout.show_providers);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            actionBar.setTitle(R.string.practice_providers_title);
            actionBar.setSubtitle(R.string.practice_providers_subtitle);
        }

        // Dual pane exactly when the layout has a details container; several methods build the
        // second pane only in that case.
        dualPane = findViewById(R.id.details) != null;

        if (savedInstanceState == null) {
            init();
            // Read after init, which is fine because only onPracticesUpdated uses them, and that
            // runs when init's practice list request answers.
            filterParamId = startingIntent.getStringExtra(FILTER_PARAM_ID);
            filterParamTitle = startingIntent.getStringExtra(FILTER_PARAM_TITLE);
            filterParamType = startingIntent.getStringExtra(FILTER_PARAM_TYPE);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Added only on a fresh start; after recreation the fragment manager restores
            // fragments it already held.
            MemberUpdatesPollingResponderFragment memberUpdatesPollingResponderFragment = new MemberUpdatesPollingResponderFragment();
            ft.add(memberUpdatesPollingResponderFragment, "memberUpdatesPollingResponder");
            ft.commit();
        } else {
            // On recreation the provider info and dependents responders are dropped and the
            // searched provider list hidden before the saved flags are applied.
            LogUtil.d(LOG_TAG, "Cleaning up old fragments");
            // clear fragments that are likely to have gotten orphaned
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment p = fm.findFragmentByTag(PROVIDER_INFO_RESPONDER_TAG);
            if (p != null) {
                ft.remove(p);
            }
            p = fm.findFragmentByTag("ExistingDependentResponderFragment");
            if (p != null) {
                ft.remove(p);
            }
            Fragment searchedProviderListFragment = fm.findFragmentById(R.id.searchedProviders);
            if (searchedProviderListFragment != null) {
                ft.hide(searchedProviderListFragment);
            }

            ft.commit();

            // if there is any state used for restoring the activity, set it here.
            restoreInstanceState(savedInstanceState);
        }

        // Registered after setup; onDestroy sets the listener back to null before the activity
        // goes away.
        BrazeInAppMessageManager.getInstance().setBrazeInAppMessageEventListener(this);
    }

    @Override
    protected void onDestroy() {
        BrazeInAppMessageManager.getInstance().setBrazeInAppMessageEventListener(null);
        super.onDestroy();
    }

    /**
     * on Receiving a list of existing dependents, launch the start visit activity
     */
    @Override
    public void onExistingDependentsRetrieved(Dependents dependents) {
        // Last step of starting a visit. With no provider the intent is built from the on-demand
        // specialty; otherwise it is built from the provider and needs practice, the NOPP flag and
        // specialty id set earlier. Outside accessibility mode the details pane is cleared once
        // StartVisitActivity has been started.
        LogUtil.d(LOG_TAG, "onExistingDependentsRetrieved called");
        // if the provider is canceled out of provider details, just return
        if (provider == null && onDemandSpecialty == null)
            return;

        FragmentManager fm = getSupportFragmentManager();
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        Intent startVisit;
        if (provider == null && onDemandSpecialty != null) {
            startVisit = StartVisitActivity.makeIntent(this, onDemandSpecialty, dependents,
                    true, speedPassOffered, null, availableModalities);
            addTytoIdentifier(startVisit);
        } else {
            startVisit = StartVisitActivity.makeIntent(this, provider, providerInfo, dependents,
                    providersFragment.isOtherProvidersAvailable(), speedPassOffered, shouldShowProviderNOPP, onDemandSpecialtyIdForProvider, practice.getId(), availableModalities);
            addTytoIdentifier(startVisit);
        }
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second one.
        startVisit.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(startVisit);
        // clean up the layout after Start Visit displays
        if (!AccessibilityHelper.isAccessibilityEnabled(this)) {
            showNoDetails();
        }
    }

    /**
     * The filter button opens the filter screen on the cached providers and waits for
     * REQUEST_FILTER_PROVIDER; the clear button and the empty-list action reset the shared filter
     * values and redraw at once.
     */
    @Override
    public void onFilterOptionClicked(View view) {
        if (view.getId() == R.id.filter_selection_button) {
            startActivityForResult(ProviderFilterActivity.Companion.makeIntent(this, practiceProviders), ProviderFilterActivity.REQUEST_FILTER_PROVIDER);
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        } else if (view.getId() == R.id.clear_filter_button || view.getId() == R.id.provider_list_empty_action_button) {
            ProviderHelper.INSTANCE.getSelectedFilteredProviderValues().clearAll();
            onPracticeProvidersFilterUpdated();
        }
    }

    /**
     * Forwards the cost to whichever listener the last requestEstimatedCost stored; providerId and
     * viewPosition tell it which row to update.
     */
    @Override
    public void onGetEstimatedCost(EstimatedVisitCost estimatedVisitCost, String providerId, int viewPosition) {
        estimatedCostListener.updateVisitCost(estimatedVisitCost, providerId, viewPosition);
    }

    /**
     * A failed lookup is passed on as a null cost for the same row.
     */
    @Override
    public void onGetEstimatedCostError(String providerId, int viewPosition) {
        estimatedCostListener.updateVisitCost(null, providerId, viewPosition);
    }

    /**
     * With the drawer closed, title updates go to the action bar again.
     */
    @Override
    protected void onMenuDrawerClosed() {
        super.onMenuDrawerClosed();
        bOkToSetTitle = true;
    }

    /**
     * While the drawer is open, title updates are parked in lastTitle.
     */
    @Override
    protected void onMenuDrawerOpened() {
        super.onMenuDrawerOpened();
        bOkToSetTitle = false;
    }

    /**
     * Opens a new message to the provider; dualPane is passed as true whatever this activity's
     * layout is.
     */
    @Override
    public void onMessageClicked(Provider provider, ProviderInfo info) {
        Intent messageIntent = new Intent(this, NewMessageActivity.class);
        messageIntent.putExtra("provider", provider);
        messageIntent.putExtra("providerInfo", info);
        messageIntent.putExtra("dualPane", true);
        startActivity(messageIntent);
    }

    /**
     * A repeated launch is routed through handleIntent, which may search, refresh or restart.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Stops a pending timeout so the details pane is not cleared while paused.
     */
    @Override
    protected void onPause() {
        if (timeoutHandler != null) {
            LogUtil.d(LOG_TAG, "Removing callback from handler");
            timeoutHandler.removeCallbacks(providerListRunnable);
        }
        super.onPause();
    }

    /**
     * Acts on the result stored by onActivityResult. A confirmed appointment reloads whichever
     * list is showing, using the stored appointment date; a declined speed pass continues the
     * visit on the on-demand or provider path with speedPassOffered set. The codes are then reset
     * so a later resume does nothing.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        // deal with the results stored in onActivityResult
        if (lastRequestCode == RequestAppointmentActivity.REQUEST_CODE_APPOINTMENT_STATUS) {
            if (lastResultCode == RequestAppointmentActivity.RESULT_CODE_APPOINTMENT_CONFIRMED) {
                if (showingAllSchedulingResults) {
                    refreshSubCategoryAvailability(appointmentDate);
                } else if (showingNameSearchResults) {
                    // in the show all view from name search
                    requestSearchResults(searchTerm);
                } else {
                    refreshProviderList(null, appointmentDate);
                }
            }
            // Name search keeps the drawer disabled after returning from the appointment screen.
            if (showingNameSearchResults) {
                disableMenuDrawer();
            }
        } else if (lastRequestCode == SpeedPassActivity.SPEED_PASS_CODE_START_VISIT && lastResultCode == SpeedPassActivity.RESULT_CODE_NOT_SPEED_PASS) {
            // Proceed to start visit
            speedPassOffered = true;
            boolean onDemand = provider == null && onDemandSpecialty != null;
            if (onDemand) {
                startFirstAvailableMatchMaker(onDemandSpecialty);
            } else {
                startWithGetStartedFlow();
            }
        }

        // reset lastRequestCode and lastResultCode.
        lastRequestCode = 0;
        lastResultCode = 0;
    }

    /**
     * Called when the practices fragment selects a filter. A category clears the subcategory and
     * the reverse, and the title follows the choice; with neither, both are cleared and the title
     * and empty subtitle show the unfiltered list.
     */
    @Override
    public void onPracticeCategoryFilterUpdated(PracticeCategory category, PracticeSubCategory subcategory) {
        if (category != null) {
            practiceCategory = category;
            practiceSubCategory = null;
            showingFilteredPractices = true;
            actionBar.setTitle(category.getTitle());
        } else if (subcategory != null) {
            practiceSubCategory = subcategory;
            practiceCategory = null;
            showingFilteredPractices = true;
            actionBar.setTitle(subcategory.getName());
        } else {
            practiceSubCategory = null;
            practiceCategory = null;
            showingFilteredPractices = false;
            actionBar.setTitle(getString(isFilterEnabled ? R.string.all_services : R.string.menu_practice_display));
            actionBar.setSubtitle("");
        }
    }

    /**
     * A failed practice lookup falls back to the all-services list without the empty state.
     */
    @Override
    public void onPracticeFoundFailure() {
        showEmptyState = false;
        showAllServices(null);
    }

    /**
     * The found practice is accepted only if the loaded practice list has one with the same
     * persistent id, and that listed copy is used. The launch id is cleared in both cases so the
     * lookup is not repeated.
     */
    @Override
    public void onPracticeFoundSuccess(Practice practice) {
        FragmentManager fm = getSupportFragmentManager();
        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        Practice validPractice = practicesFragment.getValidPractice(practice.getId().getPersistentId());
        if (validPractice != null) {
            this.practice = validPractice;
            requestPracticeProvidersList(validPractice, null);
        } else {
            serviceNotFoundDialog(String.format(getString(R.string.practice_not_available), practice.getName()));
        }
        LaunchUrlParamsHelper.setPracticeLaunchId(null);
    }

    /**
     * Shows the practices fragment again; the showing* flags are left as they were.
     */
    @Override
    public void onPracticeProvidersError() {
        FragmentManager fm = getSupportFragmentManager();
        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);

        // return to the practices list
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(practicesFragment);
        ft.commit();
    }

    /**
     * Redraws the provider list from the cached response with the current shared filter values,
     * without a new request.
     */
    public void onPracticeProvidersFilterUpdated() {
        FragmentManager fm = getSupportFragmentManager();
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        if (providersFragment != null) {
            providersFragment.updatePracticeProviders(practiceProviders);
        }
    }

    /**
     * Receives one practice's providers. The response is cached and shared with ProviderHelper,
     * the practice and title come from it, and the first on-demand specialty and appointment date
     * are recorded. Then one of three views is chosen: availability results only clear the
     * details, no search term shows the full provider list, and a search term shows the matching
     * providers in the searched list. The progress indicator is dismissed at the end.
     */
    @Override
    public void onPracticeProvidersUpdated(PracticeProviders pp, String searchTerm) {
        practiceProviders = pp;
        ProviderHelper.INSTANCE.setCombinedProviders(practiceProviders);
        LogUtil.d(LOG_TAG, "updating providers");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);

        // practice may have changed, set it per updated providers list
        practice = pp.getPractice();

        ConsumerHomeHelper.checkNotificationsForLinkingDependents(this);
        if (bOkToSetTitle) {
            actionBar.setTitle(practice.getName());

            setTitle(practice.getName());
        } else {
            lastTitle = practice.getName();
        }
        // get the first ondemand specialty
        if (pp.getOnDemandSpecialtiesCount() > 0) {
            // Only the first on-demand specialty is kept for first-available; a count of zero
            // turns first-available off and leaves the previous onDemandSpecialty in place.
            onDemandSpecialty = pp.getOnDemandSpecialties()[0];
            isFirstAvailableEnabled = true;
        } else {
            isFirstAvailableEnabled = false;
        }
        // A blank date keeps the previous appointmentDate. The ISO time is parsed first and the
        // member's time zone set afterwards, which keeps the instant and reads its fields in that
        // zone.
        String dateString = pp.getAppointmentDate();
        if (!Utils.isBlank(dateString)) {
            appointmentDate = Calendar.getInstance();
            appointmentDate.setTime(Utils.parseISODateTime(dateString));
            appointmentDate.setTimeZone(Utils.getMemberTimeZone(this));
        }

        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        SearchedProviderListFragment searchedProviderListFragment = (SearchedProviderListFragment) fm.findFragmentById(R.id.searchedProviders);
        NameSearchResultListFragment nameSearchResultFragment = (NameSearchResultListFragment) fm.findFragmentById(R.id.nameSearchResult);
        practicesFragment.clearCurrentSelection();
        if (showingAllSchedulingResults) {
            // this should be show all results from the scheduling availability
            // screen that the user got to via first available
            clearProviderDetails();
        } else if (TextUtils.isEmpty(searchTerm)) {
            // Update the provider data in Providers Fragment.
            providersFragment.updatePracticeProviders(pp);

            // replace current view with the provider list view
            ft.hide(practicesFragment);
            showingPracticesList = false;
            ft.show(providersFragment);
            showingProvidersList = true;
            ft.hide(searchedProviderListFragment);
            ft.hide(nameSearchResultFragment);
            showingSearchResults = false;

            enableMenuDrawer();

            // The requested tab is applied once and then cleared, so later updates keep the user's
            // tab.
            if (startOnSchedulingTab != null) {
                if (startOnSchedulingTab.booleanValue()) {
                    providersFragment.selectScheduleTab();
                } else {
                    providersFragment.selectAvailableTab();
                }
                startOnSchedulingTab = null;
            }
        } else {
            // Search results come from the scheduled providers in scheduling context and from the
            // searched providers otherwise; null becomes an empty array so setProviders always
            // gets an array.
            Provider[] providers = null;
            if (inSchedulingContext) {
                providers = pp.getScheduledProviders();
            } else {
                providers = pp.getSearchedProviders();
            }
            if (providers == null) {
                // practice has no staff that matches the search
                providers = new Provider[0];
            }

            searchedProviderListFragment.setProviders(pp.getPractice(), providers,
                    searchTerm, providersFragment.isScheduleTabSelected());
            ft.hide(practicesFragment);
            ft.hide(providersFragment);
            ft.show(searchedProviderListFragment);
            ft.hide(nameSearchResultFragment);
            // Search results disable the drawer; showPracticeList or the full provider view turns
            // it back on.
            showingSearchResults = true;

            disableMenuDrawer();
        }

        ft.commit();

        CustomIndeterminate.destroyInstance(LOG_TAG);
    }

    /**
     * Practice half of a name search started by requestSearchResults; the provider half arrives
     * separately in onProviderSearchResultResponse. Each fills its own part of the name search
     * list, and either one dismisses the progress indicator.
     */
    @Override
    public void onPracticeSearchResultResponse(PracticeList response, String searchTerm) {
        LogUtil.d(LOG_TAG, "on Receiving Practice Search Result");
        showingNameSearchResults = true;
        showingAllNameSearchResults = false;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        NameSearchResultListFragment nameSearchResultsFragment = (NameSearchResultListFragment) fm.findFragmentById(R.id.nameSearchResult);
        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        SearchedProviderListFragment searchedProviderListFragment = (SearchedProviderListFragment) fm.findFragmentById(R.id.searchedProviders);

        // always hide practice, provider and search list
        ft.hide(practicesFragment);
        ft.hide(providersFragment);
        ft.hide(searchedProviderListFragment);
        supportInvalidateOptionsMenu();

        // update the name search results list fragment
        nameSearchResultsFragment.showSearchedPractices(response.getPractices(), searchTerm);

        // show the name search results
        ft.show(nameSearchResultsFragment);

        ft.commit();
        disableMenuDrawer();
        actionBar.setTitle(R.string.practice_providers_title);

        CustomIndeterminate.destroyInstance(LOG_TAG);
    }

    /**
     * On failure shouldShowProviderNOPP keeps the value computed before the request.
     */
    @Override
    public void onPracticeSpecialtiesError() {
        LogUtil.d(LOG_TAG, "Error on getting the list of specialties for the practice");
    }

    /**
     * Second chance at the NOPP check when the on-demand specialty had no provider types. Only the
     * first practice specialty is examined, and its provider type names are compared with the
     * selected provider's specialty title, unlike the key comparison in shouldShowProviderNOPP; a
     * match sets the flag to false and stores the specialty id, or null when it has none.
     */
    @Override
    public void onPracticeSpecialtiesFound(List<PracticeSpecialty> practiceSpecialities) {
        LogUtil.d(LOG_TAG, "List of specialties for the practice are found");
        if (practiceSpecialities != null && !practiceSpecialities.isEmpty()) {
            List<ProviderType> providerSpecialties = practiceSpecialities.get(0).getProviderTypes();
            if (providerSpecialties != null && !providerSpecialties.isEmpty()) {
                // No push practice if provider has matches in any of the on
                // demand specialties
                for (ProviderType each : providerSpecialties) {
                    if (each.getName().equals(provider.getSpecialty().getTitle())) {
                        shouldShowProviderNOPP = false;
                        Identity onDemandId = practiceSpecialities.get(0).getOnDemandSpecialtyId();
                        onDemandSpecialtyIdForProvider = (onDemandId != null) ? onDemandId.getEncryptedId() : null;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Loads the practice list, then applies any launch filter once. A matching subcategory id
     * selects it and rebuilds the list; a practice id starts a lookup; a matching category id
     * selects it. An id with no match falls back to showAllServices with the launch title, with
     * the empty state off for a subcategory and on for a category.
     */
    @Override
    public void onPracticesUpdated(PracticeList response) {
        LogUtil.d(LOG_TAG, "updating practices");
        CustomIndeterminate.destroyInstance(LOG_TAG);
        FragmentManager fm = getSupportFragmentManager();
        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        if (practicesFragment != null) {
            practicesFragment.updatePractices(response, null, null, false, null);
        }
        if (!TextUtils.isEmpty(filterParamId) && LaunchUrlParamsHelper.isFilterParamTypeSubCategory(filterParamType)) {
            PracticeSubCategory currentSubCategory = practicesFragment.getValidSubCategory(filterParamId);
            if (currentSubCategory != null) {
                practiceSubCategory = currentSubCategory;
                updatePracticeList(false, null);
            } else {
                showEmptyState = false;
                showAllServices(filterParamTitle);
            }
            // The launch id is cleared in the helper as well as here so the filter is not applied
            // again.
            LaunchUrlParamsHelper.setSubCategoryLaunchId(null);
            filterParamId = null;
            filterParamTitle = null;
        } else if (!TextUtils.isEmpty(filterParamId) && LaunchUrlParamsHelper.isFilterParamTypePractice(filterParamType)) {
            requestPratice(filterParamId);
            filterParamId = null;
            filterParamTitle = null;
        } else if (!TextUtils.isEmpty(filterParamId) && LaunchUrlParamsHelper.isFilterParamTypeCategory(filterParamType)) {
            practiceCategory = practicesFragment.getValidPracticeCategory(filterParamId);
            if (practiceCategory != null) {
                updatePracticeList(false, null);
            } else {
                showEmptyState = true;
                showAllServices(filterParamTitle);
            }
            LaunchUrlParamsHelper.setPrimaryCategoryLaunchId(null);
            filterParamId = null;
            filterParamTitle = null;
        } else {
            // Also reached when an id is present but its type matches none of the three; the list
            // is then rebuilt with showEmptyState.
            updatePracticeList(showEmptyState, null);
        }
    }

    /**
     * Errors are only logged; the current view stays as it is.
     */
    @Override
    public void onProviderFutureAvailabilitySearchResultError() {
        LogUtil.e(LOG_TAG, "on Error for Provider Future Availability Search Result");
    }

    /**
     * Shows the availability list for a subcategory search. The other lists are hidden, the drawer
     * disabled, and the title set the same way initializeTitle does, with the availability
     * subtitle.
     */
    @Override
    public void onProviderFutureAvailabilitySearchResultResponse(
            ProviderFutureAvailabilitySearchResult response, String searchTerm, String topText) {
        LogUtil.d(LOG_TAG, "on Receiving Provider Future Availability Search Result");
        showingAllSchedulingResults = true;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        AvailableProvidersScheduleListFragment availableProvidersListFragment = (AvailableProvidersScheduleListFragment) fm.findFragmentById(R.id.availabilitySearchResult);
        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        SearchedProviderListFragment searchedProviderListFragment = (SearchedProviderListFragment) fm.findFragmentById(R.id.searchedProviders);

        // always hide practice, provider and search list
        ft.hide(practicesFragment);
        ft.hide(providersFragment);
        ft.hide(searchedProviderListFragment);

        // update the future availability results list fragment
        availableProvidersListFragment.updateProviderAvailabilitySearchResult(response, topText);

        // show the future availability results
        ft.show(availableProvidersListFragment);

        ft.commit();
        disableMenuDrawer();
        AbsParcelableEntity parcelableEntity = practiceCategory != null ? practiceCategory : practiceSubCategory;
        if (parcelableEntity != null) {
            actionBar.setTitle(parcelableEntity.toString());
        } else {
            actionBar.setTitle(getString(isFilterEnabled ? R.string.all_services : R.string.menu_practice_display));
        }
        actionBar.setSubtitle(R.string.available_providers_schedule_subtitle);
    }

    /**
     * Receives the selected provider's info. The appointment date becomes the first free slot,
     * else the requested date of a matchmaker result, else stays as it was. In dual pane the
     * details fragment fills the details pane and the timeout starts; in single pane
     * ShowProviderDetailActivity opens for a result that onPostResume handles, and the list
     * selection is cleared.
     */
    @Override
    public void onProviderInfoUpdated(ProviderInfo providerInfo) {
        LogUtil.d(LOG_TAG, "provider info updated");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        this.providerInfo = providerInfo;

        String[] availableTimeSlots = providerInfo.getAvailableAppointmentTimeSlots();
        // use the first available time slot
        if (availableTimeSlots != null && (availableTimeSlots.length > 0)) {
            // Example: slots t1 and t2 give t1, read in the member's time zone.
            appointmentDate = Calendar.getInstance();
            appointmentDate.setTime(Utils.parseISODateTime(availableTimeSlots[0]));
            appointmentDate.setTimeZone(Utils.getMemberTimeZone(this));
        } else {
            // could be a match-maker result
            if (providerInfo.getRequestedAppointmentDate() != null) {
                appointmentDate = Calendar.getInstance();
                appointmentDate.setTime(Utils.parseISODateTime(providerInfo.getRequestedAppointmentDate()));
                appointmentDate.setTimeZone(Utils.getMemberTimeZone(this));
            }
        }

        if (dualPane) {
            // for single pane, we start a new activity instead
            showingDetails = true;

            // showingDetails is set just before this call because the timeout is armed only while
            // details show.
            handleProviderListTimeout();
            ShowProviderDetailActivity.ProviderInfoFragment fragment = ShowProviderDetailActivity.ProviderInfoFragment.newInstance(
                    providersFragment.getSelectedItemPosition(),
                    practice,
                    provider, providerInfo, providersFragment.isOtherProvidersAvailable(),
                    inSchedulingContext,
                    appointmentDate,
                    showAppointmentDateDropdown, getApplicationContext(), inMixedContext,
                    shouldShowProviderNOPP, onDemandSpecialtyIdForProvider, isFirstAvailableEnabled);
            ft.replace(R.id.details, fragment, "ProviderInfoFragment");
            ft.commitAllowingStateLoss();
        } else {
            Intent activityIntent = ShowProviderDetailActivity.makeIntent(
                    this,
                    practice,
                    provider, providerInfo, providersFragment.isOtherProvidersAvailable(),
                    inSchedulingContext,
                    appointmentDate,
                    showAppointmentDateDropdown, inMixedContext,
                    shouldShowProviderNOPP, onDemandSpecialtyIdForProvider, isFirstAvailableEnabled);

            // The request code is matched in onPostResume to refresh the list after a confirmed
            // appointment.
            startActivityForResult(activityIntent, RequestAppointmentActivity.REQUEST_CODE_APPOINTMENT_STATUS);

            providersFragment.clearCurrentSelection();
        }
    }

    @Override
    public void onProviderSearchResultError() {
        LogUtil.e(LOG_TAG, "on Error for Provider Search Result");
    }

    /**
     * Provider half of a name search; it sets the same flags and shows the same fragment as the
     * practice half.
     */
    @Override
    public void onProviderSearchResultResponse(List<ProviderSearchResult> response, String searchTerm) {
        LogUtil.d(LOG_TAG, "on Receiving Provider Search Result");
        showingNameSearchResults = true;
        showingAllNameSearchResults = false;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        NameSearchResultListFragment nameSearchResultsFragment = (NameSearchResultListFragment) fm.findFragmentById(R.id.nameSearchResult);
        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        SearchedProviderListFragment searchedProviderListFragment = (SearchedProviderListFragment) fm.findFragmentById(R.id.searchedProviders);

        // always hide practice, provider and search list
        ft.hide(practicesFragment);
        ft.hide(providersFragment);
        ft.hide(searchedProviderListFragment);
        supportInvalidateOptionsMenu();

        // update the name search results list fragment
        nameSearchResultsFragment.showSearchedProviders(response, searchTerm);

        // show the name search results
        ft.show(nameSearchResultsFragment);

        ft.commit();
        disableMenuDrawer();

        CustomIndeterminate.destroyInstance(LOG_TAG);
    }

    /**
     * Applies the saved flags again after onStart; the values match those onCreate already read
     * from the same bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.d(LOG_TAG, "onRestoreInstanceState");
        restoreInstanceState(savedInstanceState);
    }

    /**
     * Reloads when the member's state or language changed since the last request. The comparison
     * handles null on both sides: null before and null now counts as unchanged, a value before and
     * null now as a change. Without a practice only a state change reloads the practice list; with
     * one, either change reloads its providers. The drawer and title are then restored for the
     * screen the flags describe.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        LogUtil.d(LOG_TAG, "on resume fragments called");
        MemberAppData memberAppData = MemberAppData.getInstance();
        String language = memberAppData.getLanguageKey(true);
        String newState = memberAppData.getStateCode();
        boolean languageChanged = language != null ? !language
                .equals(languageKey) : languageKey != null;
        boolean stateChanged = newState != null ? !newState.equals(state)
                : state != null;
        if (practice == null) {
            if (stateChanged) {
                state = newState;
                requestPracticeList();
            }
        } else if (stateChanged || languageChanged) {
            state = newState;
            languageKey = language;
            refreshProviderList(null, null);
        }

        if (showingAllNameSearchResults) {
            // stop the menu drawer
            disableMenuDrawer();
            // set the correct title
            actionBar.setTitle(viewAllTitle);
        } else if (showingAllSchedulingResults) {
            // stop the menu drawer
            disableMenuDrawer();
        } else if (showingNameSearchResults && !showingProvidersList) {
            // stop the menu drawer
            disableMenuDrawer();
        } else if (showingFilteredPractices && !showingProvidersList) {
            // A filtered practice list is rebuilt from cached data so the filter shows again.
            updatePracticeList(false, null);
        }
        supportInvalidateOptionsMenu();
    }

    /**
     * Writes every flag and selection restoreInstanceState reads; practice and searchTerm are not
     * saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean(SHOWING_PRACTICES_LIST, showingPracticesList);
        savedInstanceState.putBoolean(SHOWING_PROVIDERS_LIST, showingProvidersList);
        savedInstanceState.putBoolean(SHOWING_SEARCH_RESULTS, showingSearchResults);
        savedInstanceState.putBoolean(SHOWING_NAME_SEARCH_RESULTS, showingNameSearchResults);
        savedInstanceState.putBoolean(SHOWING_ALL_NAME_SEARCH_RESULTS, showingAllNameSearchResults);
        savedInstanceState.putString(NAME_SEARCH_VIEW_ALL_TITLE, viewAllTitle);
        savedInstanceState.putBoolean(SHOWING_ALL_SCHEDULING_RESULTS, showingAllSchedulingResults);
        savedInstanceState.putBoolean(SHOWING_FILTERED_PRACTICE_LIST, showingFilteredPractices);
        savedInstanceState.putBoolean(IN_SCHEDULING_CONTEXT, inSchedulingContext);
        savedInstanceState.putBoolean(IN_MIXED_CONTEXT, inMixedContext);
        savedInstanceState.putParcelable(DEFAULT_PRACTICE_SUBCATEGORY, defaultPracticeSubCategory);
        savedInstanceState.putParcelable(SELECTED_PRACTICE_SUBCATEGORY, practiceSubCategory);
        savedInstanceState.putParcelable(SELECTED_PRACTICE_CATEGORY, practiceCategory);
        savedInstanceState.putParcelable(SELECTED_PROVIDER, provider);
        savedInstanceState.putParcelable(SELECTED_PROVIDER_INFO, providerInfo);
        savedInstanceState.putBoolean(SHOWING_PROVIDER_DETAILS, showingDetails);
        savedInstanceState.putBoolean(SHOULD_SHOW_PROVIDER_NOPP, shouldShowProviderNOPP);
        savedInstanceState.putString(ONDEMAND_SPECIALTY_ID_FOR_PROVIDER, onDemandSpecialtyIdForProvider);
        savedInstanceState.putBoolean(FIRST_AVAILABLE, isFirstAvailableEnabled);
        savedInstanceState.putBoolean(CONSUMER_HOME_ENABLED, isConsumerHomeEnabled);
        savedInstanceState.putBoolean(SHOW_ALL_SERVICES_FROM_CUSTOM_HOME, showAllServicesFromCustomHome);
        savedInstanceState.putBoolean(INIT_SEARCH_FROM_CUSTOM_HOME, initSearchFromCustomHome);
        savedInstanceState.putBoolean(SHOW_EMPTY_STATE, showEmptyState);
        savedInstanceState.putBoolean(EMPTY_STATE_SHOWN_FOR_CURRENT_SELECTION, isEmptyStateShown);
        savedInstanceState.putString(FILTER_PARAM_ID, filterParamId);
        savedInstanceState.putString(FILTER_PARAM_TITLE, filterParamTitle);
    }

    /**
     * Answer to the speed pass check added by startFirstAvailable. speedPassOffered is reset and
     * the modalities kept for StartVisitActivity; an eligible member goes to SpeedPassActivity for
     * a result that onPostResume handles, otherwise the visit continues at once on the on-demand
     * or provider path.
     */
    @Override
    public void onSpeedPassEligibilityResponse(SpeedPass pass) {
        LogUtil.d(LOG_TAG, "On Speed Pass Check response received : Speed Pass eligible");
        speedPassOffered = false;
        boolean onDemand = provider == null && onDemandSpecialty != null;
        availableModalities = Modality.convertStringArray(pass.getAvailableModalities());
        if (pass.getSpeedPassEligible()) {
            // start Speed Pass Activity
            Intent intent;
            if (onDemand) {
                intent = SpeedPassActivity.makeIntent(getApplicationContext(), false, pass,
                        null, null, onDemandSpecialty, practice);
            } else {
                intent = SpeedPassActivity.makeIntent(getApplicationContext(), false, pass,
                        provider, providerInfo, null, practice);
            }
            startActivityForResult(intent, SpeedPassActivity.SPEED_PASS_CODE_START_VISIT);
        } else {
            if (onDemand) {
                startFirstAvailableMatchMaker(onDemandSpecialty);
            } else {
                startWithGetStartedFlow();
            }
        }
    }

    /**
     * Clears details and selections once a visit has been started.
     */
    @Override
    public void onTalkNowClicked() {
        showNoDetails();
    }

    /**
     * Opens the share screen only when at least one existing dependent is unshared.
     */
    @Override
    public void onUnsharedDependentsReceived(String requestorId,
                                             String requestorName, String gender, Dependents unshared, String denyRequestNotificationId) {
        LogUtil.d(LOG_TAG, "On Dependents list received");

        // Check if other dependents who can share exist
        if (unshared.getExisting().size() > 0) {
            startActivity(ShareDependentsActivity.makeIntent(this, dualPane, requestorId, requestorName,
                    gender, unshared, denyRequestNotificationId));
        }
    }

    /**
     * Reloads the open practice's providers, optionally for a search term and an appointment date.
     * The details fragment and earlier responder are removed, appointmentDate is overwritten even
     * with null, and the date goes out as an ISO string in the member's time zone or as null. The
     * answer arrives in onPracticeProvidersUpdated; the details pane is reset right away.
     */
    @Override
    public void refreshProviderList(String searchTerm, Calendar appointmentDate) {
        LogUtil.d(LOG_TAG, "refreshing provider list");

        // refresh the provider list
        MemberAppData memberAppData = MemberAppData.getInstance();
        state = memberAppData.getStateCode();
        country = memberAppData.getCountryCode();
        languageKey = memberAppData.getLanguageKey(true);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // if the provider details fragment is added, get rid of it.
        Fragment fragment = fm.findFragmentById(R.id.details);
        if (fragment != null) {
            ft.remove(fragment);
        }

        this.appointmentDate = appointmentDate;
        String dateTimeStr = null;
        if (appointmentDate != null) {
            dateTimeStr = Utils.formatISODateTime(appointmentDate.getTime(), Utils.getMemberTimeZone(this));
        }

        Fragment retainedFragment = fm.findFragmentByTag(PRACTICE_PROVIDERS_RESPONDER_TAG);
        if (retainedFragment != null) {
            ft.remove(retainedFragment);
        }
        ft.add(PracticeProvidersResponderFragment.newInstance(practice, country, state,
                searchTerm, dateTimeStr, inSchedulingContext), PRACTICE_PROVIDERS_RESPONDER_TAG);
        ft.commit();

        showNoDetails();
    }

    /**
     * Repeats the availability search for the selected subcategory, or the default one when none
     * is selected, at the given date.
     */
    @Override
    public void refreshSubCategoryAvailability(Calendar appointmentDate) {
        showSubCategoryAvailability(practiceSubCategory, appointmentDate);
    }

    /**
     * Receiver of estimated costs. Only one is held, so answers to earlier requests also go to the
     * listener of the latest request; providerId and position identify the row.
     */
    public interface EstimatedCostListener {
        void updateVisitCost(EstimatedVisitCost estimatedVisitCost, String providerId, int position);
    }

    private EstimatedCostListener estimatedCostListener = null;
    /**
     * Type of the launch filter; read with the id in onCreate and compared only in
     * onPracticesUpdated.
     */
    private String filterParamType;
    /**
     * Saved-state key for onDemandSpecialtyIdForProvider.
     */
    private final String ONDEMAND_SPECIALTY_ID_FOR_PROVIDER = "onDemandSpecialtyIdForProvider";
    // Runnable to be used for abandoning provider list screen on timeout.
    private final Runnable providerListRunnable = new Runnable() {
        // Runs when the timeout armed by handleProviderListTimeout expires and clears the details
        // with the placeholder matching the current list.
        public void run() {
            LogUtil.d(LOG_TAG, "Provider List Timeout has been reached: Clearing Details");

            if (showingNameSearchResults) {
                showNoDetailsForPractice();
            } else {
                showNoDetails();
            }
        }
    };

    /**
     * Starts one cost lookup for a provider row; a null id does nothing. Earlier cost responders
     * are not removed, so several lookups can run at once.
     */
    @Override
    public void requestEstimatedCost(String providerId, EstimatedCostListener estimatedCostListener, int position, boolean ignoreCostScriptCalculation) {
        if (providerId != null) {
            this.estimatedCostListener = estimatedCostListener;

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(GetEstimatedVisitCostResponderFragment.newInstance(providerId,
                    position, ignoreCostScriptCalculation), "GetEstimatedCostResponderFragment");
            ft.commit();
        }
    }

    /**
     * requestPracticeList
     * <p>
     * request the list of practices.
     * </p>
     */
    public void requestPracticeList() {
        // Starts a fresh practice list request. Category filters are reset, the providers
        // responder's cache cleared and any availability search removed; the answer arrives in
        // onPracticesUpdated.
        LogUtil.d(LOG_TAG, "show Practice list");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment retainedFragment = fm.findFragmentByTag(PRACTICES_RESPONDER_TAG);
        if (retainedFragment != null) {
            ft.remove(retainedFragment);
        }

        if (dualPane) {
            hideDetailsPane();
        }

        // reset category filters
        practiceSubCategory = null;
        practiceCategory = null;

        ft.add(PracticesResponderFragment.newInstance(), PRACTICES_RESPONDER_TAG);
        PracticeProvidersResponderFragment practiceProvidersResponderFragment =
                (PracticeProvidersResponderFragment) fm.findFragmentByTag(PRACTICE_PROVIDERS_RESPONDER_TAG);
        if (practiceProvidersResponderFragment != null)
            practiceProvidersResponderFragment.clearCache();
        Fragment fragment = fm.findFragmentByTag(PROVIDER_FUTURE_AVAILABILITY_SEARCH_RESPONDER_TAG);
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.commit();
    }

    /**
     * First step of opening a practice. It records the practice, the tab to open and the
     * scheduling context, then fetches account info; onAccountInfoRetrieved requests the
     * providers.
     */
    @Override
    public void requestPracticeProvidersList(Practice practice, Boolean scheduleContext) {
        LogUtil.d(LOG_TAG, "show Practice provider list");

        MemberAppData memberAppData = MemberAppData.getInstance();
        EventTrackerCollection eventTrackerCollection = memberAppData.getEventTrackerCollection();
        if (eventTrackerCollection != null) {
            eventTrackerCollection.trackSelectPractice(practice.getName());
        }

        this.practice = practice;
        startOnSchedulingTab = scheduleContext;
        // Example: a practice whose isShowAvailableNow is false opens in scheduling context; one
        // that shows available-now does not.
        inSchedulingContext = practice != null && !practice.isShowAvailableNow();

        // request the account info; the providers are requested once it is retrieved
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment p = fm.findFragmentByTag(ACCOUNT_INFO_RESPONDER_TAG);
        if (p != null) {
            ft.remove(p);
        }
        ft.add(GetAccountInfoResponderFragment.newInstance(memberAppData.getAccountKey()),
                ACCOUNT_INFO_RESPONDER_TAG);
        ft.commit();
    }

    /**
     * Details for a provider from the practice's own list; mixed context is turned off.
     */
    @Override
    public void requestProviderDetails(Provider selectedProvider,
                                       boolean showScheduleInfo, Calendar appointmentDate,
                                       boolean showAppointmentDateDropdown) {
        LogUtil.d(LOG_TAG,
                "Show details for provider="
                        + selectedProvider.getId().getEncryptedId());

        inMixedContext = false;

        requestProviderInfo(selectedProvider, showScheduleInfo, appointmentDate,
                showAppointmentDateDropdown);
    }

    /**
     * Details for a provider found by name search. The open practice becomes the result's
     * practice; scheduling context needs schedule info requested and a practice that schedules,
     * and mixed context also needs available-now. Example: schedule info requested from a practice
     * with both gives true for both; without schedule info both are false.
     */
    @Override
    public void requestProviderDetails(ProviderSearchResult selectedProvider,
                                       boolean showScheduleInfo, Calendar appointmentDate,
                                       boolean showAppointmentDateDropdown) {
        LogUtil.d(LOG_TAG, "Show details for searched provider="
                + selectedProvider.getId().getEncryptedId());

        practice = selectedProvider.getPractice();
        inSchedulingContext = showScheduleInfo
                && practice != null && practice.isShowScheduling();
        // this is a mixed mode where the search results provided both available and scheduling
        // the search is being processed from within the scheduling mode.
        inMixedContext = showScheduleInfo && practice != null && practice.isShowAvailableNow() && practice.isShowScheduling();

        // convert the provider into the form expected by the provider detail view.
        Provider provider = Utils.convertSearchedProviderToProvider(selectedProvider);

        requestProviderInfo(provider, showScheduleInfo, appointmentDate,
                showAppointmentDateDropdown);

    }

    /**
     * show the listing for the Matchmaker result. This will pass through to the
     * Scheduling Results.
     *
     * @param matchmakerAppointment the matchmaker appointment
     * @param showScheduleInfo      flag to show schedule information versus connect now
     * @param appointmentDate       the appointment date
     * @param showAppointmentDateDropdown
     *                              flag to indicate if the appointment date dropdown should be shown
     */
    @Override
    public void requestProviderDetails(
            ProviderAvailabilitySearchResult matchmakerAppointment, boolean showScheduleInfo,
            Calendar appointmentDate, boolean showAppointmentDateDropdown) {
        // Details for a matchmaker availability result: the practice comes from it, its time slots
        // are copied onto the converted provider, and scheduling context is forced on.
        LogUtil.d(LOG_TAG, "Show details for searched provider availability");

        ProviderSearchResult sourceResult = matchmakerAppointment.getProviderSearchResult();
        practice = sourceResult.getPractice();
        // this is sourced from the scheduling widget so it's a scheduling
        // context
        // convert the provider into the form expected by the provider detail
        // view.
        Provider selectedProvider = Utils.convertSearchedProviderToProvider(sourceResult);
        selectedProvider.setAvailableAppointmentTimeSlots(matchmakerAppointment.getAvailableAppointmentTimeSlots());
        inSchedulingContext = true;
        inMixedContext = false;

        requestProviderInfo(selectedProvider, showScheduleInfo, appointmentDate,
                showAppointmentDateDropdown);
    }

    /**
     * Common path for every details request. The NOPP check runs before onDemandSpecialty is
     * cleared because it reads that specialty; provider then becomes the selection. The new info
     * responder gets the date as an ISO string in the member's time zone, or an empty string, and
     * its answer reaches onProviderInfoUpdated.
     */
    public void requestProviderInfo(Provider selectedProvider, boolean showScheduleInfo,
                                    Calendar appointmentDate, boolean showAppointmentDateDropdown) {
        LogUtil.d(LOG_TAG, "Show info for provider="
                + selectedProvider.getId().getEncryptedId());

        shouldShowProviderNOPP = shouldShowProviderNOPP(selectedProvider, onDemandSpecialty);
        provider = selectedProvider;
        onDemandSpecialty = null;
        this.appointmentDate = appointmentDate;
        this.showAppointmentDateDropdown = showAppointmentDateDropdown;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction frgTransPH = fm.beginTransaction();
        ProviderInfoResponderFragment retainedFragment = (ProviderInfoResponderFragment) fm.findFragmentByTag(PROVIDER_INFO_RESPONDER_TAG);
        if (retainedFragment != null) {
            frgTransPH.remove(retainedFragment);
        }

        String dateTimeStr = "";
        if (appointmentDate != null) {
        	dateTimeStr = Utils.formatISODateTime(appointmentDate.getTime(), Utils.getMemberTimeZone(this));
        }

        frgTransPH.add(ProviderInfoResponderFragment.newInstance(
                selectedProvider, showScheduleInfo, dateTimeStr, true),
                PROVIDER_INFO_RESPONDER_TAG);
        frgTransPH.commitAllowingStateLoss();
    }

    /**
     * Starts a name search: provider and practice responders are added together, each replacing an
     * earlier one, after state, country and language are refreshed. The name search flags are set,
     * the practice placeholder shown with selections cleared, and the practice list hidden.
     */
    public void requestSearchResults(String searchTerm) {
        LogUtil.d(LOG_TAG, "Showing Search results");

        this.searchTerm = searchTerm;
        // show all of the search results
        MemberAppData memberAppData = MemberAppData.getInstance();
        state = memberAppData.getStateCode();
        country = memberAppData.getCountryCode();
        languageKey = memberAppData.getLanguageKey(true);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment providerResponderFragment = fm.findFragmentByTag(PROVIDER_SEARCH_RESULT_RESPONDER_TAG);
        if (providerResponderFragment != null) {
            ft.remove(providerResponderFragment);
        }
        ft.add(ProviderSearchResultResponderFragment.newInstance(searchTerm, languageKey),
                PROVIDER_SEARCH_RESULT_RESPONDER_TAG);
        Fragment practiceResponderFragment = fm.findFragmentByTag(PRACTICE_SEARCH_RESULT_RESPONDER_TAG);
        if (practiceResponderFragment != null) {
            ft.remove(practiceResponderFragment);
        }
        ft.add(PracticesResponderFragment.newInstance(searchTerm),
                PRACTICE_SEARCH_RESULT_RESPONDER_TAG);
        showingNameSearchResults = true;
        showingAllNameSearchResults = false;
        showNoDetailsForPractice();

        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        ft.hide(practicesFragment);
        ft.commit();
    }

    /**
     * Chooses which fixed title string is used when no category or subcategory is selected.
     */
    @Override
    public void setFilterEnabled(boolean value) {
        isFilterEnabled = value;
    }

    /**
     * show the list of all services, or a dialog if consumer home is not enabled.
     *
     * @param title the title passed on to the practice list
     */
    public void showAllServices(String title) {
    	// With consumer home the practice list is rebuilt with the given title; the empty state is
    	// asked for only when showEmptyState is true and isEmptyStateShown is false, so after
    	// showPracticeList has marked it shown it gives false. Without consumer home a
    	// not-available dialog appears instead.
    	if (isConsumerHomeEnabled) {
    		updatePracticeList(showEmptyState && !isEmptyStateShown, title);
    		CustomIndeterminate.destroyInstance(LOG_TAG);
        } else {
            serviceNotFoundDialog(getString(R.string.subcategory_not_available));
        }
    }

    /**
     * show no details for provider and clear the selection.
     */
    public void showNoDetails() {
        // Clears the details and the list selections.
        showNoDetails(true);
    }

    /**
     * Clears the practice details placeholder and the practice and name search selections.
     */
    public void showNoDetailsForPractice() {
        showNoDetailsForPractice(true);
    }

    /**
     * Searches future availability for a subcategory, falling back to defaultPracticeSubCategory
     * when it is null, at the given date or none. The previous search is replaced, details cleared
     * and the practice list hidden; results arrive in
     * onProviderFutureAvailabilitySearchResultResponse.
     */
    @Override
    public void showSubCategoryAvailability(PracticeSubCategory subCategory,
                                            Calendar appointmentDate) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment p = fm.findFragmentByTag(PROVIDER_FUTURE_AVAILABILITY_SEARCH_RESPONDER_TAG);
        if (p != null) {
            ft.remove(p);
        }

        String dateTimeStr = "";
        if (appointmentDate != null) {
            dateTimeStr = Utils.formatISODateTime(appointmentDate.getTime(), Utils.getMemberTimeZone(this));
        }

        ft.add(ProviderFutureAvailaibilitySearchResponderFragment.newInstance(
                subCategory == null ? defaultPracticeSubCategory
                        : subCategory, null, dateTimeStr),
                PROVIDER_FUTURE_AVAILABILITY_SEARCH_RESPONDER_TAG);

        // clear the detail pane before the list
        showNoDetails();
        PracticesFragment practiceFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        ft.hide(practiceFragment);
        ft.commit();
    }

    /**
     * Switches the name search to its view-all list: the title is saved for recreation, the drawer
     * disabled, and any practice providers request dropped.
     */
    @Override
    public void showingAllNameSearchResults(String title) {
        showingAllNameSearchResults = true;
        viewAllTitle = title;
        actionBar.setTitle(title);
        disableMenuDrawer();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment practiceProvidersResponderFragment = fm.findFragmentByTag(PRACTICE_PROVIDERS_RESPONDER_TAG);
        if (practiceProvidersResponderFragment != null) {
            ft.remove(practiceProvidersResponderFragment);
        }
        ft.commit();
    }

    /**
     * Starts the on-demand first-available path: clears provider, stores the specialty and asks
     * whether speed pass applies; onSpeedPassEligibilityResponse continues from there. The start
     * is tracked against the open practice.
     */
    @Override
    public void startFirstAvailable(OnDemandSpecialty onDemandSpecialty) {
        LogUtil.d(LOG_TAG, "Start FirstAvailable");
        provider = null;
        this.onDemandSpecialty = onDemandSpecialty;

        /*
         * check to speed pass eligibility to see if speed pass flow should be
         * enabled
         */
        LogUtil.d(LOG_TAG,
                "Check if this engagement is eligible for speedpass");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment retainedFragment = fm.findFragmentByTag(CHECK_SPEED_PASS_RESPONDER_TAG);
        if (retainedFragment != null) {
            ft.remove(retainedFragment);
        }
        ft.add(CheckSpeedPassResponderFragment.newInstance(false, onDemandSpecialty.getId().getEncryptedId()),
                CHECK_SPEED_PASS_RESPONDER_TAG);
        ft.commit();

        EventTrackerCollection eventTrackerCollection = MemberAppData
                .getInstance().getEventTrackerCollection();
        if (eventTrackerCollection != null) {
            eventTrackerCollection.trackStartVisitButtonPress("start",
                    practice.getName());
        }
    }

    /**
     * Fetches the member's dependents, replacing any earlier fetch; onExistingDependentsRetrieved
     * then opens StartVisitActivity.
     */
    @Override
    public void startMatchmaker() {
        LogUtil.d(LOG_TAG, "Start matchmaker");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment retainedFragment = fm.findFragmentByTag("ExistingDependentResponderFragment");
        if (retainedFragment != null) {
            ft.remove(retainedFragment);
        }
        ft.add(MemberDependentResponderFragment.newInstance(),
                "ExistingDependentResponderFragment");
        ft.commit();
    }

    /**
     * Provider path when speed pass does not apply. A member whose account shows a dependents
     * section goes through the dependents fetch first; otherwise StartVisitActivity opens directly
     * and the details pane is cleared.
     */
    public void startWithGetStartedFlow() {
        LogUtil.d(LOG_TAG,
                "This engagement is not speed pass eligible, start intake process");

        Member account = MemberAppData.getInstance()
                .getMemberInfo();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // get existing dependents and then launch StartVisitActivity
        if (account.isShowDependentsSection()) {
            ft.add(MemberDependentResponderFragment.newInstance(),
                    "ExistingDependentResponderFragment");
            ft.commit();
        } else {
            ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
            // A missing providers fragment counts as no other providers available.
            boolean otherProvidersAvail = providersFragment != null
                    && providersFragment.isOtherProvidersAvailable();

            Intent nextIntent;
            nextIntent = StartVisitActivity.makeIntent(getApplicationContext(), provider,
                    providerInfo, otherProvidersAvail, speedPassOffered,
                    shouldShowProviderNOPP, onDemandSpecialtyIdForProvider, practice.getId(), availableModalities);

            startActivity(nextIntent);
            // clean up the layout after Start Visit displays
            onTalkNowClicked();
        }
    }

    /**
     * Keeps the scheduling context in step with the provider list's selected tab.
     */
    @Override
    public void trackScheduleTabSelection(boolean viewingScheduled) {
        inSchedulingContext = viewingScheduled;
    }

    /**
     * showNoDetails
     * <p>
     * show the provider details list with no details or selected items
     * </p>
     */
    private void showNoDetails(boolean clearSelection) {
        // Resets details state and, with clearSelection, every list's selection. In dual pane the
        // pane is shown with a placeholder whose layout is picked here: the schedule-empty layout
        // when an open practice's schedule tab has no scheduled providers, or when availability
        // results are showing with none available, and the default details layout otherwise.
        LogUtil.d(LOG_TAG, "Show no details");
        showingDetails = false;
        showingMatchmakerIntro = false;

        FragmentManager fm = getSupportFragmentManager();
        ProvidersFragment providersFragment = (ProvidersFragment) fm.findFragmentById(R.id.providers);
        ProviderListFragment searchedProviderListFragment = (SearchedProviderListFragment) fm.findFragmentById(R.id.searchedProviders);
        AvailableProvidersScheduleListFragment availableProvidersScheduleFragment = (AvailableProvidersScheduleListFragment) fm.findFragmentById(R.id.availabilitySearchResult);

        if (clearSelection) {
            providersFragment.clearCurrentSelection();
            searchedProviderListFragment.clearSelection();
            availableProvidersScheduleFragment.clearSelection();
        }

        if (dualPane) {
            View detailsDivider = findViewById(R.id.details_divider);
            View detailsPane = findViewById(R.id.details_pane);
            if (detailsDivider != null)
                detailsDivider.setVisibility(View.VISIBLE);
            if (detailsPane != null)
                detailsPane.setVisibility(View.VISIBLE);

            int detailsLayoutId;
            if (practice != null) {
                // Display provider schedule list empty state if there are no scheduled providers available.
                if (providersFragment.isScheduleTabSelected() && !providersFragment.hasScheduledProvidersAvailable()) {
                    LogUtil.d(LOG_TAG, "showing provider_schedule_list_empty");
                    detailsLayoutId = R.layout.provider_schedule_list_empty;
                } else {
                    LogUtil.d(LOG_TAG, "showing provider default details");
                    detailsLayoutId = R.layout.provider_default_details;
                }
            } else {
                // Display provider schedule list empty state if there are no scheduled providers
                // available.
                if (showingAllSchedulingResults && !availableProvidersScheduleFragment.hasScheduledProvidersAvailable()) {
                    LogUtil.d(LOG_TAG, "showing provider schedule list empty");
                    detailsLayoutId = R.layout.provider_schedule_list_empty;
                } else {
                    LogUtil.d(LOG_TAG, "showing provider default details");
                    detailsLayoutId = R.layout.provider_default_details;
                }
            }
            DefaultProviderDetailsFragment newDetails = new DefaultProviderDetailsFragment();
            Bundle args = new Bundle();
            args.putInt(DEFAULT_LAYOUT_ID, detailsLayoutId);
            newDetails.setArguments(args);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.details, newDetails, "DefaultProviderDetailsFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * showNoDetailsForPractice
     * <p>
     * show the practice details pane with no details or selected items
     * </p>
     */
    private void showNoDetailsForPractice(boolean clearSelection) {
        // Practice counterpart of showNoDetails: the fragments are null-checked before clearing,
        // and the placeholder layout is fixed.
        LogUtil.d(LOG_TAG, "Show no details");
        showingDetails = false;
        showingMatchmakerIntro = false;

        FragmentManager fm = getSupportFragmentManager();
        PracticesFragment practicesFragment = (PracticesFragment) fm.findFragmentById(R.id.practices);
        NameSearchResultListFragment nameSearchResultsFragmentFragment = (NameSearchResultListFragment) fm.findFragmentById(R.id.nameSearchResult);

        if (clearSelection) {
            if (practicesFragment != null)
                practicesFragment.clearCurrentSelection();
            if (nameSearchResultsFragmentFragment != null)
                nameSearchResultsFragmentFragment.clearSelection();
        }
        if (dualPane) {
            View detailsDivider = findViewById(R.id.details_divider);
            View detailsPane = findViewById(R.id.details_pane);
            if (detailsDivider != null)
                detailsDivider.setVisibility(View.VISIBLE);
            if (detailsPane != null)
                detailsPane.setVisibility(View.VISIBLE);

            DefaultPracticeDetailsFragment newDetails = new DefaultPracticeDetailsFragment();
            Bundle args = new Bundle();
            args.putInt(DEFAULT_LAYOUT_ID, R.layout.practice_default_details);
            newDetails.setArguments(args);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.details, newDetails, "DefaultPracticeDetailsFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Placeholder for the details pane whose layout id comes from DEFAULT_LAYOUT_ID. The id is
     * read when arguments are set and written to saved state, so it survives recreation.
     */
    public static class DefaultProviderDetailsFragment extends Fragment {
        private int layoutId;

        /**
         * A saved id replaces the one read from the arguments.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            if (savedInstanceState != null)
                layoutId = savedInstanceState.getInt(DEFAULT_LAYOUT_ID);
            return inflater.inflate(layoutId, container, false);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(DEFAULT_LAYOUT_ID, layoutId);
        }

        /**
         * Reads the id right away, so args must not be null; a missing key gives 0.
         */
        @Override
        public void setArguments(Bundle args) {
            super.setArguments(args);
            layoutId = args.getInt(DEFAULT_LAYOUT_ID);
        }
    }

    /**
     * Placeholder with a fixed layout; the arguments showNoDetailsForPractice sets are not read.
     */
    public static class DefaultPracticeDetailsFragment extends Fragment {
        public static DefaultPracticeDetailsFragment newInstance() {
            return new DefaultPracticeDetailsFragment();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.practice_default_details, container, false);
        }
    }

    /**
     * Search entry point for the custom home. INIT_SEARCH_FROM_CUSTOM_HOME is true for any
     * non-null term, including an empty one, although init only searches for a non-empty term.
     */
    public static Intent makeIntent(Context context, String searchTerm, boolean consumerHome,
                                    boolean showAllServicesView, boolean showEmptyState) {

        Intent intent = new Intent(context, ShowPracticeProvidersActivity.class);
        intent.putExtra(SEARCH_TERM, searchTerm);
        intent.putExtra(CONSUMER_HOME_ENABLED, consumerHome);
        intent.putExtra(SHOW_ALL_SERVICES_FROM_CUSTOM_HOME, showAllServicesView);
        intent.putExtra(INIT_SEARCH_FROM_CUSTOM_HOME, searchTerm != null);
        intent.putExtra(SHOW_EMPTY_STATE, showEmptyState);
        return intent;
    }

    /**
     * Filter entry point: the id, title and type are applied by onPracticesUpdated once the
     * practice list loads.
     */
    public static Intent makeIntent(Context context, boolean consumerHome, String filterParamId,
                                    String filterParamTitle, String filterParamType) {

        Intent intent = new Intent(context, ShowPracticeProvidersActivity.class);
        intent.putExtra(CONSUMER_HOME_ENABLED, consumerHome);
        intent.putExtra(FILTER_PARAM_ID, filterParamId);
        intent.putExtra(FILTER_PARAM_TITLE, filterParamTitle);
        intent.putExtra(FILTER_PARAM_TYPE, filterParamType);
        return intent;
    }

    @Override
    public boolean allowSuperOnBackPressed() {
        return false;
    }

    /**
     * The in-app message callbacks need no action here.
     */
    @Override
    public void onInAppMessageClicked() {}

    @Override
    public void onInAppMessageClosed() {}

    @Override
    public void onInAppMessageDismissed() {}

    @Override
    public void onShareDependentsGrantOrDeny() { }
}
