/*
 * Shows the coverage error with the customer-support phone number from the installation
 * configuration filled into the message. Its continue button returns RESULT_OK with the launching
 * intent.
 */
package com.taldavo.android.member.activity.setup;

import android.os.Bundle;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;

/**
 * Shown when the account was created but its coverage could not be confirmed; continuing goes on
 * without it.
 */
public class EDIHealthPlanErrorBestEffortActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edi_health_plan_error_best_effort);
        ((TextView) findViewById(R.id.health_plan_error_titleTxt)).setText(getString(R.string.edi_error_eligibility_info,
                MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber()));
        findViewById(R.id.health_plan_error_continue_btn).setOnClickListener(v -> {
            // The caller receives its own launching intent back as the result data, so any extras
            // it set come back with it.
            setResult(RESULT_OK, getIntent());
            finish();
        });
    }
}
