/*
 * Loads a page of secure messages from one mailbox and passes them to the host activity.
 * newInstance stores the mailbox type, start index, page size and a since value as arguments.
 * sendRequest copies them one to one into query parameters for a GET on the batch-messages path. A
 * successful JSON response is parsed into SecureMessages and given to an
 * OnMessagesUpdatedListener, while other outcomes go to the inherited handleRestClientError.
 * cacheResult marks only 200 results as cacheable.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.secureMessages.SecureMessages;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.MessageConstants;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

public class MessagesResponderFragment extends RestClientResponderFragment {
    private static final String SECURE_MESSAGES_BATCH_MESSAGES_PATH = "/restws/mem/entities/secureMessages/batchMessages/";
    private static final String MESSAGE_TYPE = "messageType";
    private static final String START_INDEX = "startIndex";
    private static final String MAX_RESULTS = "maxResults";
    private static final String SINCE = "since";

    /**
     * startIndex and maxResults select the page. since may be null, and then a null string is
     * stored and copied into the request params.
     */
    public static MessagesResponderFragment newInstance(MessageConstants.MailboxType type, int startIndex, int maxResults, String since) {
        MessagesResponderFragment fragment = new MessagesResponderFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE_TYPE, type.toString());
        args.putInt(START_INDEX, startIndex);
        args.putInt(MAX_RESULTS, maxResults);
        args.putString(SINCE, since);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnMessagesUpdatedListener {

        void onMessagesUpdated(SecureMessages messages);

    }

    public OnMessagesUpdatedListener getListener() {
        return (OnMessagesUpdatedListener) getActivity();
    }

    @Override
    public boolean cacheResult(Integer resultCode) {
        // Null-safe check on the boxed code: a null code, or any code other than 200 such as 404,
        // is not cached.
        return resultCode != null && resultCode.equals(HttpURLConnection.HTTP_OK);
    }

    @Override
    public void handleRestClientResult(int responseCode, String result) {
        switch (responseCode) {

            case HttpURLConnection.HTTP_OK:
                // A 200 with a null body has no break and falls through to default, where it is
                // treated as an error.
                if (result != null) {
                    Gson gson = new Gson();
                    SecureMessages messages = gson.fromJson(result, SecureMessages.class);
                    getListener().onMessagesUpdated(messages);
                    break;
                }

            default:
                handleRestClientError(responseCode, result);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Forces the listener cast while the activity is known and discards the result.
        getListener();
    }

    @Override
    public void sendRequest() {
        Bundle args = getArguments();
        String messageType = args.getString(MESSAGE_TYPE);
        int startIndex = args.getInt(START_INDEX);
        int maxResults = args.getInt(MAX_RESULTS);
        String since = args.getString(SINCE);
        Bundle params = new Bundle();
        params.putString(MESSAGE_TYPE, messageType);
        params.putInt(START_INDEX, startIndex);
        params.putInt(MAX_RESULTS, maxResults);
        params.putString(SINCE, since);
        MemberAppData memberPrefs = MemberAppData.getInstance();
        String accountKey = memberPrefs.getAccountKey();
        // The parameters are built before this check, but with no account key nothing is sent.
        if (accountKey == null)
            return;
        String deviceToken = memberPrefs.getDeviceToken();
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), SECURE_MESSAGES_BATCH_MESSAGES_PATH, RestClientService.GET, accountKey, deviceToken, params);
    }
}
