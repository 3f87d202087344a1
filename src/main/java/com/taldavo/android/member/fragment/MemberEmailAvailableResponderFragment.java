package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * A fragment (iterating over its activity to do some work);
 * here used to handle the member email available response.</p>
 * 
 */

public class MemberEmailAvailableResponderFragment extends RestClientResponderFragment  {
	private static final String EMAIL_AVAIL_PATH = "/restws/mem/entities/member/emailAvailable";

	private static final String LOG_TAG = MemberEmailAvailableResponderFragment.class.getName();

	private static final String ACCOUNT_KEY = "accountKey";
	private static final String EMAIL = "email";
	
	public interface OnMemberEmailAvailableListener {
		public void onMemberEmailAvailable();
		public void onMemberEmailNotAvailable(boolean isExpired);
		public void onSpecificEmailAvailable();
		public void onSpecificEmailNotAvailable(boolean isExpired);
	}
	
	public MemberEmailAvailableResponderFragment() {
		// Required empty public constructor
	}

	public static MemberEmailAvailableResponderFragment newInstance(String accountKey, String email) {
		MemberEmailAvailableResponderFragment fragment = new MemberEmailAvailableResponderFragment();
		
		Bundle args = new Bundle();
		args.putString(ACCOUNT_KEY, accountKey);
		if( email != null ) {
			args.putString(EMAIL, email);
		}
		fragment.setArguments(args);
		return fragment;
	}
	
	public OnMemberEmailAvailableListener getListener() {
		return (OnMemberEmailAvailableListener)getActivity();
    }
	
	/**
	 * This method handles activity communication between the fragment and its associated
	 * activity that uses it to access network services.
	 */
	@Override
	public void handleRestClientResult(int result, String jsonResultString) {
		boolean checkedForSpecificEmail = getArguments().containsKey(EMAIL);
		if( result == HttpURLConnection.HTTP_OK ) {
			try {
				// parse the json response
				JSONObject jobj = new JSONObject(jsonResultString);
				boolean userExists = jobj.getBoolean("userExists");
				if( !userExists ) {
					// the email is available
					android.util.Log.d(LOG_TAG, "email is available"); 
					if (checkedForSpecificEmail) {
						getListener().onSpecificEmailAvailable();
					}
					else {
						getListener().onMemberEmailAvailable();
					}
				}
				else {
					// email belongs to someone else
					android.util.Log.d(LOG_TAG, "email is NOT available"); 
					boolean isExpired = jobj.getBoolean("passwordExpired");
					android.util.Log.d(LOG_TAG, "other account password expired? - " + isExpired);
					if (checkedForSpecificEmail) {
						getListener().onSpecificEmailNotAvailable(isExpired);
					}
					else {
						getListener().onMemberEmailNotAvailable(isExpired);
					}
				}
			}
			catch( JSONException e ) {
				LogUtil.d(LOG_TAG, "failed to get json : " + jsonResultString);
			}
		}
		else {
			handleRestClientError(result, jsonResultString);
		}
	}
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getListener();		
	}

	/**
	 * This method takes care of making the network request and starting the service.
	 */
	@Override
	public void sendRequest() {
		MemberAppData appData = MemberAppData.getInstance();
    	Bundle arguments = getArguments();
    	String accountKey = arguments.getString(ACCOUNT_KEY);
    	String deviceToken = appData.getDeviceToken();
    	String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
    	String email = arguments.getString(EMAIL);
    	Bundle params = null;
    	if( !TextUtils.isEmpty(email) ) {
    		// we're checking the passed in value
    		android.util.Log.d(LOG_TAG, "asking caretalks if email is available for use as username - " + email); 
    		params = new Bundle();
    		params.putString(EMAIL, email);
    	}
    	else {
    		// otherwise, we'll check the account associated email
    		android.util.Log.d(LOG_TAG, "asking caretalks if member's email is available for use as username - " + appData.getMemberInfo().getEmail()); 
    		params = null;
    	}
    	
    	// Now do the call to the service
        requestData(baseUrl, EMAIL_AVAIL_PATH, RestClientService.GET, accountKey, deviceToken, params);
	}
}
