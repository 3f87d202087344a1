/*
 * Ends a guest video visit using the result that the SDK's video console sends back. onCreate
 * takes the result code from the awsdkVisitFinishedExtras bundle and maps it to one of two
 * messages. The OK button and the back key both reset the launch type to a regular start, and only
 * OK opens the splash screen.
 */
package com.taldavo.android.member.activity.participant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.UriType;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.sdk.activity.VideoVisitConstants;

/**
 * An activity to handle the responses from the video console activity when ending a guest visit.
 * 
 */
public class VideoConferenceEndedActivity extends BaseApplicationFragmentActivity {

	/**
	 * Ends the guest visit and displays the conference ended message
	 */
	private void endGuestVisit(boolean leftMessage) {
		// The layout is set here rather than in onCreate, so the message view exists before it is
		// changed.
		setContentView(R.layout.video_conference_ended);
		if (leftMessage) {
			TextView message = (TextView) findViewById(R.id.end_message);
			message.setText(R.string.video_conference_left_message);
		}

		Button btnOk = (Button) findViewById(R.id.btn_ended_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restartApp();
			}
		});
	}

	/**
	 * This method will check for the result codes from video console and act accordingly.
	 * 
	 * @param resultCode
	 *            The resultCode.
	 */
	private void handleVisitConsoleResponses(final int resultCode) {
		// Timeouts, missing permissions, network failures, guest exits and any unmatched code show
		// the left-message text. Only ENDED and CANCELED keep the layout's default message.
		switch (resultCode) {
		case VideoVisitConstants.VISIT_RESULT_TIMED_OUT:
		case VideoVisitConstants.VISIT_RESULT_PERMISSIONS_NOT_GRANTED:
		case VideoVisitConstants.VISIT_RESULT_NETWORK_FAILURE:
			LogUtil.d(LOG_TAG, "handling result error " + resultCode);
			endGuestVisit(true);
			break;

		case VideoVisitConstants.GUEST_CONFERENCE_RESULT_EXITED:
			LogUtil.d(LOG_TAG, "handling result guest exited " + resultCode);
			endGuestVisit(true);
			break;
		case VideoVisitConstants.GUEST_CONFERENCE_RESULT_ENDED:
		case VideoVisitConstants.GUEST_CONFERENCE_RESULT_CANCELED:
			LogUtil.d(LOG_TAG, "handling result endGuestVisit " + resultCode);
			endGuestVisit(false);
			break;
		default:
			LogUtil.e(LOG_TAG, "unhandled result - default case " + resultCode);
			endGuestVisit(true);
			break;

		}
	}

	public static Intent makeIntent(final Context context) {
		Intent intent = new Intent(context, VideoConferenceEndedActivity.class);
		return intent;
	}

	private void restartApp() {
		MemberAppData.getInstance().setLaunchedUriType(new UriType(UriType.APP_START_REGULAR));
		startActivity(SplashActivity.makeIntent(this, Boolean.FALSE));
		finish();

	}

	@Override
	public void onBackPressed() {
		MemberAppData.getInstance().setLaunchedUriType(new UriType(UriType.APP_START_REGULAR));
		super.onBackPressed();
	}

	@Override 
	protected void onCreate(Bundle b) {
		super.onCreate(b);

		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("awsdkVisitFinishedExtras");
		// Without the bundle the code stays 0 and still goes through the same switch.
		int resultCode = 0;
		if (bundle != null) {
			resultCode = bundle.getInt("awsdkVisitResultCode");
		}
		handleVisitConsoleResponses(resultCode);
	}

}
