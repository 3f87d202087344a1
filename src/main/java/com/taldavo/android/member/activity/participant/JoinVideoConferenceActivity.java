/*
 * Lets an invited video participant enter a name and email, and shows the conference status.
 * onCreate reads the invite id and both statuses from the extras written by makeIntent, then draws
 * the screen through updateConferenceStatus. For a Scheduled conference it also adds a polling
 * fragment, and polling updates redraw the screen whenever either status changes. The Done button
 * either submits through a create-participant fragment or restarts the app, and it reads the
 * conferenceStatus field at click time. onVideoParticipantCreated then routes to the guest
 * console, the waiting room or an error dialog.
 */
package com.taldavo.android.member.activity.participant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.UriType;
import com.taldavo.android.member.entities.participant.VideoParticipant;
import com.taldavo.android.member.entities.participant.VideoParticipant.CheckInStatus;
import com.taldavo.android.member.entities.participant.VideoParticipant.ConferenceStatus;
import com.taldavo.android.member.fragment.CreateVideoParticipantResponderFragment;
import com.taldavo.android.member.fragment.CreateVideoParticipantResponderFragment.OnVideoParticipantCreatedListener;
import com.taldavo.android.member.fragment.GetVideoParticipantPollingResponderFragment;
import com.taldavo.android.member.fragment.GetVideoParticipantPollingResponderFragment.OnVideoParticipantPollingListener;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.CustomAlertDialogFragment.CustomAlertDialogListener;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.exception.UnsupportedVideoPlatformException;

/**
 * Lets a video participant enter a name and email address to join a conference, and shows the conference status.
 */
