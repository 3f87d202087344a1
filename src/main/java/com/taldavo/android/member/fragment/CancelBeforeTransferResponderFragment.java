/*
 * Asks the server to cancel an engagement before it is transferred, using a PUT to the
 * engagement's cancelBeforeTransfer path, and routes the answer to the hosting activity.
 * newInstance parcels the EngagementInfo into the arguments. sendRequest reads it back, takes its
 * encrypted engagement id and sends the request with the stored account key and device token.
 * handleRestClientResult splits responses three ways: 200 or 204 is success, 409 carries a JSON
 * body about an unavailable provider, and any other code is passed on as a failure with that code.
 * The activity must implement CancelBeforeTransferListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.CancelBeforeTransferResponse;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

public class CancelBeforeTransferResponderFragment extends RestClientResponderFragment {

	public static final String TAG = CancelBeforeTransferResponderFragment.class.getName();

	public interface CancelBeforeTransferListener {
		public void onTransferSuccess();

		public void onTransferFailed(int httpCode);
		
		/**
		 * Receives the parsed body of a 409 response, so the activity can act on what the server
		 * says about the provider.
		 */
		public void onProviderUnavailable(CancelBeforeTransferResponse resp);
	}

	public CancelBeforeTransferResponderFragment() {
	}

	private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/";
	/**
	 * With the leading and trailing slashes, an id "abc" gives a path ending in
	 * "/abc/cancelBeforeTransfer/".
	 */
	private static final String CANCEL_BEFORE_TRANSFER_PATH = "/cancelBeforeTransfer/";

	private static final String ENGAGEMENT_INFO = "engagementInfo";
	
	public static CancelBeforeTransferResponderFragment newInstance(EngagementInfo engagementInfo) {
		CancelBeforeTransferResponderFragment inst = new CancelBeforeTransferResponderFragment();
		Bundle args = new Bundle();
		args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
		inst.setArguments(args);
		return inst;
	}

	public CancelBeforeTransferListener getListener() {
		return (CancelBeforeTransferListener) getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// call an unused method that will cause an early ClassCastException if
		// the calling activity doesn't implement the appropriate interface
		getListener();
	}

	@Override
	public void sendRequest() {

		// basic data needed for all authentication request calls
		final MemberAppData data = MemberAppData.getInstance();
		final Bundle arguments = getArguments();
		final EngagementInfo engagementInfo = arguments.getParcelable(ENGAGEMENT_INFO);
		final String accountKey = data.getAccountKey();
		final String deviceToken = data.getDeviceToken();

		final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
		
		// The URL uses the encrypted form of the engagement id, not the EngagementInfo itself.
		final String encryptedEngagementId = engagementInfo.getEngagementId().getEncryptedId();
		final String path = VIDYO_ENGAGEMENT_PATH + encryptedEngagementId + CANCEL_BEFORE_TRANSFER_PATH;

		Bundle params = null; // no params required
	
		requestData(baseUrl, path, RestClientService.PUT, accountKey, deviceToken, params);
	}

	@Override
	public void handleRestClientResult(final int responseCode, final String responseData) {
		CancelBeforeTransferListener l = getListener();
		// Both 200 and 204 fall through to the same success call, so a body is not required for
		// success.
		switch(responseCode){
		case 200:
		case 204:
			l.onTransferSuccess();
			break;
		case 409:
			// Gson maps the 409 body onto CancelBeforeTransferResponse; an empty body yields null,
			// which is passed to onProviderUnavailable unchanged.
			CancelBeforeTransferResponse resp = new Gson().fromJson(responseData, CancelBeforeTransferResponse.class);
			l.onProviderUnavailable(resp);
			break;
		default:
			// Any other status, for example 500, reaches the activity together with its code.
			l.onTransferFailed(responseCode);
		}
	}

}
