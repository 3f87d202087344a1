/*
 * Hosts a tab bar and a swipeable pager of provider lists for a practice, and passes list and menu
 * actions to the host activity through OnProviderListInteractionListener. The host must implement
 * that listener, and onCreateView must run before most public methods, since they reach the pager
 * or tab layout directly. Each updatePracticeProviders call builds a fresh pager adapter from the
 * practice data, works out which tab is the scheduling tab, chooses the tab to show, and restores
 * or clears the item selection. The page-change listener keeps the tab position, the search flag
 * and the options menu in step as the user swipes, and both positions survive recreation through
 * the saved-state bundle.
 */
package com.taldavo.android.member.activity.providers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.PracticeProviders;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.providers.ProviderAvailabilitySearchResult;
import com.taldavo.android.member.entities.providers.ProviderSearchResult;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.widget.ExpandableTextView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This fragment controls tab selection and activity functionality for the {@link ShowPracticeProvidersActivity}. The available providers and scheduling
 * providers lists are housed as children in this fragment.
 */
public class ProvidersFragment extends Fragment {

    /**
     * Bundle keys under which onSaveInstanceState stores the tab and item positions and
     * onActivityCreated reads them back.
     */
    private static final String CURRENT_TAB_POSITION = "currentTabPosition";
    private static final String SELECTED_ITEM_POSITION = "selectedItemPosition";
    /**
     * Number of lines the practice welcome message shows while collapsed.
     */
    private static final int MAX_COLLAPSED_LINES = 3;
    private static final String LOG_TAG = ProvidersFragment.class.getName();

    private OnProviderListInteractionListener listener;

    // View pager and tab layout for the nested tabs
    private ViewPager viewPager;
    private TabLayout tablayout;

    /**
     * -1 means no tab has been chosen yet, which makes updatePracticeProviders pick a default tab
     * instead of keeping this one.
     */
    private int currentTabPosition = -1;
    // this is the selected item in the current list
    private int selectedItemPosition = -1;
    /**
     * The three availability flags are recomputed on every updatePracticeProviders call and are
     * only read back through the public getters.
     */
    private boolean foundAvailableProviders;
    private boolean hasScheduledProvidersAvailable;
    private boolean otherProvidersAvailable;
    /**
     * Mirrors isSearchEnabled of the list on the current page and decides whether the search menu
     * item is visible.
     */
    private boolean searchEnabled;
    // this is the last tab position in the list of tabs
    private int scheduleTabPosition = 2;

    /**
     * Interface that connected activities must implement to be notified of provider list interactions.
     */
    public interface OnProviderListInteractionListener {
        void onFilterOptionClicked(View view);

        void refreshProviderList(String maybeSearchTerms, Calendar appointmentTime);

        void requestProviderDetails(Provider provider, boolean scrollToPpgSection, Calendar appointmentTime, boolean useHeader);

        void requestProviderDetails(ProviderSearchResult providerSearchResult, boolean scrollToPpgSection, Calendar appointmentTime, boolean useHeader);

        @SuppressWarnings("SameParameterValue") void requestProviderDetails(ProviderAvailabilitySearchResult result, boolean scrollToPpgSection, Calendar appointmentTime,
                                                                            boolean useHeader);

        void clearProviderDetails();

        Calendar getAppointmentDate();

        void requestEstimatedCost(String providerId, ShowPracticeProvidersActivity.EstimatedCostListener estimatedCostListener,
                                  int position, boolean ignoreCostScriptCalculation);

        /**
         * Fired when a tab is selected.
         *
         * @param scheduleTabSelected Whether the scheduling tab is selected.
         */
        void trackScheduleTabSelection(boolean scheduleTabSelected);

        /**
         * @param appointmentTime The scheduling time the user has selected
         */
        void refreshSubCategoryAvailability(Calendar appointmentTime);

        boolean isMenuDrawerOpen();
    }

    /**
     * Reads the search flag from the list on the given page; onPageSelected then rebuilds the menu
     * so the search item follows it.
     */
    private void checkSearchEnabled(int position) {
        final ProviderListFragment selectedFragment = (ProviderListFragment) ((ProvidersFragmentPagerAdapter) viewPager.getAdapter()).getItem(position);
        searchEnabled = selectedFragment.isSearchEnabled();

    }

    /**
     * Forgets the stored item position and asks the adapter to clear that page's highlight, which
     * the adapter does only while the list is visible.
     */
    private void clearItemSelection(int position) {
        selectedItemPosition = -1;
        ((ProvidersFragmentPagerAdapter) viewPager.getAdapter()).clearSelection(position);
    }

    /**
     * Picks a label from the practice's modalities: more than one gives
     * practice_modality_video_phone, a single phone modality gives practice_modality_phone, and
     * anything else, including an empty list, gives practice_modality_video. A null practice gives
     * an empty string.
     */
    private String getModalityMessage(Practice practice) {
        String modalityMessage = "";
        if (practice != null) {
            ArrayList<Modality> modalities = practice.getAvailableModalities();
            if (modalities.size() > 1) {
                modalityMessage = getString(R.string.practice_modality_video_phone);
            } else if (modalities.size() == 1 && modalities.get(0).isPhone()) {
                modalityMessage = getString(R.string.practice_modality_phone);
            } else {
                modalityMessage = getString(R.string.practice_modality_video);
            }
        }
        return modalityMessage;
    }

