/*
 * Sends a PUT that asks for a phone callback on the given engagement, carrying the phone number,
 * and reports success or a server error to the hosting activity. newInstance keeps the encrypted
 * visit id and the number in the arguments, and sendRequest builds the path from the id.
 * handleRestClientResult treats 200 and 204 as success. Parsed errors that carry an olc error go
 * to the listener, and every other failure goes to handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Asks the provider to call the member back on a phone when the video can't connect.
 */
public class VideoCallbackResponderFragment extends RestClientResponderFragment {

    private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/";
    private static final String VIDEO_CALLBACK_PATH = "/videoCallback";
    private static final String ENGAGEMENT_ID = "engagementId";
    private static final String PHONE_NUMBER = "phoneNumber";

    public interface OnVideoCallbackListener {
        void onVideoCallback();

        /**
         * Called only with an error whose getOlcError() is non-null.
         */
        void onVideoCallbackError(@NonNull RestClientError restClientError);
    }

    public static VideoCallbackResponderFragment newInstance(String encryptedVisitId, String phoneNumber) {
        VideoCallbackResponderFragment f = new VideoCallbackResponderFragment();
        Bundle b = new Bundle();
        b.putString(ENGAGEMENT_ID, encryptedVisitId);
        b.putString(PHONE_NUMBER, phoneNumber);
        f.setArguments(b);
        return f;
    }

    public OnVideoCallbackListener getListener() {
        return (OnVideoCallbackListener) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fails with ClassCastException at this point if the host does not implement
        // OnVideoCallbackListener.
        getListener();
    }

    @Override
    public void handleRestClientResult(int statusCode, String response) {
        if (statusCode == 200 || statusCode == 204) {
            getListener().onVideoCallback();
            return;
        }
        RestClientError error = null;
        // Any non-zero code with a body is parsed, not just 4xx and 5xx. A parse failure leaves
        // error null.
        if (statusCode != 0 && response != null) {
            try {
                error = new Gson().fromJson(response, RestClientError.class);
            } catch (RuntimeException e) {
                error = null;
            }
        }
        if (error != null && error.getOlcError() != null) {
            getListener().onVideoCallbackError(error);
        } else {
            handleRestClientError(statusCode, response);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData appData = MemberAppData.getInstance();
        Bundle args = getArguments();
        Bundle params = new Bundle();
        params.putString(PHONE_NUMBER, args.getString(PHONE_NUMBER));
        // Example: engagement id E1 gives /restws/mem/entities/vidyoEngagement/E1/videoCallback.
        String path = VIDYO_ENGAGEMENT_PATH + args.getString(ENGAGEMENT_ID) + VIDEO_CALLBACK_PATH;
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), path, RestClientService.PUT, appData.getAccountKey(), appData.getDeviceToken(), params);
    }
}
