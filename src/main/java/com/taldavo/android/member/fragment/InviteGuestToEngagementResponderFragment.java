/*
 * Asks the server to invite a guest by email to a video engagement, then reports the invited
 * address to the host activity. newInstance stores the engagement as a Parcelable and the email as
 * a string. sendRequest builds a path from the engagement's encrypted id, puts the email into the
 * tag data and issues a PUT with the member's account key and device token from MemberAppData.
 * Only a 204 response counts as success.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import java.net.HttpURLConnection;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

/**
 * Handles requests to invite a guest to an engagement
 */
public class InviteGuestToEngagementResponderFragment     extends
        RestClientResponderFragment {
    
    /**
     * Argument key for the engagement; EMAIL serves as both the argument key and the tag data key
     * for the address.
     */
    private static final String ENGAGEMENT_INFO = "engagementInfo";
    private static final String EMAIL = "inviteEmail";
    
    private static final String ENGAGEMENT_PATH =
            "/restws/mem/entities/vidyoEngagement/";
    private static final String INVITE_EMAIL_PATH =
            "/inviteGuest";
    
    /**
     * Invite a guest to the engagement.
     * @param engagement engagement to invite guest to
     * @param email guest email
     * @return an InviteGuestToEngagementResponderFragment
     */
    public static InviteGuestToEngagementResponderFragment newInstance(
            final EngagementInfo engagement, final String email) {
        final InviteGuestToEngagementResponderFragment fragment =
                new InviteGuestToEngagementResponderFragment();
        
        final Bundle args = new Bundle();
        args.putParcelable(ENGAGEMENT_INFO, engagement);
        args.putString(EMAIL, email);
        
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * the listener type associated with the call
     */
    public interface OnGuestInvitedToEngagementListener {
        
        /**
         * called when the guest has been invited to the engagement
         * 
         * @param inviteEmail email of guest invited
         */
        void onGuestInvited(String inviteEmail);
    }
    
    /**
     * @return the listener associated with this fragment
     */
    public OnGuestInvitedToEngagementListener getListener() {
        return (OnGuestInvitedToEngagementListener) getActivity();
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();
    }
    
    @Override
    public void sendRequest() {
        final MemberAppData appData = MemberAppData.getInstance();
        final Bundle args = getArguments();
        
        // The engagement argument must be non-null, since its id is read at once; the encrypted id
        // "abc" gives "/restws/mem/entities/vidyoEngagement/abc/inviteGuest".
        final EngagementInfo info = args.getParcelable(ENGAGEMENT_INFO);
        final String encryptedJoinKey =
                info.getEngagementId().getEncryptedId();
        
        final String path =
                ENGAGEMENT_PATH + encryptedJoinKey + INVITE_EMAIL_PATH;
        
        final String email = args.getString(EMAIL);
        
        final String accountKey = appData.getAccountKey();
        final String deviceToken = appData.getDeviceToken();
        
        
        // The email reaches requestData in this bundle, not in the path.
        final Bundle tagData = new Bundle();
        tagData.putString(EMAIL, email);
        
        final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        requestData(baseUrl, path, RestClientService.PUT, accountKey,
                deviceToken, tagData);
        
    }
    
    @Override
    public void handleRestClientResult (final int statusCode, final String content) {
        // Success is exactly 204 No Content; a 200 or any other status goes to
        // handleRestClientError. The address reported is taken from the arguments, since a 204
        // carries no body.
        if ( statusCode == HttpURLConnection.HTTP_NO_CONTENT ) {
            getListener().onGuestInvited(getArguments().getString(EMAIL));
        } else {
            handleRestClientError(statusCode, content);
        }
    }
}
