/*
 * Sends one matchmaker create request for an engagement and a specialty, then passes the HTTP
 * result back to the hosting activity. newInstance stores the engagement and the specialty's
 * encrypted id as arguments. sendRequest combines them with the account key, device token and
 * language key from MemberAppData and posts them through requestData. handleRestClientResult then
 * sends a 200 body to handleCreateResponse, reports a 409 to the listener and shows an error
 * dialog for any other code. The hosting activity must implement
 * OnMatchmakerCreateRequestListener, because getListener casts the activity directly.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.matchmaker.MatchmakerStatus;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

/**
 * A fragment (iterating over its activity to do some work);
 * here used to handle the matchmakerCreateRequest response.</p>
 * 
 */

public class MatchmakerCreateRequestResponderFragment extends RestClientResponderFragment  {
	public static final String MATCHMAKER_CREATE_REQUEST_RESPONDER_TAG = "matchmakerCreateRequestResponder";
	/**
	 * Path appended to the base URL; the request is sent as a POST.
	 */
	private static final String MATCHMAKER_CREATE_REQUEST_PATH = "/restws/mem/commands/matchmakerCommand/createRequest";

	/**
	 * The only value ever sent under the "matchingMode" key, so every request asks for automatic
	 * matching.
	 */
	private static final String CONTACT_POLICY_AUTOMATIC = "AUTOMATIC";
	
	// bundle argument key
	private static final String ENGAGEMENT = "engagement";

	// request parameter keys
	private static final String LANGUAGE_SPOKEN = "languageSpoken";
	/**
	 * Used both as the argument bundle key and as the request parameter key, so the stored id is
	 * sent under the same name.
	 */
	private static final String ONDEMAND_SPECIALTY_ID = "onDemandSpecialtyId";
	private static final String DEPENDENT_ID = "dependentId";
	private static final String CONTACT_POLICY = "matchingMode";

	protected static final String LOG_TAG = MatchmakerCreateRequestResponderFragment.class.getName();
	
	/**
	 * Implemented by the hosting activity; the callback chosen depends on the status in the parsed
	 * create response.
	 */
	public interface OnMatchmakerCreateRequestListener {
		public void onMatchmakerRequestCreated(String earliestAvailableTime);
		public void onMatchmakerRequestCreateError(int httpResultCode);
		/**
		 * Used when the create response already names an available provider, instead of only
		 * confirming creation.
		 */
		public void onMatchmakerRequestProviderAvailable(Provider provider, ProviderInfo providerInfo, String providerSearchType, String startDateTime, String endDateTime);
	}

	public MatchmakerCreateRequestResponderFragment() {
		// Required empty public constructor
	}

	/**
	 * specialty and its id must be non-null. setRetainInstance keeps this same fragment instance
	 * when the activity is recreated.
	 */
	public static MatchmakerCreateRequestResponderFragment newInstance(EngagementInfo engagement, OnDemandSpecialty specialty) {
		MatchmakerCreateRequestResponderFragment fragment = new MatchmakerCreateRequestResponderFragment();
		
		Bundle args = new Bundle();
		args.putParcelable(ENGAGEMENT, engagement);
		args.putString(ONDEMAND_SPECIALTY_ID, specialty.getId().getEncryptedId());
		
		fragment.setArguments(args);
		fragment.setRetainInstance(true);
		return fragment;
	}
	
	public OnMatchmakerCreateRequestListener getListener() {
		// Plain cast: it returns null when the fragment is detached and throws ClassCastException
		// if the activity lacks the interface.
		return (OnMatchmakerCreateRequestListener)getActivity();
    }

