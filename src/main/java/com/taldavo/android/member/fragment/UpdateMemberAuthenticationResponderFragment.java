package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.authenticate.AuthInfo;
import com.taldavo.android.member.restws.RestClientEnrollmentError;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * <p>
 * This fragment is used to update the password of a member and store the account key returned for the updated credentials. It
 * has to be called from an
 * {@link android.app.Activity} that implements {@link OnMemberAuthUpdatedListener}.
 * <p>
 * Do a "new" of the Fragment by calling {@link #newInstance(String, String, String, String)}, passing in the username, old password, new
 * password, and User's legal residency state.
 */
public class UpdateMemberAuthenticationResponderFragment extends RestClientResponderFragment {

	private static final String USERNAME = "username";

	private static final String PASSWORD = "password";

	private static final String NEW_PASSWORD = "newPassword";

	private static final String DEVICE_TOKEN = "deviceName";

	private static final String LEGAL_RESIDENCY_STATE = "legalResidencyState";

	private static final String UPDATE_MEMBER_AUTH_PATH = "/restws/anon/entities/auth/update";

	/**
	 * Creates a new instance of the UpdateMemberAuthenticationResponderFragment and returns its instance
	 * 
	 * @param username the username of the member
	 * @param password the current password
	 * @param newPassword the new password to replace the current one
	 * @param legalResidencyState the state where the member resides by law
	 * @return the instance of the UpdateMemberAuthenticationResponderFragment
	 */
	public static UpdateMemberAuthenticationResponderFragment newInstance(String username, String password, String newPassword,
	        String legalResidencyState) {
		UpdateMemberAuthenticationResponderFragment fragment = new UpdateMemberAuthenticationResponderFragment();
		Bundle args = new Bundle();
		args.putString(USERNAME, username);
		args.putString(PASSWORD, password);
		args.putString(NEW_PASSWORD, newPassword);
		args.putString(LEGAL_RESIDENCY_STATE, legalResidencyState);
		fragment.setArguments(args);

		return fragment;
	}
	
    public OnMemberAuthUpdatedListener getListener() {
	    return (OnMemberAuthUpdatedListener) getActivity();
    }

	@Override
    public void sendRequest() {

		String username = getString(R.string.online_care_anon_user);
		String password = getString(R.string.online_care_anon_password);

		// pass in the anon. credentials so we can move on
		MemberAppData appData = MemberAppData.getInstance();
		Bundle data = getArguments();
		data.putString(DEVICE_TOKEN, appData.getDeviceToken());
		requestData(Utils.getOnlineCareBaseUrl(getActivity()), UPDATE_MEMBER_AUTH_PATH, RestClientService.PUT, username, password, data);
	}

	@Override
    public void handleRestClientResult(int httpStatus, String result) {
		// handle a successful response
		if (httpStatus == 200 || httpStatus == 201) {
			if (result != null) {
				Gson gson = new Gson();
				AuthInfo info = gson.fromJson(result, AuthInfo.class);
				// only need account key in the member app data
				MemberAppData.getInstance().setAccountKey(info.getAccountKey());

				// set the info and move on to the success display
				getListener().onMemberAuthUpdated();
			}
		} else {
			if (result != null) {
				// try to parse an enrollment error
				Gson gson = new Gson();
				RestClientEnrollmentError error = null;
				try {
					error = gson.fromJson(result, RestClientEnrollmentError.class);
				} catch (JsonParseException e) {
					// body is not an enrollment error, use the generic handler below
				}
				if (error != null) {
					getListener().onMemberAuthUpdatedError(error);
				} else {
					handleRestClientError(httpStatus, result);
				}
			}
		}
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListener();
	}
	
	/**
	 * Must implement this interface in the activity that calls this fragment
	 */
	public interface OnMemberAuthUpdatedListener {

		void onMemberAuthUpdated();

		/**
		 * Called when there is an error response. The content of the {@link RestClientEnrollmentError} will determine the UI/UX.
		 * 
		 * @param error the {@link RestClientEnrollmentError} from the error response
		 */
		void onMemberAuthUpdatedError(RestClientEnrollmentError error);

	}
}
