/*
 * Asks the server for the estimated cost of a visit with one provider and reports it tagged with
 * the provider id and list position given to newInstance, which lets the host activity match each
 * answer to a row. sendRequest builds the provider-specific path and sends the member's encrypted
 * id and the ignore-cost-script flag as parameters. handleRestClientResult reads the same
 * arguments back, drops replies for a negative position, and calls either onGetEstimatedCost or
 * onGetEstimatedCostError. This request opts out of the progress dialog.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.provider.info.EstimatedVisitCost;
import com.taldavo.android.member.entities.wrapper.EstimatedVisitCostEntityWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Responder Fragment for getting an estimated visit cost
 */
public class GetEstimatedVisitCostResponderFragment extends RestClientResponderFragment {

    protected static final String LOG_TAG = GetEstimatedVisitCostResponderFragment.class.getName();

    private static final String PROVIDER_ID_PATH = "/restws/api/provider/";
    private static final String ESTIMATED_VISIT_COST_PATH = "/estimatedVisitCost";
    private static final String MEMBER_ID = "memberId";
    private static final String PROVIDER_ID = "providerId";
    private static final String IGNORE_COST_SCRIPT_CALCULATION = "ignoreCostScriptCalculation";
    private static final String VIEW_POSITION = "viewPosition";

    public interface OnGetEstimatedCostListener {
        /**
         * Callback for successful retrieval of the estimated visit cost
         *
         * @param estimatedVisitCost the estimated visit cost
         * @param providerId         the provider id the request was made for
         * @param viewPosition       the view position the request was made for
         */
        void onGetEstimatedCost(EstimatedVisitCost estimatedVisitCost, String providerId, int viewPosition);

        /**
         * Callback for failure to retrieve the estimated visit cost
         *
         * @param providerId   the provider id the request was made for
         * @param viewPosition the view position the request was made for
         */
        void onGetEstimatedCostError(String providerId, int viewPosition);
    }

    public static GetEstimatedVisitCostResponderFragment newInstance(final String providerId, int viewPosition, boolean ignoreCostScriptCalculation) {
        final GetEstimatedVisitCostResponderFragment fragment = new GetEstimatedVisitCostResponderFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(PROVIDER_ID, providerId);
        bundle.putInt(VIEW_POSITION, viewPosition);
        bundle.putBoolean(IGNORE_COST_SCRIPT_CALCULATION, ignoreCostScriptCalculation);
        fragment.setArguments(bundle);
        return fragment;
    }

    public OnGetEstimatedCostListener getListener() {
        return (OnGetEstimatedCostListener) getActivity();
    }

    @Override
    public void handleRestClientResult(final int responseCode, final String result) {
        String providerId = null;
        // -1 survives only when the fragment has no arguments; Bundle.getInt returns 0 for a
        // missing key, so a bundle built by newInstance yields the caller's position.
        int viewPosition = -1;
        if (getArguments() != null) {
            providerId = getArguments().getString(PROVIDER_ID);
            viewPosition = getArguments().getInt(VIEW_POSITION);
        }

        // A negative position, such as -1 from missing arguments or one passed by the caller, ends
        // here without any listener callback.
        if (viewPosition < 0) {
            LogUtil.e(LOG_TAG, "invalid position requested. ignoring response for: " + viewPosition);
            return;
        }

        if (responseCode == 200) {
            // Parsed only for 200, and the cost is unwrapped from EstimatedVisitCostEntityWrapper
            // before delivery.
            EstimatedVisitCostEntityWrapper estimatedVisitCostEntityWrapper = new Gson().fromJson(result, EstimatedVisitCostEntityWrapper.class);
            getListener().onGetEstimatedCost(estimatedVisitCostEntityWrapper.getWrapped(), providerId, viewPosition);
        } else {
            // Every non-200 status reaches the error callback with the same provider id and
            // position as a success would, so the listener can tell which row failed.
            LogUtil.e(LOG_TAG, "error while trying to estimate the cost, error code :" + responseCode);
            getListener().onGetEstimatedCostError(providerId, viewPosition);

        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();
    }

    @Override
    public boolean showProgressDialog() {
        // Returning false opts this request out of the progress dialog.
        return false;
    }

    @Override
    public void sendRequest() {
        final Bundle bundle = getArguments();
        String providerId = bundle.getString(PROVIDER_ID);
        boolean ignoreCostScriptCalculation = bundle.getBoolean(IGNORE_COST_SCRIPT_CALCULATION);
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final String username = memberAppData.getAccountKey();
        final String deviceToken = memberAppData.getDeviceToken();

        Bundle parameters = new Bundle();
        // Dereferences stored member info, so MemberAppData must already hold a member with an id,
        // as GetAccountInfoResponderFragment stores on success.
        parameters.putString(MEMBER_ID, memberAppData.getMemberInfo().getId().getEncryptedId());
        parameters.putBoolean(IGNORE_COST_SCRIPT_CALCULATION, ignoreCostScriptCalculation);
        // For provider id "p42" the path is "/restws/api/provider/p42/estimatedVisitCost".
        final String estimatedVisitCostPath = PROVIDER_ID_PATH + providerId + ESTIMATED_VISIT_COST_PATH;
        final String url = Utils.getOnlineCareBaseUrl(getActivity());

        requestData(url, estimatedVisitCostPath, RestClientService.GET, username, deviceToken, parameters);
    }
}
