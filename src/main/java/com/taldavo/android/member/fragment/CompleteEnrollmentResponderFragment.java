package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.authenticate.AuthInfo;
import com.taldavo.android.member.restws.RestClientEnrollmentError;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Sends the request that completes a member's enrollment.
 */
public class CompleteEnrollmentResponderFragment extends
		RestClientResponderFragment {

	private static final String USERNAME = "username";
	private static final String NEW_USERNAME = "newUsername";
	private static final String PASSWORD = "password";
	private static final String NEW_PASSWORD = "newPassword";
	private static final String LEGAL_RESIDENCY_STATE = "legalResidencyState";
	private static final String LEGAL_RESIDENCY_COUNTRY = "legalResidencyCountry";
	private static final String GROUP_KEYS = "groupKeys";
	private static final String DEVICE_TOKEN = "deviceToken";
	private static final String PHONE_NUMBER = "phoneNumber";
	private static final String GOVERNMENT_ID = "governmentId";

	private static final String COMPLETE_ENROLLMENT_PATH = "/restws/anon/entities/auth/completeEnrollment";
	
	/**
	 * Interface that must be implemented by activities launching this fragment.
	 */
	public interface OnEnrollmentCompletedListener {

		/**
		 * This is called if the enrollment completed successfully
		 * 
		 * @param authInfo The AuthInfo for the completed enrollment
		 */
		void onEnrollmentCompleted(AuthInfo authInfo);
		
		/**
		 * This is called if there was an error completing the enrollment
		 * 
		 * @param error The RestClientEnrollmentError that occurred
		 * @param password Password field return from launching fragment
		 */
		void onEnrollmentCompletedError(RestClientEnrollmentError error, String password);
	}

    /**
     * Creates a new <code>CompleteEnrollmentResponderFragment</code> instance.
     * @param username
     * @param newUsername
     * @param password
     * @param newPassword
     * @param legalResidencyState
     * @param legalResidencyCountry
     * @param groupKeys
     * @param phoneNumber
     * @param governmentId
     * @return fragment
     */
	public static CompleteEnrollmentResponderFragment newInstance(
			String username, String newUsername, String password, String newPassword, String legalResidencyState, String legalResidencyCountry, String[] groupKeys, String phoneNumber, String governmentId) {
		CompleteEnrollmentResponderFragment responderFragment = new CompleteEnrollmentResponderFragment();
        Bundle args = new Bundle();
        args.putString(USERNAME, username);
        args.putString(NEW_USERNAME, newUsername);
        args.putString(PASSWORD, password);
        args.putString(NEW_PASSWORD, newPassword);
        args.putString(LEGAL_RESIDENCY_STATE, legalResidencyState);
        args.putString(LEGAL_RESIDENCY_COUNTRY, legalResidencyCountry);
        if (groupKeys!= null){
        	args.putStringArray(GROUP_KEYS, groupKeys);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
        	args.putString(PHONE_NUMBER, phoneNumber);
        }
        if (!TextUtils.isEmpty(governmentId)) {
        	args.putString(GOVERNMENT_ID, governmentId);
        }
        
        responderFragment.setArguments(args);
        return responderFragment;
	}

	/**
	 * Returns the parent activity as an OnEnrollmentCompletedListener to allow
	 * this fragment to communicate with it.
	 * 
	 * @return The parent activity as an OnEnrollmentCompletedListener
	 */
	public OnEnrollmentCompletedListener getListener() {
		return (OnEnrollmentCompletedListener) getActivity();
	}

	@Override
	public void handleRestClientResult(int statusCode, String result) {
		if ((statusCode == 200 || statusCode == 201) && result != null) {
			final MemberAppData memberApp = MemberAppData.getInstance();
			
			final AuthInfo authInfo = new Gson().fromJson(result, AuthInfo.class);
			
			memberApp.setAccountKey(authInfo.getAccountKey());
			
			getListener().onEnrollmentCompleted(authInfo);
		} else {
			if(result != null) {
				final RestClientEnrollmentError enrollmentError = new Gson().fromJson(result, RestClientEnrollmentError.class);
				
				if (enrollmentError != null) {
					getListener().onEnrollmentCompletedError(enrollmentError, getArguments().getString(NEW_PASSWORD));
				} else {
					handleRestClientError(statusCode, result);
				}
			} else {
				handleRestClientError(statusCode, result);
			}		
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getListener will ensure the parent activity implements the listener
		// interface. If no, an exception will be thrown.
		getListener();
	}

	@Override
	public void sendRequest() {
		final String restUsername = getString(R.string.online_care_anon_user);
		final String restPassword = getString(R.string.online_care_anon_password);

		final MemberAppData memberApp = MemberAppData.getInstance();
		
		final Bundle parms = getArguments();
		
		parms.putString(DEVICE_TOKEN, memberApp.getDeviceToken());
		parms.putString("deviceName", Utils.getDeviceName());
		parms.putString("deviceModel", Utils.getDeviceModel());
		parms.putString("deviceOS", Utils.getDeviceOS());

		requestData(Utils.getOnlineCareBaseUrl(getActivity()), COMPLETE_ENROLLMENT_PATH,
				RestClientService.PUT, restUsername, restPassword, parms);
	}
}
