/*
 * Shows provider search results in a single-choice list, with a search field in the action bar.
 * setProviders installs a new adapter for each result set, switches between the list and a "none
 * found" view, reselects the current row and tracks result counts. The search field is set up by
 * the static initSearchMenu, which links it to ShowPracticeProvidersActivity and rejects queries
 * shorter than three characters. The query text and the schedule mode are saved in
 * onSaveInstanceState, read back in onActivityCreated, and the query is put back into the search
 * field when the options menu is built.
 */
package com.taldavo.android.member.activity.providers;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.providers.ProviderListFragment.ProviderViewHolder;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.MobileAvailability;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.CustomAlertDialogFragment;

public class SearchedProviderListFragment extends ProviderWithEstimatedCostListFragment {

    private static final String LOG_TAG = SearchedProviderListFragment.class.getName();

    /**
     * Bundle keys for the state saved in onSaveInstanceState.
     */
    private static final String PROVIDERS = "searchedProviders";
    private static final String SEARCH_TEXT = "searchText";
    private static final String SCHEDULE_MODE = "scheduleMode";

    /**
     * Both are set when the options menu is built and stay null before that, so every use checks
     * them.
     */
    private MenuItem searchMenu = null;
    private SearchView searchView = null;

    private ListView listView = null;

    private View noneView = null;

    /**
     * The query saved before recreation; it is put back into the search field in initSearchMenu.
     */
    private CharSequence restoredQuery = null;

    /**
     * Chooses schedule rows with visit cost, or availability rows, for the results.
     */
    private boolean scheduleMode;

    protected static final String TAG_TOO_SHORT = "searchTextTooShortDialog";

    /**
     * Asks again for the details of the stored row and checks it; -1 means no row is selected. No
     * day is passed because search results are not tied to one.
     */
    public void checkCurrent() {
        if (getListAdapter() != null && currentCheckPosition > -1) {
            final Provider providerSelected = (Provider) getListAdapter().getItem(currentCheckPosition);

            listener.requestProviderDetails(providerSelected, true, null, true);

            setSelection(currentCheckPosition);
            listView.setItemChecked(currentCheckPosition, true);

        }
    }

