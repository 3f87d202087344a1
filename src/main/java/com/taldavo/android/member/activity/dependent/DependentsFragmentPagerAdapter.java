/*
 * Supplies the pages of a dependents pager: a create-dependent page, plus a link-dependent page
 * when multi-parent dependents are enabled in the installation configuration. Both fragments are
 * built once in the constructor, so getItem returns the same instances every time.
 */
package com.taldavo.android.member.activity.dependent;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;

@SuppressWarnings({"squid:MaximumInheritanceDepth", "squid:S2160"})
public class DependentsFragmentPagerAdapter extends FragmentPagerAdapter {

    public static final int MIN_TAB_COUNT = 1;
    public static final int MAX_TAB_COUNT = 2;

    final String titles[] = new String[MAX_TAB_COUNT];
    private int page_count;
    private Context context;
    private AddDependentFragment addDependentFragment;
    private LinkDependentFragment linkDependentFragment;
    private InstallationConfiguration installationConfig;
    final MemberAppData memAppData;

    public DependentsFragmentPagerAdapter(FragmentManager fm, Context context, boolean ignoreEligibility) {
        super(fm);
        this.context = context;
        this.memAppData = MemberAppData.getInstance();
        this.installationConfig = memAppData.getInstallationConfiguration();
        this.addDependentFragment = AddDependentFragment.newInstance(ignoreEligibility);
        this.linkDependentFragment = LinkDependentFragment.newInstance(true);
    }

    @Override
    public int getCount() {
        // One page when multi-parent dependents are off, two when they are on.
        return !installationConfig.isEnableMultiParentDependents() ? MIN_TAB_COUNT : MAX_TAB_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return addDependentFragment;
            case 1:
                return linkDependentFragment;
            // Any position other than 1 falls back to the create page.
            default:
                return addDependentFragment;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles appear only in two-page mode, where position 1 is the link title and every other
        // position is the create title; in one-page mode the title is null.
        return installationConfig.isEnableMultiParentDependents() ? position == 0 ? context.getString(R.string.create_new_dependent_profile) :
                position == 1 ? context.getString(R.string.link_existing_dependent_profile) : context.getString(R.string.create_new_dependent_profile) : null;
    }
}
