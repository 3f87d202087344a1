/*
 * Logs a member in with username and password under the app's anonymous credentials, together with
 * the device name, device token, stored account key and a two-factor trust token. It then routes
 * the outcome to the hosting activity. newInstance stores the login inputs in the arguments, and
 * sendRequest adds the device fields to that same bundle and passes it, remember-username flag
 * included, as the POST params. On a 200, handleRestClientResult saves the returned device token,
 * writes the remembered username, and reports the remember-me choice to the event tracker. It then
 * either starts enrollment completion or stores the account key and reports success. A 401 with a
 * body means bad credentials, and everything else goes to handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.authenticate.AuthInfo;
import com.taldavo.android.member.entities.member.UnenrolledMember;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AuthenticateMemberResponderFragment extends RestClientResponderFragment {
    private static final String AUTH_MEMBER_PATH = "/restws/anon/entities/auth";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String DEVICE_NAME = "deviceName";
    private static final String DEVICE_TOKEN = "deviceToken";
    private static final String REMEMBER_USERNAME = "rememberUsername";
    private static final String DEVICE_USER_TOKEN = "deviceUserToken";
    private static final String TWO_FACTOR_TRUST_DEVICE_TOKEN = "twoFactorTrustDeviceToken";

    /**
     * deviceToken2fa may be null. It is stored under the two-factor trust key and read back by
     * sendRequest.
     */
    public static AuthenticateMemberResponderFragment newInstance(String username, String password, boolean rememberUsername, String deviceToken2fa) {

        AuthenticateMemberResponderFragment fragment = new AuthenticateMemberResponderFragment();
        Bundle args = new Bundle();
        args.putString(USERNAME, username);
        args.putString(PASSWORD, password);
        args.putBoolean(REMEMBER_USERNAME, rememberUsername);
        args.putString(TWO_FACTOR_TRUST_DEVICE_TOKEN, deviceToken2fa);
        fragment.setArguments(args);
        return fragment;
    }

    public interface AuthenticateMemberListener {
        void onAuthenticationSuccessful(AuthInfo authInfo);
        void onCompleteEnrollment(String enrollmentUsername, String enrollmentPassword, boolean missingLegalResidency, UnenrolledMember unenrolledDetails);
        void onInvalidUsernamePassword();
    }

    /**
     * Casts the hosting activity on each call. An activity that does not implement
     * AuthenticateMemberListener makes this throw ClassCastException. No onActivityCreated check
     * runs this cast early.
     */
    public AuthenticateMemberListener getListener() {
        AuthenticateMemberListener listener = (AuthenticateMemberListener) getActivity();
        return listener;
    }

    @Override
    public void sendRequest() {
        String anonUser = getString(R.string.online_care_anon_user);
        String anonPassword = getString(R.string.online_care_anon_password);
        MemberAppData memberAppData = MemberAppData.getInstance();
        // This is the arguments bundle itself. The username and password are read out and put back
        // unchanged, and afterwards the bundle also holds the device name, device token and
        // account key.
        Bundle params = getArguments();
        String enrollmentUsername = params.getString(USERNAME);
        String enrollmentPassword = params.getString(PASSWORD);
        String twoFactorDeviceToken = params.getString(TWO_FACTOR_TRUST_DEVICE_TOKEN);
        params.putString(USERNAME, enrollmentUsername);
        params.putString(PASSWORD, enrollmentPassword);
        params.putString(DEVICE_NAME, Utils.getDeviceName());
        String deviceToken = memberAppData.getDeviceToken();
        params.putString(DEVICE_TOKEN, deviceToken);
        // The stored account key goes out under the device user token key and may be null if none
        // is stored.
        params.putString(DEVICE_USER_TOKEN, memberAppData.getAccountKey());
        params.putString(TWO_FACTOR_TRUST_DEVICE_TOKEN, twoFactorDeviceToken);
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        // The anonymous user and password fill the two credential slots of requestData, where
        // signed-in requests pass the account key and device token.
        requestData(baseUrl, AUTH_MEMBER_PATH, RestClientService.POST, anonUser, anonPassword, params);
    }

    @Override
    public void handleRestClientResult(int pResultCode, String pResultMessage) {
        if ((pResultCode == 200) && (pResultMessage != null)) {
            MemberAppData memberAppData = MemberAppData.getInstance();
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            AuthInfo authInfo = gson.fromJson(pResultMessage, AuthInfo.class);

            MyApplication application = (MyApplication)getActivity().getApplication();

            // Remember the device token
            application.saveDeviceToken(authInfo.getDeviceToken());

            // Remember the username?
            Bundle params = getArguments();
            // The login inputs are read again from the arguments, because this callback has no
            // other access to them.
            String enrollmentUsername = params.getString(USERNAME);
            boolean rememberUsername = params.getBoolean(REMEMBER_USERNAME);
            if (rememberUsername) {
                Utils.writeSharedPreferenceString(getActivity(), "my_username", enrollmentUsername);
            } else {
                // When remember-me is off, the write still happens with null for the same
                // preference key instead of being skipped.
                Utils.writeSharedPreferenceString(getActivity(), "my_username", null);
            }

            // Track if the user opted for "remember me"
            EventTrackerCollection eventTrackerCollection = memberAppData.getEventTrackerCollection();
            // When no tracker collection exists, the remember-me choice is simply not tracked.
            if (eventTrackerCollection != null) {
                eventTrackerCollection.trackLoginRememberMe(rememberUsername);
            }

            // On this branch the original username and password go to the listener so enrollment
            // can be finished, and the account key from the response is not stored.
            if (authInfo.isCompleteEnrollment()) {
                // Incomplete enrollment
                application.saveEnrollmentStatus("P");
                String enrollmentPassword = params.getString(PASSWORD);
                boolean missingLegalResidency = authInfo.isMissingLegalResidency();
                UnenrolledMember unenrolledMember = authInfo.getMember();
                getListener().onCompleteEnrollment(enrollmentUsername, enrollmentPassword, missingLegalResidency, unenrolledMember);
            } else {
                application.saveEnrollmentStatus("Y");
                // Store account key into app data
                String accountKey = authInfo.getAccountKey();
                // The key is stored before the listener runs, so code reached from
                // onAuthenticationSuccessful already sees it in MemberAppData.
                memberAppData.setAccountKey(accountKey);
                getListener().onAuthenticationSuccessful(authInfo);
            }
        } else if ((pResultCode == 401) && (pResultMessage != null)) {
            getListener().onInvalidUsernamePassword();
        } else {
            handleRestClientError(pResultCode, pResultMessage);
        }
    }

    /**
     * This overload stores only the two-factor trust token. sendRequest then reads null for
     * username and password, and handleRestClientResult reads false for the remember flag, which
     * is Bundle's default for a missing boolean.
     */
    public static AuthenticateMemberResponderFragment newInstance(String deviceToken2fa) {

        AuthenticateMemberResponderFragment fragment = new AuthenticateMemberResponderFragment();
        Bundle args = new Bundle();
        args.putString(TWO_FACTOR_TRUST_DEVICE_TOKEN, deviceToken2fa);
        fragment.setArguments(args);
        return fragment;
    }



    public interface DisclaimerAcceptedListener {
        void onMemberDisclaimerAccepted(boolean authorized);
    }
}
