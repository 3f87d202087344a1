/*
 * Supplies the provider pager with up to two list pages, an available page first and then a
 * schedule page, chosen from a practice's settings and provider counts. update decides which pages
 * are needed, init creates them with densely numbered positions and titles, each new list gets the
 * same data, and notifyDataSetChanged refreshes the pager. getItemPosition lets the pager drop any
 * fragment that is no longer an active page.
 */
package com.taldavo.android.member.activity.providers;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.PracticeProviders;

/**
 * This provides the {@link com.taldavo.android.member.activity.providers.ProvidersAvailableListFragment} and the
 * {@link com.taldavo.android.member.activity.providers.ProvidersScheduleListFragment} as a single two-page pager
 * experience.
 */
public class ProvidersFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed capacity of the titles and fragments arrays; init fills at most this many entries.
     */
    public static final int MAX_TAB_COUNT = 2;

    final String titles[] = new String[MAX_TAB_COUNT];

    private int pageCount;
    private ProvidersAvailableListFragment providersAvailableListFragment;
    private ProvidersScheduleListFragment providersScheduleListFragment;

    private ProviderListFragment[] fragments = new ProviderListFragment[MAX_TAB_COUNT];
    private Context context;

    public ProvidersFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * The available page takes index 0 when present, so the schedule page lands at 0 or 1. For
     * example, scheduling alone gives one page, with the schedule title at index 0.
     */
    private synchronized void init(boolean hasOnline, boolean hasOnDemand, boolean hasScheduling) {
        pageCount = 0;
        if (hasOnline) {
            titles[0] = context.getString(R.string.providers_available_tab);
            providersAvailableListFragment = ProvidersAvailableListFragment.newInstance(hasOnDemand);
            fragments[pageCount] = providersAvailableListFragment;
            ++pageCount;
        }

        if (hasScheduling) {
            titles[pageCount] = context.getString(R.string.providers_schedule_tab);
            providersScheduleListFragment = new ProvidersScheduleListFragment();
            fragments[pageCount] = providersScheduleListFragment;
            ++pageCount;
        }

    }

    /**
     * Clears a list's highlight only when that list exists and is visible.
     */
    public void clearSelection(int position) {
        ProviderListFragment providerListFragment = fragments[position];
        if (providerListFragment != null && providerListFragment.isVisible()) {
            providerListFragment.clearSelection();
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Searches the active pages by identity; anything else gets POSITION_NONE, so the pager
        // removes it after notifyDataSetChanged.
        for (int i = 0; i < pageCount; i++) {
            if (fragments[i] == object)
                return i;
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void update(PracticeProviders practiceProviders) {
        final Practice practice = practiceProviders.getPractice();
        // Providers count as present when either the online or the offline list is non-empty.
        // On-demand specialties only add to the available page and never create it here.
        boolean hasProviders = practiceProviders.getOnlineProviders().length > 0 || practiceProviders.getOfflineProviders().length > 0;
        boolean hasOnline = practice.isShowAvailableNow() && hasProviders;

        boolean hasOnDemand = false;
        if (hasOnline && practiceProviders.getOnDemandSpecialtiesCount() > 0) {
            hasOnDemand = true;
        }

        boolean hasScheduling = practice.isShowScheduling() && hasProviders;
        // When the normal rules give no page, this fallback always turns one on. The schedule page
        // is used if the practice hides available-now but shows scheduling; otherwise the
        // available page is used. On-demand is enabled when the practice shows neither and has
        // on-demand specialties or online providers. As a result, getCount is at least 1 after
        // update.
        if (!hasOnline && !hasOnDemand && !hasScheduling) {
            if (!practice.isShowAvailableNow()) {
                if (practice.isShowScheduling()) {
                    hasScheduling = true;
                } else {
                    if ((practiceProviders.getOnDemandSpecialtiesCount() > 0) || practiceProviders.getOnlineProviders().length > 0) {
                        hasOnDemand = true;
                        hasOnline = true;
                    } else {
                        // somehow we got nothing...  let's just go anyway.
                        hasOnline = true;
                    }
                }
            } else {
                hasOnline = true;
            }
        }
        init(hasOnline, hasOnDemand, hasScheduling);
        // Each list that init created gets the same practice data before the pager is told to
        // refresh.
        if (providersAvailableListFragment != null) {
            providersAvailableListFragment.updatePracticeProviders(practiceProviders);
        }
        if (providersScheduleListFragment != null) {
            providersScheduleListFragment.updatePracticeProviders(practiceProviders);
        }
        notifyDataSetChanged();
    }
}
