/*
 * Uploads the file at a content Uri as a multipart POST, for the member or for the dependent whose
 * id is given, and tells the hosting activity whether it worked. newInstance keeps the Uri and the
 * dependent id in the arguments. sendRequest adds the file name, looked up through the content
 * resolver. handleRestClientResult maps the status code to a success carrying the parsed
 * DocumentRecord, or to one UploadDocumentFailureReason. Both listener calls carry back the Uri
 * from the arguments.
 */
package com.taldavo.android.member.fragment;

import android.net.Uri;
import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.DocumentRecord;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Uploads a photo, video or document to the member's (or a dependent's) health summary as a
 * multipart POST, for the provider to see during the visit.
 */
public class UploadDocumentResponderFragment extends RestClientResponderFragment {

    public static final String TAG = UploadDocumentResponderFragment.class.getName();

    private static final String DOCUMENT_RECORD_PATH = "/restws/mem/entities/healthSummary/documentRecord/";
    private static final String DOCUMENT_URI = "documentUri";
    private static final String DEPENDENT_ID = "dependentId";
    private static final String ATTACHED_IMAGE = "attachedImage";
    private static final String FILE_NAME = "fileName";

    public enum UploadDocumentFailureReason {
        NETWORK,
        UNKNOWN,
        FILE_TYPE_INVALID,
        FILE_VIRUS_SCAN_FAILED
    }

    public interface UploadAttachmentListener {
        void onDocumentUploadSuccess(Uri uri, DocumentRecord documentRecord);

        void onDocumentUploadFailure(Uri uri, UploadDocumentFailureReason reason);
    }

    public static UploadDocumentResponderFragment newInstance(Uri documentUri, String dependentId) {
        UploadDocumentResponderFragment f = new UploadDocumentResponderFragment();
        Bundle b = new Bundle();
        b.putParcelable(DOCUMENT_URI, documentUri);
        b.putString(DEPENDENT_ID, dependentId);
        f.setArguments(b);
        return f;
    }

    public UploadAttachmentListener getListener() {
        return (UploadAttachmentListener) getActivity();
    }

    /**
     * Returns false where the base class asks whether to show a progress dialog for this request.
     */
    @Override
    public boolean showProgressDialog() {
        return false;
    }

    @Override
    public void handleRestClientResult(int statusCode, String response) {
        Uri uri = getArguments().getParcelable(DOCUMENT_URI);
        // Success needs a 200 or 201 and also a non-null body. A 200 or 201 without a body, or a
        // 204, falls through to UNKNOWN.
        if ((statusCode == 200 || statusCode == 201) && response != null) {
            getListener().onDocumentUploadSuccess(uri, new Gson().fromJson(response, DocumentRecord.class));
        } else if (statusCode == 0) {
            getListener().onDocumentUploadFailure(uri, UploadDocumentFailureReason.NETWORK);
        } else if (statusCode == 415) {
            getListener().onDocumentUploadFailure(uri, UploadDocumentFailureReason.FILE_TYPE_INVALID);
        } else {
            getListener().onDocumentUploadFailure(uri, UploadDocumentFailureReason.UNKNOWN);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData appData = MemberAppData.getInstance();
        Bundle args = getArguments();
        Uri uri = args.getParcelable(DOCUMENT_URI);
        Bundle params = new Bundle();
        params.putParcelable(ATTACHED_IMAGE, uri);
        // The name is looked up at send time through getActivity(), so the fragment must be
        // attached when sendRequest runs.
        params.putString(FILE_NAME, Utils.getNameFromUri(uri, getActivity().getContentResolver()));
        // The dependent id is passed on as given, null included.
        params.putString(DEPENDENT_ID, args.getString(DEPENDENT_ID));
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), DOCUMENT_RECORD_PATH, RestClientService.MULTIPART_POST,
                appData.getAccountKey(), appData.getDeviceToken(), params);
    }
}
