package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.Medications;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

/**
 * A fragment (iterating over its activity to do some work);
 * here used to handle the medications response.
 */
public class MedicationsResponderFragment extends RestClientResponderFragment {
	private static final String MEDICATIONS_PATH = "/restws/mem/entities/medications/";

	// request parameter keys
	private static final String MEDICATION = "medication";
	
	public interface OnMedicationsRetrievedListener {
		public void onMedicationsRetrieved(Medications medications);
	}
	
	public static MedicationsResponderFragment newInstance(String medication) {
		MedicationsResponderFragment fragment = new MedicationsResponderFragment();
		
		Bundle args = new Bundle();
		args.putString(MEDICATION, medication);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	public OnMedicationsRetrievedListener getListener() {
		return (OnMedicationsRetrievedListener)getActivity();
    }
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getListener();		
	}
	
	/**
	 * This method handles activity communication between the fragment and its associated
	 * activity that uses it to access network services.
	 */
	@Override
	public void handleRestClientResult(int result, String jsonResultString) {
		if( result == HttpURLConnection.HTTP_OK && jsonResultString != null ) {
			Medications medications = new Gson().fromJson(jsonResultString, Medications.class);
			getListener().onMedicationsRetrieved(medications);
		}
		else {
			handleRestClientError(result, jsonResultString);
		}
	}

	/**
	 * This method takes care of making the network request and starting the service.
	 */
	@Override
	public void sendRequest() {
		MemberAppData appData = MemberAppData.getInstance();
    	String accountKey = appData.getAccountKey();
    	String deviceToken = appData.getDeviceToken();
    	String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
    	// Now do the call to the service
        requestData(baseUrl, MEDICATIONS_PATH, RestClientService.GET, accountKey, deviceToken, getArguments());
	}
}
