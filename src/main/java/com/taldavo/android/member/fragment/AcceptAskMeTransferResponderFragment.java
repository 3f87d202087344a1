/*
 * Sends a PUT that accepts a suggested transfer for one engagement and reports the outcome to the
 * hosting activity. newInstance stores the EngagementInfo in the fragment arguments, and
 * sendRequest builds the path from its encrypted engagement id before calling requestData.
 * handleRestClientResult then maps the status code to one of the two listener callbacks. The
 * hosting activity must implement AcceptAskMeTransferListener, because getListener casts
 * getActivity to it.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * Accepts the transfer the waiting room suggested ("ask me"): the server moves the visit to
 * another provider and the engagement status then reports the transfer.
 */
public class AcceptAskMeTransferResponderFragment extends RestClientResponderFragment {

    public static final String TAG = AcceptAskMeTransferResponderFragment.class.getSimpleName();
    private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/";
    private static final String ACCEPT_TRANSFER_END_PATH = "/acceptSuggestedTransfer/";
    private static final String ENGAGEMENT_INFO = "engagementInfo";

    public interface AcceptAskMeTransferListener {
        void onAskMeTransferSuggestionSuccess();

        void onAskMeTransferSuggestionFailed(int statusCode);
    }

    public static AcceptAskMeTransferResponderFragment newInstance(EngagementInfo engagementInfo) {
        AcceptAskMeTransferResponderFragment f = new AcceptAskMeTransferResponderFragment();
        Bundle b = new Bundle();
        b.putParcelable(ENGAGEMENT_INFO, engagementInfo);
        f.setArguments(b);
        return f;
    }

    /**
     * Throws ClassCastException if the activity does not implement the listener, and returns null
     * while the fragment has no activity.
     */
    public AcceptAskMeTransferListener getListener() {
        return (AcceptAskMeTransferListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int statusCode, String responseBodyString) {
        LogUtil.d(TAG, "Accept suggested transfer request returned with result code " + statusCode);
        // Both 200 and 204 count as success, so an answer without a body is enough. Any other
        // code, including 201, reaches onAskMeTransferSuggestionFailed with the raw status, and
        // the body is ignored.
        if (statusCode == 200 || statusCode == 204) {
            getListener().onAskMeTransferSuggestionSuccess();
        } else {
            getListener().onAskMeTransferSuggestionFailed(statusCode);
        }
    }

    @Override
    public boolean showProgressDialog() {
        return false;
    }

    @Override
    public void sendRequest() {
        MemberAppData memberAppData = MemberAppData.getInstance();
        EngagementInfo engagementInfo = getArguments().getParcelable(ENGAGEMENT_INFO);
        // For an encrypted id abc the path becomes
        // /restws/mem/entities/vidyoEngagement/abc/acceptSuggestedTransfer/, trailing slash
        // included. The EngagementInfo must have been stored by newInstance.
        String path = VIDYO_ENGAGEMENT_PATH + engagementInfo.getEngagementId().getEncryptedId() + ACCEPT_TRANSFER_END_PATH;
        // The PUT carries an empty Bundle of parameters, so only the path says which engagement's
        // transfer is accepted.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), path, RestClientService.PUT, memberAppData.getAccountKey(),
                memberAppData.getDeviceToken(), new Bundle());
    }
}
