/*
 * Fetches the signed-in member's appointment readiness with a GET and returns either the parsed
 * result or an error to the hosting activity. It needs no arguments. sendRequest takes the account
 * key, device token and member info from the MemberAppData singleton and builds the path from the
 * member's encrypted id. handleRestClientResult parses a 200 body through
 * AppointmentReadinessWrapper. Any other outcome is logged and sent to
 * onAppointmentReadinessError. The activity must implement OnAppointmentReadinessListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.AppointmentReadiness;
import com.taldavo.android.member.entities.wrapper.AppointmentReadinessWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

public class CheckAppointmentReadinessResponderFragment extends RestClientResponderFragment {

	public static final String CHECK_APPOINTMENT_READINESS_RESPONDER_TAG = "CheckAppointmentReadinessResponder";
	private static final String LOG_TAG = CheckAppointmentReadinessResponderFragment.class.getName();
	private static final String CHECK_APPOINTMENT_READINESS_PATH = "/restws/api/member/";
	private static final String APPOINTMENT_READINESS = "/appointmentReadiness";
	
	public interface OnAppointmentReadinessListener {
		
		void onAppointmentReadinessResponse(AppointmentReadiness appointmentReadiness);
		
		void onAppointmentReadinessError();

	}

	public static CheckAppointmentReadinessResponderFragment newInstance() {
		CheckAppointmentReadinessResponderFragment inst = new CheckAppointmentReadinessResponderFragment();
		return inst;
	}

	public OnAppointmentReadinessListener getListener() {
		return (OnAppointmentReadinessListener) this.getActivity();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// call an unused method that will cause an early ClassCastException if the
		// calling activity doesn't implement the appropriate interface
		getListener();
	}

	@Override
	public void sendRequest() {

		// basic data needed for all authentication request calls
		final MemberAppData data = MemberAppData.getInstance();

		final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
		final String accountKey = data.getAccountKey();
		
		// Both values are needed: the key for the request and the member info for the id in the
		// path. If either is null the skip is only logged, and the activity gets no callback.
		if (accountKey == null || data.getMemberInfo() == null) {
			LogUtil.e(LOG_TAG, "Account Key OR Member Info is null. Send request skipped.");
			return;
		}

		final String deviceToken = data.getDeviceToken();

		final Bundle arguments = getArguments();
		
		// For an encrypted member id "m1" the path is
		// "/restws/api/member/m1/appointmentReadiness".
		final String path = CHECK_APPOINTMENT_READINESS_PATH + data.getMemberInfo().getId().getEncryptedId() + APPOINTMENT_READINESS;
		
		// request method code expected by requestData
		requestData(baseUrl, path, RestClientService.GET, accountKey, deviceToken, null);
	}

	@Override
	public void handleRestClientResult(final int responseCode, final String responseData) {
		// A 200 with a null body takes the error branch, like any other status.
		if (200 == responseCode && responseData != null) {	
			final AppointmentReadinessWrapper appointmentReadinessWrapper = 
					new Gson().fromJson(responseData, AppointmentReadinessWrapper.class);
			// The listener receives the inner AppointmentReadiness rather than the wrapper.
			getListener().onAppointmentReadinessResponse(appointmentReadinessWrapper.getAppointmentReadiness());
		} else {
			LogUtil.i(LOG_TAG, "HTTP Error on appointment readiness check");
			getListener().onAppointmentReadinessError();
		}
	}
}