    public static ProvidersFragment newInstance() {
        return new ProvidersFragment();
    }

    /**
     * Resets the tab to -1 after clearing, so the next updatePracticeProviders chooses the default
     * tab again.
     */
    public void clear() {
        clearCurrentSelection();
        currentTabPosition = -1;
    }

    /**
     * Clears the item selection for the currently-selected tab.
     */
    public void clearCurrentSelection() {
        // Takes the tab from the pager first, because the pager is what knows which page is
        // actually showing.
        currentTabPosition = viewPager.getCurrentItem();
        clearItemSelection(currentTabPosition);
    }

    /**
     * Returns the position of the currently selected provider item in the list.
     *
     * @return Selected item position.
     */
    public int getSelectedItemPosition() {
        currentTabPosition = viewPager.getCurrentItem();
        ListFragment frag = (ListFragment) ((ProvidersFragmentPagerAdapter) viewPager.getAdapter()).getItem(currentTabPosition);
        // Returns -1 when the current page's list is missing or not visible. As a side effect,
        // both stored positions are overwritten with what the pager and the list report.
        selectedItemPosition = -1;
        if (frag != null && frag.isVisible()) {
            selectedItemPosition = frag.getSelectedItemPosition();
        }
        return selectedItemPosition;
    }

    public boolean hasScheduledProvidersAvailable() {
        return hasScheduledProvidersAvailable;
    }


    public boolean isAvailableTabSelected(Practice practice) {
        // Position 0 counts as the available tab only while the practice shows available-now
        // providers, so both conditions are required.
        return tablayout.getSelectedTabPosition() == 0 && practice.isShowAvailableNow();
    }

    public boolean isFoundAvailableProviders() {
        return foundAvailableProviders;
    }

    public boolean isOtherProvidersAvailable() {
        return otherProvidersAvailable;
    }

    /**
     * Retrieves whether the scheduling tab is currently selected.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isScheduleTabSelected() {
        // After updatePracticeProviders this is -2 when the practice hides scheduling. No tab
        // position can equal -2, so the result is then false.
        return tablayout.getSelectedTabPosition() == scheduleTabPosition;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start leaves the tab choice to updatePracticeProviders. On recreation, the saved
        // tab is applied to the pager, which already exists because onCreateView runs before this.
        if (savedInstanceState == null) {
            currentTabPosition = -1;
        } else {
            currentTabPosition = savedInstanceState.getInt(CURRENT_TAB_POSITION);
            selectedItemPosition = savedInstanceState.getInt(SELECTED_ITEM_POSITION);
            if (currentTabPosition > -1) {
                viewPager.setCurrentItem(currentTabPosition);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the listener; otherwise attaching fails at once
            // with a ClassCastException that names the context.
            listener = (OnProviderListInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnProviderListInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // always have a menu to refresh the list
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears anything already in the menu before inflating, so only these items appear. Search
        // is shown and set up only while the current page allows it.
        menu.clear();
        inflater.inflate(R.menu.providers_menu, menu);
        menu.findItem(R.id.providers_search).setVisible(searchEnabled);
        if (searchEnabled) {
            SearchedProviderListFragment.initSearchMenu(getActivity(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.providers, container, false);

        viewPager = (ViewPager) root.findViewById(R.id.viewpager);
        // keep two pages on either side of the current position alive
        viewPager.setOffscreenPageLimit(2);
        // This adapter has no pages until its update is called; updatePracticeProviders later
        // swaps in a filled adapter.
        viewPager.setAdapter(new ProvidersFragmentPagerAdapter(getChildFragmentManager(), getActivity()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only a real tab change drops the selection. When updatePracticeProviders sets
                // this field before calling setCurrentItem, the positions match and the
                // highlighted item is kept.
                if (currentTabPosition != position) {
                    clearItemSelection(position);
                }
                currentTabPosition = position;
                checkSearchEnabled(position);
                // Invalidating the menu makes onCreateOptionsMenu apply the new search flag;
                // getActivity returns null once the fragment is detached.
                if (getActivity() != null) {
                    getActivity().supportInvalidateOptionsMenu();
                }
                listener.trackScheduleTabSelection(currentTabPosition == scheduleTabPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tablayout = (TabLayout) root.findViewById(R.id.tabs);
        // Links the tab titles and tab clicks to the pager pages, with titles coming from the
        // adapter's getPageTitle.
        tablayout.setupWithViewPager(viewPager);
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Because the listener is dropped here, the menu handlers check it for null.
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Refresh asks the host to reload with no search terms for the host's current appointment
        // date. Without a listener, control falls through to the search check and then to super.
        if (itemId == R.id.providers_refresh) {
            if (listener != null) {
                listener.refreshProviderList(null, listener.getAppointmentDate());
                return true;
            }
        }
        if (itemId == R.id.providers_search) {
            getActivity().onSearchRequested();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (listener != null) {
            // While the navigation drawer is open, every item is hidden; otherwise the search item
            // also needs searchEnabled.
            final boolean drawerClosed = !listener.isMenuDrawerOpen();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem mi = menu.getItem(i);
                if (mi.getItemId() == R.id.providers_search) {
                    mi.setVisible(drawerClosed && searchEnabled);
                } else {
                    mi.setVisible(drawerClosed);
                }
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both positions are read back in onActivityCreated.
        outState.putInt(SELECTED_ITEM_POSITION, selectedItemPosition);
        outState.putInt(CURRENT_TAB_POSITION, currentTabPosition);
    }

    public void selectAvailableTab() {
        viewPager.setCurrentItem(0);
    }

    public void selectScheduleTab() {
        viewPager.setCurrentItem(scheduleTabPosition);
    }

    /**
     * Sets the selected item in the list for the current tab to the provided position.
     *
     * @param position Position in list to select.
     */
    public void setSelectedItemPosition(int position) {
        int currentPosition = viewPager.getCurrentItem();
        // Acts on whichever page the pager shows now, and the stored position changes only if that
        // page's list exists.
        ListFragment frag = (ListFragment) ((ProvidersFragmentPagerAdapter) viewPager.getAdapter()).getItem(currentPosition);
        if (frag != null) {
            frag.setSelection(position);
            selectedItemPosition = position;
        }
    }

