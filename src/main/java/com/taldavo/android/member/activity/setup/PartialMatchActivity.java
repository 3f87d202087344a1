/*
 * Shows the partial_match layout with the Csr phone number from the shared installation
 * configuration, plus an OK button that finishes the activity. On non-tablet devices with touch
 * exploration off, a non-null number is underlined and opens the dialer when tapped. A touch-down
 * that Utils.isOutOfBounds places outside the window also closes the screen.
 */
package com.taldavo.android.member.activity.setup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * Activity for when we get a partial match
 */
public class PartialMatchActivity extends BaseApplicationFragmentActivity {

	private static final String LOG_TAG = PartialMatchActivity.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(LOG_TAG, "onCreate Called");
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowHomeEnabled(false);
		}
		setContentView(R.layout.partial_match);

		// Final so the anonymous click listener can capture it; the listener reads the number
		// again at tap time.
		final InstallationConfiguration installationConfiguration = MemberAppData.getInstance().getInstallationConfiguration();

		TextView phoneNumber = (TextView) findViewById(R.id.partial_match_csr_number_text);
		Button okButton = (Button) findViewById(R.id.partial_match_ok_btn);
		AccessibilityHelper.applyButtonBackground(this, okButton, R.drawable.btn_blue_hi_contrast);
		// Set as plain text first so the number is readable even when the dial link below is
		// skipped.
		phoneNumber.setText(installationConfiguration.getCsrPhoneNumber());

		// The link is only wired up on phones and when touch exploration is off; in every other
		// case the number stays non-clickable text.
		if (!getResources().getBoolean(R.bool.isTablet) && !AccessibilityHelper.isTouchExplorationEnabled(this)) {
			if (installationConfiguration.getCsrPhoneNumber() != null) {
				SpannableString firstPhoneNumberText = new SpannableString(installationConfiguration.getCsrPhoneNumber());
				// The underline spans the whole number, from index 0 to its length, as the visual
				// cue that it can be tapped.
				firstPhoneNumberText.setSpan(new UnderlineSpan(), 0, installationConfiguration.getCsrPhoneNumber().length(), 0);
				phoneNumber.setText(firstPhoneNumberText);
				phoneNumber.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// ACTION_DIAL fills in the dialer without calling, and the tel: scheme is
						// what routes the Intent to a dialer app.
						Intent dialIntent = new Intent(Intent.ACTION_DIAL);
						dialIntent.setData(Uri.parse("tel:" + installationConfiguration.getCsrPhoneNumber()));
						startActivity(dialIntent);
					}
				});
			}
		}

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		int action = motionEvent.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (Utils.isOutOfBounds(motionEvent, this, this)) {
				finish();
				return false;
			}
		}
		return super.onTouchEvent(motionEvent);
	}
}
