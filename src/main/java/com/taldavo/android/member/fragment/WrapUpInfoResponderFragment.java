package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import org.apache.http.HttpStatus;

/**
 * Gets wrap-up info from the OLC services.
 */
public class WrapUpInfoResponderFragment extends RestClientResponderFragment {


	private static final String ENGAGEMENT_PATH = "/restws/mem/entities/engagement/";
	private static final String WRAP_UP_PATH = "/wrapUp/";
	private static final String ENGAGEMENT_ID = "engagementId";
	
	/**
	 * Creates a new instance of the fragment.
	 * @param engagementId engagement ID
	 * @return a new instance of WrapUpInfoResponderFragment.
	 */
	public static WrapUpInfoResponderFragment newInstance(String engagementId) {
		WrapUpInfoResponderFragment f = new WrapUpInfoResponderFragment();
		Bundle args = new Bundle();
		args.putString(ENGAGEMENT_ID, engagementId);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * Listener for a WrapUpInfoResponderFragment.
	 */
	public interface OnWrapUpInfoUpdatedListener {
		/**
		 * Called when the wrap up info has been successfully retrieved.
		 * @param wrapUp wrap up info
		 */
		void onWrapUpInfoUpdated(WrapUp wrapUp);
	}
	
	public OnWrapUpInfoUpdatedListener getListener() {
		return (OnWrapUpInfoUpdatedListener) getActivity();
	}
	
	/** {@inheritDoc} */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// ensure that the parent activity has implemented the listener interface
		getListener();
	}

	/** {@inheritDoc} */
	@Override
	public void sendRequest() {
		MemberAppData memberData = MemberAppData.getInstance();
		Bundle args = getArguments();
		String accountKey = memberData.getAccountKey();
		String deviceToken = memberData.getDeviceToken();
		String engagementId = args.getString(ENGAGEMENT_ID);
		requestData(Utils.getOnlineCareBaseUrl(getActivity()), ENGAGEMENT_PATH + engagementId + WRAP_UP_PATH, RestClientService.GET, accountKey, deviceToken, null);
	}
	
	@Override
	public void handleRestClientResult(int statusCode, String response) {
		if (statusCode ==  HttpStatus.SC_OK && response != null) {
			Gson gson = new Gson();
			WrapUp wrapUp = gson.fromJson(response, WrapUp.class);
			getListener().onWrapUpInfoUpdated(wrapUp);
		} else {
			handleRestClientError(statusCode, response);
		}
	}
	
	@Override
	public boolean showProgressDialog() {
		return false;
	}
}
