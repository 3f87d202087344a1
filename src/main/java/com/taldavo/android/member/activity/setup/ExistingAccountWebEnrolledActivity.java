/*
 * Shows the customer-support phone number with a login button that hands off to the base
 * activity's requestLogin(false) and a cancel button that just finishes this screen.
 */
package com.taldavo.android.member.activity.setup;

import android.os.Bundle;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;

/**
 * Shown when enrollment matches an account already enrolled on the web: the member logs in instead.
 */
public class ExistingAccountWebEnrolledActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.existing_account_web_enrolled);
        ((TextView) findViewById(R.id.web_enrolled_csr_number_text)).setText(
                MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber());
        // Only the view ids differ from the mobile-enrolled screen; the login and cancel behaviour
        // is the same.
        findViewById(R.id.web_enrolled_login_btn).setOnClickListener(v -> requestLogin(false));
        findViewById(R.id.web_enrolled_cancel_btn).setOnClickListener(v -> finish());
    }
}