public class JoinVideoConferenceActivity extends BaseApplicationFragmentActivity
		implements OnVideoParticipantCreatedListener, OnVideoParticipantPollingListener {

	private EditText nameEditText;
	private EditText emailEditText;
	private View videoParticipantWelcome;
	private TextView greetingView;
	private TextView subTitleView;
	private Button doneButton;

	/**
	 * Set from the intent in onCreate, and the two status fields are replaced by
	 * onVideoParticipantPollingUpdated; the Done button's action depends on conferenceStatus.
	 */
	private String videoInviteId;
	private ConferenceStatus conferenceStatus;
	private CheckInStatus checkInStatus;

	/**
	 * Extra keys written by makeIntent and read back in onCreate; both sides must use the same
	 * strings.
	 */
	private static final String VIDEO_INVITE_ID = "videoInviteId";
	private static final String CHECKIN_STATUS = "checkinStatus";
	private static final String CONFERENCE_STATUS = "conferenceStatus";

	/**
	 * Tags under which the responder fragments are added to the fragment manager.
	 */
	private static final String CREATE_VIDEO_PARTICIPANT_RESPONDER_TAG = "CreateVideoParticipantResponder";
	private static final String GET_VIDEO_PARTICIPANT_POLLING_RESPONDER_TAG = "GetVideoParticipantPollingResponder";

	/**
	 * Restores the default waiting look so each updateConferenceStatus call starts from one
	 * baseline and its branches override only what differs.
	 */
	private void resetViews() {
		greetingView.setVisibility(View.VISIBLE);
		greetingView.setText(R.string.video_participant_greeting);
		subTitleView.setText(R.string.video_participant_subtitle_waiting);
		videoParticipantWelcome.setBackgroundResource(R.drawable.bg_gradient_appt_ontime);
		nameEditText.setEnabled(true);
		emailEditText.setEnabled(true);
		doneButton.setEnabled(true);
	}

	/**
	 * Marks the launch as a regular start before opening the splash screen, then finishes this
	 * screen.
	 */
	private void restartApp() {
		MemberAppData.getInstance().setLaunchedUriType(new UriType(UriType.APP_START_REGULAR));
		startActivity(SplashActivity.makeIntent(this, Boolean.FALSE));
		finish();
	}

	/**
	 * Adds the polling fragment for this invite; this activity implements its listener interface,
	 * onVideoParticipantPollingUpdated.
	 */
	private void startPollingForConferenceStatus() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(GetVideoParticipantPollingResponderFragment.newInstance(videoInviteId),
				GET_VIDEO_PARTICIPANT_POLLING_RESPONDER_TAG);
		transaction.commit();
	}

	/**
	 * Started and Waiting keep the form enabled. Scheduled locks the form and the button behind an
	 * early or on-time greeting. Any other status, including null, hides the greeting, locks the
	 * fields and relabels the button OK. For example, Scheduled with a null check-in status takes
	 * the early greeting, because ON_TIME.equals(null) is false.
	 */
	private void updateConferenceStatus(final CheckInStatus checkInStatus, final ConferenceStatus conferenceStatus) {
		resetViews();

		if (ConferenceStatus.Started.equals(conferenceStatus)) {
			subTitleView.setText(R.string.video_participant_subtitle_started);
		}
		else if (ConferenceStatus.Waiting.equals(conferenceStatus)) {
			subTitleView.setText(R.string.video_participant_subtitle_waiting);
		}
		else if (ConferenceStatus.Scheduled.equals(conferenceStatus)) {
			greetingView.setVisibility(View.VISIBLE);
			// Any check-in status other than ON_TIME, null included, gets the early texts.
			if (CheckInStatus.ON_TIME.equals(checkInStatus)) {
				greetingView.setText(R.string.video_participant_ontime_greeting);
				subTitleView.setText(R.string.video_participant_subtitle_ontime);
			}
			else {
				greetingView.setText(R.string.video_participant_early_greeting);
				subTitleView.setText(R.string.video_participant_subtitle_early);
			}
			videoParticipantWelcome.setBackgroundResource(R.drawable.bg_gradient_appt_early);
			nameEditText.setEnabled(false);
			emailEditText.setEnabled(false);
			doneButton.setEnabled(false);
		}
		else {
			videoParticipantWelcome.setBackgroundResource(R.drawable.bg_gradient_appt_early);
			greetingView.setVisibility(View.GONE);
			if (ConferenceStatus.Disabled.equals(conferenceStatus)) {
				subTitleView.setText(R.string.video_participant_subtitle_disabled);
			}
			else if (ConferenceStatus.Cancelled.equals(conferenceStatus)) {
				subTitleView.setText(R.string.video_participant_subtitle_canceled);
			}
			else {
				// Any unmatched status, or null, gets the late text.
				subTitleView.setText(R.string.video_participant_subtitle_late_greeting);
			}
			nameEditText.setEnabled(false);
			emailEditText.setEnabled(false);
			// The button stays usable so the participant can leave; the click handler sends these
			// statuses to restartApp.
			doneButton.setEnabled(true);
			doneButton.setText(R.string.misc_ok);
		}

	}

	/**
	 * The && short-circuits, so the email check runs only after the name check passes. Only
	 * trimmed text is submitted, and the fragment takes the email before the name.
	 */
	private void validateInputAndSubmit() {
		boolean valid = Utils.validateHasText(this, nameEditText, R.string.video_participant_name_error,
				1)
				&& Utils.validateHasText(this, emailEditText, R.string.video_participant_email_error,
						1);
		if (valid) {
			String name = nameEditText.getText().toString().trim();
			String email = emailEditText.getText().toString().trim();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(CreateVideoParticipantResponderFragment.newInstance(videoInviteId, email, name),
					CREATE_VIDEO_PARTICIPANT_RESPONDER_TAG);
			transaction.commit();
		}
	}

	/**
	 * Passes the encrypted invite id and both statuses as extras; onCreate casts the statuses back
	 * from getSerializableExtra.
	 */
	public static Intent makeIntent(final Context context, final VideoParticipant videoParticipant) {
		Intent intent = new Intent(context, JoinVideoConferenceActivity.class);
		intent.putExtra(VIDEO_INVITE_ID, videoParticipant.getId().getEncryptedId());
		intent.putExtra(CONFERENCE_STATUS, videoParticipant.getConferenceStatus());
		intent.putExtra(CHECKIN_STATUS, videoParticipant.getCheckInStatus());
		return intent;
	}

	@Override
	public void onBackPressed() {
		Log.d(LOG_TAG, "onBackPressed Called");
		// Resets the launched URI type so that a later start is treated as a regular launch.
		MemberAppData.getInstance().setLaunchedUriType(new UriType(UriType.APP_START_REGULAR));
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_video_conference);

		// A missing status extra reads as null and lands in the catch-all branch of
		// updateConferenceStatus.
		Intent intent = getIntent();
		// VideoInvite id
		videoInviteId = intent.getStringExtra(VIDEO_INVITE_ID);
		// Conference Status
		conferenceStatus = (ConferenceStatus) intent.getSerializableExtra(CONFERENCE_STATUS);
		// Checkin Status
		checkInStatus = (CheckInStatus) intent.getSerializableExtra(CHECKIN_STATUS);

		nameEditText = (EditText) findViewById(R.id.editTextName);
		emailEditText = (EditText) findViewById(R.id.editTextEmailAddress);
		videoParticipantWelcome = findViewById(R.id.video_participant_welcome);
		greetingView = (TextView) findViewById(R.id.textGreeting);
		subTitleView = (TextView) findViewById(R.id.textSubtitle);
		doneButton = (Button) findViewById(R.id.video_participant_btnDone);

		updateConferenceStatus(checkInStatus, conferenceStatus);

		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the field, not a value captured at creation, so a status change from
				// polling also changes what the button does.
				if (ConferenceStatus.Started.equals(conferenceStatus)
						|| ConferenceStatus.Waiting.equals(conferenceStatus)) {
					validateInputAndSubmit();
				}
				else {
					restartApp();
				}
			}
		});

		// Runs only on first creation; after recreation the fragment manager restores the added
		// fragment, and adding it again would start a second poller.
		if (null == savedInstanceState) {
			// Initiate Long Polling, if required, only if the status is Scheduled
			if (ConferenceStatus.Scheduled.equals(conferenceStatus)) {
				// Stores the current time in shared app data just before the poller is added.
				MemberAppData.getInstance().setLastPollResponseTimeStamp(System.currentTimeMillis());
				startPollingForConferenceStatus();
			}
		}
	}

	@Override
	public void onVideoParticipantCreated(final VideoParticipant videoParticipant, final String jsonResponse) {
		LogUtil.d(LOG_TAG, "retrieved video participant for videoInviteId=" + videoInviteId);

		// Branches on the status of the participant just returned, not on the stored field, which
		// may be stale.
		if (ConferenceStatus.Started.equals(videoParticipant.getConferenceStatus())) {
			// navigate to the guest video console, returning to the conference ended activity
			AWSDK awsdk = ((MyApplication) getApplication()).getAWSDK();
			final Intent returnIntent = VideoConferenceEndedActivity.makeIntent(this);
			try {
				// Builds the guest console intent from the raw JSON response. The return intent
				// sends the user to VideoConferenceEndedActivity when the visit finishes.
				final Intent videoConsoleIntent = AWSDKAmWell.getGuestConsoleIntent(awsdk, jsonResponse, returnIntent);
				startActivity(videoConsoleIntent);
				videoConsoleIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();

			} catch (UnsupportedVideoPlatformException e) {
				// An unsupported video platform is shown to the user as a disabled conference.
				LogUtil.e(LOG_TAG, "Error error opening join activity: " + e);
				showConferenceError(R.string.video_participant_subtitle_disabled);
			}

		}
		else if (ConferenceStatus.Waiting.equals(videoParticipant.getConferenceStatus())) {
			// navigate to waiting activity
			final Intent waitingRoomIntent = WaitingRoomActivity.makeIntent(this, videoParticipant);
			startActivity(waitingRoomIntent);
			waitingRoomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.finish();

		}
		else {
			// Cancelled and Disabled get their own messages; every other status gets the ended
			// message.
			int errorMsgId;
			if (ConferenceStatus.Cancelled.equals(videoParticipant.getConferenceStatus())) {
				errorMsgId = R.string.video_participant_subtitle_canceled;
			}
			else if (ConferenceStatus.Disabled.equals(videoParticipant.getConferenceStatus())) {
				errorMsgId = R.string.video_participant_subtitle_disabled;
			}
			else {
				errorMsgId = R.string.video_participant_subtitle_ended;
			}

			showConferenceError(errorMsgId);

		}

	}

	/**
	 * On OK the launch type is reset and this screen finishes; the negative action does nothing.
	 */
	private void showConferenceError(final int errorMsgId) {
		CustomAlertDialogFragment.showSimpleDialog(this, "conference_error", errorMsgId,
				new CustomAlertDialogListener() {
					@Override
					public void onPositiveClick(final int requestId) {
						MemberAppData.getInstance().setLaunchedUriType(new UriType(UriType.APP_START_REGULAR));
						finish();
					}

					@Override
					public void onNegativeClick(final int requestId) {

					}
				});
	}

	/**
	 * Every creation error is shown on the email field as an email error, whatever its cause.
	 */
	@Override
	public void onVideoParticipantCreatedError(RestClientError error) {
		// Display the error
		emailEditText.setError(getString(R.string.video_participant_email_error));

	}

	@Override
	public void onVideoParticipantPollingUpdated(final VideoParticipant videoParticipant, final String jsonString) {
		// A null participant is ignored. The screen is redrawn only when the conference or
		// check-in status differs from the stored one. For example, stored Scheduled/ON_TIME
		// followed by a Started update stores Started, shows the started subtitle and re-enables
		// the form.
		if (null != videoParticipant) {
			ConferenceStatus conferenceStatus = videoParticipant.getConferenceStatus();
			CheckInStatus checkInStatus = videoParticipant.getCheckInStatus();
			if (!conferenceStatus.equals(this.conferenceStatus) || !checkInStatus.equals(this.checkInStatus)) {
				this.conferenceStatus = conferenceStatus;
				this.checkInStatus = checkInStatus;
				updateConferenceStatus(checkInStatus, conferenceStatus);
			}
		}

	}

}
