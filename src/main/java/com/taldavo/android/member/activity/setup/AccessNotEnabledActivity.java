/*
 * Shows a notice built from string resources, with the app name filled into the subheading and no
 * home icon; the back key leads to a login request instead of a plain exit.
 */
package com.taldavo.android.member.activity.setup;

import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.databinding.AccessNotEnabledBinding;
import com.taldavo.android.member.util.Utils;

/**
 * Tells the member that the server does not let this app in (AUTH_IOS_DISABLED); back returns to the login.
 */
public class AccessNotEnabledActivity extends BaseApplicationFragmentActivity {

    @Override
    public void onBackPressed() {
        // super is never called here, so the default finish does not happen; requestLogin(false)
        // from the base activity runs instead.
        requestLogin(false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        final AccessNotEnabledBinding binding = AccessNotEnabledBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.accessNotEnabledHeadingTxt.setText(R.string.access_not_enabled_heading);
        // Utils.formatMessage fills the app name into the subheading's placeholder.
        binding.accessNotEnabledSubheadingTxt.setText(Utils.formatMessage(this, getString(R.string.access_not_enabled_subheading),
                getString(R.string.app_name)));
    }
}
