/*
 * Sends a request to share dependents for the email address stored in the arguments and reports
 * the outcome to the host activity. newInstance puts the email into the argument bundle.
 * sendRequest reads it back and POSTs it with the account key and device token from MemberAppData.
 * handleRestClientResult passes a 200 or a 404 that has a body to the activity, which must
 * implement OnLinkDependentListener, and passes any other result to the shared error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

/**
 * Asks another parent, by email, to share the dependent profiles that parent created; that parent is
 * told at their next update check and grants or denies it on the share dependents screen.
 */
public class LinkDependentResponderFragment extends RestClientResponderFragment {

    private static final String SEND_SHARE_REQUEST_PATH = "/restws/mem/entities/dependents/sendShareRequest";
    /**
     * One key serves as both the argument name and the request parameter name, so the stored email
     * goes out under the same name.
     */
    private static final String EMAIL_ADDRESS = "emailAddress";

    /**
     * The host activity must implement this interface; results reach it through a cast of
     * getActivity(), so any other activity fails with a ClassCastException.
     */
    public interface OnLinkDependentListener {
        void onLinkDependentRequestSent(String emailAddress);

        /** No account uses the email. */
        void onLinkDependentMemberNotFound();
    }

    /**
     * The email lives in the fragment arguments rather than a field, so it survives when the
     * framework recreates the fragment.
     */
    public static LinkDependentResponderFragment newInstance(final String emailAddress) {
        final LinkDependentResponderFragment fragment = new LinkDependentResponderFragment();
        final Bundle args = new Bundle();
        args.putString(EMAIL_ADDRESS, emailAddress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleRestClientResult(final int status, final String response) {
        // A 404 with a null body does not count as "member not found" and goes to the shared error
        // handler instead.
        if (status == 200) {
            ((OnLinkDependentListener) getActivity()).onLinkDependentRequestSent(getArguments().getString(EMAIL_ADDRESS));
        } else if (status == 404 && response != null) {
            ((OnLinkDependentListener) getActivity()).onLinkDependentMemberNotFound();
        } else {
            handleRestClientError(status, response);
        }
    }

    @Override
    public void sendRequest() {
        final MemberAppData data = MemberAppData.getInstance();
        final Bundle params = new Bundle();
        params.putString(EMAIL_ADDRESS, getArguments().getString(EMAIL_ADDRESS));
        // Credentials come from the MemberAppData singleton when the request is sent, not when the
        // fragment is created.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), SEND_SHARE_REQUEST_PATH, RestClientService.POST, data.getAccountKey(), data.getDeviceToken(), params);
    }
}
