package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

/**
 * This fragment is responsible for making a rest call to end a engagement
 */
public class EndEngagementResponderFragment extends RestClientResponderFragment {
    protected static final String LOG_TAG = EndEngagementResponderFragment.class.getName();

    private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/";
    private static final String END_ENGAGEMENT_PATH = "/endEngagement/";
    private static final String ENGAGEMENT_INFO = "engagementInfo";

    /**
     * Static factory method for constructing a new EndEngagementResponderFragment.
     *
     * @param engagementInfo the EngagementInfo to end the engagement
     * @return new EndEngagementResponderFragment
     */
    public static EndEngagementResponderFragment newInstance(EngagementInfo engagementInfo) {
        EndEngagementResponderFragment result = new EndEngagementResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
        result.setArguments(args);
        return result;
    }

    /**
     * The communications between activities that hosts this fragment and this fragment should implement this interface.
     */
    public interface OnEndEngagementListener {

        /**
         * This is called when the request to end the engagement has completed
         *
         * @param success boolean representing whether ending the engagement was successful or not.
         */
        void onEndEngagement(boolean success);
    }

    /**
     * Returns the hosting activity as the listener.
     */
    public OnEndEngagementListener getListener() {
        return (OnEndEngagementListener) getActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleRestClientResult(int status, String content) {
        boolean success = false;
        if (status == 200) {
            success = true;
        }

        getListener().onEndEngagement(success);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();// make sure that activity is correctly cast
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendRequest() {
        MemberAppData memberAppData = MemberAppData.getInstance();
        EngagementInfo engagementInfo = (EngagementInfo) getArguments().getParcelable(ENGAGEMENT_INFO);
        String accountKey = memberAppData.getAccountKey();
        String deviceToken = memberAppData.getDeviceToken();
        String url = VIDYO_ENGAGEMENT_PATH + engagementInfo.getEngagementId().getEncryptedId() + END_ENGAGEMENT_PATH;

        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        requestData(baseUrl, url, RestClientService.PUT, accountKey, deviceToken, null);
    }

    @Override
    public boolean showProgressDialog() {
        return false;
    }

}
