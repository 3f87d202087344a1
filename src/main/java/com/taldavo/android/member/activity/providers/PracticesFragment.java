/*
 * Shows practices in a tabbed ViewPager and filters a PracticeList by one category or one sub
 * category, rebuilding the pages on each change. updatePractices stores the list and filter, then
 * filterPracticesByCategory or filterPracticesBySubCategory picks the matching practices and hands
 * them to updatePages. updatePages swaps in a fresh pager adapter, restores the tab and row
 * selection, and shows or hides the filter button. The filter button starts
 * PracticeCategoriesActivity for a result, and onActivityResult resets the filter and filters
 * again. getListener casts the host activity to OnPracticeListInteractionListener, so the host
 * must implement it.
 */
package com.taldavo.android.member.activity.providers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.filter.PracticeCategory;
import com.taldavo.android.member.entities.filter.PracticeSubCategory;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.practices.PracticeList;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PracticesFragment extends Fragment {

    /**
     * Bundle keys for the two positions written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String SELECTED_ITEM_POSITION = "selectedItemPosition";
    private static final String CURRENT_TAB_POSITION = "currentTabPosition";
    private final static String LOG_TAG = PracticesFragment.class.getName();
    /**
     * -1 means no tab chosen yet; updatePages turns -1 into 0 before selecting a page.
     */
    private int currentTabPosition = -1;
    /**
     * -1 means no list row is selected; updatePages only restores a selection when this is not -1.
     */
    private int selectedItemPosition = -1;

    /**
     * Callbacks the host activity provides, reached through getListener; this class itself calls
     * isMenuDrawerOpen, setFilterEnabled and onPracticeCategoryFilterUpdated.
     */
    interface OnPracticeListInteractionListener {
        boolean isMenuDrawerOpen();

        void setFilterEnabled(boolean enabled);

        void requestPracticeProvidersList(Practice practice, Boolean scheduleContext);

        void launchExternalPractice(Practice practice);

        void onPracticeCategoryFilterUpdated(PracticeCategory filterPracticeCategory, PracticeSubCategory filterPracticeSubCategory);

        void showSubCategoryAvailability(PracticeSubCategory filterPracticeSubCategory, Calendar selectedDate);
    }

    private ImageButton filterButton;
    private TabLayout tablayout;
    private ViewPager viewPager;
    /**
     * onActivityResult sets at most one of these two and clears the other; updatePractices may set
     * both, and then the category wins.
     */
    private PracticeCategory currentCategory;
    private PracticeSubCategory currentSubCategory;
    /**
     * Stays null until updatePractices runs; the filter methods and showFilter return early while
     * it is null, but the getValid lookups need it set.
     */
    private PracticeList practiceList;


    public PracticesFragment() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * Takes no arguments; all data arrives later through updatePractices.
     */
    public static PracticesFragment newInstance() {
        PracticesFragment fragment = new PracticesFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already run by this point, so viewPager exists; the tab is only
        // restored when a real position, not -1, was saved.
        if (savedInstanceState != null) {
            currentTabPosition = savedInstanceState.getInt(CURRENT_TAB_POSITION);
            selectedItemPosition = savedInstanceState.getInt(SELECTED_ITEM_POSITION);
            if (currentTabPosition > -1) viewPager.setCurrentItem(currentTabPosition);
        } else {
            currentTabPosition = -1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The click handler disables the button while the category picker is open, so it is
        // re-enabled here, but only if it is still shown.
        if (filterButton.getVisibility() == View.VISIBLE) {
            filterButton.setEnabled(true);
        }
        // A category result clears the sub category, and a sub category result clears the
        // category; RESULT_OK clears both and filters with a null category, which shows every
        // practice. Any other result leaves the filter unchanged.
        if (requestCode == PracticeCategoriesActivity.REQUEST_FILTER_CATEGORY && resultCode == PracticeCategoriesActivity.RESPONSE_FILTER_CATEGORY) {
            currentCategory = data.getParcelableExtra("SELECTED_CATEGORY");
            currentSubCategory = null;
            filterPracticesByCategory(false, null);
        } else if (requestCode == PracticeCategoriesActivity.REQUEST_FILTER_CATEGORY && resultCode == PracticeCategoriesActivity.RESPONSE_FILTER_SUB_CATEGORY) {
            currentSubCategory = data.getParcelableExtra("SELECTED_SUB_CATEGORY");
            currentCategory = null;
            filterPracticesBySubCategory(false, null);
        } else if (requestCode == PracticeCategoriesActivity.REQUEST_FILTER_CATEGORY && resultCode == Activity.RESULT_OK) {
            currentSubCategory = null;
            currentCategory = null;
            filterPracticesByCategory(false, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search menu exists only when accessibility is off; onCreateOptionsMenu checks the
        // same condition again before inflating.
        setHasOptionsMenu(!AccessibilityHelper.isAccessibilityEnabled(getContext()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!AccessibilityHelper.isAccessibilityEnabled(getContext())) {
            inflater.inflate(R.menu.practices_menu, menu);
            menu.findItem(R.id.search).setVisible(true);
            // init the SearchView
            NameSearchResultListFragment.initSearchMenu(getActivity(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.practices, container, false);
        this.viewPager = view.findViewById(R.id.viewpager);
        // With at most three tabs, a limit of 2 keeps every tab page alive whichever page is
        // current.
        this.viewPager.setOffscreenPageLimit(2);
        // This first adapter has never had update called, so its page count is 0 and the pager is
        // empty until updatePages installs a filled adapter.
        final PracticesFragmentPagerAdapter adapter = new PracticesFragmentPagerAdapter(getChildFragmentManager(), getActivity());
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }
            @Override
            public void onPageSelected(int i) {
                // Moving to a different tab clears that page's selection and resets
                // selectedItemPosition; re-selecting the same tab keeps it. The menu is then
                // invalidated so onPrepareOptionsMenu runs again.
                if (currentTabPosition != i) clearItemSelection(i);
                currentTabPosition = i;
                if(getActivity() != null){
                    getActivity().supportInvalidateOptionsMenu();
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) { }
        });

        this.tablayout = view.findViewById(R.id.tabs);
        // Tab titles come from the adapter's getPageTitle, so this must be repeated whenever the
        // adapter is replaced, as updatePages does.
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        this.filterButton = view.findViewById(R.id.filter_button);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.search) {
            getActivity().onSearchRequested();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The listener is null while the fragment has no activity; otherwise every menu item is
        // hidden while the menu drawer is open and shown when it is closed.
        if(getListener() != null){
            boolean visible = !getListener().isMenuDrawerOpen();
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                if (item.getItemId() == R.id.search) {
                    item.setVisible(visible);
                } else {
                    item.setVisible(visible);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_ITEM_POSITION, selectedItemPosition);
        outState.putInt(CURRENT_TAB_POSITION, currentTabPosition);
    }

    /**
     * The adapter clears the page's selection only when that page's fragment exists and is
     * visible.
     */
    private void clearItemSelection(int page) {
        this.selectedItemPosition = -1;
        ((PracticesFragmentPagerAdapter) this.viewPager.getAdapter()).clearSelection(page);
    }

    private OnPracticeListInteractionListener getListener() {
        return (OnPracticeListInteractionListener) getActivity();
    }

    /**
     * True when there are no categories, or exactly one category with exactly one sub category.
     * For example, one category with two sub categories gives false, so the filter button can be
     * shown.
     */
    private boolean hasOneSubCategory() {
        List<PracticeCategory> categories = this.practiceList.getCategories();
        return (categories.size() == 0) || (categories.size() == 1 && categories.get(0).getSubCategories().size() == 1);
    }

    /**
     * Does nothing until both the layout and the practice list exist. The ids are read now, so the
     * picker opens with the filter that was active when the pages were last built.
     */
    private void showFilter() {
        if (this.filterButton == null || this.practiceList == null) {
            return;
        }
        final String currentCategoryId = currentCategory != null ? currentCategory.getId().getPersistentId() : null;
        final String currentSubCategoryId = currentSubCategory != null ? currentSubCategory.getId().getPersistentId() : null;

        boolean show = false;
        // The filter is offered only when there is more than one choice and accessibility is off;
        // the host is told the outcome in either case.
        if (!hasOneSubCategory()) {
            if (!AccessibilityHelper.isAccessibilityEnabled(getContext())) {
                show = true;
            }
        }

        if (show) {
            this.filterButton.setVisibility(View.VISIBLE);
            this.filterButton.setEnabled(true);
            this.filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button blocks repeated taps until onActivityResult re-enables
                    // it.
                    filterButton.setEnabled(false);
                    Intent i = PracticeCategoriesActivity.makeIntent(getActivity(), practiceList.getCategories(),
                            currentCategoryId, currentSubCategoryId);
                    startActivityForResult(i, PracticeCategoriesActivity.REQUEST_FILTER_CATEGORY);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }
            });
        } else {
            this.filterButton.setVisibility(View.GONE);
        }
        getListener().setFilterEnabled(show);
    }

    /**
     * Builds a new adapter each time instead of updating the old one. The adapter is attached
     * first, then filled, since update calls notifyDataSetChanged, and only then are the tabs
     * rebuilt from it.
     */
    private void updatePages(List<Practice> practices, PracticeCategory filterPracticeCategory, PracticeSubCategory filterPracticeSubCategory, boolean clear, String statusMessage) {
        if (filterPracticeCategory != null) {
            LogUtil.d(LOG_TAG, "Updating practice pages with filter practiceCategory=" + filterPracticeCategory.getTitle());
        } else if (filterPracticeSubCategory != null) {
            LogUtil.d(LOG_TAG, "Updating practice pages with filter practiceSubCategory=" + filterPracticeSubCategory.getName());
        } else {
            LogUtil.d(LOG_TAG, "Updating practice pages");
        }

        PracticesFragmentPagerAdapter adapter = new PracticesFragmentPagerAdapter(getChildFragmentManager(), getActivity());
        this.viewPager.setAdapter(adapter);
        adapter.update(practices, filterPracticeCategory, filterPracticeSubCategory, clear, statusMessage);
        this.tablayout.setupWithViewPager(this.viewPager);
        // Clamps a stale tab index: if the saved tab is 2 but the new adapter has a single page,
        // the pager goes to 0.
        if (currentTabPosition == -1) currentTabPosition = 0;
        if (currentTabPosition >= adapter.getCount()) currentTabPosition = 0;

        LogUtil.d(LOG_TAG, "Setting tab to position=" + currentTabPosition);
        this.viewPager.setCurrentItem(currentTabPosition);

        // A single page needs no tab strip, so the strip is hidden.
        if (adapter.getCount() > 1) {
            this.tablayout.setVisibility(View.VISIBLE);
        } else {
            this.tablayout.setVisibility(View.GONE);
        }

        // Reapplies the remembered row to the list on the page just selected.
        if (selectedItemPosition != -1) setSelectedItemPosition(selectedItemPosition);

        // Runs last so the filter button reflects the current practiceList and filter.
        showFilter();
    }

    /**
     * Resetting the tab to -1 makes the next updatePages start on the first tab.
     */
    public void clear() {
        clearCurrentSelection();
        currentTabPosition = -1;
    }

    /**
     * Stores the pager's current page so updatePages returns to it, then clears that page's
     * selection.
     */
    public void clearCurrentSelection() {
        currentTabPosition = this.viewPager.getCurrentItem();
        clearItemSelection(currentTabPosition);
    }

    /**
     * A null category keeps every practice. Otherwise the persistent ids of the category's sub
     * categories are collected, and each practice whose sub category ids include any of them is
     * kept. For example, with sub categories s1 and s2, a practice tagged s1 and s2 is added once,
     * because practices.contains is checked first.
     */
    void filterPracticesByCategory(boolean clear, String statusMessage) {
        if (this.practiceList == null) return;

        List<Practice> practices = new ArrayList<>();
        if (currentCategory == null) {
            currentCategory = null;
            practices = this.practiceList.getPractices();
        } else {
            // filter on the sub categories of the selected category
            List<String> subCatIds = new ArrayList<>();
            for (PracticeSubCategory psc : currentCategory.getSubCategories()) {
                subCatIds.add(psc.getId().getPersistentId());
            }
            List<Identity> subCatIdsForPractice;
            for (Practice p : this.practiceList.getPractices()) {
                subCatIdsForPractice = p.getSubCategoryIds();
                for (Identity i : subCatIdsForPractice) {
                    // a practice may be in two different sub cats that both match the filter, we will not
                    // show duplicates though
                    if (!practices.contains(p) && subCatIds.contains(i.getPersistentId())) {
                        practices.add(p);
                    }
                }
            }
        }

        // The host is then told the new filter, with the sub category passed as null.
        updatePages(practices, currentCategory, null, clear, statusMessage);
        getListener().onPracticeCategoryFilterUpdated(currentCategory, null);
    }

    /**
     * A null sub category keeps every practice; otherwise a practice is kept when one of its sub
     * category ids equals the selected sub category's persistent id.
     */
    void filterPracticesBySubCategory(boolean clear, String statusMessage) {
        if (this.practiceList == null) return;

        List<Practice> practices = new ArrayList<>();
        if (currentSubCategory == null) {
            currentSubCategory = null;
            practices = this.practiceList.getPractices();
        } else {
            for (Practice p : this.practiceList.getPractices()) {
                for (Identity i : p.getSubCategoryIds()) {
                    if (TextUtils.equals(i.getPersistentId(), currentSubCategory.getId().getPersistentId())) {
                        practices.add(p);
                    }
                }
            }
        }

        updatePages(practices, null, currentSubCategory, clear, statusMessage);
        getListener().onPracticeCategoryFilterUpdated(null, currentSubCategory);
    }

    public PracticeList getPracticeList() {
        return this.practiceList;
    }

    /**
     * Gets the {@link com.taldavo.android.member.entities.practices.Practice} with the given id.
     *
     * @param practiceId id of practice
     * @return practice with match or null
     */
    public Practice getValidPractice(String practiceId) {
        // Linear search by persistent id; the first match is returned.
        for (Practice p : this.practiceList.getPractices()) {
            if (p.getId().getPersistentId().equals(practiceId)) return p;
        }
        return null;
    }

    /**
     * Gets the {@link com.taldavo.android.member.entities.filter.PracticeCategory} with the given id.
     *
     * @param categoryId id of category
     * @return category or null
     */
    public PracticeCategory getValidPracticeCategory(String categoryId) {
        // Categories with an empty or null id are skipped, so an empty id never matches.
        String id;
        for (PracticeCategory category : this.practiceList.getCategories()) {
            id = category.getId().getPersistentId();
            if (!TextUtils.isEmpty(id) && id.equals(categoryId)) return category;
        }
        return null;
    }

    /**
     * Gets the {@link com.taldavo.android.member.entities.filter.PracticeSubCategory} with the given id.
     *
     * @param subCategoryId id of sub category
     * @return sub category or null
     */
    public PracticeSubCategory getValidSubCategory(String subCategoryId) {
        // The break leaves only the inner loop, so the search goes on through later categories,
        // and if the same id appears in several categories the last match is returned.
        PracticeSubCategory sub = null;
        for (PracticeCategory category : this.practiceList.getCategories()) {
            for (PracticeSubCategory sc : category.getSubCategories()) {
                if (sc.getId().getPersistentId().equals(subCategoryId)) {
                    sub = sc;
                    break;
                }
            }
        }
        return sub;
    }

    /**
     * Only stores the value; the pages change at the next filter call.
     */
    public void setCurrentCategory(PracticeCategory currentCategory) {
        this.currentCategory = currentCategory;
    }

    public void setCurrentSubCategory(PracticeSubCategory currentSubCategory) {
        this.currentSubCategory = currentSubCategory;
    }

    /**
     * The row is set on the list fragment that the adapter holds for the current page, and the
     * position is only remembered when that fragment exists.
     */
    public void setSelectedItemPosition(int position) {
        int currentPage = this.viewPager.getCurrentItem();
        ListFragment listFragment = (ListFragment) ((PracticesFragmentPagerAdapter) this.viewPager.getAdapter()).getItem(currentPage);
        if (listFragment != null) {
            listFragment.setSelection(position);
            this.selectedItemPosition = position;
        }
    }

    /**
     * A non-null category takes precedence: the sub category is still stored, but filtering is by
     * category. With both null, the sub category path runs and shows every practice.
     */
    public void updatePractices(PracticeList practiceList, PracticeCategory practiceCategory, PracticeSubCategory practiceSubCategory, boolean clear, String statusMessage) {
        this.practiceList = practiceList;

        this.currentCategory = practiceCategory;
        this.currentSubCategory = practiceSubCategory;

        if (practiceCategory != null) {
            filterPracticesByCategory(clear, statusMessage);
        } else {
            filterPracticesBySubCategory(clear, statusMessage);
        }
    }
}
