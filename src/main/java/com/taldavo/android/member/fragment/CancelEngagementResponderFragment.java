/*
 * Cancels an engagement with a PUT to its cancel path and tells the hosting activity, as a
 * boolean, whether the server accepted. newInstance parcels the EngagementInfo into the arguments.
 * sendRequest reads its encrypted id into the path and sends the request with the stored account
 * key and device token. handleRestClientResult passes true for status 200 and false for everything
 * else. The activity must implement OnCancelEngagementListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

public class CancelEngagementResponderFragment extends RestClientResponderFragment {

	protected static final String LOG_TAG = CancelEngagementResponderFragment.class
			.getName();

	private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/";
	private static final String CANCEL_PATH = "/cancel/";

	public interface OnCancelEngagementListener {
		/**
		 * isCancelled is true only when the status is exactly 200.
		 */
		void onCancelEngagement(boolean isCancelled);
	}

	private static final String ENGAGEMENT_INFO = "engagementInfo";

	public static CancelEngagementResponderFragment newInstance(final EngagementInfo engagementInfo) {
		CancelEngagementResponderFragment inst = new CancelEngagementResponderFragment();
		Bundle args = new Bundle();
		args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
		inst.setArguments(args);
		return inst;
	}

	public OnCancelEngagementListener getListener() {
		return (OnCancelEngagementListener) this.getActivity();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// call an unused method that will cause an early ClassCastException if
		// the calling activity doesn't implement the appropriate interface
		getListener();
	}

	@Override
	public boolean showProgressDialog() {
		// Answers false to the base class's showProgressDialog hook, so this request is configured
		// differently from the ones that keep the default.
		return false;
	}

	@Override
	public void sendRequest() {
		
		// basic data needed for all authentication request calls
		final MemberAppData data = MemberAppData.getInstance();
		final Bundle arguments = getArguments();
		final EngagementInfo engagementInfo = arguments
				.getParcelable(ENGAGEMENT_INFO);
		final String accountKey = data.getAccountKey();
		final String deviceToken = data.getDeviceToken();

		final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
		
		final String encryptedEngagementId = engagementInfo.getEngagementId()
				.getEncryptedId();
		// An id "abc" gives a path ending in "/abc/cancel/", with a trailing slash.
		final String path = VIDYO_ENGAGEMENT_PATH + encryptedEngagementId
				+ CANCEL_PATH;

		Bundle params = null; // no params required

		requestData(baseUrl, path, RestClientService.PUT, accountKey, deviceToken, params);
	}

	@Override
	public void handleRestClientResult(final int responseCode,
			final String responseData) {
		final OnCancelEngagementListener l = getListener();
		// The body is not read, so a 204 or any other non-200 code is reported as not cancelled.
		l.onCancelEngagement(200 == responseCode);
	}
}
