/*
 * Polls the server for a video participant record on a timer while the fragment is started,
 * reporting each successful reply to the host activity as both a parsed VideoParticipant and the
 * raw JSON. onCreate fixes the interval and base URL, onStart schedules a Timer whose task posts
 * POLLING_REQUEST to a Handler, the Handler calls sendRequest, and onStop cancels the timer. The
 * first tick is delayed relative to the last poll response time kept in MemberAppData. Results
 * pass through processRestClientResult, which logs runtime errors and resets request status after
 * every result.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.participant.VideoParticipant;
import com.taldavo.android.member.entities.participant.VideoParticipantWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Polling Request Responder Fragment for a video participant
 */
public class GetVideoParticipantPollingResponderFragment extends RestClientResponderFragment {

	/**
	 * Message code the timer posts and MessageHandler turns into sendRequest.
	 */
	public final static int POLLING_REQUEST = 0;
	
	protected static final String LOG_TAG = GetVideoParticipantPollingResponderFragment.class.getName();
	
	private static final String PARTICIPANT_PATH = "/restws/api/videoParticipant/";
	
	private static final String VIDEO_INIVITE_ID = "VIDEO_INIVITE_ID";

	/**
	 * Listen for polling updates.
	 */
    public interface OnVideoParticipantPollingListener {
		/**
		 * Handle updates by passing them to the listener as an object and String 
		 *
		 * @param videoParticipant containing the update info.
		 * @param jsonString containing the update info.
		 */
		void onVideoParticipantPollingUpdated(VideoParticipant videoParticipant, String jsonString);
	}
	
	String baseUrl;
	
	Timer pollingTimer;
	/**
	 * Lower bound in milliseconds for the first tick, so the first poll never fires sooner than
	 * one second after start.
	 */
	final long minPollingDelay = 1000;
	/**
	 * Milliseconds between ticks; this 10 s default is replaced in onCreate.
	 */
	long pollingInterval = 10 * 1000;
	
	/**
	 * Created with no explicit Looper, so it is bound to the looper of the thread that constructs
	 * the fragment and sendRequest runs there, not on the Timer thread.
	 */
	Handler message_handler = new MessageHandler(this); 
	
	boolean started = false;

