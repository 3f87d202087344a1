/*
 * Shows name-search results as two lists, practices above and providers below. Each list has a
 * header row and at most two entries, unless the user expands one list to show all of its entries.
 * The toolbar SearchView is configured by the static initSearchMenu, and its text and
 * closed/cleared flags live in static fields so they outlive a single fragment instance. New
 * results arrive through showSearchedPractices or showSearchedProviders, which store the list and
 * redraw in mixed or show-all mode. Row taps and "view all" taps go back to the hosting activity,
 * which must implement OnNameSearchResultListener.
 */
package com.taldavo.android.member.activity.providers;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.MobileAvailability;
import com.taldavo.android.member.entities.providers.ProviderSearchResult;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.ImageUtils;
import com.taldavo.android.member.util.Utils;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose two ListViews are refilled by building a new adapter on every redraw, so no
 * adapter outlives one call to showProviders or showPractices.
 */
public class NameSearchResultListFragment extends ProviderListFragment {

    private static final String LOG_TAG = NameSearchResultListFragment.class.getName();

    /**
     * Fragment tag of the dialog shown when a submitted query has fewer than three characters.
     */
    protected static final String TAG_TOO_SHORT = "searchTextTooShortDialog";

    /**
     * Bundle keys used by onSaveInstanceState and onActivityCreated.
     */
    private static final String SHOWING_ALL_PRACTICES = "showingAllPractices";
    private static final String SHOWING_ALL_PROVIDERS = "showingAllProviders";
    private static final String SEARCH_TEXT = "searchText";
    private static final String SEARCH_VIEW_CLOSED = "searchViewClosed";
    private static final String SEARCH_VIEW_CLEARED = "searchViewCleared";
    /**
     * Static, so the text is shared by every instance and by the listeners installed in the static
     * initSearchMenu.
     */
    private static String searchText;
    /**
     * Set by initSearchMenu and released in onDestroy; onPrepareOptionsMenu and
     * onSaveInstanceState read it.
     */
    private static SearchView searchView = null;

    /**
     * Cap on entries per list in mixed mode; with 5 results only 2 rows follow the header.
     */
    private static final int MAX_ITEMS_TO_SHOW = 2;

    /**
     * Closed is set by the close button or clearSearchMenu, and cleared is set when the text
     * becomes empty. While either is true, new results do not overwrite searchText, and
     * initSearchMenu uses both to choose between a collapsed and an expanded search view.
     */
    private static boolean searchViewClosed = false;
    private static boolean searchViewCleared = false;

    private ListView practiceListView = null;
    private View practiceNoneView = null;
    private ListView listView = null;
    private View noneView = null;
    private View noSearchResultView = null;

    /**
     * These fields are replaced by the list objects passed to showSearchedPractices and
     * showSearchedProviders, not by copies.
     */
    private List<Practice> searchedPractices = new ArrayList<>();
    private List<ProviderSearchResult> searchedProviders = new ArrayList<>();

    /**
     * When one of these is true, later results are shown again in that expanded mode instead of
     * the mixed view.
     */
    private boolean showingAllPractices = false;
    private boolean showingAllProviders = false;

    /**
     * Number of header rows at the top of each list in mixed mode; adapters subtract it to turn a
     * list position into an array index.
     */
    private final static int NUM_OF_HEADERS = 1;

    /**
     * Callbacks to the hosting activity; getListener casts the activity to this type.
     */
    public interface OnNameSearchResultListener extends PracticesFragment.OnPracticeListInteractionListener {
        void clearNameSearchProviderDetails();
        void showingAllNameSearchResults(String headerText);
    }

