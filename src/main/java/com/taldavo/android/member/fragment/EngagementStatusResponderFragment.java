/*
 * Polls the server for the current status of one engagement and reports an EngagementStatus to the
 * host activity on every reply. The factory stores the engagement ID and an optional chat ordinal.
 * sendRequest puts the ID in the URL path and sends the ordinal as a GET parameter only when one
 * was given. A parsed reply is marked successful, while any other outcome yields an empty object
 * marked unsuccessful, so the listener checks that flag rather than a null.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.EngagementStatus;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * RestClientResponder to fetch the status of an engagement.
 * 
 */
public class EngagementStatusResponderFragment extends RestClientResponderFragment {

    protected static final String LOG_TAG = EngagementStatusResponderFragment.class.getName();

    /**
     * Joined as VIDYO_ENGAGEMENT_PATH + id + ENGAGEMENT_STATUS_PATH; for id abc this gives
     * /restws/mem/entities/vidyoEngagement/abc/engagementStatus/.
     */
    private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/";
    private static final String ENGAGEMENT_STATUS_PATH = "/engagementStatus/";

    private static final String ENGAGEMENT_ID = "engagementId";
    private static final String CHAT_ORDINAL = "chatOrdinal";

    public interface OnEngagementStatusListener {
        public void onEngagementStatus(EngagementStatus engagementStatus);
    }

    /**
     * Create a new EngagementStatusResponderFragment for the given engagement.
     */
    public static EngagementStatusResponderFragment newInstance(String engagementId,
            Long chatOrdinal) {
        EngagementStatusResponderFragment fragment = new EngagementStatusResponderFragment();
        Bundle args = new Bundle();
        args.putString(ENGAGEMENT_ID, engagementId);
        if (chatOrdinal != null) {
            // The key is left out for a null ordinal, so sendRequest can tell an absent ordinal
            // from zero with containsKey.
            args.putLong(CHAT_ORDINAL, chatOrdinal);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Verify that the host activity implements OnEngagementStatusListener
        getListener();
    }

    @Override
    public void handleRestClientResult(int status, String data) {
        // if we got 'OK' and have data, interpret
        LogUtil.d(LOG_TAG, "EngagmentStatusResponse: " + status);
        // The full body is logged at verbose level, while the status above goes to debug level.
        LogUtil.v(LOG_TAG, "EngagmentStatusResponse: " + data);
        EngagementStatus restResponse;
        if (status == 200 && data != null) {
            Gson gson = new Gson();
            restResponse = gson.fromJson(data, EngagementStatus.class);
            // The success flag is set locally after parsing; it is not read from the reply.
            restResponse.setSuccessful(true);
        } else {
            restResponse = new EngagementStatus();
            restResponse.setSuccessful(false);
        }
        // Called on every reply, successful or not.
        getListener().onEngagementStatus(restResponse);
    }

    public OnEngagementStatusListener getListener() {
        return (OnEngagementStatusListener) getActivity();
    }

    @Override
    public boolean showProgressDialog() {
        // Answers false for this status request, unlike responders here that keep the base value.
        return false;
    }

    @Override
    public void sendRequest() {
        MemberAppData appData = MemberAppData.getInstance();

        Bundle args = getArguments();
        String engagementId = args.getString(ENGAGEMENT_ID);
        // getLong would return 0 for a missing key, so containsKey decides between a real ordinal
        // and null.
        Long chatOrdinal = args.containsKey(CHAT_ORDINAL) ? args.getLong(CHAT_ORDINAL) : null;

        String userKey = appData.getAccountKey();

        String deviceToken = appData.getDeviceToken();

        String url = VIDYO_ENGAGEMENT_PATH + engagementId + ENGAGEMENT_STATUS_PATH;

        // if we have a chat ordinal, pass it along.
        Bundle data = null;
        // Without an ordinal the request carries no parameters at all.
        if (chatOrdinal != null) {
            data = new Bundle();
            data.putLong(CHAT_ORDINAL, chatOrdinal);
        }

        // Send to the base URL + path, with parameters.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), url,
                RestClientService.GET, userKey, deviceToken, data);
    }
}
