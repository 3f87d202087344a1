package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.MemberUpdates;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

/*
 * The REST End Point for retrieving a member's 
 * state
 */
public class MemberUpdatesResponderFragment extends RestClientResponderFragment {
    private static final String MEMBER_UPDATES_PATH = "/restws/mem/entities/member/checkForUpdates";


    public static final String MEMBER_UPDATES_RESPONDER_TAG = "memberUpdatesResponder";

    /**
     * The listener that must be implemented for the fragment to call back on when it completes the REST operation
     */
    public interface OnMemberUpdatesListener {
        void onMemberUpdates(MemberUpdates memberUpdates);

        void onMemberUpdatesError();
    }

    /*
     * get the listener from the 
     * enclosing FragmentActivity.
     */
    public OnMemberUpdatesListener getListener() {
        return (OnMemberUpdatesListener) getActivity();
    }

    /*
     * The listener is used to call back when the REST operation
     * completes 
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * Process the result we got from the
     * web service.
     * This is called from processRestClientResult.
     */
    @Override
    public void handleRestClientResult(final int statusCode, final String result) {
        // did the update operation complete normally ?
        if (statusCode == HttpURLConnection.HTTP_OK) {
            if (result != null) {
                final Gson gson = new Gson();
                final MemberUpdates memberUpdates = gson.fromJson(result, MemberUpdates.class);
                if (memberUpdates != null) {
                    MemberAppData.getInstance().setNotifyLinkDependent(memberUpdates.isNotifyLinkDependent());
                }
                getListener().onMemberUpdates(memberUpdates);
            } else {
                getListener().onMemberUpdatesError();
            }
        } else {
            getListener().onMemberUpdatesError();
        }
    }

    /**
     * params to send to the REST client
     */
    @Override
    public void sendRequest() {
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final String accountKey = memberAppData.getAccountKey();
        if (accountKey != null) {
            final String deviceToken = memberAppData.getDeviceToken();
            requestData(Utils.getOnlineCareBaseUrl(getActivity()),
                    MEMBER_UPDATES_PATH,
                    RestClientService.GET, accountKey, deviceToken, null);
        }
    }
}
