/*
 * Handles a participant URI by fetching the invite's video participant and handing off to the join
 * screen. onCreate reads the invite id and, only on first creation, adds a retrieval fragment
 * whose listener callbacks land here. On success it opens JoinVideoConferenceActivity with the
 * retrieved participant and finishes. On error it resets the launch type to a regular start, opens
 * the splash screen and finishes.
 */
package com.taldavo.android.member.activity.participant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.UriType;
import com.taldavo.android.member.entities.participant.VideoParticipant;
import com.taldavo.android.member.fragment.GetVideoParticipantResponderFragment;
import com.taldavo.android.member.fragment.GetVideoParticipantResponderFragment.OnVideoParticipantRetrievedListener;
import com.taldavo.android.member.util.LogUtil;

/**
 * This class gets launched when a participant URI is launched. We will retrieve the conference using the
 * videoInviteId. Once the video participant is retrieved, we will launch JoinVideoConferenceActivity.
 */
public class StartVideoParticipantActivity extends BaseApplicationFragmentActivity
		implements OnVideoParticipantRetrievedListener {

	private static final String VIDEO_INVITE_ID = "videoInviteId";
	private static final String GET_VIDEO_PARTICIPANT_RESPONDER_TAG = "GetVideoParticipantResponder";

	String videoInviteId;

	public static Intent makeIntent(final Context context, final String videoInviteId) {
		Intent intent = new Intent(context, StartVideoParticipantActivity.class);
		intent.putExtra(VIDEO_INVITE_ID, videoInviteId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar may be absent, so it is checked before the home icon is hidden.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowHomeEnabled(false);
		}
		setContentView(R.layout.start_video_participant);

		videoInviteId = getIntent().getStringExtra(VIDEO_INVITE_ID);
		// After recreation the fragment manager restores the retrieval fragment, so it is added
		// only once.
		if (null == savedInstanceState) {

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(GetVideoParticipantResponderFragment.newInstance(videoInviteId),
					GET_VIDEO_PARTICIPANT_RESPONDER_TAG);
			transaction.commit();
		}
	}

	@Override
	public void onVideoParticipantRetrieved(final VideoParticipant videoParticipant) {
		LogUtil.d(LOG_TAG, "retrieved video participant for videoInviteId=" + videoInviteId);
		// The join screen gets its invite id and statuses from the participant object, not from
		// this activity's videoInviteId.
		Intent intent = JoinVideoConferenceActivity.makeIntent(this, videoParticipant);
		startActivity(intent);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();

	}

	@Override
	public void onVideoParticipantRetrievedError() {
		LogUtil.e(LOG_TAG, "error trying to get video participant for videoInviteId=" + videoInviteId);
		MemberAppData.getInstance().setLaunchedUriType(new UriType(UriType.APP_START_REGULAR));
		startActivity(SplashActivity.makeIntent(this, Boolean.FALSE));
		finish();

	}

}
