package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.EngagementStatus;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * This fragment is used to update the mobile session status of the member or dependent. The fragment has to be called from an Activity
 * that implements {@link onUpdateMobileSessionInterface}
 * <p>
 * Do a "new" of the Fragment by calling {@link #newInstance(boolean, String)}, passing in the session state as a boolean and the
 * dependentID if needed
 */
public class UpdateMobileSessionResponderFragment extends RestClientResponderFragment {

	protected static final String LOG_TAG = UpdateMobileSessionResponderFragment.class.getName();

	private static final String BASE_SESSION_PATH = "/restws/mem/entities/dependent/";

	private static final String DEPENDENT_SESSION_PATH = "/updateMobileSessionState/";

	private static final String MEMBER_SESSION_PATH = "/restws/mem/entities/member/updateMobileSessionState/";

	private static final String SUSPENDED_FLAG = "suspended";

	private static final String DEPENDENT_ID = "DependentId";

	private static final String IS_SUSPENDED = "isSuspended";

	/**
	 * Creates a new instance of the UpdateMobileSessionResponderFragment and returns the instance of the Fragment
	 * 
	 * @param isSuspended the state of the session to send
	 * @param dependentId the ID of the dependent associated with the session state
	 * @return the instance of the fragment
	 */
	public static UpdateMobileSessionResponderFragment newInstance(boolean isSuspended, String dependentId) {
		UpdateMobileSessionResponderFragment fragment = new UpdateMobileSessionResponderFragment();
		Bundle args = new Bundle();
		args.putBoolean(IS_SUSPENDED, isSuspended);
		if (dependentId != null) {
			args.putString(DEPENDENT_ID, dependentId);
		}
		fragment.setArguments(args);

		return fragment;
	}
	
    public onUpdateMobileSessionInterface getListener() {
	    return (onUpdateMobileSessionInterface) getActivity();
    }

	@Override
    public void sendRequest() {

		MemberAppData appData = MemberAppData.getInstance();
		Bundle args = getArguments();

		String accountKey = appData.getAccountKey();

		// /restws/mem/entities/{member | dependent/{enc_id}}/updateMobileSessionState/

		String deviceToken = appData.getDeviceToken();

		Bundle bodyParams = new Bundle();

		// send the requested suspended state
		boolean suspend = args.getBoolean(IS_SUSPENDED);
		bodyParams.putBoolean(SUSPENDED_FLAG, suspend);

		String uri = null;
		// update either dependent or member based on if it was a dependent or member session that was suspended

		// member
		if (args.getString(DEPENDENT_ID) == null) {
			uri = MEMBER_SESSION_PATH;
		} else {
			// dependent
			uri = BASE_SESSION_PATH + args.getString(DEPENDENT_ID) + DEPENDENT_SESSION_PATH;
		}

		requestData(Utils.getOnlineCareBaseUrl(getActivity()), uri, RestClientService.PUT, accountKey, deviceToken, bodyParams);
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListener();
	}

	@Override
    public void handleRestClientResult(int httpStatus, String result) {
		LogUtil.d(LOG_TAG, "EngagmentStatusResponse: " + httpStatus);
		LogUtil.v(LOG_TAG, "EngagmentStatusResponse: " + result);

		if (httpStatus == 200 && result != null) {
			getListener().onUpdateCallback(true);

		} else {
			getListener().onUpdateCallback(false);
		}

	}

	@Override
    public void handleRestClientError(int httpStatus, String result) {
		super.handleRestClientError(httpStatus, result);
		EngagementStatus status = new EngagementStatus();
		status.setSuccessful(false);
		getListener().onUpdateCallback(false);
	}

	@Override
    public boolean showProgressDialog() {
		return false;
	}
	
	/**
	 * Must implement this interface in the activity that calls this fragment
	 */
	public interface onUpdateMobileSessionInterface {
		/**
		 * Called when the response from an updateMobileSession request has been received
		 * 
		 * @param success whether the session state was updated
		 */
		void onUpdateCallback(boolean success);
	}

}
