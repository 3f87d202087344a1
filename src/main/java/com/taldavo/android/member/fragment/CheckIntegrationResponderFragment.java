/*
 * Asks the server which device integrations apply to the signed-in member, or to a dependent on
 * the member's behalf, using a POST to deviceIntegrations, and tells the hosting activity whether
 * any were found. newInstance puts the dependent, phone number and guest email list into the
 * arguments. sendRequest copies these into fields, then builds the request parameters from the
 * dependent and the signed-in member's id. handleRestClientResult reports found only when the
 * status is 200 and the parsed DeviceIntegrations lists at least one entry. The activity must
 * implement OnCheckIntegrationListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.DeviceIntegrations;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CheckIntegrationResponderFragment extends RestClientResponderFragment {

	protected static final String LOG_TAG = CheckIntegrationResponderFragment.class.getName();
	public static final String CHECK_INTEGRATION_RESPONDER_TAG = "CheckIntegrationResponderFragment";
	private static final String CHECK_INTEGRATION_PATH = "/restws/api/deviceIntegrations";
	
	/**
	 * Filled from the arguments in sendRequest, so these three fields stay null until a request
	 * has been sent.
	 */
	private Dependent dependent;
	private String phoneNumber;
	private ArrayList<String> guestEmails;

	public interface OnCheckIntegrationListener {
		
		void onDeviceIntegrationsFound(DeviceIntegrations deviceIntegrations);
		
		void onDeviceIntegrationsNotFound();

	}

	private static final String DEPENDENT = "dependent";
	private static final String PHONE_NUMBER = "phoneNumber";
	private static final String GUEST_EMAILS = "guestEmails";

	public static CheckIntegrationResponderFragment newInstance(final Dependent dependent, final String phoneNumber, 
			final ArrayList<String> guestEmails) {
		CheckIntegrationResponderFragment inst = new CheckIntegrationResponderFragment();
		Bundle args = new Bundle();
		args.putParcelable(DEPENDENT, dependent);
		args.putString(PHONE_NUMBER, phoneNumber);
		args.putStringArrayList(GUEST_EMAILS, guestEmails);
		inst.setArguments(args);
		return inst;
	}

	public OnCheckIntegrationListener getListener() {
		return (OnCheckIntegrationListener) this.getActivity();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// call an unused method that will cause an early ClassCastException if
		// the calling activity doesn't implement the appropriate interface
		getListener();
	}

	@Override
	public void sendRequest() {

		// basic data needed for all authentication request calls
		final MemberAppData data = MemberAppData.getInstance();
		final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
		final String accountKey = data.getAccountKey();
		// A null account key stops here, with no request sent and no callback to the activity.
		if (accountKey == null) return;
		final String deviceToken = data.getDeviceToken();

		final Bundle arguments = getArguments();
		dependent = arguments.getParcelable(DEPENDENT);
		phoneNumber = arguments.getString(PHONE_NUMBER);
		guestEmails = arguments.getStringArrayList(GUEST_EMAILS);
		
		Bundle params = new Bundle();
		// Requires member info in MemberAppData, since the signed-in member's encrypted id is read
		// without a check.
		String patientId = data.getMemberInfo().getId().getEncryptedId();
		// Dependent is assigned to a Member variable, so it must be a Member subtype.
		Member dependentMember = dependent;
		// With a dependent, memberId is the dependent's id and proxyMemberId is the signed-in
		// member's. Without one, memberId is the member's own id and no proxyMemberId is sent.
		if (dependentMember != null) {
			params.putString("memberId", dependentMember.getId().getEncryptedId());
			params.putString("proxyMemberId", patientId);
		} else {
			params.putString("memberId", patientId);
		}
		
		// The account key goes both into the parameters and into requestData's own account key
		// argument.
		params.putString("accountKey", accountKey);
		
		requestData(baseUrl, CHECK_INTEGRATION_PATH, RestClientService.POST, accountKey, deviceToken, params);
	}

	@Override
	public void handleRestClientResult(final int responseCode, final String responseData) {
		if (200 == responseCode && responseData != null) {	
			final DeviceIntegrations deviceIntegrations = 
					new Gson().fromJson(responseData, DeviceIntegrations.class);
			// An empty integrations array counts as not found, just like an error status.
			if (deviceIntegrations != null && deviceIntegrations.getDeviceIntegrations().length > 0) {
				getListener().onDeviceIntegrationsFound(deviceIntegrations);
			} else {
				getListener().onDeviceIntegrationsNotFound();
			}
		} else {
			getListener().onDeviceIntegrationsNotFound();
		}
	}

}
