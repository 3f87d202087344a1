/*
 * Cancels one appointment by posting to that appointment's cancel endpoint and reports the outcome
 * to the hosting activity. newInstance stores the encrypted appointment id in the arguments
 * bundle. sendRequest reads the id back, builds the path and posts it with the member's account
 * key and device token. handleRestClientResult treats status 204 as success and sends every other
 * code to the error callback. The hosting activity must implement onCancelAppointmentListener,
 * because getListener casts getActivity to it.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

public class CancelAppointmentResponderFragment extends RestClientResponderFragment {

    public static final String CANCEL_APPOINTMENT_RESPONDER_TAG = "CancelAppointmentResponder";
    private static final String LOG_TAG = CancelAppointmentResponderFragment.class.getName();

    /**
     * Bundle key used by newInstance to store the encrypted id and by sendRequest to read it back,
     * so both sides must use this one constant.
     */
    private static final String ENGAGEMENT_ID = "encyptedEngagementId";
    private static final String APPOINTMENT_PATH = "/restws/api/appointment/";
    private static final String CANCEL_APPOINTMENT_PATH = "/cancel";


    public interface onCancelAppointmentListener {
        void onCancelAppointmentResponse();
        void onCancelAppointmentErrorResponse();
    }

    public static CancelAppointmentResponderFragment newInstance(String encryptedAppointmentId) {
        CancelAppointmentResponderFragment fragment = new CancelAppointmentResponderFragment();
        Bundle args = new Bundle();
        args.putString(ENGAGEMENT_ID, encryptedAppointmentId);
        fragment.setArguments(args);
        return fragment;
    }

    public onCancelAppointmentListener getListener() {
        return (onCancelAppointmentListener) this.getActivity();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is thrown away, but the cast makes an activity that lacks
        // onCancelAppointmentListener fail with ClassCastException here rather than when a
        // response arrives.
        getListener();
    }

    @Override
    public void sendRequest() {

        // basic data needed for all authentication request calls
        final MemberAppData data = MemberAppData.getInstance();
        final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        final String accountKey = data.getAccountKey();
        // Without an account key no request is sent and no listener callback fires, so the
        // activity hears neither success nor error.
        if (accountKey == null) return;
        final String deviceToken = data.getDeviceToken();
        String encrytedId = this.getArguments().getString(ENGAGEMENT_ID);
        // For an id "abc" the path becomes "/restws/api/appointment/abc/cancel".
        final String path = APPOINTMENT_PATH + encrytedId + CANCEL_APPOINTMENT_PATH;

        Bundle params = null; // no params required
        requestData(baseUrl, path, RestClientService.POST, accountKey, deviceToken, params);
    }

    @Override
    public void handleRestClientResult(final int responseCode, final String responseData) {
        // Only 204 counts as success; a 200 would go to the error callback.
        if (responseCode == 204) {
            getListener().onCancelAppointmentResponse();
        } else {
            getListener().onCancelAppointmentErrorResponse();
        }
    }

}
