/*
 * Asks the server about SpeedPass eligibility for either a provider or an on-demand specialty, and
 * returns the parsed SpeedPass to the hosting activity. newInstance records which kind of id it
 * was given, and sendRequest turns that choice into the name of the single parameter of a GET.
 * handleRestClientResult parses a 200 body with Gson. The activity must implement
 * OnCheckSpeedPassListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.SpeedPass;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Asks whether the member may skip the intake (SpeedPass) for a visit with a provider, or with
 * the first available provider of a specialty, and which modalities that visit offers.
 */
public class CheckSpeedPassResponderFragment extends RestClientResponderFragment {

    private static final String SPEED_PASS_PATH = "/restws/mem/entities/vidyoEngagement/speedPassEligibility";
    private static final String IS_PROVIDER = "isProvider";
    private static final String ID = "id";
    private static final String PROVIDER_ID = "providerId";
    private static final String ON_DEMAND_SPECIALTY_ID = "onDemandSpecialtyId";

    public interface OnCheckSpeedPassListener {
        void onSpeedPassEligibilityResponse(SpeedPass speedPass);
    }

    /**
     * @param isProvider whether id is a provider's (else an on-demand specialty's)
     * @param id the encrypted id
     */
    public static CheckSpeedPassResponderFragment newInstance(boolean isProvider, String id) {
        CheckSpeedPassResponderFragment f = new CheckSpeedPassResponderFragment();
        Bundle b = new Bundle();
        b.putBoolean(IS_PROVIDER, isProvider);
        b.putString(ID, id);
        f.setArguments(b);
        return f;
    }

    public OnCheckSpeedPassListener getListener() {
        return (OnCheckSpeedPassListener) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called only for its cast, so a host that lacks OnCheckSpeedPassListener fails with
        // ClassCastException early, rather than when the answer comes back.
        getListener();
    }

    @Override
    public void handleRestClientResult(int responseCode, String response) {
        // Only a 200 with a body is parsed. Every other result, including a 200 without a body,
        // goes to handleRestClientError and the listener is not called.
        if (responseCode == 200 && response != null) {
            getListener().onSpeedPassEligibilityResponse(new Gson().fromJson(response, SpeedPass.class));
        } else {
            handleRestClientError(responseCode, response);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData data = MemberAppData.getInstance();
        Bundle args = getArguments();
        Bundle params = new Bundle();
        // Exactly one parameter is sent: newInstance(true, "p1") sets providerId to p1, and
        // newInstance(false, "s1") sets onDemandSpecialtyId to s1.
        params.putString(args.getBoolean(IS_PROVIDER) ? PROVIDER_ID : ON_DEMAND_SPECIALTY_ID, args.getString(ID));
        // The path is fixed, so the parameter alone tells the server whether it is checking a
        // provider or a specialty.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), SPEED_PASS_PATH, RestClientService.GET, data.getAccountKey(), data.getDeviceToken(), params);
    }
}
