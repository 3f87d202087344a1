/*
 * Tells the server that the member declines to end an engagement. It sends a PUT with no
 * parameters to a path built from the engagement's encrypted id. The hosting activity gets a
 * callback only if it implements the listener. Any 2xx status notifies it, and other statuses go
 * to handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

/**
 * This fragment is used to decline the end of an engagement.
 */
public class DeclineEndEngagementResponderFragment extends RestClientResponderFragment {

    /**
     * The engagement's encrypted id goes between these two pieces, so an id "abc" gives
     * /restws/mem/entities/vidyoEngagement/abc/declineEndEngagement/.
     */
    private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/"; //$NON-NLS-1$
    private static final String DECLINE_END_PATH = "/declineEndEngagement/"; //$NON-NLS-1$

    private static final String ENGAGEMENT_INFO = "engagementInfo";
    public interface OnDeclinedEndEngagementListener {
        void onDeclinedEndEngagement();
    }

    public static DeclineEndEngagementResponderFragment newInstance(EngagementInfo engagementInfo) {
        DeclineEndEngagementResponderFragment f = new DeclineEndEngagementResponderFragment();
        Bundle b = new Bundle();
        b.putParcelable(ENGAGEMENT_INFO, engagementInfo);
        f.setArguments(b);
        return f;
    }

    public OnDeclinedEndEngagementListener getListener() {
        // Unlike a plain cast, the instanceof check returns null for a detached fragment or a
        // non-implementing activity instead of throwing.
        OnDeclinedEndEngagementListener listener = null;
        if (getActivity() instanceof OnDeclinedEndEngagementListener) {
            listener = (OnDeclinedEndEngagementListener) getActivity();
        }
        return listener;
    }

    @Override
    public void handleRestClientResult(int statusCode, String responseBodyString) {
        OnDeclinedEndEngagementListener listener = getListener();
        // The whole 2xx range counts as success, not only 200.
        if (statusCode >= 200 && statusCode < 300) {
            if (listener != null) {
                listener.onDeclinedEndEngagement();
            }
        } else {
            handleRestClientError(statusCode, responseBodyString);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData memberAppData = MemberAppData.getInstance();
        // The engagement and its id must be non-null, since both are dereferenced while building
        // the path.
        EngagementInfo engagementInfo = getArguments().getParcelable(ENGAGEMENT_INFO);
        String accountKey = memberAppData.getAccountKey();
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        StringBuilder path = new StringBuilder();
        path.append(VIDYO_ENGAGEMENT_PATH);
        path.append(engagementInfo.getEngagementId().getEncryptedId());
        path.append(DECLINE_END_PATH);
        String authToken = memberAppData.getDeviceToken();
        // data is null, so the PUT carries no parameters; the path alone identifies the
        // engagement.
        requestData(baseUrl, path.toString(), RestClientService.PUT, accountKey, authToken, null);
    }

}
