package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.DeviceIntegration;
import com.taldavo.android.member.restws.RestClientService;

/**
 * A {@link RestClientResponderFragment} subclass that requests a pairing code for a fitness device.
 * The parent Activity must implement the interface
 * {@link OnSendPairingCodeListener} to handle methods callbacks.
 *
 */
public class SendPairingCodeResponderFragment extends RestClientResponderFragment {

	protected static final String LOG_TAG = SendPairingCodeResponderFragment.class.getName();

	private static final String DEVICE_INTEGRATION_DATA = "deviceIntegrationData";
	private static final String PARAMS_ACCOUNT_KEY = "accountKey";
	private static final String PARAMS_ID = "id";
	/**
	 * Factory method for creating an instance of this fragment.
	 *
	 * @param deviceIntegrationData The DeviceIntegration object containing all of the information about
	 *                              the fitness device being paired
	 * @return A new instance of this fragment
	 */
	public static SendPairingCodeResponderFragment newInstance(DeviceIntegration deviceIntegrationData) {
		final SendPairingCodeResponderFragment fragment = new SendPairingCodeResponderFragment();
		final Bundle args = new Bundle();
		args.putParcelable(DEVICE_INTEGRATION_DATA, deviceIntegrationData);
		fragment.setArguments(args);
		return (fragment);
	}

	/**
	 * Get a reference to the OnSendPairingCodeListener, which is the parent Activity
	 *
	 * @return A reference to the OnSendPairingCodeListener object
	 */
	public OnSendPairingCodeListener getListener() {
		return (OnSendPairingCodeListener) getActivity();
	}

	@Override
	public void handleRestClientResult(int resultCode, String result) {
		if (resultCode == 200) {
			getListener().onSendPairingCode();
		} else {
			getListener().onSendPairingCodeError();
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
		String deviceToken = memberAppData.getDeviceToken();
		if (consumerKey == null || args == null) {
			return;
		}

		DeviceIntegration deviceIntegrationData = args.getParcelable(DEVICE_INTEGRATION_DATA);
		String requestPairingCodeUrl = deviceIntegrationData.getLink("requestPairingCode").getUrl();
		Bundle parameters = new Bundle();
		parameters.putString(PARAMS_ACCOUNT_KEY, consumerKey);
		parameters.putString(PARAMS_ID, deviceIntegrationData.getId());
		requestData(requestPairingCodeUrl, "", RestClientService.PUT, consumerKey, deviceToken, parameters);
	}

	/**
	 * The interface that the {@link SendPairingCodeResponderFragment} will call when the pairing code was successfully sent to the
	 * device.  The parent Activity for this Fragment should implement this interface.
	 *
	 */
	public interface OnSendPairingCodeListener {

		/**
		 * Method called on successfully sending the pairing code
		 *
		 */
		void onSendPairingCode();

		/**
		 * Method called when an error occurs trying to send the pairing code
		 *
		 */
		void onSendPairingCodeError();
	}
}
