/*
 * Asks for the mailbox changes since a timestamp for one mailbox type and passes the parsed
 * SecureMessages to the host activity. newInstance keeps both values as argument strings, and
 * sendRequest copies them into the tag data and issues a GET with the member's account key and
 * device token. handleRestClientResult parses a 200 body and calls onMessagesUpdated. The listener
 * type is the one declared in MessagesResponderFragment, so the host activity receives these
 * changes through that same callback.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import java.net.HttpURLConnection;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.secureMessages.SecureMessages;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.MessageConstants;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Handles mailbox refresh requests to get changes to the inbox/archive
 *
 */
public class MailboxRefreshResponderFragment extends RestClientResponderFragment {
    
    private static final String SECURE_MESSAGES_MAIL_BOX_CHANGES_PATH =
            "/restws/mem/entities/secureMessages/mailBoxChanges/";
    
    private static final String SINCE = "since";
    private static final String MESSAGE_TYPE = "messageType";
    
    /**
     * Make a mailbox changes request.
     * @param sinceTimestamp the timestamp to get changes since
     * @param messageType the mailbox type
     * @return a MailboxRefreshResponderFragment
     */
    public static MailboxRefreshResponderFragment newInstance(
            final String sinceTimestamp, final MessageConstants.MailboxType messageType) {
        final MailboxRefreshResponderFragment fragment =
                new MailboxRefreshResponderFragment();
        
        final Bundle args = new Bundle();
        args.putString(SINCE, sinceTimestamp);
        // messageType must be non-null because toString is called on it; the enum is kept as its
        // toString text.
        args.putString(MESSAGE_TYPE, messageType.toString());
        
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * @return the listener associated with this fragment
     */
    public MessagesResponderFragment.OnMessagesUpdatedListener getListener() {
        return (MessagesResponderFragment.OnMessagesUpdatedListener) getActivity();
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();
    }
    
    @Override
    public void sendRequest() {
        final Bundle args = getArguments();
        final String since = args.getString(SINCE);
        final String messageType = args.getString(MESSAGE_TYPE);
        
        final MemberAppData appData = MemberAppData.getInstance();
        final String accountKey = appData.getAccountKey();
        
        // With no account key the request is skipped and no callback reaches the listener.
        if ( accountKey == null ) {
            return;
        }

        final String deviceToken = appData.getDeviceToken();

        final Bundle tagData = new Bundle();
        // Both values go to requestData in the tag data, while the path stays fixed.
        tagData.putString(MESSAGE_TYPE, messageType);
        tagData.putString(SINCE, since);
        
        final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        requestData(baseUrl, SECURE_MESSAGES_MAIL_BOX_CHANGES_PATH,
                RestClientService.GET, accountKey, deviceToken, tagData);
    }
    
    @Override
    public void handleRestClientResult (final int statusCode, final String content) {
        // A 200 with a null body is handled as an error, like every other status.
        if ( statusCode == HttpURLConnection.HTTP_OK && content != null ) {
            final SecureMessages secureMessages =
                    new Gson().fromJson(content, SecureMessages.class);
            getListener().onMessagesUpdated(secureMessages);
        } else {
            handleRestClientError(statusCode, content);
        }
    }

    @Override
    public boolean showProgressDialog() {
        // Returns false so that this refresh asks for no progress dialog.
        return false;
    }
}
