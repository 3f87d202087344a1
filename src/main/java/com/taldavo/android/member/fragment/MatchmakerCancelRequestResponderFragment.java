/*
 * Cancels a pending matchmaker task for the member or a dependent and tells the host activity when
 * it succeeds. newInstance stores the dependent and a cancelCancelCancel flag. sendRequest issues
 * a PUT on the cancel command path with the member's account key and device token, and adds the
 * dependent's encrypted id to the tag data only when a dependent was given. A 200 response hands
 * the stored flag back to OnMatchmakerCancelRequestListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import java.net.HttpURLConnection;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

/**
 * Handles matchmaker request cancellation requests
 *
 */
public class MatchmakerCancelRequestResponderFragment extends
        RestClientResponderFragment {
    private static final String DEPENDENT                =
                                         "dependent";
    private static final String DEPENDENT_ID                =
            "dependentId";
    /**
     * The flag is never sent with the request; it is only kept in the arguments and echoed to the
     * listener, so both values issue the same PUT.
     */
    private static final String CANCELCANCELCANCEL  = "cancelCancelCancel";

    private static final String MATCHMAKER_CANCEL_REQUEST_PATH =
        "/restws/mem/commands/matchmakerCommand/cancelMatchmakerTask";
    protected static final String LOG_TAG =
                                          MatchmakerCancelRequestResponderFragment.class.getName();
    public static final String MATCHMAKER_CANCEL_REQUEST_RESPONDER_TAG = "matchmakerCancelRequestResponder";

    /**
     * Cancel a matchmaker request
     * 
     * @param dependent
     *            the member or dependent that made the matchmaker request
     * @param cancelCancelCancel
     *              true if this is a "cancel canceling"
     * @return a MatchmakerCancelRequestResponderFragment
     */
    public static MatchmakerCancelRequestResponderFragment newInstance(
                      final Dependent dependent,
                      boolean cancelCancelCancel) {
        final MatchmakerCancelRequestResponderFragment fragment = new MatchmakerCancelRequestResponderFragment();
        final Bundle args = new Bundle();
        args.putParcelable(DEPENDENT, dependent);
        args.putBoolean(CANCELCANCELCANCEL, cancelCancelCancel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * the listener type associated with the call
     */
    public interface OnMatchmakerCancelRequestListener {
        /**
         *
         * @param cancelCancelCancel
         *              true if this is a "cancel canceling"
         */
        void onMatchmakerRequestCanceled(boolean cancelCancelCancel);
    }
    
    /**
     * @return the listener associated with this fragment
     */
    public OnMatchmakerCancelRequestListener getListener () {
        // There is no onActivityCreated override here, so a host that lacks the listener interface
        // fails only when the first success callback casts getActivity().
        return (OnMatchmakerCancelRequestListener) getActivity();
    }

    @Override
    public void sendRequest () {
        final MemberAppData appData = MemberAppData.getInstance();

        final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());

        final String accountKey = appData.getAccountKey();
        // No account key means no request and no callback.
        if ( accountKey == null ) {
            return;
        }

        final String deviceToken = appData.getDeviceToken();
        // With a null dependent no DEPENDENT_ID is added and the tag data is sent empty.
        final Dependent dependent = (Dependent) getArguments().getParcelable(DEPENDENT);

        final Bundle tagData = new Bundle();
        if (dependent != null) {
            tagData.putString(DEPENDENT_ID, dependent.getId()
                    .getEncryptedId());
        }

        requestData(baseUrl, MATCHMAKER_CANCEL_REQUEST_PATH,
                    RestClientService.PUT, accountKey, deviceToken, tagData);
    }

    @Override
    public void handleRestClientResult (final int statusCode, final String content) {
        // Success is exactly 200, whatever the body; any other status goes to
        // handleRestClientError.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            boolean cancelCancelCancel = getArguments().getBoolean(CANCELCANCELCANCEL);
            getListener().onMatchmakerRequestCanceled(cancelCancelCancel);

        } else {
            handleRestClientError(statusCode, content);
        }
    }
}
