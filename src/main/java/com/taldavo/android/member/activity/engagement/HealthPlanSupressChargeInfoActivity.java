/*
 * Hosts HealthPlanSuppressChargeInfoFragment full-screen and, once the user confirms, returns the
 * EngagementInfo it was started with as its result. Callers build the start intent with
 * makeIntent. onCreate reads the extra and, on first creation only, adds the fragment with the
 * intent's extras as its arguments. When the fragment reports the OK tap, the activity sets
 * RESULT_OK with the same EngagementInfo and finishes.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

public class HealthPlanSupressChargeInfoActivity extends BaseApplicationFragmentActivity
        implements HealthPlanSuppressChargeInfoFragment.OnHealthPlanTimeOutListener {


    /**
     * Must match the fragment's own key, because the fragment reads its arguments straight from
     * this activity's intent extras.
     */
    private final static String ENGAGEMENT_INFO = "engagementInfo";

    private EngagementInfo engagementInfo;

    public static Intent makeIntent(Context context, final EngagementInfo engagementInfo) {
        Intent intent = new Intent(context, HealthPlanSupressChargeInfoActivity.class);
        intent.putExtra(ENGAGEMENT_INFO, engagementInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            // Hides the home icon only when an action bar exists.
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        Intent intent = getIntent();
        // Read from the intent on every creation, including recreation, so the result always
        // carries the value the activity was started with.
        engagementInfo = intent.getParcelableExtra(ENGAGEMENT_INFO);

        // After recreation the fragment manager restores the fragment itself, and adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            HealthPlanSuppressChargeInfoFragment healthPlanSuppressChargeInfoFragment =
                    new HealthPlanSuppressChargeInfoFragment();
            // Passes the whole extras bundle, which includes ENGAGEMENT_INFO, instead of going
            // through newInstance.
            healthPlanSuppressChargeInfoFragment.setArguments(intent.getExtras());
            // android.R.id.content places the fragment in the window's root content view, so no
            // activity layout is inflated.
            ft.add(android.R.id.content, healthPlanSuppressChargeInfoFragment);
            ft.commit();

        }
    }

    @Override
    public void onHealthPlanTimeoutContinue() {
        Intent intent = new Intent();
        // Returns the unchanged EngagementInfo so the caller can continue with it when the result
        // arrives.
        intent.putExtra(ENGAGEMENT_INFO, engagementInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
