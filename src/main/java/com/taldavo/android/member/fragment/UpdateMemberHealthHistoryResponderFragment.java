/*
 * Sends a member's or dependent's selected condition and allergy IDs to the server as a PUT and
 * reports success to the hosting activity. newInstance stores the dependent, conditions and
 * allergies as fragment arguments, sendRequest turns them into a request body, and
 * handleRestClientResult either notifies OnMemberHealthHistoryUpdatedListener or passes the
 * response to the inherited error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.Allergies;
import com.taldavo.android.member.entities.engagement.Conditions;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * This fragment is used to update the health history fields of a member
 */
public class UpdateMemberHealthHistoryResponderFragment extends RestClientResponderFragment {

	protected static final String LOG_TAG = UpdateMemberHealthHistoryResponderFragment.class.getName();

	private static final String	UPDATE_HEALTH_HISTORY_PATH	= "/restws/mem/entities/healthSummary/updateHealthHistory";

	private static final String	ALLERGIES					= "allergies";
	private static final String	CONDITIONS					= "conditions";
	private static final String	DEPENDENT					= "dependent";
	private static final String	DEPENDENT_ID				= "dependentId";

	/**
	 * Any of the three values may be null; sendRequest then leaves the matching field out of the
	 * body.
	 */
	public static UpdateMemberHealthHistoryResponderFragment newInstance(Dependent dependent, Conditions conditions, Allergies allergies) {
		UpdateMemberHealthHistoryResponderFragment fragment = new UpdateMemberHealthHistoryResponderFragment();
		Bundle args = new Bundle();
		args.putParcelable(DEPENDENT, dependent);
		args.putParcelable(CONDITIONS, conditions);
		args.putParcelable(ALLERGIES, allergies);
		fragment.setArguments(args);

		return fragment;
	}
	
    public OnMemberHealthHistoryUpdatedListener getListener() {
	    return (OnMemberHealthHistoryUpdatedListener) getActivity();
    }

	@Override
    public void sendRequest() {

		MemberAppData appData = MemberAppData.getInstance();
		String accountKey = appData.getAccountKey();
		String deviceToken = appData.getDeviceToken();

		// A missing dependent reads back as null, so the request then carries no dependentId.
		Member member = (Dependent) getArguments().getParcelable(DEPENDENT);
		Conditions conditions = (Conditions) getArguments().getParcelable(CONDITIONS);
		Allergies allergies = (Allergies) getArguments().getParcelable(ALLERGIES);

		Bundle bodyParams = new Bundle();

		// post the dependent if there is one
		if (member != null) {
			// The dependent is identified by its encrypted ID, not by the whole parcelable object.
			bodyParams.putString(DEPENDENT_ID, member.getId().getEncryptedId());
		}

		// post conditions
		if (conditions != null) {
			// Only the selected condition IDs are sent, as a string array.
			bodyParams.putStringArray(CONDITIONS, conditions.getSelectedConditionIds());
		}

		// post allergies
		if (allergies != null) {
			bodyParams.putStringArray(ALLERGIES, allergies.getSelectedAllergyIds());
		}

		// The account key and device token from the shared MemberAppData follow the PUT method in
		// the call.
		requestData(Utils.getOnlineCareBaseUrl(getActivity()), UPDATE_HEALTH_HISTORY_PATH, RestClientService.PUT, accountKey, deviceToken,
		        bodyParams);
	}

	@Override
    public void handleRestClientResult(int httpStatus, String result) {
		// handle a successful response
		if (httpStatus == 200) {
			// no info in response content..
			LogUtil.d(LOG_TAG, "Updated Member Health History Successful");

			// A 200 response is treated as carrying no content, so result is never read here.
			getListener().onMemberHealthHistoryUpdated();
		} else {
			// Any status other than 200, including 201, goes to the base class error handling.
			handleRestClientError(httpStatus, result);
		}
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Casting the activity here fails at attach time if it does not implement the listener,
		// rather than when the response arrives.
		getListener();
	}
	
	/**
	 * Must implement this interface in the activity that calls this fragment
	 */
	public interface OnMemberHealthHistoryUpdatedListener {
		/**
		 * called when health history is successfully updated
		 */
		void onMemberHealthHistoryUpdated();

	}
}
