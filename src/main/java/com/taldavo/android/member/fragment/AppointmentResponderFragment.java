/*
 * Fetches a single appointment by engagement id with a GET, then passes the parsed appointment or
 * an error signal to the hosting activity. The engagement id travels through the fragment
 * arguments from newInstance to sendRequest. There it is appended to the appointment path and sent
 * with the stored account key and device token, with no params. handleRestClientResult parses a
 * 200 body with Gson into an Appointment and calls onAppointmentUpdated. Every other outcome calls
 * onAppointmentError rather than the shared handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppointmentResponderFragment extends RestClientResponderFragment {

    public final static String APPOINTMENT_RESPONDER_TAG = "AppointmentResponderFragment";
    private static final String ENGAGEMENT_ID = "engagementId";
    private static final String MEM_APPOINTMENT_PATH = "/restws/mem/entities/appointment/";

    public static AppointmentResponderFragment newInstance(String engagementId) {
        AppointmentResponderFragment fragment = new AppointmentResponderFragment();
        Bundle args = new Bundle();
        args.putString(ENGAGEMENT_ID, engagementId);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnAppointmentUpdatedListener {

        void onAppointmentUpdated(Appointment appointment);

        void onAppointmentError();
    }

    /**
     * Casts the hosting activity on each call. An activity that does not implement
     * OnAppointmentUpdatedListener makes this throw ClassCastException.
     */
    public OnAppointmentUpdatedListener getListener() {
        OnAppointmentUpdatedListener listener = (OnAppointmentUpdatedListener) getActivity();
        return listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Validate listener by calling this
        getListener();
    }

    @Override
    public void sendRequest() {
        Bundle extras = this.getArguments();
        String engagementId = extras.getString(ENGAGEMENT_ID);

        MemberAppData memberData = MemberAppData.getInstance();
        // For engagement id "abc" the path is "/restws/mem/entities/appointment/abc".
        String urlPath = MEM_APPOINTMENT_PATH + engagementId;
        String accountKey = memberData.getAccountKey();
        // With no account key nothing is sent, so neither onAppointmentUpdated nor
        // onAppointmentError fires.
        if (accountKey != null) {
            String deviceToken = memberData.getDeviceToken();

            String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
            requestData(baseUrl, urlPath, RestClientService.GET, accountKey, deviceToken, null);
        }
    }

    @Override
    public void handleRestClientResult(int pResultCode, String pResultMessage) {
        // A 200 with a null body goes to onAppointmentError instead of reaching Gson.
        if ((pResultCode == 200) && (pResultMessage != null)) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            Appointment appointment = gson.fromJson(pResultMessage, Appointment.class);
            getListener().onAppointmentUpdated(appointment);
        } else {
            getListener().onAppointmentError();
        }
    }
}
