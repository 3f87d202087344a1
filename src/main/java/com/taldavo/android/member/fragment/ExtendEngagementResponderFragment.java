/*
 * Sends a member's answer to an offer to extend an engagement and reports whether the server call
 * succeeded. The factory keeps the EngagementInfo and the yes/no answer in the arguments.
 * sendRequest issues a PUT to a path built from the engagement's encrypted ID, with the answer as
 * the accepted parameter. handleRestClientResult tells the host activity the outcome through
 * OnExtendEngagementListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

/**
 * RestClientResponder to invoke extend engagement
 * 
 */
public class ExtendEngagementResponderFragment extends RestClientResponderFragment {

    protected static final String LOG_TAG = ExtendEngagementResponderFragment.class.getName();

    private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/";
    private static final String EXTEND_PATH = "/extendEngagement/";

    private static final String ENGAGEMENT_INFO = "engagementInfo";
    /**
     * Used both as the argument key and as the request parameter name.
     */
    private static final String ACCEPTED = "accepted";

    public interface OnExtendEngagementListener {
        /**
         * The flag reports the request outcome, not which answer the member gave.
         */
        public void onExtendEngagement(boolean successful);
    }

    public static ExtendEngagementResponderFragment newInstance(EngagementInfo engagementInfo,
            boolean extended) {

        ExtendEngagementResponderFragment fragment = new ExtendEngagementResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
        args.putBoolean(ACCEPTED, extended);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Verify that the host activity implements OnExtendEngagementListener
        getListener();
    }

    /**
     * The response body is ignored; the listener gets true for status 200 and false for any other
     * status.
     */
    @Override
    public void handleRestClientResult(int status, String data) {
        // any 'OK' status counts as success
        getListener().onExtendEngagement(status == 200);
    }

    public OnExtendEngagementListener getListener() {
        return (OnExtendEngagementListener) getActivity();
    }

    @Override
    public void sendRequest() {
        MemberAppData appData = MemberAppData.getInstance();

        Bundle args = getArguments();

        EngagementInfo engagementInfo = args.getParcelable(ENGAGEMENT_INFO);
        // A missing flag reads as false.
        boolean extended = args.getBoolean(ACCEPTED);

        String userKey = appData.getAccountKey();
        String deviceToken = appData.getDeviceToken();

        Bundle data = new Bundle();
        data.putBoolean(ACCEPTED, extended);

        // Send to the base URL + path, with parameters.
        String url = VIDYO_ENGAGEMENT_PATH + engagementInfo.getEngagementId().getEncryptedId()
                + EXTEND_PATH;

        // Sent as a PUT, unlike the GET requests used by the other engagement responders here.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), url, RestClientService.PUT,
                userKey,
                deviceToken, data);
    }
}
