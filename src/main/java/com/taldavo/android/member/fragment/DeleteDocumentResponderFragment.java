/*
 * Deletes one health-summary document record with an HTTP DELETE and tells the hosting activity
 * whether it worked. The record is passed in through the arguments and read into a field in
 * onCreate. sendRequest builds the path from that field, and the same field is passed back in both
 * callbacks. Only a 200 counts as success.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.DocumentRecord;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

/**
 * This fragment attempts to delete the given document record.
 */
public class DeleteDocumentResponderFragment extends RestClientResponderFragment {

    public static final String TAG = DeleteDocumentResponderFragment.class.getSimpleName();
    private static final String DOCUMENT_RECORD = "documentRecord";
    private static final String DELETE_DOCUMENT_PATH = "/restws/mem/entities/healthSummary/documentRecord/";
    /**
     * Set in onCreate, so sendRequest and the result handler depend on onCreate having run first.
     */
    private DocumentRecord documentRecord;

    /**
     * The interface that wants to know upon completion.
     */
    public interface DeleteDocumentListener {
        /**
         * Both callbacks receive the record given to newInstance, so the caller can tell which one
         * the result belongs to.
         */
        void onDocumentDeleteSuccess(DocumentRecord documentRecord);
        void onDocumentDeleteFailure(DocumentRecord documentRecord);
    }

    public static DeleteDocumentResponderFragment newInstance(DocumentRecord record) {
        final DeleteDocumentResponderFragment f = new DeleteDocumentResponderFragment();
        final Bundle b = new Bundle();
        b.putParcelable(DOCUMENT_RECORD, record);
        f.setArguments(b);
        return f;
    }

    public DeleteDocumentListener getListener() {
        // Throws ClassCastException if the activity does not implement the listener, and returns
        // null while detached.
        return (DeleteDocumentListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int statusCode, String responseBodyString) {
        // Only 200 is success; a 204 No Content, for example, is reported as a failure. Every
        // non-200 status gives the same failure callback.
        if (statusCode == 200) {
            getListener().onDocumentDeleteSuccess(documentRecord);
        } else if (statusCode == 400) {
            getListener().onDocumentDeleteFailure(documentRecord);
        } else {
            getListener().onDocumentDeleteFailure(documentRecord);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        documentRecord = getArguments().getParcelable(DOCUMENT_RECORD);
    }

    @Override
    public void sendRequest() {
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final String accountKey = memberAppData.getAccountKey();
        final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        // The raw document id is appended with no encoding, so an id "42" gives
        // /restws/mem/entities/healthSummary/documentRecord/42.
        final String path = DELETE_DOCUMENT_PATH + documentRecord.getDocumentId();
        final String authToken = memberAppData.getDeviceToken();
        requestData(baseUrl, path, RestClientService.DELETE, accountKey, authToken, null);
    }
}
