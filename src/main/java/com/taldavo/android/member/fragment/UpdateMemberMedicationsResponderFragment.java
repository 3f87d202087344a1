package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.Medication;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;

/**
 * This fragment is used to update the medications for a given member or dependent. The fragment has to be called from an Activity that
 * implements {@link OnMemberMedicationsUpdatedListener}
 * <p>
 * Do a "new" of the Fragment by calling {@link #newInstance(Dependent, ArrayList)}, passing in the dependent, and {@link ArrayList} of
 * {@link Medication}
 */
public class UpdateMemberMedicationsResponderFragment extends RestClientResponderFragment {

	protected static final String LOG_TAG = UpdateMemberMedicationsResponderFragment.class.getName();

	private static final String	UPDATE_MEDICATIONS_PATH	= "/restws/mem/entities/healthSummary/updateMedications";

	private static final String	MEDICATIONS				= "medications";
	private static final String	DEPENDENT				= "dependent";
	private static final String	DEPENDENT_ID			= "dependentId";

	/**
	 * Creates a new instance of the UpdateMemberMedicationsResponderFragment and returns its instance
	 * 
	 * @param dependent the dependent associated with the medications
	 * @param medications the {@link ArrayList} of {@link Medication} associated with the update
	 * @return the instance of the UpdateMemberMedicationsResponderFragment
	 */
	public static UpdateMemberMedicationsResponderFragment newInstance(Dependent dependent, ArrayList<Medication> medications) {
		UpdateMemberMedicationsResponderFragment fragment = new UpdateMemberMedicationsResponderFragment();
		Bundle args = new Bundle();
		args.putParcelable(DEPENDENT, dependent);
		args.putParcelableArrayList(MEDICATIONS, medications);
		fragment.setArguments(args);

		return fragment;
	}

    public OnMemberMedicationsUpdatedListener getListener() {
	    return (OnMemberMedicationsUpdatedListener) getActivity();
    }
	
	@Override
    public void sendRequest() {

		MemberAppData appData = MemberAppData.getInstance();
		String accountKey = appData.getAccountKey();
		String deviceToken = appData.getDeviceToken();

		Member member = (Dependent) getArguments().getParcelable(DEPENDENT);
		ArrayList<Medication> medications = getArguments().getParcelableArrayList(MEDICATIONS);
		String[] medicationIds = new String[medications.size()];

		int i = 0;
		// get the encrypted id for each medication
		for (Medication m : medications) {
			medicationIds[i] = m.getId().getEncryptedId();
			i++;
		}

		Bundle bodyParams = new Bundle();

		// post the dependent if there is one
		if (member != null) {
			bodyParams.putString(DEPENDENT_ID, member.getId().getEncryptedId());
		}

		// post the medications if there is at least one
		if (i > 0) {
			bodyParams.putStringArray(MEDICATIONS, medicationIds);
		}

		requestData(Utils.getOnlineCareBaseUrl(getActivity()), UPDATE_MEDICATIONS_PATH, RestClientService.PUT, accountKey, deviceToken, bodyParams);
	}
	
	@Override
    public void handleRestClientResult(int httpStatus, String result) {
		// handle a successful response
		if (httpStatus == 200) {
			// no info in response content..
			LogUtil.d(LOG_TAG, "Updated Member Medications Successful");

			getListener().onMemberMedicationsUpdated();
		} else {
			handleRestClientError(httpStatus, result);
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
	public interface OnMemberMedicationsUpdatedListener {

		/**
		 * Called when the medications are successfully updated
		 */
		void onMemberMedicationsUpdated();

	}
}
