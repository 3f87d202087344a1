/*
 * Asks which modalities are available to the signed-in member at one practice, and passes the
 * unwrapped list to the hosting activity. newInstance keeps only the practice's encrypted id.
 * sendRequest builds a fresh params bundle from that id and the member's encrypted id in
 * MemberAppData, then sends a GET to the available-modalities path with the stored account key and
 * device token. handleRestClientResult parses a 200 body with Gson into a wrapper and hands the
 * wrapped list to the listener. Other results go to handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.wrapper.AvailableModalitiesWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class AvailableModalitiesResponderFragment extends RestClientResponderFragment {

    public final static String AVAILABLE_MODALITIES_RESPONDER_TAG = "AvailableModalitiesResponderFragment";
    protected static final String LOG_TAG = PracticesResponderFragment.class.getName();
    private static final String AVAILABLE_MODALITIES_PATH = "/restws/api/availableModalities";
    private static final String PRACTICE_ID = "practiceId";
    private static final String MEMBER_ID = "memberId";

    /**
     * practice.getId() must also be non-null, since its encrypted id is read immediately.
     */
    public static AvailableModalitiesResponderFragment newInstance(@NonNull final Practice practice) {
        AvailableModalitiesResponderFragment fragment = new AvailableModalitiesResponderFragment();
        Bundle args = new Bundle();
        args.putString(PRACTICE_ID, practice.getId().getEncryptedId());
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnAvailableModalitiesListener {
        void onAvailableModalities(List<Modality> modalities);
    }

    /**
     * Casts the hosting activity on each call. An activity that does not implement
     * OnAvailableModalitiesListener makes this throw ClassCastException.
     */
    public OnAvailableModalitiesListener getListener() {
        OnAvailableModalitiesListener listener = (OnAvailableModalitiesListener) getActivity();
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
        // A new bundle is used, so the practice id is copied into it and the fragment's arguments
        // stay unchanged.
        Bundle params = new Bundle();
        MemberAppData memberData = MemberAppData.getInstance();

        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        String accountKey = memberData.getAccountKey();
        String deviceToken = memberData.getDeviceToken();

        Bundle extras = getArguments();
        // MemberAppData must already hold member info with an id here, because this line runs
        // before the account key check.
        params.putString(MEMBER_ID, memberData.getMemberInfo().getId().getEncryptedId());
        params.putString(PRACTICE_ID, extras.getString(PRACTICE_ID));

        // A missing key is logged and the request is dropped, so the listener is never called.
        if (accountKey == null) {
            LogUtil.e(LOG_TAG, "Missing account key");
            return;
        }
        requestData(baseUrl, AVAILABLE_MODALITIES_PATH, RestClientService.GET, accountKey, deviceToken, params);
    }

    @Override
    public void handleRestClientResult(int pResultCode, String pResultMessage) {
        if ((pResultCode == 200) && (pResultMessage != null)) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            AvailableModalitiesWrapper wrappedModalities = gson.fromJson(pResultMessage, AvailableModalitiesWrapper.class);
            // The wrapper's list is passed to the listener exactly as Gson filled it.
            getListener().onAvailableModalities(wrappedModalities.getWrapped());
        } else {
            handleRestClientError(pResultCode, pResultMessage);
        }
    }
}
