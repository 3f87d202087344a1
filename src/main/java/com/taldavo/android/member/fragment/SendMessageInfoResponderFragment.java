/*
 * Sends one secure message to the server and reports the created message back to the host
 * activity. newInstance stores the recipient, subject, topic, body, optional image, optional
 * source message, action type and source message type as fragment arguments. sendRequest reads
 * them back, decides between a new message and one tied to a source message, and issues a
 * multipart POST with the account key and device token. handleRestClientResult turns a 200 JSON
 * reply into a SecureMessage, records a tracking event and passes it to the activity, which must
 * implement OnEmailSentListener; any other result goes to the base error handling.
 */
package com.taldavo.android.member.fragment;

import android.net.Uri;
import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.tracking.EventTracker;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * RestClient responder fragment that sends secure message.
 *
 */
public class SendMessageInfoResponderFragment extends RestClientResponderFragment {
    /**
     * Argument keys for the fragment bundle. SUBJECT, BODY, ACTION_TYPE and SOURCE_MESSAGE_TYPE
     * are also reused as request parameter names, so renaming one changes what the server
     * receives.
     */
    private static final String TO = "to";
    private static final String SUBJECT = "subject";
    private static final String TOPIC_KEY = "topicKey";
    private static final String BODY = "body";
    private static final String ATTACHED_IMAGE_URI = "attachedImageUri";
    private static final String SRC_MSG = "srcMsg";
    private static final String ACTION_TYPE = "actionType";
    private static final String SOURCE_MESSAGE_TYPE = "sourceMessageType";

    private static final String SECURE_MESSAGE_PATH = "/restws/mem/entities/secureMessage/";

    private static final String ACTION_TYPE_NEW = "New";

    /**
     * Request parameter names whose argument keys differ: the recipient moves from "to" to
     * "toList", the topic from "topicKey" to "topicType", and the image from "attachedImageUri" to
     * "attachedImage".
     */
    private static final String SOURCE_MESSAGE_ID = "sourceMessageId";
    private static final String TOPIC_TYPE = "topicType";
    private static final String TO_LIST = "toList";
    private static final String ATTACHED_IMAGE = "attachedImage";

    /**
     * Gets the email info responder fragment.
     *
     * @param acctContactUri     the acct contact uri
     * @param subject            the subject
     * @param topicType          the topic type
     * @param body               the body
     * @param attachedImageUri   the attached image uri
     * @param srcMsg             the src msg
     * @param actionType         the action type
     * @param sourceMessageType  source message type
     * @return the email info responder fragment
     */
    public static SendMessageInfoResponderFragment newInstance(String acctContactUri,
                                                               String subject,
                                                               String topicType,
                                                               String body,
                                                               Uri attachedImageUri,
                                                               SecureMessage srcMsg,
                                                               SecureMessage.ActionType actionType,
                                                               String sourceMessageType) {

        final SendMessageInfoResponderFragment fragment = new SendMessageInfoResponderFragment();

        Bundle args = new Bundle();
        args.putString(TO, acctContactUri);
        args.putString(SUBJECT, subject);
        // The topic type is stored under TOPIC_KEY here but is sent under TOPIC_TYPE.
        args.putString(TOPIC_KEY, topicType);
        args.putString(BODY, body);
        args.putString(SOURCE_MESSAGE_TYPE, sourceMessageType);

        args.putParcelable(ATTACHED_IMAGE_URI, attachedImageUri);
        args.putParcelable(SRC_MSG, srcMsg);
        // The action type is stored even for new messages, but sendRequest reads it only when a
        // source message is present.
        args.putParcelable(ACTION_TYPE, actionType);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity is cast to the listener each time, so a host that does not implement
     * OnEmailSentListener throws ClassCastException.
     */
    public OnEmailSentListener getListener() {
        return (OnEmailSentListener) getActivity();
    }

    @Override
    protected CharSequence getProgressDialogMessage() {
        return (getString(R.string.secureMessage_sending_message));
    }

    @Override
    public void handleRestClientResult(int resultCode, String result) {

        LogUtil.i("SendEmailFragment", "resp code="+resultCode +";result="+result);

        // Both conditions are needed: a 200 with a null body also goes to error handling, not to
        // the listener.
        if (resultCode == 200 && result != null) {

            Gson parser = new Gson();
            SecureMessage createdMsg = parser.fromJson(result, SecureMessage.class);
            EventTracker eventTracker = MemberAppData.getInstance().getEventTrackerCollection();
            // Tracking happens before the listener is told, so the event is recorded even if the
            // listener call fails.
            eventTracker.trackMessageSent(null, createdMsg);
            getListener().onEmailSent(createdMsg);
        } else {
            handleRestClientError(resultCode, result);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Called only for its cast, so a host without the listener interface fails as soon as the
        // activity exists rather than when the reply arrives.
        getListener();
    }



    @Override
    public void sendRequest() {
        Bundle args = getArguments();

        String acctContactUri = args.getString(TO);
        String subject = args.getString(SUBJECT);
        String topicType = args.getString(TOPIC_KEY);
        String body = args.getString(BODY);
        String sourceMessageType = args.getString(SOURCE_MESSAGE_TYPE);
        Uri attachedImageUri = args.getParcelable(ATTACHED_IMAGE_URI);
        SecureMessage srcMsg = args.getParcelable(SRC_MSG);
        String actionType;
        String sourceMessageId;

        // With no source message, the action is always "New", there is no source id, and
        // sourceMessageType is replaced by an empty string whatever the caller passed.
        if(srcMsg == null) {
            actionType = ACTION_TYPE_NEW;
            sourceMessageId = null;
            sourceMessageType = "";
        }
        else {
            // A reply to a source message sends that message's encrypted id and the text form of
            // the stored action type.
            sourceMessageId=srcMsg.getId().getEncryptedId();
            actionType = args.getParcelable(ACTION_TYPE).toString();
        }

        MemberAppData memberAppData = MemberAppData.getInstance();
        String consumerKey = memberAppData.getAccountKey();

        // Without an account key the method returns quietly: no request, no progress dialog, no
        // listener callback.
        if (consumerKey == null) {
            return;
        }

        String deviceToken = memberAppData.getDeviceToken();

        Bundle parameters = new Bundle();
        parameters.putString(TO_LIST, acctContactUri);
        parameters.putString(SUBJECT, subject);
        parameters.putString(TOPIC_TYPE, topicType);
        parameters.putString(BODY, body);
        parameters.putString(SOURCE_MESSAGE_ID, sourceMessageId);
        parameters.putString(ACTION_TYPE, actionType);
        parameters.putString(SOURCE_MESSAGE_TYPE, sourceMessageType);

        parameters.putParcelable(ATTACHED_IMAGE, attachedImageUri);

        // Multipart POST so the optional image can travel with the text fields in one request.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), SECURE_MESSAGE_PATH, RestClientService.MULTIPART_POST, consumerKey, deviceToken, parameters);
    }

    /**
     * The listener interface for receiving onEmailSent events.
     * The class that is interested in processing a onEmailSent
     * event implements this interface, and the object created
     * with that class is registered with a component using the
     * component's setOnEmailSentListener method. When
     * the onEmailSent event occurs, that object's appropriate
     * method is invoked.
     *
     */
    public interface OnEmailSentListener {

        /**
         * On email sent.
         *
         * @param msg the msg
         */
        public void onEmailSent(SecureMessage msg);
    }
}
