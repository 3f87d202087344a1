/*
 * Signs a member in for a specific engagement by POSTing the engagement id, device name and device
 * token under the app's anonymous credentials. It then stores the returned account key, device
 * token and enrollment status before telling the hosting activity. newInstance puts the engagement
 * id in the arguments, and sendRequest adds the device fields to that same bundle before passing
 * it as params. handleRestClientResult treats 200 or 201 with a body as success and 403 or 404
 * with a body as a failed sign-in. Anything else is an error for handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.authenticate.AuthInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AuthenticateForEngagementResponderFragment extends RestClientResponderFragment {

    private static final String AUTH_MEMBER_ENGAGEMENT_PATH = "/restws/anon/entities/auth/engagement";
    private static final String ENGAGEMENT_ID = "engagementId";
    private static final String DEVICE_NAME = "deviceName";
    private static final String DEVICE_TOKEN = "deviceToken";

    public static AuthenticateForEngagementResponderFragment newInstance(String engagementId) {
        AuthenticateForEngagementResponderFragment fragment = new AuthenticateForEngagementResponderFragment();
        Bundle args = new Bundle();
        args.putString(ENGAGEMENT_ID, engagementId);
        fragment.setArguments(args);
        return fragment;
    }

    public interface AuthenticateMemberForEngagementListener {
        void onMemberAuthenticationForEngagementSuccessful();
        void onMemberAuthenticationForEngagementFailed();
        void onMemberAuthenticationForEngagementError();
    }

    /**
     * Casts the hosting activity on each call. An activity that does not implement
     * AuthenticateMemberForEngagementListener makes this throw ClassCastException.
     */
    public AuthenticateMemberForEngagementListener getListener() {
        AuthenticateMemberForEngagementListener listener = (AuthenticateMemberForEngagementListener) getActivity();
        return listener;
    }

    @Override
    public void sendRequest() {
        // The anonymous user and password from string resources fill the two credential slots of
        // requestData, where other requests pass the account key and device token.
        String anonUser = getString(R.string.online_care_anon_user);
        String anonPassword = getString(R.string.online_care_anon_password);
        MemberAppData memberAppData = MemberAppData.getInstance();
        // This is the arguments bundle itself, so the device name and token added below remain in
        // the fragment's arguments after sending.
        Bundle params = getArguments();
        params.putString(DEVICE_NAME, Utils.getDeviceName());
        String deviceToken = memberAppData.getDeviceToken();
        params.putString(DEVICE_TOKEN, deviceToken);

        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        requestData(baseUrl, AUTH_MEMBER_ENGAGEMENT_PATH, RestClientService.POST, anonUser, anonPassword, params);
    }

    @Override
    public void handleRestClientResult(int pResultCode, String pResultMessage) {
        if (((pResultCode == 200) || (pResultCode == 201)) && (pResultMessage != null)) {
            MemberAppData memberAppData = MemberAppData.getInstance();
            AuthInfo authInfo;
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            authInfo = gson.fromJson(pResultMessage, AuthInfo.class);
            String accountKey = authInfo.getAccountKey();
            // A response without a key leaves any key already in MemberAppData unchanged instead
            // of clearing it.
            if (accountKey != null) {
                memberAppData.setAccountKey(accountKey);
            }

            // Remember the device token
            String deviceToken = authInfo.getDeviceToken();
            // The fragment must still be attached and its application must be MyApplication;
            // otherwise this line throws.
            MyApplication application = (MyApplication) getActivity().getApplication();
            if (deviceToken != null) {
                application.saveDeviceToken(deviceToken);
            }

            // isCompleteEnrollment true saves "P" and false saves "Y".
            // AuthenticateMemberResponderFragment uses the same mapping.
            String enrollmentStatus = authInfo.isCompleteEnrollment() ? "P" : "Y";
            application.saveEnrollmentStatus(enrollmentStatus);

            getListener().onMemberAuthenticationForEngagementSuccessful();
        } else if ((pResultCode == 403) && (pResultMessage != null)) {
            getListener().onMemberAuthenticationForEngagementFailed();
        } else if ((pResultCode == 404) && (pResultMessage != null)) {
            getListener().onMemberAuthenticationForEngagementFailed();
        } else {
            handleRestClientError(pResultCode, pResultMessage);
        }
    }
}
