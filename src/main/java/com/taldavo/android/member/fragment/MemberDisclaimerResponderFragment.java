package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.engagement.Disclaimer;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

/**
 * A fragment (iterating over its activity to do some work);
 * here used to handle the member disclaimer response.</p>
 * 
 */

public class MemberDisclaimerResponderFragment extends RestClientResponderFragment  {
	private static final String GET_ANON_MEMBER_DISCLAIMER_PATH = "/restws/anon/entities/enrollment/mem/disclaimer";
		
	/**
	 * Only successful responses are cached.
	 */
	@Override
	public boolean cacheResult(Integer lastResponse) {
		return lastResponse == HttpURLConnection.HTTP_OK;
	}
	
	public interface GetDisclaimerListener {
		public void handle(Disclaimer disclaimer);
		public void handleError();
	}
	
	public GetDisclaimerListener getListener() {
		return (GetDisclaimerListener)getActivity();
	}

	/**
	 * This method handles activity communication between the fragment and its associated
	 * activity that uses it to access network services.
	 */
	@Override
	public void handleRestClientResult(int result, String jsonResultString) {
		if( result == HttpURLConnection.HTTP_OK && jsonResultString != null ) {
			Disclaimer disclaimer = new Gson().fromJson(jsonResultString, Disclaimer.class);
			getListener().handle(disclaimer);
		}
		else {
			getListener().handleError();
		}
	}
	
	/**
	 * This method takes care of making the network request and starting the service.
	 */
	@Override
	public void sendRequest() {
    	String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
    	String anonUser = getString(R.string.online_care_anon_user);
    	String anonPassword = getString(R.string.online_care_anon_password);
    	Bundle args = new Bundle();
    	requestData(baseUrl, GET_ANON_MEMBER_DISCLAIMER_PATH, RestClientService.GET, anonUser, anonPassword, args);
	}
}
