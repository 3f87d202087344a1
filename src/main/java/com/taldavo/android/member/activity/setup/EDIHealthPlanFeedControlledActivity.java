/*
 * A notice screen that sets its heading and fills the customer-support number into the subheading;
 * it registers no click handlers and sets no result.
 */
package com.taldavo.android.member.activity.setup;

import android.os.Bundle;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;

/**
 * Shown when the chosen health plan's members are enrolled by the plan's own feed, not in the app.
 */
public class EDIHealthPlanFeedControlledActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The phone number is read while the screen is created, which needs
        // getInstallationConfiguration() to return a non-null configuration at that point.
        setContentView(R.layout.edi_feed_controlled_error);
        ((TextView) findViewById(R.id.feed_controlled_headingTxt)).setText(R.string.edi_feed_controlled_heading);
        ((TextView) findViewById(R.id.feed_controlled_subHeadingTxt)).setText(getString(R.string.edi_feed_controlled_subheading,
                MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber()));
    }
}