    /**
     * Looks up the search menu item's SearchView, points its searchable info at
     * ShowPracticeProvidersActivity and installs text, submit and close listeners. The view is
     * stored in the static searchView field.
     */
    public static void initSearchMenu(final FragmentActivity activity, Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.search);

        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(activity.getApplicationContext(), ShowPracticeProvidersActivity.class)));
        searchView.setQueryHint(activity.getString(R.string.search_hint));

        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves the SearchView's own text handling in place; this only
            // records the text and whether the box was emptied.
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    searchText = "";
                    searchViewCleared = true;
                } else {
                    searchText = newText;
                    searchViewCleared = false;
                }
                searchView.setFocusable(true);
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView perform its normal submit for the configured
                // searchable activity. Returning true consumes the submit, so "ab" shows the
                // dialog and goes no further, while "abc" is submitted.
                if (query != null && query.length() >= 3) {
                    return false;
                } else {
                    CustomAlertDialogFragment.showSimpleDialog(activity, TAG_TOO_SHORT, R.string.provider_search_too_short);
                    return true;
                }
            }

        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Empties the query without submitting it (false) and collapses the view.
                // Returning true tells the SearchView the close was handled here.
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
                searchView.setFocusable(false);
                searchText = "";
                searchViewClosed = true;
                return true;
            }

        });


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Looks up both lists and the three "none found" views; showMixedList, viewAll* and the
        // adapters all read these fields.
        View rootView = inflater.inflate(R.layout.name_search_results, container, false);

        // Set up and link the list view
        listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        // Set up the "no providers found" view
        noneView = rootView.findViewById(R.id.providers_searched_none_found);

        practiceListView = (ListView) rootView.findViewById(R.id.practiceList);
        practiceListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        practiceNoneView = rootView.findViewById(R.id.practices_searched_none_found);

        noSearchResultView = rootView.findViewById(R.id.searched_none_found);

        // A newly created view starts with no results until one of the showSearched methods
        // supplies them.
        searchedPractices.clear();
        searchedProviders.clear();
        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Writes the saved values back into the static search fields as well as this instance's
        // show-all flags.
        if (savedInstanceState != null) {
            searchText = savedInstanceState.getString(SEARCH_TEXT);
            searchViewClosed = savedInstanceState.getBoolean(SEARCH_VIEW_CLOSED, false);
            searchViewCleared = savedInstanceState.getBoolean(SEARCH_VIEW_CLEARED, false);
            showingAllPractices = savedInstanceState.getBoolean(SHOWING_ALL_PRACTICES, false);
            showingAllProviders = savedInstanceState.getBoolean(SHOWING_ALL_PROVIDERS, false);
        }
    }


    /**
     * Search fields are saved only while a search view with a query exists; the show-all flags are
     * saved every time.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            if (searchView != null && searchView.getQuery() != null) {
                outState.putString(SEARCH_TEXT, searchText);
                outState.putBoolean(SEARCH_VIEW_CLOSED, searchViewClosed);
                outState.putBoolean(SEARCH_VIEW_CLEARED, searchViewCleared);
            }
            outState.putBoolean(SHOWING_ALL_PRACTICES, showingAllPractices);
            outState.putBoolean(SHOWING_ALL_PROVIDERS, showingAllProviders);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the text listener and drops the static reference so the static field no longer
        // holds the view after this fragment is destroyed.
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
            searchView = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides every menu item while the activity reports its menu drawer open, and shows them
        // again when it closes.
        if (listener != null) {
            boolean visible = !listener.isMenuDrawerOpen();
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(visible);
            }
        }
        // Relies on searchView having been set by initSearchMenu from onCreateOptionsMenu.
        searchView.clearFocus();
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu must be inflated before initSearchMenu can find R.id.search in it.
        inflater.inflate(R.menu.practices_menu, menu);
        initSearchMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Runs the static setup and then restores the query and the expanded or collapsed state from
     * the static fields.
     */
    public void initSearchMenu(Menu menu) {
        initSearchMenu(getActivity(), menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView actionView = (SearchView) MenuItemCompat.getActionView(searchItem);
        actionView.setIconifiedByDefault(true);
        actionView.setQuery(searchText, false);
        setMenuVisibility(true);
        // keep the search view collapsed unless there is text to restore or it was cleared while open
        if (TextUtils.isEmpty(searchText) && (!searchViewCleared || searchViewClosed)) {
            actionView.setIconified(true);
        } else {
            // For example, a saved text of "smith" reopens the view expanded with "smith". An
            // empty text with cleared true and closed false also expands it, with an empty box.
            searchItem.expandActionView();
            actionView.setQuery(searchText, false);
            actionView.setIconified(false);
        }
    }

    /**
     * Position is a raw list position, so in mixed mode the header counts as 0 and the first
     * provider as 1. Notifying the adapter redraws rows so the checked state appears.
     */
    @Override
    public void setSelection(int position) {
        currentCheckPosition = position;
        if (getView() != null && listView != null) {
            listView.setItemChecked(position, true);
            BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks the activity again for details of the checked provider. Uses whatever adapter is
     * attached to listView at the moment of the call; showProviders calls this before it installs
     * its new adapter.
     */
    public void checkCurrent() {
        // Requires onCreateView to have run, because listView is used without a null check.
        if (listView.getAdapter() != null && currentCheckPosition > -1) {
            ProviderSearchResultArrayAdapter.Item item = (ProviderSearchResultArrayAdapter.Item) listView.getAdapter().getItem(currentCheckPosition);
            listener.requestProviderDetails(item.provider, true, null, true);
            setSelection(currentCheckPosition);
        }
    }

    /**
     * Unchecks every provider row, resets the position to -1 and asks the activity to clear the
     * provider details it shows.
     */
    @Override
    public void clearSelection() {
        if (getView() != null && listView != null) {
            listView.clearChoices();
            BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        currentCheckPosition = -1;
        if (listener != null) {
            getListener().clearNameSearchProviderDetails();
        }
    }

    /**
     * Throws ClassCastException if the hosting activity does not implement
     * OnNameSearchResultListener.
     */
    private OnNameSearchResultListener getListener() {
        return (OnNameSearchResultListener) getActivity();
    }

    /**
     * Collapses the search view and records it as closed, so later results leave searchText empty.
     */
    public void clearSearchMenu() {
        if (searchView != null) {
            searchView.onActionViewCollapsed();
            searchText = "";
            searchViewClosed = true;
        }
    }

    /**
     * Leaves show-all mode. With no practices and no providers, a single "none found" view
     * replaces both lists. Otherwise both lists are drawn capped at two entries each.
     */
    public void showMixedList() {
        showingAllProviders =false;
        showingAllPractices = false;
        listView.invalidateViews();
        if (searchedPractices.isEmpty() && searchedProviders.isEmpty()) {
            noSearchResultView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noneView.setVisibility(View.GONE);
            practiceListView.setVisibility(View.GONE);
            practiceNoneView.setVisibility(View.GONE);
        } else {
            noSearchResultView.setVisibility(View.GONE);
            showProviders(false);
            showPractices(false);
        }
        setMenuVisibility(true);
    }

    /**
     * Hides the practice list, shows every provider without a header, and hides the menu. The flag
     * keeps later results in this mode, and the activity receives the header text to display.
     */
    public void viewAllProviders() {
        listView.invalidateViews();
        practiceListView.invalidateViews();
        practiceListView.setVisibility(View.GONE);
        practiceNoneView.setVisibility(View.GONE);
        noSearchResultView.setVisibility(View.GONE);
        showProviders(true);
        setMenuVisibility(false);
        showingAllProviders = true;
        getListener().showingAllNameSearchResults(getResources().getString(R.string.search_provider_list_header));
    }

    /**
     * Tracks the click when the practice has a name, then hands the practice to the activity.
     * scheduleContext is true from the scheduling option, false from "available now" and null from
     * a tap on the card; a null practice is still passed on.
     */
    private void showPractice(Practice practice, Boolean scheduleContext) {
        if (practice != null) {
            String practiceName = practice.getName();
            if (!TextUtils.isEmpty(practiceName)) {
                EventTrackerCollection trackers = MemberAppData.getInstance().getEventTrackerCollection();
                if (trackers != null) {
                    trackers.trackPracticeClick(practiceName);
                }
            }
        }
        getListener().requestPracticeProvidersList(practice, scheduleContext);
        practiceListView.invalidateViews();
    }

    /**
     * Counterpart of viewAllProviders for the practice list; it hides the provider list and its
     * "none found" view instead.
     */
    public void viewAllPractices() {
        listView.invalidateViews();
        listView.setVisibility(View.GONE);
        noneView.setVisibility(View.GONE);
        noSearchResultView.setVisibility(View.GONE);
        practiceListView.invalidateViews();
        showPractices(true);
        setMenuVisibility(false);
        showingAllPractices = true;
        getListener().showingAllNameSearchResults(getResources().getString(R.string.search_practice_list_header));
    }


    /**
     * Builds an array from searchedProviders, or leaves it null when there are none. For example,
     * 5 providers give a list of 3 rows (header plus 2) in mixed mode and 5 rows when showAll is
     * true.
     */
    public void showProviders(final boolean showAll) {
        ProviderSearchResult[] providers = null;
        // The list stays visible even with no results so its header row still shows, with the
        // "none found" view beneath it.
        if (searchedProviders == null || searchedProviders.size() == 0) {
            listView.setVisibility(View.VISIBLE);
            noneView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noneView.setVisibility(View.GONE);
            checkCurrent();
            providers = new ProviderSearchResult[searchedProviders.size()];
            searchedProviders.toArray(providers);
        }
        ProviderSearchResultArrayAdapter adapter = new ProviderSearchResultArrayAdapter(getActivity(), providers,
                NameSearchResultListFragment.this, showAll);
        listView.setAdapter(adapter);
        // Makes the framework call onPrepareOptionsMenu again.
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }

        // Header rows fall through the type check and do nothing, so only provider rows respond to
        // a tap.
        listView.setOnItemClickListener(new ListView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // Delegates to the adapter's getItem, which maps the raw position past the header.
                ProviderSearchResultArrayAdapter.Item item = (ProviderSearchResultArrayAdapter.Item) listView.getItemAtPosition(position);
                if (item.itemType == ProviderSearchResultArrayAdapter.PROVIDER_CONTENT_TYPE) {
                    ProviderSearchResult selectedProvider = item.provider;
                    if (selectedProvider != null) {
                        String fullName = selectedProvider.analyticsFullName();
                        if (!TextUtils.isEmpty(fullName)) {
                            EventTrackerCollection trackers = MemberAppData.getInstance().getEventTrackerCollection();
                            if (trackers != null) {
                                trackers.trackProviderClick(fullName);
                            }
                        }
                    }

                    // The position is stored before the details request so that setSelection
                    // checks the same row.
                    currentCheckPosition = position;
                    listener.requestProviderDetails(selectedProvider, true, null, true);
                    listView.invalidateViews();
                    setSelection(currentCheckPosition);
                }

            }
        });

        // track provider count
        EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        // total counts every result and nonVirtual counts those whose visibility is OFFLINE; 4
        // results with 1 OFFLINE report 4 and 3.
        if (eventTrackerCollection != null) {
            int total = 0;
            int nonVirtual = 0;
            if (searchedProviders != null) {
                total = searchedProviders.size();
                for (ProviderSearchResult psr : searchedProviders) {
                    if (MobileAvailability.OFFLINE.equals(psr.getVisibility())) {
                        ++nonVirtual;
                    }
                }
            }
            eventTrackerCollection.trackProviderCount(this, total, total - nonVirtual);
        }
    }

    /**
     * Same visibility and adapter steps as showProviders but with no item click listener; taps on
     * practices are wired inside the adapter's bind method.
     */
    public void showPractices(final boolean showAll) {
        Practice[] practices = null;
        if (searchedPractices == null || searchedPractices.size() == 0) {
            practiceListView.setVisibility(View.VISIBLE);
            practiceNoneView.setVisibility(View.VISIBLE);
        } else {
            practiceListView.setVisibility(View.VISIBLE);
            practiceNoneView.setVisibility(View.GONE);
            practices = new Practice[searchedPractices.size()];
            searchedPractices.toArray(practices);
        }
        PracticeSearchResultArrayAdapter adapter = new PracticeSearchResultArrayAdapter(getActivity(), practices,
                NameSearchResultListFragment.this, showAll);
        practiceListView.setAdapter(adapter);
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Resets the provider selection, stores the list and updates searchText unless the search box
     * was cleared or closed. It then redraws in the current mode, which draws both lists, so the
     * provider list is drawn with whatever providers are currently held.
     */
    public void showSearchedPractices(List<Practice> practices, String s) {
        currentCheckPosition = -1;
        searchedPractices = practices;
        if (!searchViewCleared && !searchViewClosed) {
            searchText = s;
        }
        if (showingAllProviders) {
            viewAllProviders();
        } else if (showingAllPractices) {
            viewAllPractices();
        } else {
            showMixedList();
        }
    }

    /**
     * Mirror of showSearchedPractices for provider results.
     */
    public void showSearchedProviders(List<ProviderSearchResult> providers, String s) {
        currentCheckPosition = -1;
        searchedProviders = providers;
        if (!searchViewCleared && !searchViewClosed) {
            searchText = s;
        }
        if (showingAllProviders) {
            viewAllProviders();
        } else if (showingAllPractices) {
            viewAllPractices();
        } else {
            showMixedList();
        }
    }

    /**
     * A custom adapter that is responsible for displaying the provider items in the search results list.
     */
    public static class ProviderSearchResultArrayAdapter extends BaseAdapter {

        /**
         * Null when the fragment had no providers; getCount and getItem check for this.
         */
        private ProviderSearchResult[] providers = null;
        private NameSearchResultListFragment fragment;
        /**
         * View type ids; they must stay within 0 to getViewTypeCount() - 1. The fragment's click
         * listener compares against PROVIDER_CONTENT_TYPE.
         */
        private static int HEADER_TYPE = 0;
        private static int PROVIDER_CONTENT_TYPE = 1;

        private int providerHeaderTextResId;
        private boolean showAll = false;
        private LayoutInflater layoutInflater;

        /**
         * Header (mixed mode only) plus either every provider or at most MAX_ITEMS_TO_SHOW. A null
         * or empty array gives 1 in mixed mode and 0 in show-all mode.
         */
        @Override
        public int getCount() {
            int count = this.showAll? 0 : NUM_OF_HEADERS;
            if (this.providers != null && (this.providers.length > 0)) {
                count = count
                        + (this.showAll ? this.providers.length :
                        (this.providers.length > MAX_ITEMS_TO_SHOW ? MAX_ITEMS_TO_SHOW :
                                this.providers.length));
            }
            return count;
        }

        /**
         * In mixed mode, position 0 is the header and positions 1 and 2 map to providers[0] and
         * providers[1]. In show-all mode the position is the index. With no providers,
         * numberOfEntriesToShow stays -1, so only the header can be returned, and positions
         * outside the range give null.
         */
        @Override
        public Item getItem(int position) {
            Item item = null;
            int offset = this.showAll? 0 : NUM_OF_HEADERS;
            int numberOfEntriesToShow = -1;
            if (this.providers != null && (this.providers.length > 0)) {
                numberOfEntriesToShow = this.showAll ? this.providers.length
                        : (this.providers.length > MAX_ITEMS_TO_SHOW ? MAX_ITEMS_TO_SHOW :
                        this.providers.length);
            }
            // Handle the provider header if we are not showing all
            if (!this.showAll && position == 0) {
                // Provider header
                item = new Item(HEADER_TYPE, R.string.search_provider_list_header);
            } else if (position > (offset - 1) && position <= numberOfEntriesToShow) {
                ProviderSearchResult provider = this.providers[this.showAll ? position :
                        position - NUM_OF_HEADERS];
                item = new Item(PROVIDER_CONTENT_TYPE, provider);
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        // Return a value between 0 and (getViewTypeCount - 1)
        public int getItemViewType(int position) {
            // Assumes getItem returns an item for every position below getCount.
            return getItem(position).itemType;
        }

        @Override
        public int getViewTypeCount() {
            return 2; //HEADER_TYPE, PROVIDERS_CONTENT_TYPE
        }

        public ProviderSearchResult[] getProviders() {
            return this.providers;
        }

        /**
         * A recycled view is reused only if its tagged holder has the same item type; otherwise a
         * new layout is inflated and tagged.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Get the item from the list
            Item listItem = getItem(position);

            ItemViewHolder viewHolder = null;

            // Re-use the view if it is not null
            if (convertView != null) {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            // Determine if we are showing a header item
            if (listItem.itemType == HEADER_TYPE) {
                // Header
                HeaderViewHolder holder;
                if (viewHolder != null && viewHolder.itemType == HEADER_TYPE) {
                    // The view holder is not null and is of right type
                    holder = viewHolder.headerViewHolder;
                } else {
                    // We have to inflate the layout
                    view = layoutInflater.inflate(R.layout.name_search_header, parent, false);
                    holder = new HeaderViewHolder(view);
                    viewHolder = new ItemViewHolder(holder);
                    view.setTag(viewHolder);
                }
                holder.textViewHeader.setText(listItem.headerTextResId);

                // size is 1 when providers exist, since noneView is GONE only then. With 5
                // providers: count 3 is not 2, and the length is not 2, so the link shows "5".
                // With 1 provider: count 2 equals 1+1, so it is hidden. With 2 providers the
                // length check hides it. With none: count 1 equals 0+1, so the test stops before
                // reading the null array.
                int size = (fragment.noneView.getVisibility() == View.GONE) ? 1 : 0;
                if (getCount() != (size + NUM_OF_HEADERS) && !(providers.length == MAX_ITEMS_TO_SHOW) && !showAll) {
                    // The link's current text serves as the format string, and the total provider
                    // count is filled in.
                    String text = Utils.formatString(fragment.getContext(), String.valueOf(holder.viewAllText.getText()),
                            this.providers.length);
                    holder.viewAllText.setText(text);
                } else {
                    holder.viewAllText.setVisibility(View.GONE);
                }
                // Clears the provider selection before switching to the full provider list.
                holder.viewAllText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        fragment.clearSelection();
                        fragment.viewAllProviders();
                    }
                });

            } else if (listItem.itemType == PROVIDER_CONTENT_TYPE) {
                // List item
                ProviderListFragment.ProviderViewHolder pvHolder = null;
                if (viewHolder != null && viewHolder.itemType == PROVIDER_CONTENT_TYPE) {
                    // The view holder is not null and is of right type
                    pvHolder = viewHolder.providerViewHolder;
                } else {
                    view = layoutInflater.inflate(R.layout.providers_available_list_item, parent, false);
                    pvHolder = new ProviderListFragment.ProviderViewHolder(view);
                    viewHolder = new ItemViewHolder(pvHolder);
                    view.setTag(viewHolder);
                }

                // Populate the provider details
                ProviderSearchResult provider = listItem.provider;
                // Binding of provider rows is shared with the parent ProviderListFragment.
                ProviderListFragment.handleProviderSearchResultView(provider, pvHolder, false, view);
            }
            return view;

        }

        /**
         * Constructor
         *
         * @param context the context used to obtain the layout inflater
         */
        private ProviderSearchResultArrayAdapter(Context context, ProviderSearchResult[] providers, NameSearchResultListFragment fragment, boolean showAll) {
            // The fragment is kept for its noneView visibility, its context and the view-all
            // callback.
            this.fragment = fragment;
            this.providers = providers;
            this.providerHeaderTextResId = R.string.search_provider_list_header;
            this.showAll = showAll;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * One row: either a header carrying a string resource or a provider, chosen by itemType.
         */
        public class Item {

            public int itemType;
            public ProviderSearchResult provider;
            public int headerTextResId;

            public Item(int itemType, ProviderSearchResult provider) {
                this.itemType = itemType;
                this.provider = provider;
            }

            public Item(int itemType, int headerTextResId) {
                this.itemType = itemType;
                this.headerTextResId = headerTextResId;
            }

        }

        /**
         * Stored as the row view's tag so getView can tell whether a recycled view is a header or
         * a provider row.
         */
        public class ItemViewHolder {

            public int itemType = HEADER_TYPE;
            public ProviderListFragment.ProviderViewHolder providerViewHolder;
            public HeaderViewHolder headerViewHolder;

            public ItemViewHolder(HeaderViewHolder headerViewHolder) {
                this.itemType = HEADER_TYPE;
                this.headerViewHolder = headerViewHolder;
            }

            public ItemViewHolder(ProviderListFragment.ProviderViewHolder providerViewHolder) {
                this.itemType = PROVIDER_CONTENT_TYPE;
                this.providerViewHolder = providerViewHolder;
            }

        }

        /**
         * Holds the title and the "view all" link of a header row.
         */
        public class HeaderViewHolder {

            public TextView textViewHeader;
            public TextView viewAllText;

            public HeaderViewHolder(View container) {
                this.textViewHeader = (TextView) container.findViewById(R.id.name_search_header_text);
                this.viewAllText = (TextView) container.findViewById(R.id.name_search_view_all_text);
            }

        }

    }

    /**
     * A custom adapter that is responsible for displaying the practice items in the search results list.
     */
    public static class PracticeSearchResultArrayAdapter extends BaseAdapter {

        /**
         * Null when the fragment had no practices.
         */
        private Practice[] practices = null;
        private NameSearchResultListFragment fragment;
        private static int HEADER_TYPE = 0;
        private static int PRACTICE_CONTENT_TYPE = 1;

        private int practiceHeaderTextResId;
        private boolean showAll = false;
        private LayoutInflater layoutInflater;
        /**
         * Used by handlePracticeSearchResultView for the typeface, colors and the opacity
         * resource.
         */
        private Context context;

        /**
         * Same counting as the provider adapter: 3 practices give 1 + 2 = 3 rows in mixed mode and
         * 3 rows in show-all mode.
         */
        @Override
        public int getCount() {
            int count = this.showAll? 0 : NUM_OF_HEADERS;
            if (this.practices != null && (this.practices.length > 0)) {
                count = count
                        + (this.showAll ? this.practices.length :
                        (this.practices.length > MAX_ITEMS_TO_SHOW ? MAX_ITEMS_TO_SHOW :
                                this.practices.length));
            }
            return count;
        }

        /**
         * Maps positions exactly as the provider adapter does, with the practice header at 0 in
         * mixed mode.
         */
        @Override
        public Item getItem(int position) {
            Item item = null;
            int offset = this.showAll? 0 : NUM_OF_HEADERS;
            int numberOfEntriesToShow = -1;
            if (this.practices != null && (this.practices.length > 0)) {
                numberOfEntriesToShow = this.showAll ? this.practices.length
                        : (this.practices.length > MAX_ITEMS_TO_SHOW ? MAX_ITEMS_TO_SHOW :
                        this.practices.length);
            }
            // Handle the practice header if we are not showing all
            if (!this.showAll && position == 0) {
                // Practice header
                item = new Item(HEADER_TYPE, R.string.search_practice_list_header);
            } else if (position > (offset - 1) && position <= numberOfEntriesToShow) {
                Practice practice = this.practices[this.showAll ? position :
                        position - NUM_OF_HEADERS];
                item = new Item(PRACTICE_CONTENT_TYPE, practice);
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        // Return a value between 0 and (getViewTypeCount - 1)
        public int getItemViewType(int position) {
            return getItem(position).itemType;
        }

        @Override
        public int getViewTypeCount() {
            return 2; //HEADER_TYPE, PRACTICE_CONTENT_TYPE
        }

        public Practice[] getPractices() {
            return this.practices;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Get the item from the list
            Item listItem = getItem(position);

            ItemViewHolder viewHolder = null;

            // Re-use the view if it is not null
            if (convertView != null) {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            // Determine if we are showing a header item
            if (listItem.itemType == HEADER_TYPE) {
                // Header
                HeaderViewHolder holder;
                if (viewHolder != null && viewHolder.itemType == HEADER_TYPE) {
                    // The view holder is not null and is of right type
                    holder = viewHolder.headerViewHolder;
                } else {
                    // We have to inflate the layout
                    view = layoutInflater.inflate(R.layout.name_search_header, parent, false);
                    holder = new HeaderViewHolder(view);
                    viewHolder = new ItemViewHolder(holder);
                    view.setTag(viewHolder);
                }
                holder.textViewHeader.setText(listItem.headerTextResId);
                // Same rule as for providers, using practiceNoneView: 4 practices give count 3,
                // and the link shows "4"; 1 or 2 practices hide it.
                int size = (fragment.practiceNoneView.getVisibility() == View.GONE)? 1 : 0;
                if (getCount() != (size + NUM_OF_HEADERS) && !(practices.length == MAX_ITEMS_TO_SHOW) && !showAll) {
                    String text = Utils.formatString(fragment.getContext(), String.valueOf(holder.viewAllText.getText()),
                            this.practices.length);
                    holder.viewAllText.setText(text);
                } else {
                    holder.viewAllText.setVisibility(View.GONE);
                }

                // Unlike the provider link, this does not clear the provider selection before
                // expanding.
                holder.viewAllText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        fragment.viewAllPractices();
                    }
                });

            } else if (listItem.itemType == PRACTICE_CONTENT_TYPE) {
                // List item
                PracticeViewHolder pHolder = null;
                if (viewHolder != null && viewHolder.itemType == PRACTICE_CONTENT_TYPE) {
                    // The view holder is not null and is of right type
                    pHolder = viewHolder.practiceViewHolder;
                } else {
                    view = layoutInflater.inflate(R.layout.name_search_practice_list_item, parent, false);
                    pHolder = new PracticeViewHolder(view);
                    viewHolder = new ItemViewHolder(pHolder);
                    view.setTag(viewHolder);
                }

                // Populate the practice details
                Practice practice = listItem.practice;
                // Every practice row is bound through handlePracticeSearchResultView, which also
                // installs its click listeners.
                handlePracticeSearchResultView(practice, pHolder, view);
            }
            return view;

        }

        /**
         * Constructor
         *
         * @param context the context used for resources and the layout inflater
         */
        private PracticeSearchResultArrayAdapter(Context context, Practice[] practices, NameSearchResultListFragment fragment, boolean showAll) {
            this.context = context;
            this.fragment = fragment;
            this.practices = practices;
            this.practiceHeaderTextResId = R.string.search_practice_list_header;
            this.showAll = showAll;
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        class Item {

            public int itemType;
            public Practice practice;
            public int headerTextResId;

            public Item(int itemType, Practice practice) {
                this.itemType = itemType;
                this.practice = practice;
            }

            public Item(int itemType, int headerTextResId) {
                this.itemType = itemType;
                this.headerTextResId = headerTextResId;
            }

        }

        /**
         * Tag holder for practice rows, with the same reuse test as the provider adapter's holder.
         */
        class ItemViewHolder {

            public int itemType = HEADER_TYPE;
            public PracticeViewHolder practiceViewHolder;
            public HeaderViewHolder headerViewHolder;

            public ItemViewHolder(HeaderViewHolder headerViewHolder) {
                this.itemType = HEADER_TYPE;
                this.headerViewHolder = headerViewHolder;
            }

            public ItemViewHolder(PracticeViewHolder practiceViewHolder) {
                this.itemType = PRACTICE_CONTENT_TYPE;
                this.practiceViewHolder = practiceViewHolder;
            }

        }

    /**
     * Practice adapter's own header holder, separate from the provider adapter's class of the same
     * name.
     */
    class HeaderViewHolder {

            public TextView textViewHeader;
            public TextView viewAllText;

            public HeaderViewHolder(View container) {
                this.textViewHeader = (TextView) container.findViewById(R.id.name_search_header_text);
                this.viewAllText = (TextView) container.findViewById(R.id.name_search_view_all_text);
            }

        }

        /**
         * Fills a practice card and wires its taps. With a specialty color, the name and specialty
         * label use that color and the label's background is the same color at the opacity from
         * resources. Without one, the label is INVISIBLE so it still takes its space.
         * Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
         */
        public void handlePracticeSearchResultView(Practice practice, PracticeViewHolder viewHolder,
                                                    View containerView) {
            viewHolder.practiceNameTextView.setTypeface(Utils.getUbuntuTypeface(context));

            if (practice.getSpecialtyColor() != null) {
                int color = Color.parseColor(practice.getSpecialtyColor());
                viewHolder.practiceNameTextView.setTextColor(color);
                viewHolder.specialtyTextView.setTextColor(color);
                viewHolder.specialtyTextView.setBackgroundColor(
                        ColorUtils.setAlphaComponent(color,
                                context.getResources().getInteger(R.integer.practice_card_specialty_opacity)));
                viewHolder.specialtyTextView.setText(practice.getSpecialty());
                viewHolder.specialtyTextView.setVisibility(View.VISIBLE);
            } else {
                int textColor = context.getResources().getColor(R.color.practice_type_text);
                viewHolder.practiceNameTextView.setTextColor(textColor);
                viewHolder.specialtyTextView.setVisibility(View.INVISIBLE);
            }

            viewHolder.practiceLogoImageView.setContentDescription(practice.getName());

            viewHolder.practiceNameTextView.setText(practice.getName());

            viewHolder.practiceSubtitleTextView.setText(practice.getSubtitle());

            // show the name and subtitle only if the logo cannot be loaded
            viewHolder.practiceLogoImageView.setVisibility(View.INVISIBLE);
            // Logo, name and subtitle start hidden; the image callbacks below decide which of them
            // become visible.
            viewHolder.practiceNameTextView.setVisibility(View.GONE);
            viewHolder.practiceSubtitleTextView.setVisibility(View.GONE);
            // Loads asynchronously. On success only the logo shows; on error the logo is removed
            // and the name and subtitle take its place.
            ImageUtils.loadImageIntoImageView(practice.getLogoUrl(), viewHolder.practiceLogoImageView, 0,
                    new Callback() {
                        public void onSuccess() {
                            viewHolder.practiceLogoImageView.setVisibility(View.VISIBLE);
                        }

                        public void onError() {
                            viewHolder.practiceLogoImageView.setVisibility(View.GONE);
                            viewHolder.practiceNameTextView.setVisibility(View.VISIBLE);
                            viewHolder.practiceSubtitleTextView.setVisibility(View.VISIBLE);
                        }
                    });

            String cardUrl = practice.getCardOverlayUrl();
            // The overlay is loaded only for a non-empty URL. On success it is brought to the
            // front and a layout pass is requested so it draws above the card.
            if (!TextUtils.isEmpty(cardUrl)) {
                ImageUtils.loadImageIntoImageView(cardUrl, viewHolder.practiceCardOverlay, 0,
                        new Callback() {
                            public void onSuccess() {
                                viewHolder.practiceCardOverlay.setVisibility(View.VISIBLE);
                                viewHolder.practiceCardOverlay.bringToFront();
                                viewHolder.practiceCardOverlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                viewHolder.practiceCardOverlay.getParent().requestLayout();
                                viewHolder.container.invalidate();
                            }

                            public void onError() {
                                viewHolder.practiceCardOverlay.setVisibility(View.GONE);
                            }
                        });
            } else {
                viewHolder.practiceCardOverlay.setVisibility(View.GONE);
            }


            // The "available now" badge follows the practice flag on every bind, so a recycled row
            // does not keep an earlier state.
            if (practice.isShowAvailableNow()) {
                viewHolder.availableNowView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.availableNowView.setVisibility(View.GONE);
            }

            Context viewContext = viewHolder.schedulingView.getContext();
            if (practice.isShowScheduling()) {
                viewHolder.schedulingView.setVisibility(View.VISIBLE);
                // The short scheduling text is used when the badge sits beside it.
                if (practice.isShowAvailableNow()) {
                    viewHolder.schedulingViewText.setText(viewContext.
                            getText(R.string.practices_card_schedule_short_text));
                } else {
                    viewHolder.schedulingViewText.setText(viewContext.
                            getText(R.string.practices_card_schedule_text));
                }
            } else {
                viewHolder.schedulingView.setVisibility(View.GONE);
            }

            // The two options get their own click targets only when both are shown. Otherwise
            // their listeners are removed and they are made non-clickable, so taps reach the card
            // container and recycled rows drop listeners bound to an earlier practice.
            if (practice.isShowAvailableNow() && practice.isShowScheduling()) {
                viewHolder.typeDividerView.setVisibility(View.VISIBLE);
                viewHolder.availableNowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.showPractice(practice,  false);
                    }
                });
                viewHolder.schedulingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.showPractice(practice,  true);
                    }
                });
            } else {
                viewHolder.typeDividerView.setVisibility(View.GONE);
                viewHolder.availableNowView.setOnClickListener(null);
                viewHolder.availableNowView.setClickable(false);
                viewHolder.schedulingView.setOnClickListener(null);
                viewHolder.schedulingView.setClickable(false);
            }

            // A card tap opens the practice with no scheduling context and clears any checked
            // provider.
            viewHolder.container.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    fragment.showPractice(practice,  null);
                    fragment.clearSelection();
                }
            });
        }

        /**
         * Views of one practice card, looked up once per inflated layout and reused across binds.
         */
        public class PracticeViewHolder {

            View container;
            ImageView practiceLogoImageView;
            TextView practiceNameTextView;
            View typeDividerView;
            TextView practiceSubtitleTextView;
            View availableNowView;
            View schedulingView;
            TextView schedulingViewText;
            TextView specialtyTextView;
            ImageView practiceCardOverlay;
            public PracticeViewHolder(View container) {
                this.container = container;
                this.practiceLogoImageView = (ImageView) container.findViewById(R.id.practice_card_image);
                this.practiceNameTextView = (TextView) container.findViewById(R.id.practice_card_name);
                this.practiceSubtitleTextView = (TextView) container.findViewById(R.id.practice_card_subtitle);
                this.typeDividerView = container.findViewById(R.id.practice_card_type_divider);
                this.availableNowView = container.findViewById(R.id.practice_card_type_availableNow);
                this.schedulingView = container.findViewById(R.id.practice_card_type_scheduling);
                this.schedulingViewText = (TextView) container.findViewById(R.id.practice_card_type_scheduling_text);
                this.specialtyTextView = (TextView) container.findViewById(R.id.practice_card_speciality_name);
                this.practiceCardOverlay = (ImageView) container.findViewById(R.id.practice_card_image_overlay);
            }

        }

    }
}