	/**
	 * This method handles activity communication between the fragment and its associated
	 * activity that uses it to access network services.
	 */
	@Override
	public void handleRestClientResult(int result, String jsonResultString) {
		// A 200 with a null body does not match here and falls through to the error dialog branch.
		if( result == HttpURLConnection.HTTP_OK && jsonResultString != null ) {
            Log.d(LOG_TAG, "Got back 200/OK from matchmaker create request");
			handleCreateResponse(jsonResultString);
		}
		else if( result == HttpURLConnection.HTTP_CONFLICT ) {
			Log.d(LOG_TAG, "Got back 409/CONFLICK from matchmaker create request");
			// The raw code, 409, is passed as httpResultCode so the activity can tell a conflict
			// apart from other failures.
			getListener().onMatchmakerRequestCreateError(result );
		}
		else {
            Log.e(LOG_TAG, "Did not get back a 200/OK from matchmaker create request.  Code = " + result + ". Result = \n" + jsonResultString);
    		// The dialog needs an attached activity; when detached, the failure is only logged.
    		if( getActivity() != null ) {
    			CustomAlertDialogFragment.showSimpleDialog(getActivity(), "matchmaker_create_error", 
    					getString(R.string.matchmaker_create_error));
    		}
		}
	}

	/**
	 * This method takes care of making the network request and starting the service.
	 */
	@Override
	public void sendRequest() {
		// Matchmaker createRequest command
		MemberAppData appData = MemberAppData.getInstance();
    	String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
    	String accountKey = appData.getAccountKey();
    	// Without an account key nothing is sent and no callback fires.
    	if( accountKey == null ) {
    		return;
    	}
    	String deviceToken = appData.getDeviceToken();
    	
    	Bundle args = getArguments();
    	// The engagement must be present, because it is dereferenced when the dependent is checked
    	// below.
    	EngagementInfo engagement = args.getParcelable(ENGAGEMENT);
    	String languageSpoken = appData.getLanguageKey(true);
    	String onDemandSpecialtyId = args.getString(ONDEMAND_SPECIALTY_ID);
    	
    	// Build up the parameter bundle
    	Bundle params = new Bundle();
		params.putString(CONTACT_POLICY, CONTACT_POLICY_AUTOMATIC);
		// An empty or null language key is left out instead of being sent blank.
		if( !TextUtils.isEmpty(languageSpoken) ) {
			params.putString(LANGUAGE_SPOKEN, languageSpoken);
		}
		params.putString(ONDEMAND_SPECIALTY_ID, onDemandSpecialtyId);
		if( engagement.getDependent() != null ) {
			// The dependent id is added only when the engagement has a dependent, for example a
			// request made on behalf of a family member.
			params.putString(DEPENDENT_ID, engagement.getDependent().getId().getEncryptedId());
		}
   		
        Log.d(LOG_TAG, "Sending matchmaker create request");
    	// Now do the call to the service
        requestData(baseUrl, MATCHMAKER_CREATE_REQUEST_PATH, RestClientService.POST, accountKey, deviceToken, params);
	}
	
	/**
	 * Method that parses the Json response.
	 * @param jsonString
	 */
	public void handleCreateResponse(String jsonString) {
		String logTag = LOG_TAG;
        LogUtil.d(logTag, "handlingCreateResponse");
		// Malformed JSON makes Gson throw here, before any listener is called.
		MatchmakerStatus status = new Gson().fromJson(jsonString, MatchmakerStatus.class);
		OnMatchmakerCreateRequestListener listener = getListener();
		// If the activity is gone, the parsed response is dropped.
		if( listener != null ) {
			if(status.getMatchmakerStatus() != null)
	        	LogUtil.i(logTag, "Matchmaker create response: " + status.getMatchmakerStatus().toString());
            if( status.getProvider() != null ) {
    			LogUtil.i(logTag, "Matchmaker create response provider: " + status.getProvider().getFirstName() + " " + status.getProvider().getLastName());
            }
			// A response without a status produces no callback.
			if( status.getMatchmakerStatus() == null ) {
				return;
			}
			switch( status.getMatchmakerStatus() ) {
				case CREATED: {
					// CREATED passes the search start time as the earliest available time.
					listener.onMatchmakerRequestCreated(status.getFirstAvailSearchStartTm());
					break;
				}
				case PROVIDER_AVAILABLE: {
					listener.onMatchmakerRequestProviderAvailable(status.getProvider(), status.getProviderInfo(), status.getProviderSearchType(), status.getFirstAvailSearchStartTm(), status.getFirstAvailSearchEndTm());
					break;
				}
				// Other statuses are ignored by the create flow.
				default: {
					break;
				}
			}
		}
	}
}
