/*
 * Sends a member's group key with a PUT and tells the host activity whether it was accepted.
 * sendRequest reads the key from the fragment arguments into the groupKey field, and
 * handleRestClientResult reuses that field, so a result must follow sendRequest on the same
 * instance. A 200 records a tracking event and reports the key. A 400 with a body is parsed into a
 * RestClientError. Anything else goes to the base error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import org.apache.http.HttpStatus;

public class UpdateGroupKeyResponderFragment extends RestClientResponderFragment {

    // bundle key
    private static final String GROUP_KEY = "groupKey";

    /**
     * Set by sendRequest and read by handleRestClientResult; it is null until a request has been
     * built.
     */
    private String groupKey;
    private static final String UPDATE_GROUP_KEY_PATH = "/restws/mem/entities/member/updateGroupKey";

    public static UpdateGroupKeyResponderFragment newInstance(final String groupKey) {
        final UpdateGroupKeyResponderFragment updateGroupKeyResponderFragment = new UpdateGroupKeyResponderFragment();
        final Bundle b = new Bundle();
        b.putString(GROUP_KEY, groupKey);
        updateGroupKeyResponderFragment.setArguments(b);
        return updateGroupKeyResponderFragment;
    }

    public interface OnGroupKeyUpdatedListener {

        void onGroupKeyUpdated(final String groupKey);

        void onUpdateGroupKeyError(final RestClientError restClientError);

    }

    public OnGroupKeyUpdatedListener getListener() {
        return (OnGroupKeyUpdatedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(final int statusCode, final String responseStr) {

        if (statusCode == HttpStatus.SC_OK) {
            // A null or empty key is still reported as updated, but it is not tracked.
            if (!TextUtils.isEmpty(groupKey)) { // track service key added if key has been set
                MemberAppData.getInstance().getEventTrackerCollection().trackServiceKeyAdded(groupKey);
            }
            getListener().onGroupKeyUpdated(groupKey);
        } else if (statusCode == HttpStatus.SC_BAD_REQUEST && responseStr != null) {
            final Gson gson = new Gson();
            final RestClientError restClientError = gson.fromJson(responseStr, RestClientError.class);
            // The parsed error object is handed to the listener as is, with no null check.
            getListener().onUpdateGroupKeyError(restClientError);
        } else {
            handleRestClientError(statusCode, responseStr);
        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Because getListener casts, a host without OnGroupKeyUpdatedListener fails as soon as the
        // activity is created.
        super.onActivityCreated(savedInstanceState);
        // Make sure our listener was implemented.
        getListener();
    }

    /** Sends the request to the web-service layer */
    @Override
    public void sendRequest() {

        // Grab our arguments.
        final Bundle args = getArguments();
        groupKey = args.getString(GROUP_KEY);

        final MemberAppData mad = MemberAppData.getInstance();
        final String accountKey = mad.getAccountKey();
        // The request is skipped only when both the account key and the group key are null. If
        // only one of them is null, the request is still sent with that null.
        if (accountKey == null && groupKey == null) {
            return;
        }

        final String deviceToken = mad.getDeviceToken();
        final Bundle b = new Bundle();
        b.putString(GROUP_KEY, groupKey);

        requestData(Utils.getOnlineCareBaseUrl(getActivity()), UPDATE_GROUP_KEY_PATH, RestClientService.PUT, accountKey, deviceToken, b);
    }
}
