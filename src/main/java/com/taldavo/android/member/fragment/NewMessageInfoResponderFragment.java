/*
 * Retrieves the member's contacts for composing a new message. The fragment takes no arguments.
 * sendRequest issues a GET on the contacts path with the stored account key and device token. A
 * 200 body is parsed into Contacts and given to the activity's OnContactInfoUpdatedListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.contacts.Contacts;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

public class NewMessageInfoResponderFragment extends RestClientResponderFragment {
    private static final String CONTACTS_PATH = "/restws/mem/entities/contacts/";

    public interface OnContactInfoUpdatedListener {

        void onContactInfoUpdated(Contacts contacts);

    }

    public static NewMessageInfoResponderFragment newInstance() {
        NewMessageInfoResponderFragment fragment = new NewMessageInfoResponderFragment();
        return fragment;
    }

    public OnContactInfoUpdatedListener getListener() {
        return (OnContactInfoUpdatedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int responseCode, String result) {
        switch (responseCode) {

            case HttpURLConnection.HTTP_OK:
                // A null body on 200 has no break, so control drops into default and the error
                // handler.
                if (result != null) {
                    Gson gson = new Gson();
                    Contacts contacts = gson.fromJson(result, Contacts.class);
                    getListener().onContactInfoUpdated(contacts);
                    break;
                }

            default:
                handleRestClientError(responseCode, result);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the listener cast fail early if the activity lacks the interface.
        getListener();
    }

    @Override
    public void sendRequest() {
        MemberAppData memberPrefs = MemberAppData.getInstance();
        String accountKey = memberPrefs.getAccountKey();
        // No account key means no request and no callback.
        if (accountKey == null)
            return;
        String deviceToken = memberPrefs.getDeviceToken();
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), CONTACTS_PATH, RestClientService.GET, accountKey, deviceToken, null);
    }
}
