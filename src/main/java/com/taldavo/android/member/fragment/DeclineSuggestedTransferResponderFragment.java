/*
 * Declines a server-suggested transfer so the visit can continue. It sends a PUT to a path built
 * from the engagement's encrypted id, carrying a flag that asks the server not to suggest a
 * transfer again. The response status is only logged: whatever the server returns, the listener,
 * if the activity implements it, is told the request has responded. No progress dialog is
 * requested.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * This fragment is used to send a request to decline a suggested transfer and continue on with the visit.
 */
public class DeclineSuggestedTransferResponderFragment extends RestClientResponderFragment {

    private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/"; //$NON-NLS-1$
    /**
     * Appended after the encrypted engagement id, so an id "abc" gives
     * /restws/mem/entities/vidyoEngagement/abc/declineSuggestedTransfer/.
     */
    private static final String DECLINE_TRANSFER_END_PATH = "/declineSuggestedTransfer/"; //$NON-NLS-1$
    public static final String TAG = DeclineSuggestedTransferResponderFragment.class.getSimpleName();

    private static final String ENGAGEMENT_INFO = "engagementInfo";
    /**
     * The same key names the argument and the request parameter, so the stored flag is forwarded
     * under an identical name.
     */
    private static final String STOP_ASKING = "dontSuggestTransferAgain";
    public interface DeclineSuggestedTransferListener {
        void onDeclineSuggestedTransferResponded();
    }

    public static DeclineSuggestedTransferResponderFragment newInstance(EngagementInfo engagementInfo, boolean stopAsking) {
        DeclineSuggestedTransferResponderFragment f = new DeclineSuggestedTransferResponderFragment();
        Bundle b = new Bundle();
        b.putParcelable(ENGAGEMENT_INFO, engagementInfo);
        b.putBoolean(STOP_ASKING, stopAsking);
        f.setArguments(b);
        return f;
    }

    public DeclineSuggestedTransferListener getListener() {
        // Returns null instead of throwing when the activity is missing or does not implement the
        // interface.
        DeclineSuggestedTransferListener listener = null;
        if (getActivity() instanceof DeclineSuggestedTransferListener) {
            listener = (DeclineSuggestedTransferListener) getActivity();
        }
        return listener;
    }

    @Override
    public void handleRestClientResult(int statusCode, String responseBodyString) {
            // Every status code, success or failure, ends in the same callback; there is no branch
            // to handleRestClientError here.
            LogUtil.d(TAG, "Decline suggested transfer request returned with result code " + statusCode);
            DeclineSuggestedTransferListener listener = getListener();
            if (listener != null) {
                listener.onDeclineSuggestedTransferResponded();
            }
    }

    @Override
    public boolean showProgressDialog() {
        // Answers false to the base class's showProgressDialog query.
        return false;
    }

    @Override
    public void sendRequest() {
        MemberAppData memberAppData = MemberAppData.getInstance();
        // The engagement and its id must be non-null, because the path needs its encrypted id.
        EngagementInfo engagementInfo = getArguments().getParcelable(ENGAGEMENT_INFO);
        String accountKey = memberAppData.getAccountKey();
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        StringBuilder path = new StringBuilder();
        path.append(VIDYO_ENGAGEMENT_PATH);
        path.append(engagementInfo.getEngagementId().getEncryptedId());
        path.append(DECLINE_TRANSFER_END_PATH);
        String authToken = memberAppData.getDeviceToken();
        Bundle args = getArguments();
        Bundle data = new Bundle();
        // Bundle.getBoolean returns false when the key is missing, so the default is to let the
        // server keep suggesting transfers.
        data.putBoolean(STOP_ASKING, args.getBoolean(STOP_ASKING));
        requestData(baseUrl, path.toString(), RestClientService.PUT, accountKey, authToken, data);
    }

}
