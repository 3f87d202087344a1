/*
 * Cancels the EDI check of an engagement with a PUT to the engagement's ediCheckCancel path and
 * tells the hosting activity whether it worked. newInstance parcels the EngagementInfo into the
 * arguments. sendRequest builds the path from that info's encrypted id and sends it with the
 * stored account key and device token. handleRestClientResult reduces the response to one boolean,
 * which is true only for status 200. The activity must implement OnCancelEDICheckListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

public class CancelEDICheckResponderFragment extends RestClientResponderFragment {

	protected static final String LOG_TAG = CancelEDICheckResponderFragment.class
			.getName();

	private static final String ENGAGEMENT_PATH = "/restws/mem/entities/engagement/";
	private static final String EDI_CHECK_CANCEL_PATH = "/ediCheckCancel";

	public interface OnCancelEDICheckListener {
		/**
		 * isSuccess is true only for status 200; a 204 or any error code gives false.
		 */
		void onCancelEDICheck(boolean isSuccess);
	}

	private static final String ENGAGEMENT_INFO = "engagementInfo";

	public static CancelEDICheckResponderFragment newInstance(final EngagementInfo engagementInfo) {
		CancelEDICheckResponderFragment inst = new CancelEDICheckResponderFragment();
		Bundle args = new Bundle();
		args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
		inst.setArguments(args);
		return inst;
	}

	public OnCancelEDICheckListener getListener() {
		return (OnCancelEDICheckListener) this.getActivity();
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
		// Answers false to the base class's showProgressDialog hook for this request.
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
		// With an id "abc" the path ends in "/engagement/abc/ediCheckCancel", with no trailing
		// slash.
		final String path = ENGAGEMENT_PATH + encryptedEngagementId
				+ EDI_CHECK_CANCEL_PATH;

		Bundle params = null; // no params required

		requestData(baseUrl, path, RestClientService.PUT, accountKey, deviceToken, params);
	}

	@Override
	public void handleRestClientResult(final int responseCode,
			final String responseData) {

		final OnCancelEDICheckListener l = getListener();

		// The response body is ignored, and only the status code decides the flag.
		l.onCancelEDICheck(200 == responseCode);
	}
}
