/*
 * Shows a screen where the user turns accessibility mode on or off and saves the choice. The
 * switch starts from the stored setting, and the explanatory text includes the support phone
 * number when the installation config has one. The save button writes the setting, returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.taldavo.android.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;

public class AccessiblityModeActivity extends BaseApplicationFragmentActivity {
    private static final String LOG_TAG = AccessiblityModeActivity.class.getName();

    /**
     * Builds an explicit intent; the RESULT_OK set on save only reaches a caller that starts this
     * activity for a result.
     */
    public static Intent makeIntent(Context context) {
        return new Intent(context, AccessiblityModeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "onCreate Called");

        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // set only when one exists.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.accessibility_mode);

        SwitchCompat accessibilityModeSwitch = (SwitchCompat) findViewById(R.id.accessible_mode_switch);
        Button accessiblityButton = (Button) findViewById(R.id.accessible_mode_save);
        accessibilityModeSwitch.setChecked(AccessibilityHelper.isAccessibilityEnabled(this));
        TextView accessibilityText = (TextView) findViewById(R.id.accessible_mode_text);
        String csrPhoneNumber = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
        // With a null or empty number, the layout's own text is kept instead of formatting
        // accessibility_mode_text.
        if(!TextUtils.isEmpty(csrPhoneNumber)) {
            accessibilityText.setText(getString(R.string.accessibility_mode_text, csrPhoneNumber));
        }

        accessiblityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(LOG_TAG, "Accessibility Enabled : " + accessibilityModeSwitch.isChecked());
                AccessibilityHelper.setAccessibilityMode(getBaseContext(), accessibilityModeSwitch.isChecked(), true);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button; the call to super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
