/*
 * Reads the cost status of an engagement with a GET to its ediCheck path and passes the parsed
 * EngagementCostInfo to the hosting activity. newInstance parcels the EngagementInfo into the
 * arguments. sendRequest reads its encrypted id into the path and sends the request with the
 * stored account key and device token. Failures do not reach the listener; they go to the
 * inherited handleRestClientError. The activity must implement
 * OnEngagementCostStatusCheckListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementCostInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

public class CheckEngagementCostResponderFragment extends RestClientResponderFragment {

	protected static final String LOG_TAG = CheckEngagementCostResponderFragment.class.getName();

	private static final String ENGAGEMENT_PATH = "/restws/mem/entities/engagement/";
	private static final String EDI_CHECK_PATH = "/ediCheck";

	public interface OnEngagementCostStatusCheckListener {
		/**
		 * Called only for a 200 response with a body; the interface has no error callback.
		 */
		void onEngagementCostStatusCheck(EngagementCostInfo engagementCostInfo);
	}

	private static final String ENGAGEMENT_INFO = "engagementInfo";

	public static CheckEngagementCostResponderFragment newInstance(final EngagementInfo engagementInfo) {
		CheckEngagementCostResponderFragment inst = new CheckEngagementCostResponderFragment();
		Bundle args = new Bundle();
		args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
		inst.setArguments(args);
		return inst;
	}

	public OnEngagementCostStatusCheckListener getListener() {
		return (OnEngagementCostStatusCheckListener) this.getActivity();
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
		// With an id "abc" the path is "/restws/mem/entities/engagement/abc/ediCheck".
		final String path = ENGAGEMENT_PATH + encryptedEngagementId
				+ EDI_CHECK_PATH;

		requestData(baseUrl, path, RestClientService.GET, accountKey, deviceToken, null);
	}

	@Override
	public void handleRestClientResult(final int responseCode, final String responseData) {
		if (200 == responseCode && responseData != null) {	
			final EngagementCostInfo engagementCostInfo = 
					new Gson().fromJson(responseData, EngagementCostInfo.class);
			getListener().onEngagementCostStatusCheck(engagementCostInfo);	
		} else {
			// Non-200 codes, and a 200 with a null body, are handed to the inherited error handler
			// with the raw code and body.
			handleRestClientError(responseCode, responseData);
		}
	}
}
