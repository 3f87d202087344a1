/*
 * Fetches the cost of one engagement and attaches it to a Visit supplied by the caller. The
 * factory stores the engagement ID and the Visit in the arguments, and sendRequest builds a GET
 * path containing the ID. handleRestClientResult passes the reply JSON with that Visit to the SDK
 * before reporting it to the host activity through OnEngagementCostRetrievedListener. A non-200
 * status, a missing body or an exception while adding the cost ends in
 * onEngagementCostRetrievedError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.entity.visit.Visit;

public class EngagementCostResponderFragment extends RestClientResponderFragment {

    public static final String TAG = EngagementCostResponderFragment.class.getName();

    private static final String ENGAGEMENT_ID = "ENGAGEMENT_ID";
    private static final String VISIT = "VISIT";

    /**
     * For each reply handled, exactly one of these two methods is called.
     */
    public interface OnEngagementCostRetrievedListener {
        public void onEngagementCostRetrieved(Visit v);
        public void onEngagementCostRetrievedError();
    }

    private static final String ENGAGEMENT_PATH = "/restws/api/engagement/";
    private static final String ENGAGEMENT_COST_PATH = "/cost";

    public static EngagementCostResponderFragment newInstance(String engagementId, Visit v) {
        EngagementCostResponderFragment f = new EngagementCostResponderFragment();
        Bundle b = new Bundle();
        b.putString(ENGAGEMENT_ID, engagementId);
        b.putParcelable(VISIT, v);

        f.setArguments(b);
        return f;
    }

    @Override
    public void handleRestClientResult(int resultCode, String data) {
        // Any status other than 200, or a missing body, goes straight to the error callback.
        if (resultCode == 200 && data != null) {
            LogUtil.i(getTag(), "Received visit");

            Visit v;
            try {
                v = getArguments().getParcelable(VISIT);
                // RuntimeExceptions from reading the argument or from the SDK while applying the
                // JSON are caught below, logged and reported as an error. The return keeps the
                // success callback from also firing.
                AWSDKAmWell.addVisitCostFromJson(v, data);
            }catch (RuntimeException r) {
                LogUtil.e(getTag(), "Error adding cost to visit object", r);
                getListener().onEngagementCostRetrievedError();
                return;
            }
            getListener().onEngagementCostRetrieved(v);
        } else {
            getListener().onEngagementCostRetrievedError();
        }
    }

    public OnEngagementCostRetrievedListener getListener() {
        return (OnEngagementCostRetrievedListener) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The cast in getListener fails fast with ClassCastException if the host activity does not
        // implement the listener.
        super.onActivityCreated(savedInstanceState);
        // Verify that the host activity implements the callback interface
        getListener();
    }

    @Override
    public void sendRequest() {
        MemberAppData appData = MemberAppData.getInstance();

        Bundle b = getArguments();

        String engagementId = b.getString(ENGAGEMENT_ID);
        String userKey = appData.getAccountKey();

        String deviceToken = appData.getDeviceToken();

        // For engagement ID abc the path is /restws/api/engagement/abc/cost, appended to the
        // online-care base URL.
        String url = ENGAGEMENT_PATH + engagementId + ENGAGEMENT_COST_PATH;

        // no extra parameters for this request
        Bundle data = null;

        // The ID travels only in the path, so the parameter bundle is null.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), url, RestClientService.GET,
                userKey, deviceToken, data);
    }
}
