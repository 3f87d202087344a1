package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.activity.messages.OnMessageStatusChangedListener;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.MessageConstants;
import com.taldavo.android.member.util.Utils;

import java.net.HttpURLConnection;

/*
 * The REST Fragment for deleting a message for the requesting member.
 */
public class MessageDeleteResponderFragment extends RestClientResponderFragment {
    private static final String SECURE_MESSAGE_PATH = "/restws/mem/entities/secureMessage/";

    private static final String PERSISTENT_ID = "persistentId";
    private static final String ENCRYPTED_ID = "encryptedId";
    private static final String MESSAGE_TYPE = "messageType";

    /*
     * the fragment must be instantiated 
     * from outside with this param 
     * indicating the message to delete. 
     */
    public static MessageDeleteResponderFragment newInstance(SecureMessage message, MessageConstants.MailboxType mailboxType) {
        final MessageDeleteResponderFragment f = new MessageDeleteResponderFragment();
        final Bundle args = new Bundle();
        args.putString(ENCRYPTED_ID, message.getId().getEncryptedId());
        args.putString(PERSISTENT_ID, message.getId().getPersistentId());
        args.putString(MESSAGE_TYPE, mailboxType.toString());
        f.setArguments(args);
        return f;
    }

    /*
     * get the listener from the 
     * enclosing FragmentActivity.
     */
    public OnMessageStatusChangedListener getListener() {
        return (OnMessageStatusChangedListener) getActivity();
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

    /*
     * Process the result we got from the
     * web service.
     * This is called from processRestClientResult.
     */
    @Override
    public void handleRestClientResult(final int statusCode, final String result) {
        if (statusCode == HttpURLConnection.HTTP_OK) {
            final String persistentId = getArguments().getString(PERSISTENT_ID);
            // tell the listener in the view that something has changed.  
            getListener().onMessageStatusChanged(persistentId,
                    OnMessageStatusChangedListener.MessageStatusChange.DELETED, true);
        } else {
            handleRestClientError(statusCode, result);
        }
    }

    /**
     * params to send to the REST client
     */
    @Override
    public void sendRequest() {
        final Bundle args = getArguments();
        final String encryptedId = args.getString(ENCRYPTED_ID);
        final String messageType = args.getString(MESSAGE_TYPE);
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final String accountKey = memberAppData.getAccountKey();
        if (accountKey == null) {
            return;
        }
        final String deviceToken = memberAppData.getDeviceToken();
        final String path = SECURE_MESSAGE_PATH + encryptedId;
        final Bundle params = new Bundle();
        params.putString(MESSAGE_TYPE, messageType);
        requestData(Utils.getOnlineCareBaseUrl(getActivity()),
                path,
                RestClientService.DELETE, accountKey, deviceToken, params);
    }
}
