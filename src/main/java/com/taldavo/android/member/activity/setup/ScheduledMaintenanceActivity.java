/*
 * Shows the scheduled_maintenance layout with a single button; both that button and the back key
 * call requestLogin(false).
 */
package com.taldavo.android.member.activity.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.util.AccessibilityHelper;

/**
 * Activity indicating scheduled maintenance
 */
public class ScheduledMaintenanceActivity extends BaseApplicationFragmentActivity {

	@Override
	public void onBackPressed() {
		requestLogin(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowHomeEnabled(false);
		}
		setContentView(R.layout.scheduled_maintenance);

		Button button = (Button) findViewById(R.id.scheduled_maintenance_btn);
		AccessibilityHelper.applyButtonBackground(this, button, R.drawable.btn_blue_hi_contrast);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestLogin(false);
			}
		});
	}
}