    public void updatePracticeProviders(PracticeProviders practiceProviders) {

        final Practice practice = practiceProviders.getPractice();

        // True when the online, offline and searched counts add up to more than zero; for example,
        // 0 + 2 + 0 gives true.
        foundAvailableProviders = practiceProviders.getOnlineProvidersCount() + practiceProviders.getOfflineProvidersCount()
                + practiceProviders.getSearchedProvidersCount() > 0;
        hasScheduledProvidersAvailable = practiceProviders.hasScheduledProvidersAvailable();
        // True only with more than one online provider, so a single online provider gives false.
        otherProvidersAvailable = practiceProviders.getOnlineProviders().length > 1;
        // The welcome message is set only once the view exists; when the practice has no message,
        // the text view is hidden.
        if (getView() != null) {

            // Show the practice welcome message, if there is one.
            ExpandableTextView expandableTextView = ((ExpandableTextView) getView().findViewById(R.id.practice_welcome_message));
            final String practiceWelcomeMessage = practiceProviders.getPractice().getWelcomeMessage();
            if (!TextUtils.isEmpty(practiceProviders.getPractice().getWelcomeMessage())) {
                expandableTextView.setText(practiceWelcomeMessage);
                expandableTextView.setMaxCollapsedLines(MAX_COLLAPSED_LINES);
            } else {
                expandableTextView.setVisibility(View.GONE);
            }
        }

        // A new adapter is built on every call and filled after it is attached. setupWithViewPager
        // is run again so the tabs pick up the new page count and titles.
        ProvidersFragmentPagerAdapter fragmentPagerAdapter = new ProvidersFragmentPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(fragmentPagerAdapter);
        fragmentPagerAdapter.update(practiceProviders);
        tablayout.setupWithViewPager(viewPager);

        // When the practice shows scheduling, the last page's position is used, for example 1 with
        // two pages or 0 with one, because the adapter adds the schedule page after the available
        // page. Otherwise the value is -2, which never matches a page or tab.
        scheduleTabPosition = practice.isShowScheduling() ? fragmentPagerAdapter.getCount() - 1 : -2;

        // if we have no online providers, let's select the schedule tab
        boolean shouldUseScheduledTab = practice.isShowAvailableNow()
                && practiceProviders.getOnlineProviders().length == 0
                && practiceProviders.getOnDemandSpecialties().length == 0
                && practice.isShowScheduling()
                && hasScheduledProvidersAvailable();

        // With no kept tab, the schedule tab is chosen only when the practice offers available-now
        // with no online providers or on-demand specialties, while scheduling is shown and has
        // scheduled providers; otherwise the first tab is chosen.
        if (currentTabPosition == -1) {
            currentTabPosition = shouldUseScheduledTab ? scheduleTabPosition : 0;
        }
        // A kept position can exceed the new page count, for example tab 1 saved when only one
        // page now exists, so it falls back to 0.
        if (currentTabPosition >= fragmentPagerAdapter.getCount()) {
            currentTabPosition = 0;
        }
        LogUtil.d(LOG_TAG, "Setting tab to position=" + currentTabPosition);
        viewPager.setCurrentItem(currentTabPosition);

        // update the have we a searchable list?
        checkSearchEnabled(viewPager.getCurrentItem());
        // The tab bar appears only when there is more than one page to choose between.
        if (fragmentPagerAdapter.getCount() > 1) {
            tablayout.setVisibility(View.VISIBLE);
        } else {
            tablayout.setVisibility(View.GONE);
        }
        // A kept item selection is applied again to the current page's list; when there is none,
        // the host is told to clear any provider details it shows.
        if (selectedItemPosition != -1) {
            setSelectedItemPosition(selectedItemPosition);
        } else if (listener != null) {
            listener.clearProviderDetails();
        }
    }
}
