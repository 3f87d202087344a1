package com.taldavo.android.member.activity.messages;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.menudrawer.AbsMenuDrawerActivity;

/**
 * Abstract class that extends AbsMenuDrawerActivity to implement the abstract methods that
 * handle the fact that the menu drawer title for all MessageActivity activities is the activity title,
 * so the title can change depending on which message fragment in the navigation flow is active.
 */
public abstract class AbsMessageRelatedActivity extends AbsMenuDrawerActivity {

    @Override
    protected String getLastTitleForMenuDrawer() {
        return getSupportActionBar().getTitle().toString();
    }

    @Override
    protected void setTitleFromMenuDrawer(int titleId) {
        getSupportActionBar().setTitle(titleId);
    }

    @Override
    protected void setTitleFromMenuDrawer(String title) {
        if (TextUtils.isEmpty(title)) {
            try {
                getSupportActionBar().setTitle(getPackageManager().getActivityInfo(getComponentName(), 0).labelRes);
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(AbsMenuDrawerActivity.LOG_TAG, "couldn't get default name for activity for some reason", e);
                getSupportActionBar().setTitle(R.string.app_name);
            }
        } else {
            getSupportActionBar().setTitle(title);
        }
    }
}
