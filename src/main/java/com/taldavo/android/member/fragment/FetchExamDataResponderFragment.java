/*
 * Downloads exam data recorded by device integrations and hands the host activity the ID and exams
 * of the first integration whose type is TYTO. The factory stores the integration token.
 * sendRequest places it in the GET path and adds the account key as a parameter, skipping the
 * request entirely when no account key is set. handleRestClientResult parses the reply into
 * DeviceIntegrations and ends each reply it handles in one onFetchExamData call, with two nulls
 * whenever nothing usable was found.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.DeviceIntegrations;
import com.taldavo.android.member.entities.member.TytoExamData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * RestClientResponder to get Exam Data
 * 
 */
public class FetchExamDataResponderFragment extends RestClientResponderFragment {

    protected static final String LOG_TAG = FetchExamDataResponderFragment.class.getName();

    private static final String FETCH_DEVICE_INTEGRATION_EXAM_DATA_PATH = "/restws/api/deviceIntegration/";
    /**
     * Argument key for the token given to newInstance; the token is appended to the path, not sent
     * as a parameter.
     */
    private static final String DEVICE_INTEGRATION_ID = "deviceIntegrationId";
    private static final String PARAMS_VALUE_TYTO = "TYTO";

    /**
     * Public tag; nothing inside this class reads it.
     */
    public static final String FETCH_EXAM_DATA_RESPONDER_TAG = "FetchExamDataResponderFragment";

    public interface OnFetchExamDataListener {
        /**
         * Both arguments are null when the reply failed, could not be parsed, held no integrations
         * or held no TYTO integration.
         */
        public void onFetchExamData(String deviceIntegrationId, TytoExamData[] exams);
    }

    /**
     * Create a new FetchExamDataResponderFragment to get ExamData from the server.
     */
    public static FetchExamDataResponderFragment newInstance(String deviceIntegrationToken) {

        FetchExamDataResponderFragment fragment = new FetchExamDataResponderFragment();
        Bundle args = new Bundle();
        args.putString(DEVICE_INTEGRATION_ID, deviceIntegrationToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Verify that the host activity implements OnFetchExamDataListener
        getListener();
    }

    @Override
    public void handleRestClientResult(int status, String data) {
        // if we got 'OK' and have data, interpret
        if (status == 200 && data != null) {
            Gson gson = new Gson();
            DeviceIntegrations deviceIntegrations = null;
            try {
                deviceIntegrations = gson.fromJson(data,
                        DeviceIntegrations.class);
            } catch (JsonSyntaxException e) {
                // unparseable data is reported as no exam data below
            }

            // A list with entries but no TYTO type still reaches the callback below, with id and
            // exams left null.
            if (deviceIntegrations != null
                    && deviceIntegrations.getDeviceIntegrations().length > 0) {
                String id = null;
                TytoExamData[] exams = null;
                // use the first TYTO integration
                for (int i = 0; i < deviceIntegrations.getDeviceIntegrations().length; i++) {
                    // The comparison is exact and case-sensitive, and the loop stops at the first
                    // match, so later TYTO entries are ignored.
                    if (deviceIntegrations.getDeviceIntegrations()[i].getType().equals(PARAMS_VALUE_TYTO)) {
                        exams = deviceIntegrations.getDeviceIntegrations()[i].getExamData();
                        id = deviceIntegrations.getDeviceIntegrations()[i].getId();
                        break;
                    }
                }
                getListener().onFetchExamData(id, exams);
                // Returning here skips the fallback call, so the listener hears once per reply.
                return;
            }
        }
        getListener().onFetchExamData(null, null);
    }

    public OnFetchExamDataListener getListener() {
        return (OnFetchExamDataListener) getActivity();
    }

    @Override
    public void sendRequest() {
        MemberAppData appData = MemberAppData.getInstance();
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        String userKey = appData.getAccountKey();

        // skip the request without an account key
        if (userKey == null) {
            // No callback is made in this case, so a caller waiting on the listener gets nothing.
            return;
        }

        String deviceToken = appData.getDeviceToken();
        Bundle args = getArguments();

        // Send to the base URL + path, with parameters.
        String url = FETCH_DEVICE_INTEGRATION_EXAM_DATA_PATH
                + args.getString(DEVICE_INTEGRATION_ID);

        // The account key goes out both as the user key credential and as an accountKey query
        // parameter.
        Bundle bundle = new Bundle();
        bundle.putString("accountKey", userKey);
        requestData(baseUrl, url,
                RestClientService.GET, userKey, deviceToken, bundle);
    }
}
