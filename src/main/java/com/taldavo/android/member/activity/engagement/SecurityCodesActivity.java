/*
 * Static help screen that shows the security_codes layout and an up arrow, with no other logic.
 */
package com.taldavo.android.member.activity.engagement;

import android.os.Bundle;
import android.view.MenuItem;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;

/**
 * Explains where to find the security code on a credit card.
 */
public class SecurityCodesActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.security_codes);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is handled as back, returning to whichever screen opened this one.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