	public static GetVideoParticipantPollingResponderFragment newInstance(
			String videoInviteId) {
		final GetVideoParticipantPollingResponderFragment fragment = new GetVideoParticipantPollingResponderFragment();

		final Bundle bundle = new Bundle();
		bundle.putString(VIDEO_INIVITE_ID, videoInviteId);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Starts the polling timer, delayed relative to the last poll response.
	 */
	private void startPollingTimer() {
		// A cancelled Timer cannot be scheduled again, so any existing one is dropped and a fresh
		// Timer is built below.
		if (pollingTimer != null) {
			killPollingTimer();
		}

		LogUtil.i(LOG_TAG, "Starting the MemberUpdates Polling Timer.");
		final MemberAppData memberAppData = MemberAppData.getInstance();
		long now = System.currentTimeMillis();
		// Counts the interval from the last poll response: if it came 4000 ms ago with a 10000 ms
		// interval, the first tick is 10000 - 4000 = 6000 ms away; if it came 15000 ms ago the
		// result is -5000 and is raised to 1000 below.
		long pollingDelay = memberAppData
				.getLastPollResponseTimeStamp()
				- now
				+ pollingInterval;
		if (pollingDelay < minPollingDelay) {
			pollingDelay = minPollingDelay;
		}

		LogUtil.d(LOG_TAG, "Polling timer starts in " + pollingDelay
				+ " ms repeating every " + pollingInterval + "ms.");
		pollingTimer = new Timer();
		// Fixed-rate scheduling spaces ticks from the planned start times, not from when each
		// request finishes.
		pollingTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				message_handler.sendEmptyMessage(POLLING_REQUEST);
			}

		}, pollingDelay, pollingInterval);
	}

	public OnVideoParticipantPollingListener getListener() {
		return (OnVideoParticipantPollingListener) getActivity();
	}

	@Override
	public void handleRestClientResult(final int responseCode, final String result) {
		// Non-200 or null replies are ignored without a callback, and the timer keeps ticking.
		if (responseCode == 200 && result != null) {
			final Gson gson = new Gson();
			LogUtil.i(getTag(), "Received video participant");

			final VideoParticipantWrapper vpWrap = gson.fromJson(result, VideoParticipantWrapper.class);
			getListener().onVideoParticipantPollingUpdated(vpWrap.getVideoParticipant(), result);
		}
	}
	/**
	 * Cancels and clears the polling timer.
	 */
	public void killPollingTimer() {
        LogUtil.i(LOG_TAG, "Killing the MemberUpdates Timer.");
        if (pollingTimer != null) {
            pollingTimer.cancel();
            // Purge drops cancelled tasks from the queue, and nulling the field lets
            // startPollingTimer and onStop tell a live timer from none.
            pollingTimer.purge();
            pollingTimer = null;
        }

    }

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListener();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final InstallationConfiguration installationConfiguration = MemberAppData
				.getInstance().getInstallationConfiguration();

		// The installation value is in seconds, so 5 becomes 5000 ms; zero or negative falls back
		// to the integer resource, which is used unscaled as milliseconds.
		if (installationConfiguration.getPollingInterval() > 0) {
			pollingInterval = installationConfiguration.getPollingInterval() * 1000;
		} else {
			pollingInterval = getResources().getInteger(R.integer.pollingInterval);
		}
		// Captured once here so sendRequest reuses it on each tick.
		baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
	}

	@Override
	public boolean showProgressDialog() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resetRequestStatus();
	}

	@Override
	public void onStart() {
		LogUtil.d(LOG_TAG, "onStart called");
		super.onStart();
		started = true;
		// Each start schedules a new timer and each stop cancels it, so polling runs only between
		// onStart and onStop.
		startPollingTimer();
	}
	@Override
	public void onStop() {
		LogUtil.d(LOG_TAG, "onStop called");
		super.onStop();
		started = false;
		if (pollingTimer != null) {
			killPollingTimer();
		}
	}
	@Override
	public void processRestClientResult(final int statusCode, final String result) {
		try {
			// A RuntimeException from handling, such as Gson rejecting malformed JSON, is logged
			// instead of propagating out of the callback.
			handleRestClientResult(statusCode, result);
		} catch (RuntimeException e) {
			LogUtil.e(LOG_TAG, "runtime exception in processRestClientResult result=" + result, e);
		}
		// Reached whether handling succeeded or threw.
		resetRequestStatus();
	}

	@Override
	public void sendRequest() {
		MemberAppData.getInstance();
		// For invite id "v7" the path is "/restws/api/videoParticipant/v7".
		final String videoInviteId = getArguments().getString(VIDEO_INIVITE_ID);
		final String path = PARTICIPANT_PATH + videoInviteId;

		// Uses the URL captured in onCreate, so onCreate must have run before the first tick.
		final String url = baseUrl;
		
		final String username = getString(R.string.online_care_anon_user);
		final String password = getString(R.string.online_care_anon_password);

		requestData(url, path, RestClientService.GET, username, password, null);

	}

	public static class MessageHandler extends Handler {

		private final WeakReference<GetVideoParticipantPollingResponderFragment> fragmentReference;

		public MessageHandler(GetVideoParticipantPollingResponderFragment f) {
			fragmentReference = new WeakReference<GetVideoParticipantPollingResponderFragment>(
					f);
		}

		@Override
		public void handleMessage(final Message msg) {
			// The reference is weak, so a pending tick does not keep the fragment alive; if the
			// fragment has been collected, the tick does nothing.
			GetVideoParticipantPollingResponderFragment f = fragmentReference
					.get();
			switch (msg.what) {
			case POLLING_REQUEST:
				if (f != null) {
					f.sendRequest();
				}
				break;
			}
		}
	}
	
	@Override
	public void checkRequestStatus() {
	}

}
