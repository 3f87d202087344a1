package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.healthSummary.HealthSummaryResponse;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * This fragment is responsible for making a rest call to obtain a dependent health summary
 */
public class DependentHealthSummaryResponderFragment extends RestClientResponderFragment {

    private static final String HEALTH_SUMMARY_URL = "/restws/mem/entities/dependent/";
    private static final String DEPENDENT_ID = "dependentId";
    private static final String ACCOUNT_KEY = "accountKey";

    OnDependentHealthSummaryUpdatedListener listener;

    /**
     * Static factory method for constructing a new DependentHealthSummaryResponderFragment.
     *
     * @param accountKey the account key
     * @param dependentId dependent id
     * @return new DependentHealthSummaryResponderFragment
     */
    public static DependentHealthSummaryResponderFragment newInstance(String accountKey, String dependentId) {
        DependentHealthSummaryResponderFragment result = new DependentHealthSummaryResponderFragment();
        Bundle args = new Bundle();

        args.putString(ACCOUNT_KEY, accountKey);
        args.putString(DEPENDENT_ID, dependentId);

        result.setArguments(args);

        return result;
    }

    /**
     * Used to send a message to interested Activities when an update occurs.
     * This allows them to get updated and display new data
     */
    public interface OnDependentHealthSummaryUpdatedListener {

        /**
         * Signals to listeners that new data is available
         *
         * @param healthSummaryResponse the HealthSummaryResponse object that was retrieved
         */
        void onDependentHealthSummaryUpdated(HealthSummaryResponse healthSummaryResponse);
    }

    /**
     * Returns the hosting activity as the listener.
     */
    public OnDependentHealthSummaryUpdatedListener getListener() {
        return (OnDependentHealthSummaryUpdatedListener) getActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleRestClientResult(int status, String content) {
        if (status == 200 && content != null) {
            Gson gson = new Gson();
            HealthSummaryResponse healthSummaryResponse = gson.fromJson(content, HealthSummaryResponse.class);
            getListener().onDependentHealthSummaryUpdated(healthSummaryResponse);
        } else {
            handleRestClientError(status, content);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendRequest() {
        MemberAppData memberAppData = MemberAppData.getInstance();
        Bundle args = getArguments();
        String accountKey = args.getString(ACCOUNT_KEY);
        String deviceToken = memberAppData.getDeviceToken();
        String url = HEALTH_SUMMARY_URL + args.getString(DEPENDENT_ID) + "/healthSummary";
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        requestData(baseUrl, url, RestClientService.GET, accountKey, deviceToken, null);
    }
}
