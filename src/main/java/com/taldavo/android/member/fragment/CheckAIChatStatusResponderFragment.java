/*
 * Checks an AI chat status URL supplied by the server and tells the hosting activity whether it
 * answered 200. newInstance parcels the given EngagementStartedData into the arguments.
 * sendRequest reads the status URL from that data and calls it without account credentials. On
 * success, handleRestClientResult hands the same EngagementStartedData back, read again from the
 * arguments.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.restws.RestClientService;

public class CheckAIChatStatusResponderFragment extends RestClientResponderFragment {

    protected static final String ENGAGEMENT_STARTED_DATA = "engagementStartedData";

    public interface CheckAIChatStatusListener {

        void onStatusSuccess(EngagementStartedData engagementStartedData);

        void onStatusFailure();
    }

    public static CheckAIChatStatusResponderFragment newInstance(
            EngagementStartedData engagementStartedData) {

        CheckAIChatStatusResponderFragment fragment = new CheckAIChatStatusResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ENGAGEMENT_STARTED_DATA, engagementStartedData);
        fragment.setArguments(args);

        return fragment;
    }

    public CheckAIChatStatusListener getListener() {
        return (CheckAIChatStatusListener) this.getActivity();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();
    }

    @Override
    public void sendRequest() {
        final Bundle arguments = getArguments();
        // Bundle.get returns Object, hence the cast; the value stored under this key must be an
        // EngagementStartedData.
        final EngagementStartedData engagementStartedData = (EngagementStartedData) arguments.get(ENGAGEMENT_STARTED_DATA);
        final String url = engagementStartedData.getChatAIStatusUrl();

        // full URL is given, so no path and no account credentials
        requestData(url, "", RestClientService.GET_UNAUTHENTICATED, null, null, null);
    }

    @Override
    public void handleRestClientResult(final int responseCode, final String responseData) {
        // Only status 200 counts; the response body is never parsed.
        if (responseCode == 200) {
            final Bundle arguments = getArguments();
            // The activity receives the data it originally supplied, not anything taken from the
            // response.
            final EngagementStartedData engagementStartedData = (EngagementStartedData) arguments.get(ENGAGEMENT_STARTED_DATA);
            getListener().onStatusSuccess(engagementStartedData);
        } else {
            getListener().onStatusFailure();
        }
    }
}
