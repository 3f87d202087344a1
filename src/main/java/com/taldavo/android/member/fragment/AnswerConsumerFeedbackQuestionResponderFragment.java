/*
 * Sends a member's answer to one consumer feedback question for an engagement as a PUT, and tells
 * the hosting activity when the server accepts it. newInstance packs the engagement id, question
 * and answer into the fragment arguments. sendRequest reads them back, builds the path from the
 * engagement id, and passes the same three values as request params to requestData along with the
 * stored account key and device token. handleRestClientResult receives the status and body; it
 * calls the activity's listener only on 200 and hands every other code to handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

public class AnswerConsumerFeedbackQuestionResponderFragment extends RestClientResponderFragment {

    private static final String FEEDBACK_BASE = "/restws/mem/entities/engagement/";
    private static final String FEEDBACK_PATH = "/consumerFeedbackQuestion";
    private static final String ENGAGEMENT_ID = "engagementId";
    private static final String FEEDBACK_QUESTION = "feedbackQuestion";
    private static final String FEEDBACK_ANSWER = "feedbackAnswer";

    public static AnswerConsumerFeedbackQuestionResponderFragment newInstance(final String engagementId,
            final String feedbackQuestion, final String feedbackAnswer) {
        AnswerConsumerFeedbackQuestionResponderFragment fragment = new AnswerConsumerFeedbackQuestionResponderFragment();
        Bundle args = new Bundle();
        args.putString(ENGAGEMENT_ID, engagementId);
        args.putString(FEEDBACK_QUESTION, feedbackQuestion);
        args.putString(FEEDBACK_ANSWER, feedbackAnswer);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnConsumerFeedbackUpdatedListener {
        void onConsumerFeedbackUpdated();
    }

    /**
     * The listener is not kept in a field; the hosting activity is cast on each call, so it always
     * follows the activity the fragment is currently attached to. An activity that does not
     * implement the interface makes this cast throw ClassCastException.
     */
    public OnConsumerFeedbackUpdatedListener getListener() {
        OnConsumerFeedbackUpdatedListener listener = (OnConsumerFeedbackUpdatedListener) getActivity();
        return listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Validate listener by calling this
        getListener();
    }

    @Override
    public void sendRequest() {
        Bundle extras = this.getArguments();
        String engagementId = extras.getString(ENGAGEMENT_ID);
        String feedbackQuestion = extras.getString(FEEDBACK_QUESTION);
        String feedbackAnswer = extras.getString(FEEDBACK_ANSWER);
        MemberAppData memberData = MemberAppData.getInstance();
        String accountKey = memberData.getAccountKey();
        // Without an account key no request is sent and no listener method runs, so the caller
        // gets no callback at all.
        if (accountKey == null) {
            return;
        }
        String deviceToken = memberData.getDeviceToken();
        Bundle params = new Bundle();
        params.putString(ENGAGEMENT_ID, engagementId);
        params.putString(FEEDBACK_QUESTION, feedbackQuestion);
        params.putString(FEEDBACK_ANSWER, feedbackAnswer);

        // For engagement id "abc" this builds
        // "/restws/mem/entities/engagement/abc/consumerFeedbackQuestion". A null id is appended as
        // the text "null".
        StringBuilder buf = new StringBuilder(FEEDBACK_BASE);
        buf.append(engagementId).append(FEEDBACK_PATH);
        String urlPath = buf.toString();
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        requestData(baseUrl, urlPath, RestClientService.PUT, accountKey, deviceToken, params);
    }

    @Override
    public void handleRestClientResult(int pResultCode, String pResultMessage) {
        // Only exactly 200 counts as success and the body is ignored, so a 201 or 204 would take
        // the error path.
        if (pResultCode == 200) {
            getListener().onConsumerFeedbackUpdated();
        } else {
            this.handleRestClientError(pResultCode, pResultMessage);
        }
    }
}
