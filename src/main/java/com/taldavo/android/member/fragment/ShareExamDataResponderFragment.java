package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.DeviceIntegration;
import com.taldavo.android.member.restws.RestClientService;

/**
 * A {@link RestClientResponderFragment} subclass that handles the webservice call in order to share exam data with
 * a linked fitness device.  The parent Activity must implement the interface
 * {@link OnShareExamDataListener} to handle methods callbacks.
 *
 */
public class ShareExamDataResponderFragment extends RestClientResponderFragment {

	protected static final String LOG_TAG = ShareExamDataResponderFragment.class.getName();

	private static final String EXAM_DATA = "sharedExamIdList";
	private static final String DEVICE_INTEGRATION_DATA = "deviceIntegrationData";
	private static final String ACCOUNT_KEY = "accountKey";
	/**
	 * Factory method for creating an instance of this fragment.
	 *
	 * @param deviceIntegrationData The DeviceIntegration object containing all of the information about
	 *                              the fitness device
	 * @param sharedExamIds            A String array of exam IDs to share
	 * @return a new instance of this fragment
	 */
	public static ShareExamDataResponderFragment newInstance(DeviceIntegration deviceIntegrationData,
														String[] sharedExamIds) {
		final ShareExamDataResponderFragment fragment = new ShareExamDataResponderFragment();
		final Bundle args = new Bundle();
		args.putStringArray(EXAM_DATA, sharedExamIds);
		args.putParcelable(DEVICE_INTEGRATION_DATA, deviceIntegrationData);
		fragment.setArguments(args);
		return (fragment);
	}

	/**
	 * Get a reference to the OnShareExamDataListener, which is the parent Activity
	 *
	 * @return The reference to the OnShareExamDataListener object
	 */
	public OnShareExamDataListener getListener() {
		return (OnShareExamDataListener) getActivity();
	}


	@Override
	public void handleRestClientResult(int resultCode, String result) {
		if (resultCode == 200) {
			getListener().onShareExamData();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListener();
	}

	@Override
	public void sendRequest() {
		Bundle args = getArguments();
		MemberAppData memberAppData = MemberAppData.getInstance();
		String consumerKey = memberAppData.getAccountKey();
		if (consumerKey == null || args == null) {
			return;
		}

		String deviceToken = memberAppData.getDeviceToken();

		String[] sharedExamIds = args.getStringArray(EXAM_DATA);
		DeviceIntegration deviceIntegrationData = args.getParcelable(DEVICE_INTEGRATION_DATA);
		String shareExamDataUrl = deviceIntegrationData.getHref();

		final Bundle parameters = new Bundle();
		parameters.putStringArray(EXAM_DATA, sharedExamIds);
		parameters.putString(ACCOUNT_KEY, consumerKey);
		requestData(shareExamDataUrl, "", RestClientService.PUT, consumerKey, deviceToken, parameters);
	}

	/**
	 * The interface that the {@link ShareExamDataResponderFragment} will call when the request
	 * was successfully sent to the device.  The parent Activity for this Fragment should implement
	 * this interface.
	 *
	 */
	public interface OnShareExamDataListener {

		/**
		 * Method called on successfully sharing the exam data
		 *
		 */
		void onShareExamData();
	}
}
