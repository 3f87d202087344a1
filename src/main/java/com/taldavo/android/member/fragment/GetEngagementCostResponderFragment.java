/*
 * Fetches the cost of one engagement with a GET and hands the parsed EngagementCostInfo to the
 * hosting activity, which must implement OnGetEngagementCostListener. newInstance stores the
 * EngagementInfo, whose encrypted id forms the path. handleRestClientResult returns a 200 body as
 * the cost. An error body whose getOlcError holds a reason goes to onGetEngagementCostError, and
 * everything else goes to handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementCostInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Reads the cost of an engagement (a first available provider's visit gets its cost once the
 * provider is matched).
 */
public class GetEngagementCostResponderFragment extends RestClientResponderFragment {

    private static final String ENGAGEMENT_PATH = "/restws/mem/entities/engagement/";
    private static final String COST_PATH = "/cost";
    private static final String ENGAGEMENT_INFO = "engagementInfo";

    public interface OnGetEngagementCostListener {
        void onGetEngagementCost(EngagementCostInfo engagementCostInfo);

        void onGetEngagementCostError(RestClientErrorReason reason);
    }

    public static GetEngagementCostResponderFragment newInstance(EngagementInfo engagementInfo) {
        GetEngagementCostResponderFragment f = new GetEngagementCostResponderFragment();
        Bundle b = new Bundle();
        b.putParcelable(ENGAGEMENT_INFO, engagementInfo);
        f.setArguments(b);
        return f;
    }

    public OnGetEngagementCostListener getListener() {
        return (OnGetEngagementCostListener) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called only for its cast, so a host missing the listener fails with ClassCastException
        // when the activity is created.
        getListener();
    }

    @Override
    public void handleRestClientResult(int responseCode, String response) {
        if (responseCode == 200 && response != null) {
            getListener().onGetEngagementCost(new Gson().fromJson(response, EngagementCostInfo.class));
            return;
        }
        RestClientError error = null;
        // Only codes of 400 and above with a body are read as RestClientError; a 3xx, or a 200
        // without a body, skips parsing.
        if (responseCode >= 400 && response != null) {
            try {
                error = new Gson().fromJson(response, RestClientError.class);
            } catch (RuntimeException e) {
                error = null;
            }
        }
        // The listener gets the reason only when the parsed error carries one; for example, a 404
        // whose body lacks it falls back to handleRestClientError.
        if (error != null && error.getOlcError() != null) {
            getListener().onGetEngagementCostError(error.getOlcError());
        } else {
            handleRestClientError(responseCode, response);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData data = MemberAppData.getInstance();
        EngagementInfo engagementInfo = getArguments().getParcelable(ENGAGEMENT_INFO);
        // For encrypted id abc the path is /restws/mem/entities/engagement/abc/cost, and the GET
        // sends no parameters.
        String path = ENGAGEMENT_PATH + engagementInfo.getEngagementId().getEncryptedId() + COST_PATH;
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), path, RestClientService.GET, data.getAccountKey(), data.getDeviceToken(), (Bundle) null);
    }
}
