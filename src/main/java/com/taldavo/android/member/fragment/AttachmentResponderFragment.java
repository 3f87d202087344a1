/*
 * Downloads one message attachment as raw bytes and delivers it, with its list position, to the
 * hosting activity, or shows an alert when the server reports it missing. newInstance stores the
 * attachment's encrypted id and position. sendRequest copies the position into a field and sends a
 * GET to the attachment path built from the id. The byte overload of onRestClientResult keeps the
 * bytes in a field and forwards a null string to the superclass, so handleRestClientResult works
 * from that field rather than from its string argument. clearCache also drops the held bytes.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.Utils;

public class AttachmentResponderFragment extends RestClientResponderFragment {

    public final static String ATTACHMENT_RESPONDER_TAG = "AttachmentResponderFragment";
    private static final String SECURE_MESSAGE_ATTACHMENT_PATH = "/restws/mem/entities/attachment/";
    private static final String ENCRYPTED_ID = "encryptedId";
    private static final String ATTACHMENT_POS = "attachmentPos";

    /**
     * Stays -1 until sendRequest reads the real position from the arguments.
     */
    private int attachmentPos = -1;
    /**
     * Holds whatever bytes the last result carried, including an error body. It is read by
     * handleRestClientResult and reset by clearCache.
     */
    private byte[] attachment;

    public static AttachmentResponderFragment newInstance(Identity attachmentId, int pos) {
        AttachmentResponderFragment fragment = new AttachmentResponderFragment();
        Bundle args = new Bundle();
        args.putString(ENCRYPTED_ID, attachmentId.getEncryptedId());
        args.putInt(ATTACHMENT_POS, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void clearCache() {
        super.clearCache();
        attachment = null;
    }

    public interface OnMessageAttachmentUpdatedListener {
        void onAttachmentDetailUpdated(byte[] attachment, int pos);
    }

    public OnMessageAttachmentUpdatedListener getListener() {
        OnMessageAttachmentUpdatedListener listener = (OnMessageAttachmentUpdatedListener) getActivity();
        return listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Validate listener by calling this
        getListener();
    }

    @Override
    public void onRestClientResult(int pResultCode, byte[] pResultMessage) {
        // The bytes are stored before calling super, so the field is already set if the superclass
        // passes the result on to handleRestClientResult.
        attachment = pResultMessage;
        super.onRestClientResult(pResultCode, null);
    }

    @Override
    public void sendRequest() {
        Bundle extras = this.getArguments();
        String encryptedId = extras.getString(ENCRYPTED_ID);
        // The position is copied before the account key check, so it is set even when the request
        // is then skipped.
        attachmentPos = extras.getInt(ATTACHMENT_POS);

        MemberAppData memberData = MemberAppData.getInstance();
        String accountKey = memberData.getAccountKey();
        if (accountKey == null) {
            return;
        }

        String deviceToken = memberData.getDeviceToken();
        String urlPath = SECURE_MESSAGE_ATTACHMENT_PATH + encryptedId;

        Bundle params = new Bundle();
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        requestData(baseUrl, urlPath, RestClientService.GET, accountKey, deviceToken, params);
    }

    @Override
    public void handleRestClientResult(int pResultCode, String pResultMessage) {
        // Success is judged by the stored bytes, not by the string argument.
        if ((pResultCode == 200) && (attachment != null)) {
            getListener().onAttachmentDetailUpdated(attachment, attachmentPos);
        } else {
            // A 404 shows a fixed not-found dialog in place of the generic error handling, and the
            // listener is not called.
            if (pResultCode == 404) {
                CustomAlertDialogFragment.showSimpleDialog(getActivity(), "attachment_error", getString(R.string.readMessage_attachment_notFound));
            } else {
                // Error bytes are decoded with the platform default charset so the shared error
                // handler gets text. When no bytes were stored, it gets null.
                handleRestClientError(pResultCode, attachment != null ? new String(attachment) : null);
            }
        }
    }
}
