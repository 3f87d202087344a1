package com.taldavo.android.member.util;

import android.app.Activity;

import com.taldavo.android.member.activity.engagement.InsuranceDescriptionActivity;

/**
 * Health plan helpers the screens share.
 */
public final class HealthPlanHelper {

    private HealthPlanHelper() {
    }

    /**
     * Opens the page that explains insurance, with the text of the resource.
     */
    public static void openInsuranceDescriptionActivity(final Activity activity, final int descriptionTextResId) {
        activity.startActivity(InsuranceDescriptionActivity.makeIntent(activity, descriptionTextResId));
    }
}
