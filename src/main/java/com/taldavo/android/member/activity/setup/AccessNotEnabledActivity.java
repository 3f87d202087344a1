package com.taldavo.android.member.activity.setup;

import android.os.Bundle;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;

/**
 * Shown when the server refuses this app's access (the platform is disabled for the account).
 */
public class AccessNotEnabledActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_not_enabled);
        ((TextView) findViewById(R.id.access_not_enabled_heading_txt)).setText(R.string.access_not_enabled_heading);
        final InstallationConfiguration config = MemberAppData.getInstance().getInstallationConfiguration();
        ((TextView) findViewById(R.id.access_not_enabled_subheading_txt)).setText(
                getString(R.string.access_not_enabled_subheading, config == null ? "" : config.getCsrPhoneNumber()));
    }
}
