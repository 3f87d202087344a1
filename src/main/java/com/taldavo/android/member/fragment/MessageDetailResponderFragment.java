/*
 * Fetches a single secure message and hands it to the host activity. newInstance stores the
 * message's encrypted id and mailbox type as fragment arguments. sendRequest turns those arguments
 * into a GET on the secure-message path, with the type as a parameter and the stored account key
 * and device token as credentials. handleRestClientResult parses a 200 body with Gson into a
 * SecureMessage and passes it to the activity, which must implement
 * OnMessageDetailUpdatedListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.MessageConstants;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

public class MessageDetailResponderFragment extends RestClientResponderFragment {
    private static final String SECURE_MESSAGE_PATH = "/restws/mem/entities/secureMessage/";
    private static final String ENCRYPTED_ID = "encryptedId";
    private static final String MESSAGE_TYPE = "messageType";

    /**
     * The mailbox type is stored in its toString form and is later sent unchanged as the
     * messageType parameter.
     */
    public static MessageDetailResponderFragment newInstance(Identity id, MessageConstants.MailboxType type) {
        MessageDetailResponderFragment fragment = new MessageDetailResponderFragment();
        Bundle args = new Bundle();
        args.putString(ENCRYPTED_ID, id.getEncryptedId());
        args.putString(MESSAGE_TYPE, type.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnMessageDetailUpdatedListener {

        void onMessageDetailUpdated(SecureMessage message);

    }

    public String getEncryptedId() {
        return getArguments().getString(ENCRYPTED_ID);
    }

    public OnMessageDetailUpdatedListener getListener() {
        // Casts the host activity, so an activity that does not implement the listener interface
        // causes a ClassCastException.
        return (OnMessageDetailUpdatedListener) getActivity();
    }

    public String getMessageType() {
        return getArguments().getString(MESSAGE_TYPE);
    }

    @Override
    public void handleRestClientResult(int responseCode, String result) {
        switch (responseCode) {

            case HttpURLConnection.HTTP_OK:
                // A 200 with a null body skips the break inside this block and falls into default,
                // so it is reported through handleRestClientError like any other failure.
                if (result != null) {
                    Gson gson = new Gson();
                    SecureMessage message = gson.fromJson(result, SecureMessage.class);
                    getListener().onMessageDetailUpdated(message);
                    break;
                }

            default:
                handleRestClientError(responseCode, result);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is discarded; the call only makes the listener cast run as soon as the
        // activity exists, so a host that lacks the interface fails here rather than when a
        // response arrives.
        getListener();
    }

    @Override
    public void sendRequest() {
        Bundle args = getArguments();
        String encryptedId = args.getString(ENCRYPTED_ID);
        String messageType = args.getString(MESSAGE_TYPE);
        MemberAppData memberPrefs = MemberAppData.getInstance();
        String accountKey = memberPrefs.getAccountKey();
        // Without an account key no request is sent and the listener is never called.
        if (accountKey == null)
            return;
        String deviceToken = memberPrefs.getDeviceToken();
        // The encrypted id becomes the last path segment, so id "abc" gives
        // "/restws/mem/entities/secureMessage/abc".
        String restPath = SECURE_MESSAGE_PATH + encryptedId;
        Bundle params = new Bundle();
        params.putString(MESSAGE_TYPE, messageType);
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), restPath, RestClientService.GET, accountKey, deviceToken, params);
    }
}
