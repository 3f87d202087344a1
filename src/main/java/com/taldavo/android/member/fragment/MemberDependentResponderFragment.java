/*
 * Fetches the signed-in member's dependents with a GET that has no parameters and hands them to
 * the host activity. A 200 with a body is parsed by Gson into Dependents and passed to the
 * OnExistingDependentListener activity. Any other status, or a null body, goes to the shared error
 * handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Reads the member's dependents.
 */
public class MemberDependentResponderFragment extends RestClientResponderFragment {

    private static final String DEPENDENTS_PATH = "/restws/mem/entities/dependents/";

    public interface OnExistingDependentListener {
        void onExistingDependentsRetrieved(Dependents dependents);
    }

    public static MemberDependentResponderFragment newInstance() {
        return new MemberDependentResponderFragment();
    }

    public OnExistingDependentListener getListener() {
        return (OnExistingDependentListener) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is discarded; the call only forces the cast, so an activity that lacks the
        // listener fails as soon as it is created rather than when the response arrives.
        getListener();
    }

    @Override
    public void handleRestClientResult(int responseCode, String response) {
        if (responseCode == 200 && response != null) {
            // A new Gson instance parses the whole body straight into Dependents, with no wrapper
            // object.
            getListener().onExistingDependentsRetrieved(new Gson().fromJson(response, Dependents.class));
        } else {
            handleRestClientError(responseCode, response);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData data = MemberAppData.getInstance();
        // The cast gives the null argument a declared type, which fixes which requestData
        // signature it matches; the request sends no parameters.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), DEPENDENTS_PATH, RestClientService.GET, data.getAccountKey(), data.getDeviceToken(), (Bundle) null);
    }
}
