/*
 * Splits a list of practices into either one page of all practices or three pages: all, available
 * now, and scheduling. update sorts the practices into these lists and decides whether tabs are
 * shown. It then calls init to create fresh PracticeListFragment pages and titles, passes each
 * list to its fragment, and calls notifyDataSetChanged. The fragments array holds the same
 * instances as the three named fields, and page_count stays 0 until update runs.
 */
package com.taldavo.android.member.activity.providers;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.filter.PracticeCategory;
import com.taldavo.android.member.entities.filter.PracticeSubCategory;
import com.taldavo.android.member.entities.practices.Practice;

import java.util.ArrayList;
import java.util.List;

class PracticesFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private static final int MAX_TAB_COUNT = 3;
    /**
     * Set to 1 or 3 by init and used as the count for getCount and getItemPosition.
     */
    private int page_count;
    private final String[] titles = new String[MAX_TAB_COUNT];
    private Context context;
    private PracticeListFragment[] fragments = new PracticeListFragment[MAX_TAB_COUNT];
    private PracticeListFragment availableNowPracticeListFragment;
    private PracticeListFragment schedulingPracticeListFragment;
    private PracticeListFragment allPracticeListFragment;

    PracticesFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Always creates a new "all" fragment in slot 0. Slots 1 and 2 are filled only when
     * showAvailable is true, so on a new adapter without tabs they and their named fields stay
     * null.
     */
    private synchronized void init(boolean showAvailable) {
        this.page_count = 1;
        this.titles[0] = this.context.getString(R.string.practices_all_tab);
        this.fragments[0] = this.allPracticeListFragment = new PracticeListFragment();

        if (showAvailable) {
            this.titles[1] = this.context.getString(R.string.practices_available_tab);
            this.fragments[1] = this.availableNowPracticeListFragment = new PracticeListFragment();
            this.titles[2] = this.context.getString(R.string.practices_scheduling_tab);
            this.fragments[2] = this.schedulingPracticeListFragment = new PracticeListFragment();
            this.page_count = MAX_TAB_COUNT;
        }
    }

    /**
     * Ignores a slot that is empty or whose fragment is not visible; page must be below 3.
     */
    public void clearSelection(int page) {
        PracticeListFragment f = this.fragments[page];
        if (f != null && f.isVisible()) {
            f.clearSelection();
        }
    }

    @Override
    public int getCount() {
        return this.page_count;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments[position];
    }

    /**
     * Compares by identity, so any fragment not in the current array gets POSITION_NONE and is
     * removed when notifyDataSetChanged runs.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = POSITION_NONE;
        for (int i = 0; i < this.page_count; i++) {
            if (this.fragments[i] == object) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    /**
     * A practice can go into both lists. For example, a filtered list of three practices, one
     * available now and two scheduling, gives showTabs true and three pages. An unfiltered list
     * always gives a single page.
     */
    public void update(List<Practice> practices, PracticeCategory practiceCategory, PracticeSubCategory practiceSubCategory, boolean clear, String statusMessage) {
        List<Practice> availableNow = new ArrayList<>(practices.size());
        List<Practice> withSubCategory = new ArrayList<>(practices.size());
        for (Practice p : practices) {
            if (p.isShowAvailableNow()) {
                availableNow.add(p);
            }
            if (p.isShowScheduling()) {
                withSubCategory.add(p);
            }
        }

        // only show the multiple tab interface for a filtered list with more than one practice that has both
        // available now and scheduling practices
        boolean showTabs = (practiceCategory != null || practiceSubCategory != null)
                && practices.size() > 1
                && availableNow.size() > 0
                && withSubCategory.size() > 0;

        init(showTabs);

        if (this.allPracticeListFragment != null) {
            // With tabs, or with no scheduling practices, the all page gets a plain list;
            // otherwise it receives the sub category and shows scheduling only when a sub category
            // filter is set.
            if (showTabs || withSubCategory.isEmpty()) {
                this.allPracticeListFragment.updatePractices(practices, null, false, clear, statusMessage);
            } else {
                boolean showScheduling = practiceSubCategory != null && withSubCategory.size() > 0;
                this.allPracticeListFragment.updatePractices(practices, practiceSubCategory, showScheduling, clear, statusMessage);
            }
        }

        if (availableNowPracticeListFragment != null) {
            this.availableNowPracticeListFragment.updatePractices(availableNow, null, false, clear, statusMessage);
        }

        if (schedulingPracticeListFragment != null) {
            // The scheduling page turns scheduling on exactly when a sub category filter is set.
            this.schedulingPracticeListFragment.updatePractices(withSubCategory, practiceSubCategory, practiceSubCategory != null, clear, statusMessage);
        }

        notifyDataSetChanged();
    }
}
