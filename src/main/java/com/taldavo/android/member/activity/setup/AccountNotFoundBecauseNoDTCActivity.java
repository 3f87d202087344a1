package com.taldavo.android.member.activity.setup;

import android.os.Bundle;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;

/**
 * Shown when enrollment finds no account and the installation allows no direct-to-consumer
 * enrollment: the member is sent to customer support.
 */
public class AccountNotFoundBecauseNoDTCActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_not_found_no_dtc);
        ((TextView) findViewById(R.id.account_not_found_no_dtc_csr_phone)).setText(
                MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber());
    }
}
