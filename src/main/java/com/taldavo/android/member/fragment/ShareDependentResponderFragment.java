package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RestClient responder fragment that retrieves unshared dependents and grants or denies
 * share requests for dependents.
 *
 */
public class ShareDependentResponderFragment extends RestClientResponderFragment {

	protected static final String LOG_TAG = ShareDependentResponderFragment.class.getName();

	public static final String SHARE_DEPENDENT_RESPONDER_TAG="ShareDependentResponderFragment";
	
	private static final String SHARE_DEPENDENT_PATH = "/restws/mem/entities/dependents";

	private static final String FETCH_DEPENDENTS = "fetchDependents";
	private static final String REQUESTOR_ID = "requestorId";
	private static final String DEPENDENT_IDS = "dependentIds";
	private static final String NOTIFICATION_ID = "notificationId";

	/**
	 * Gets the share dependent responder fragment.  Fetches unshared dependents
	 * @return the responder fragment
	 */
	public static ShareDependentResponderFragment newInstance(boolean fetchDependents) {
		final ShareDependentResponderFragment fragment = new ShareDependentResponderFragment();
		final Bundle args = new Bundle();
		args.putBoolean(FETCH_DEPENDENTS, fetchDependents);
		fragment.setArguments(args);
		return (fragment);
	}

	public OnShareDependentListener getListener() {
		return (OnShareDependentListener) getActivity();
	}

	/**
	 * Gets the share dependent responder fragment.  Sends deny
	 * @param requestorId - requestor id
	 * @param notificationId - notification id
	 * @return the responder fragment
	 */
	public static ShareDependentResponderFragment newInstance(String requestorId, String notificationId) {
		final ShareDependentResponderFragment fragment = new ShareDependentResponderFragment();
		final Bundle args = new Bundle();
		args.putString(REQUESTOR_ID, requestorId);
		args.putString(NOTIFICATION_ID, notificationId);
		fragment.setArguments(args);
		return (fragment);
	}

	/**
	 * Gets the share dependent responder fragment.  Sends grant
	 * @param requestorId - requestor id
	 * @param dependentIds - array list of id's to share
	 * @param notificationId - notification id
	 * @return the responder fragment
	 */
	public static ShareDependentResponderFragment newInstance(String requestorId, ArrayList<String> dependentIds, String notificationId) {
		final ShareDependentResponderFragment fragment = new ShareDependentResponderFragment();
		final Bundle args = new Bundle();
		args.putString(REQUESTOR_ID, requestorId);
		args.putStringArrayList(DEPENDENT_IDS, dependentIds);
		args.putString(NOTIFICATION_ID, notificationId);
		fragment.setArguments(args);
		return (fragment);
	}

	public String getRequestorName(JSONObject json){
        MemberAppData.getInstance().getInstallationConfiguration();

        StringBuilder result = new StringBuilder();
        try {
            result.append(json.getString("firstName"));
            result.append(" ");
            // if middle initial enabled in config, and either not empty
            if (Utils.isShowMiddleInitialOrNameEnabled() && (!TextUtils.isEmpty(json.optString("middleInitial")) || !TextUtils.isEmpty(json.optString("middleName")))) {
                if (Utils.isShowMiddleName() && !TextUtils.isEmpty(json.optString("middleName"))) {
                    result.append(json.optString("middleName").charAt(0));
                }
                else if (!TextUtils.isEmpty((json.optString("middleInitial")))) {
                    result.append(json.optString("middleInitial"));
                }

                result.append(". ");
            }
            result.append(json.getString("lastName"));
        } catch (JSONException e) {
            LogUtil.d(LOG_TAG, "failed to get requestor name json : ");
        }
        return result.toString();
    }
	
	@Override
	public void handleRestClientResult(int resultCode, String result) {
		if (resultCode == 200 ) {
			if (result != null) {
				Gson parser = new Gson();
				try {
					JSONObject jnode = new JSONObject(result);
					if(result.contains("requestor")){
						JSONObject requestor = jnode.getJSONObject("requestor");
						String requestorName = getRequestorName(requestor);
						String gender = requestor.getString("gender");
						String requestorId = requestor.getJSONObject("id").getString("encryptedId");
						String notificationId = jnode.getJSONObject("id").getString("encryptedId");
						Dependents unsharedDependents = parser.fromJson(result, Dependents.class);
						getListener().onUnsharedDependentsReceived(requestorId, requestorName, gender, unsharedDependents,notificationId);
					}
				} catch (JSONException e) {
					LogUtil.d(LOG_TAG, "failed to get unshared dependent for json : " + result);
				}
			} else {
				getListener().onShareDependentsGrantOrDeny();
			}
		} else {
			handleRestClientError(resultCode, result);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getListener();
	}

	@Override
	public void sendRequest() {
		MemberAppData memberAppData = MemberAppData.getInstance();
		String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
		String consumerKey = memberAppData.getAccountKey();

		if (consumerKey == null) {
			return;
		}

		String deviceToken = memberAppData.getDeviceToken();

		String postPath = SHARE_DEPENDENT_PATH;
		Bundle args = getArguments();
		Bundle parameters = new Bundle();
		int verb;
		if (args.containsKey(FETCH_DEPENDENTS)){
			boolean fetchDependents = args.getBoolean(FETCH_DEPENDENTS);
			if(fetchDependents){
				parameters.putBoolean(FETCH_DEPENDENTS, fetchDependents);
				verb = RestClientService.GET;
				postPath +="/"+"getUnsharedDependents";
				requestData(baseUrl, postPath, verb, consumerKey, deviceToken, parameters);
			}
		} else {
			if(args.containsKey(REQUESTOR_ID)){
				parameters.putString(REQUESTOR_ID,args.getString(REQUESTOR_ID));
				if(args.containsKey(NOTIFICATION_ID)){
					parameters.putString(NOTIFICATION_ID,args.getString(NOTIFICATION_ID));}
				if(args.containsKey(DEPENDENT_IDS)){
					parameters.putStringArray(DEPENDENT_IDS,args.getStringArrayList(DEPENDENT_IDS).toArray(new String[0]));
					postPath +="/"+"grantShareRequest";
				} else {
					postPath +="/"+"denyShareRequest";
				}
			}
			verb = RestClientService.POST;
			requestData(baseUrl, postPath, verb, consumerKey, deviceToken, parameters);
		}


	}

	/**
	 * The listener interface for receiving onShareDependent events.
	 * The class that is interested in processing a onShareDependent
	 * event implements this interface, and the object created
	 * with that class is registered with a component using the
	 * component's setOnShareDependentListener method. When
	 * the onShareDependent event occurs, that object's appropriate
	 * method is invoked.
	 *
	 */
	public interface OnShareDependentListener {

		/**
		 * On dependent collection retrieved.
		 */
		void onUnsharedDependentsReceived(String requestorId, String requestorName, String gender, Dependents unshared, String denyRequestNotificationId);

		/**
		 * On requested dependent collection grant or deny.
		 */
		void onShareDependentsGrantOrDeny();
	}
}
