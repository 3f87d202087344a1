/*
 * Loads the member's full appointment list with a parameterless GET, records the list's timestamp
 * in the shared MemberAppData singleton, and hands the list to the hosting activity. No arguments
 * are needed, so newInstance only constructs the fragment. The cacheResult override marks only 200
 * responses as cacheable. handleRestClientResult parses a 200 body with Gson into Appointments and
 * stores its timestamp before notifying the listener. Every other result goes to
 * handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.appointments.Appointments;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppointmentsResponderFragment extends RestClientResponderFragment {

    public final static String APPOINTMENTS_RESPONDER_TAG = "AppointmentsResponderFragment";
    private static final String MEM_APPOINTMENTS_PATH = "/restws/mem/entities/appointments/";

    public static AppointmentsResponderFragment newInstance() {
        AppointmentsResponderFragment fragment = new AppointmentsResponderFragment();
        return fragment;
    }

    public interface OnAppointmentsUpdatedListener {
        void onAppointmentsUpdated(Appointments appointments);
    }

    public OnAppointmentsUpdatedListener getListener() {
        OnAppointmentsUpdatedListener listener = (OnAppointmentsUpdatedListener) getActivity();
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
        MemberAppData memberData = MemberAppData.getInstance();
        String accountKey = memberData.getAccountKey();
        // When no account key is stored, no request is made and the listener is never called.
        if (accountKey != null) {
            String deviceToken = memberData.getDeviceToken();
            String urlPath = MEM_APPOINTMENTS_PATH;
            String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
            requestData(baseUrl, urlPath, RestClientService.GET, accountKey, deviceToken, null);
        }
    }

    @Override
    public boolean cacheResult(Integer pResultCode) {
        // The code arrives boxed, so it is checked for null before equals. For example, null, 404
        // or 500 return false and 200 returns true.
        if ((pResultCode != null) && (pResultCode.equals(200))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void handleRestClientResult(int pResultCode, String pResultMessage) {
        if ((pResultCode == 200) && (pResultMessage != null)) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            Appointments appointments = gson.fromJson(pResultMessage, Appointments.class);
            MemberAppData appData = MemberAppData.getInstance();
            // The timestamp is written before the listener runs, so any code reached from
            // onAppointmentsUpdated already sees the new value in MemberAppData.
            appData.setAppointmentsTimestamp(appointments.getTimestamp());
            getListener().onAppointmentsUpdated(appointments);
        } else {
            handleRestClientError(pResultCode, pResultMessage);
        }
    }
}