    /**
     * Configures the search field, expands it and keeps it open, then restores the saved query;
     * false for submit means the restored text does not start a search.
     */
    protected void initSearchMenu(final Menu menu) {
        initSearchMenu(getActivity(), menu);
        final MenuItem searchItem = menu.findItem(R.id.providers_search);
        searchMenu = searchItem;
        MenuItemCompat.expandActionView(searchItem);

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setQuery(restoredQuery, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored state exists only after recreation; on a first start the defaults stay.
        if (savedInstanceState != null) {
            scheduleMode = savedInstanceState.getBoolean(SCHEDULE_MODE);
            restoredQuery = savedInstanceState.getCharSequence(SEARCH_TEXT);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.providers_search_menu, menu);
        initSearchMenu(menu);
        // The menu items are inflated and set up before the superclass sees the menu.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.providers_searched, parent, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        noneView = view.findViewById(R.id.providers_searched_none_found);
        return view;
    }

    @Override
    public void onListItemClick(final ListView listView, final View view, final int position, final long id) {
        final Provider provider = (Provider) getListAdapter().getItem(position);
        if (provider != null) {
            final String providerName = provider.fullName();
            if (!TextUtils.isEmpty(providerName)) {
                final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
                if (eventTrackerCollection != null) eventTrackerCollection.trackProviderClick(providerName);
            }
        }
        currentCheckPosition = position;
        listener.requestProviderDetails(provider, true, null, true);
        getListView().invalidateViews();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (listener != null) {
            final boolean showMenuItems = !listener.isMenuDrawerOpen();
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem menuItem = menu.getItem(i);
                menuItem.setVisible(showMenuItems);
            }
        }
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean(SCHEDULE_MODE, scheduleMode);
            // The query is saved only when a search field exists.
            if (searchView != null && searchView.getQuery() != null) {
                outState.putCharSequence(SEARCH_TEXT, searchView.getQuery());
            }
        }
    }

    /**
     * Builds a new adapter for each result set instead of updating the old one. A non-empty query
     * is shown in the search field and expands it. An empty or null result shows the "none found"
     * view.
     */
    public void setProviders(final Practice practice, final Provider[] providers, final String queryText, final boolean scheduleMode) {
        clearHandler();

        this.scheduleMode = scheduleMode;
        setListAdapter(new SearchedProvidersArrayAdapter(getActivity(), practice, providers, scheduleMode, this));

        if (!TextUtils.isEmpty(queryText)) {
            if (searchMenu != null) {
                MenuItemCompat.expandActionView(searchMenu);
            }
            if (searchView != null) {
                searchView.setQuery(queryText, false);
            }
        }

        if (providers == null || providers.length == 0) {
            listView.setVisibility(View.GONE);
            noneView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noneView.setVisibility(View.GONE);
            // Reselects the stored row only when there are rows to select.
            checkCurrent();
        }

        // refresh the options menu
        if (getActivity() != null) getActivity().supportInvalidateOptionsMenu();

        // Counts the results and those offline: with 10 providers, 3 of them offline, it tracks 10
        // and 7.
        final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        if (eventTrackerCollection != null) {
            int providerCount = 0;
            int offlineProviderCount = 0;
            if (providers != null) {
                providerCount = providers.length;
                for (final Provider provider : providers) {
                    if (MobileAvailability.OFFLINE.equals(provider.getMobileAvailability())) offlineProviderCount++;
                }
            }
            eventTrackerCollection.trackProviderCount(this, providerCount, providerCount - offlineProviderCount);
        }

    }

    /**
     * Static so other screens can use the same search field setup. It needs a menu that holds the
     * providers_search item with a SearchView action view.
     */
    public static void initSearchMenu(final FragmentActivity activity, final Menu menu) {
        final MenuItem searchMenuItem = menu.findItem(R.id.providers_search);

        final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        // Submitted queries go to ShowPracticeProvidersActivity as a system search.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(activity.getApplicationContext(), ShowPracticeProvidersActivity.class)));
        searchView.setQueryHint(activity.getString(R.string.home_search_hint));

        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Returning true consumes the submit, so "ab" only shows the too-short dialog; "abc"
            // returns false and the SearchView runs its normal search.
            @Override
            public boolean onQueryTextSubmit(final String newText) {
                // search text needs at least 3 characters
                if (newText == null || newText.length() < 3) {
                    CustomAlertDialogFragment.showSimpleDialog(activity, TAG_TOO_SHORT, R.string.provider_search_too_short);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Typing never triggers a search; only a submit does.
                return false;
            }

        });
    }

    public static class SearchedProvidersArrayAdapter extends ArrayAdapter<Provider> {

        /**
         * The array exactly as given, which may be null, while the superclass gets an empty array
         * in that case.
         */
        private Provider[] providers = null;

        private SearchedProviderListFragment fragment;

        private Practice practice;

        private boolean scheduleMode;

        public Provider[] getProviders() {
            return providers;
        }

        /**
         * A recycled row's holder is reused. When scheduleMode is on, the row uses the schedule
         * layout and gets a visit cost. The click listener captures this position and passes it as
         * the id too.
         */
        @Override
        public View getView(final int position, View providerView, final ViewGroup parent) {
            ProviderViewHolder holder;

            if (providerView == null) {
                final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                providerView = inflater.inflate((scheduleMode ? R.layout.providers_schedule_list_item : R.layout.providers_available_list_item), parent, false);
                holder = new ProviderViewHolder(providerView);
                providerView.setTag(holder);
            } else {
                holder = (ProviderViewHolder) providerView.getTag();
            }

            final Provider provider = getItem(position);
            ProviderListFragment.handleProviderView(provider, holder, false, false, providerView, scheduleMode);
            if (scheduleMode) {
                fragment.handleVisitCostView(practice, holder, provider.getId(), position, false);
            }
            holder.providerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onListItemClick((ListView) parent, view, position, position);
                }
            });

            return providerView;

        }

        private SearchedProvidersArrayAdapter(final Context context, final Practice practice, final Provider[] providers, final boolean scheduleMode, final SearchedProviderListFragment fragment) {
            // Resource id 0 is never used for inflation because getView inflates its own layouts;
            // a null array is replaced by an empty one so the adapter always has a list.
            super(context, 0, providers != null ? providers : new Provider[0]);
            this.practice = practice;
            this.fragment = fragment;
            this.providers = providers;
            this.scheduleMode = scheduleMode;
        }

    }

}
