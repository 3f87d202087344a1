/*
 * Marks a secure message as read on the server and reports the change to the host activity.
 * newInstance keeps both ids of the message. The encrypted id builds the PUT path in sendRequest.
 * The persistent id is never sent and only identifies the message in the
 * OnMessageStatusChangedListener callback after a 200.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.activity.messages.OnMessageStatusChangedListener;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

import java.net.HttpURLConnection;

public class MessageReadResponderFragment extends RestClientResponderFragment {
    private static final String SECURE_MESSAGE_PATH = "/restws/mem/entities/secureMessage/";
    private static final String PERSISTENT_ID = "persistentId";
    private static final String ENCRYPTED_ID = "encryptedId";

    public static MessageReadResponderFragment newInstance(SecureMessage message) {
        MessageReadResponderFragment fragment = new MessageReadResponderFragment();
        Bundle args = new Bundle();
        args.putString(ENCRYPTED_ID, message.getId().getEncryptedId());
        args.putString(PERSISTENT_ID, message.getId().getPersistentId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean showProgressDialog() {
        // Returning false keeps this background request free of a progress dialog.
        return false;
    }

    public OnMessageStatusChangedListener getListener() {
        return (OnMessageStatusChangedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int responseCode, String result) {
        // Only a 200 reaches the listener, which is told the message is now READ. Every other
        // code, including errors, is dropped with no callback and no error handling.
        switch (responseCode) {

            case HttpURLConnection.HTTP_OK:
                String persistentId = getArguments().getString(PERSISTENT_ID);
                getListener().onMessageStatusChanged(persistentId, OnMessageStatusChangedListener.MessageStatusChange.READ, true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called only to run the listener cast early; the result is unused.
        getListener();
    }

    @Override
    public void sendRequest() {
        Bundle args = getArguments();
        String encryptedId = args.getString(ENCRYPTED_ID);
        MemberAppData memberPrefs = MemberAppData.getInstance();
        String accountKey = memberPrefs.getAccountKey();
        if (accountKey == null)
            return;
        String deviceToken = memberPrefs.getDeviceToken();
        String restPath = SECURE_MESSAGE_PATH + encryptedId;
        // The PUT carries null params because the path alone names the message; nothing is sent if
        // the account key is missing.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), restPath, RestClientService.PUT, accountKey, deviceToken, null);
    }
}
