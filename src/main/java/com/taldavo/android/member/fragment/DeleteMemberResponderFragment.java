/*
 * Deletes the signed-in member's account with an HTTP DELETE on a path built from the member's
 * encrypted id, and reports a yes or no answer to the hosting activity. The account key, member
 * info and device token all come from MemberAppData. If the account key or member info is missing,
 * the request is skipped. A 200 response reports true and any other status reports false.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

public class DeleteMemberResponderFragment extends RestClientResponderFragment {

    private static  final String LOG_TAG = DeleteMemberResponderFragment.class.getName();

    /**
     * The member's encrypted id is appended, so an id "abc" gives /restws/api/member/abc.
     */
    private static final String MEMBER_PATH = "/restws/api/member/";

    public interface OnDeleteMemberListener {
        /**
         * Receives true only for a 200 response and false for every other status; the boxed value
         * is never null here.
         */
        void onDeleteMemberResponse(Boolean isMemberDeletionApproved);
    }

    public static DeleteMemberResponderFragment newInstance() {
        return new DeleteMemberResponderFragment();
    }

    public OnDeleteMemberListener getListener() {
        // Throws ClassCastException if the activity does not implement the listener.
        return (OnDeleteMemberListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int statusCode, final String responseBodyString) {
        if (statusCode == 200) {
            getListener().onDeleteMemberResponse(true);
        } else {
            LogUtil.i(LOG_TAG, "HTTP Error on appointment readiness check");
            getListener().onDeleteMemberResponse(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is discarded; the call makes a host activity without the listener fail as
        // soon as it is created.
        getListener();
    }

    @Override
    public void sendRequest() {
        final MemberAppData memberAppData = MemberAppData.getInstance();
        final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        // check for account key to verify user is logged in
        final String accountKey = memberAppData.getAccountKey();
        // member info is needed below, so skip the request when it is missing
        if (accountKey == null || memberAppData.getMemberInfo() == null) {
            // Returning here means no request is made and the listener is never called, so the
            // caller gets no answer in this case.
            LogUtil.e(LOG_TAG, "Account Key OR Member Info is null. Send request skipped.");
            return;
        }
        // Safe to dereference here only because member info was checked for null above.
        final String path = MEMBER_PATH + memberAppData.getMemberInfo().getId().getEncryptedId();
        final String authToken = memberAppData.getDeviceToken();
        requestData(baseUrl, path, RestClientService.DELETE, accountKey, authToken, null);
    }
}
