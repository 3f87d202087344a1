/*
 * Fetches the video participant for a video invitation id and hands it to the host activity.
 * newInstance stores the invite id in the arguments, and sendRequest reads it back, builds the
 * participant path and issues a GET with credentials taken from string resources.
 * handleRestClientResult parses the JSON wrapper and passes on the participant inside it. Both an
 * empty invite id and a failed response reach the listener's error callback rather than the
 * inherited error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.participant.VideoParticipant;
import com.taldavo.android.member.entities.participant.VideoParticipantWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

public class GetVideoParticipantResponderFragment extends RestClientResponderFragment {

    protected static final
    String LOG_TAG = GetVideoParticipantResponderFragment.class.getName();

    private static final String VIDEO_INIVITE_ID = "VIDEO_INIVITE_ID";

    private static final String PARTICIPANT_PATH = "/restws/api/videoParticipant/";

    /**
     * Build the fragment here, since sendRequest reads the invite id back from these arguments.
     */
    public static GetVideoParticipantResponderFragment newInstance (String videoInviteId) {
        final GetVideoParticipantResponderFragment fragment = new GetVideoParticipantResponderFragment();
        final Bundle args = new Bundle();
        args.putString(VIDEO_INIVITE_ID, videoInviteId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * the listener type associated with the call
     */
    public interface OnVideoParticipantRetrievedListener {

        /**
         * @param videoParticipant the retrieved videoParticipant
         */
        void onVideoParticipantRetrieved(VideoParticipant videoParticipant);

        /**
         * called when the video participant could not be retrieved.
         */
        void onVideoParticipantRetrievedError();
    }

    /**
     * @return the listener associated with this fragment
     */
    public OnVideoParticipantRetrievedListener getListener () {
        return (OnVideoParticipantRetrievedListener) getActivity();
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is discarded, but the cast makes a host activity that lacks the listener
        // interface fail with ClassCastException as soon as the activity is created, not at the
        // first callback.
        getListener();
    }

    @Override
    public void sendRequest () {
        final MemberAppData appData = MemberAppData.getInstance();

        String videoInviteId = getArguments().getString(VIDEO_INIVITE_ID);

        // A null or empty id sends nothing and reports the error at once, so the listener hears
        // back on either path.
        if ( !TextUtils.isEmpty(videoInviteId) ) {
            // For invite id "abc" the path becomes "/restws/api/videoParticipant/abc".
            final String partipantUrl = PARTICIPANT_PATH + videoInviteId;
            final String accountKey = getString(R.string.online_care_anon_user);
            final String deviceToken = getString(R.string.online_care_anon_password);
            final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
            requestData(baseUrl, partipantUrl, RestClientService.GET, accountKey, deviceToken, null);
        } else {
            LogUtil.i(LOG_TAG, "Request not sent, since video invitation id either null or empty");
            getListener().onVideoParticipantRetrievedError();
        }


    }

    @Override
    public void handleRestClientResult (final int statusCode, final String content) {
        // Success needs status 200 and a non-null body; anything else goes to the error callback.
        if ( statusCode == 200 && content != null ) {
            LogUtil.i(getTag() , "Received video participant");
            VideoParticipantWrapper participantWrapper = new Gson().fromJson(content, VideoParticipantWrapper.class);
            getListener().onVideoParticipantRetrieved(participantWrapper.getVideoParticipant());
        } else {
            getListener().onVideoParticipantRetrievedError();
        }
    }
}
