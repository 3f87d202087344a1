package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.Vitals;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * This fragment handles the update of the vitals for a given member or dependent. This Fragment has to be called from an
 * {@link android.app.Activity} that implements {@link OnMemberVitalsUpdatedListener}.
 * <p>
 * Do a "new" of the Fragment by calling {@link #newInstance(Dependent, Vitals)}, passing in the dependent for whom to update the vitals,
 * and the {@link Vitals}.
 */
public class UpdateMemberVitalsResponderFragment extends RestClientResponderFragment {

	protected static final String	LOG_TAG				= UpdateMemberVitalsResponderFragment.class.getName();

	private static final String		UPDATE_VITALS_PATH	= "/restws/mem/entities/healthSummary/updateVitals";

	private static final String	VITALS					= "vitals";
	private static final String	HEIGHT_MINOR			= "heightMinor";
	private static final String	HEIGHT_MAJOR			= "heightMajor";
	private static final String	WEIGHT_MINOR			= "weightMinor";
	private static final String	WEIGHT_MAJOR			= "weightMajor";
	private static final String	TEMPERATURE				= "temperature";
	private static final String	DIASTOLIC				= "diastolic";
	private static final String	SYSTOLIC				= "systolic";
	private static final String	WEIGHT					= "weight";
	private static final String	DEPENDENT				= "dependent";
	private static final String	DEPENDENT_ID			= "dependentId";

	/**
	 * Creates a new instance of the UpdateMemberVitalsResponderFragment and returns its instance
	 * 
	 * @param dependent the dependent associated with the vitals
	 * @param vitals the vitals associated with the dependent
	 * @return the instance of the UpdateMemberVitalsResponderFragment
	 */
	public static UpdateMemberVitalsResponderFragment newInstance(Dependent dependent, Vitals vitals) {
		UpdateMemberVitalsResponderFragment fragment = new UpdateMemberVitalsResponderFragment();
		Bundle args = new Bundle();
		args.putParcelable(VITALS, vitals);
		if (dependent != null) {
			args.putParcelable(DEPENDENT, dependent);
		}
		fragment.setArguments(args);

		return fragment;
	}
	
    public OnMemberVitalsUpdatedListener getListener() {
	    return (OnMemberVitalsUpdatedListener) getActivity();
    }
	
	@Override
    public void sendRequest() {

		// get a handle to the member data
		MemberAppData appData = MemberAppData.getInstance();
		String accountKey = appData.getAccountKey();

		String deviceToken = appData.getDeviceToken();

		// check if these vitals are for a dependent
		Member dependent = (Dependent) getArguments().getParcelable(DEPENDENT);

		// add the params
		Vitals vitals = (Vitals) getArguments().getParcelable(VITALS);

		// add the bodyParams to the request
		Bundle bodyParams = new Bundle();

		// post the dependent if there is one
		if (dependent != null) {
			bodyParams.putString(DEPENDENT_ID, dependent.getId().getEncryptedId());
		}

		// only post the blood pressure when both values are present
		if (vitals.getSystolic() != null && vitals.getDiastolic() != null) {
			bodyParams.putInt(SYSTOLIC, vitals.getSystolic());
			bodyParams.putInt(DIASTOLIC, vitals.getDiastolic());
		}
		if (vitals.getTemperature() != null) {
			bodyParams.putDouble(TEMPERATURE, vitals.getTemperature());
		}

		if (vitals.getWeightMajor() != null) {
			bodyParams.putInt(WEIGHT_MAJOR, vitals.getWeightMajor());
		}

		if (vitals.getWeightMinor() != null) {
			bodyParams.putInt(WEIGHT_MINOR, vitals.getWeightMinor());
		}

		if (vitals.getHeightMajor() != null) {
			bodyParams.putInt(HEIGHT_MAJOR, vitals.getHeightMajor());
		}

		if (vitals.getHeightMinor() != null) {
			bodyParams.putInt(HEIGHT_MINOR, vitals.getHeightMinor());
		}

		if (vitals.getWeight() != null) {
			bodyParams.putDouble(WEIGHT, vitals.getWeight());
		}

		requestData(Utils.getOnlineCareBaseUrl(getActivity()), UPDATE_VITALS_PATH, RestClientService.PUT, accountKey, deviceToken, bodyParams);
	}
	
	@Override
    public void handleRestClientResult(int httpStatus, String result) {
		// handle a successful response
		if (httpStatus == 200) {
			// no info in response content..
			LogUtil.d(LOG_TAG, "Updated Member Vitals Successful");

			getListener().onMemberVitalsUpdated();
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
	public interface OnMemberVitalsUpdatedListener {
		/**
		 * Called when the vitals are successfully updated
		 */
		void onMemberVitalsUpdated();

	}
}
