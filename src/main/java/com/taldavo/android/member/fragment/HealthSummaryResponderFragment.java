/*
 * Loads the member's health summary and passes the parsed response to the host activity.
 * newInstance stores the account key in the arguments, and sendRequest pairs it with the device
 * token held in MemberAppData and issues a GET on the health summary path. handleRestClientResult
 * parses a 200 body into a HealthSummaryResponse for OnHealthSummaryUpdatedListener and hands any
 * other outcome to the inherited error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import java.net.HttpURLConnection;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.healthSummary.HealthSummaryResponse;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Handles health summary requests
 */
public class HealthSummaryResponderFragment extends RestClientResponderFragment {


    /**
     * the listener type associated with the call
     */
    public interface OnHealthSummaryUpdatedListener {

        /**
         * @param healthSummaryResponse
         *            the health summary response
         */
        void onHealthSummaryUpdated(HealthSummaryResponse healthSummaryResponse);

    }

    private static final String HEALTH_SUMMARY_PATH = "/restws/mem/entities/healthSummary";
    private static final String ACCOUNT_KEY = "accountKey";

    /**
     * Select healthSummary for account key
     *
     * @param accountKey the account key to request the health summary for
     * @return a HealthSummaryResponderFragment
     */
    public static HealthSummaryResponderFragment newInstance(final String accountKey) {
        final HealthSummaryResponderFragment fragment = new HealthSummaryResponderFragment();

        final Bundle args = new Bundle();
        // Only the account key is fixed when the fragment is made; the device token is read from
        // MemberAppData later, when the request is sent.
        args.putString(ACCOUNT_KEY, accountKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @return the listener associated with this fragment
     */
    public OnHealthSummaryUpdatedListener getListener() {
        return (OnHealthSummaryUpdatedListener) getActivity();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is unused; the cast makes a host that lacks OnHealthSummaryUpdatedListener
        // fail with ClassCastException when the activity is created.
        getListener();
    }

    @Override
    public void sendRequest() {
        final MemberAppData appData = MemberAppData.getInstance();
        final String accountKey = getArguments().getString(ACCOUNT_KEY);
        final String deviceToken = appData.getDeviceToken();
        final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());

        requestData(baseUrl, HEALTH_SUMMARY_PATH, RestClientService.GET, accountKey,
                deviceToken, null);
    }

    @Override
    public void handleRestClientResult(final int statusCode,
                                          final String content) {

        // A 200 with a null body is treated as an error, like any other status.
        if (statusCode == HttpURLConnection.HTTP_OK && content != null) {
            final HealthSummaryResponse healthSummaryResponse = new Gson().fromJson(
                    content, HealthSummaryResponse.class);

            getListener().onHealthSummaryUpdated(healthSummaryResponse);
        } else {
            handleRestClientError(statusCode, content);
        }
    }
}
