/*
 * Asks the server to move an existing engagement to a different provider and reports the outcome
 * to the hosting activity. newInstance stores the provider, the encrypted id of the engagement
 * being moved, the matchmaker flag, an optional practice id and the visit type in the arguments.
 * sendRequest reads these back, adds the account key and device token from MemberAppData, and
 * POSTs them as query parameters. handleRestClientResult parses a 201 body into an EngagementInfo,
 * copies the request data onto it and passes it on. A 400 that carries an OLC error goes to the
 * error callback, and every other outcome goes to handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * This fragment is used to request transfer of an existent {@link EngagementInfo} to a different Provider.  A
 * bad request (400) carrying an OLC error is reported to the <code>Listener</code> as an error.  The Activity
 * implementing this Fragment's <code>Listener</code> is responsible for handling the results.
 */
public class CreateTransferVidyoEngagementFragment extends RestClientResponderFragment {

    protected static final String LOG_TAG = CreateTransferVidyoEngagementFragment.class.getName();

    /**
     * The path is fixed; the engagement and provider are identified only by the request parameters
     * built in sendRequest.
     */
    private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/transferEngagement"; //$NON-NLS-1$

    /**
     * These keys serve two roles: TRANSFER_FROM_ENGAGEMENT_ID names both an argument and a request
     * parameter, ACCOUNT_KEY and PROVIDER_ID name only request parameters, and the rest name only
     * arguments.
     */
    private static final String TRANSFER_FROM_ENGAGEMENT_ID = "transferFromEngagementId";
    private static final String MATCHMAKER_CONVERSATION = "matchmakerConversation";
    private static final String ACCOUNT_KEY = "accountKey";
    private static final String PROVIDER_ID = "providerId";
    private static final String PROVIDER  = "provider";
    private static final String VISIT_TYPE = "visitType";

    /**
     * Must be implemented by the hosting activity, because getListener casts the activity to this
     * type.
     */
    public interface OnTransferVidyoEngagementCreatedListener {
        void onTransferVidyoEngagementCreated(EngagementInfo engagementInfo);
        /**
         * The EngagementInfo passed here is newly constructed and empty, so callers should rely on
         * olcError for the details.
         */
        void onTransferVidyoEngagementCreatedError(EngagementInfo engagementInfo, RestClientErrorReason olcError);
    }

    /**
     * Runs before the success callback, so the listener sees the provider, practice id, visit type
     * and matchmaker flag from this request, with quick transfer set to true. practiceId is null
     * when none was given to newInstance.
     */
    private void addRequestDataToEngagementInfo(EngagementInfo engagementInfo) {
        final Bundle args = getArguments();
        final Provider provider = args.getParcelable(PROVIDER);
        final Identity practiceId = args.getParcelable("practiceId");
        engagementInfo.setQuickTransfer(true);
        engagementInfo.setProvider(provider);
        engagementInfo.setMatchmakerConversation(args.getBoolean(MATCHMAKER_CONVERSATION));
        engagementInfo.setPracticeId(practiceId);
        engagementInfo.setVisitType(args.getString(VISIT_TYPE));
    }

    /**
     * engagementIdToTransfer must be non-null because its encrypted id is read here. provider must
     * also be non-null by the time sendRequest runs, where provider.getId() is dereferenced.
     */
    public static CreateTransferVidyoEngagementFragment newInstance(Provider provider, Identity engagementIdToTransfer, boolean matchmakerConversation, Identity practiceId, String visitType) {
        CreateTransferVidyoEngagementFragment f = new CreateTransferVidyoEngagementFragment();
        Bundle b = new Bundle();
        b.putParcelable(PROVIDER, provider);
        b.putString(TRANSFER_FROM_ENGAGEMENT_ID, engagementIdToTransfer.getEncryptedId());
        b.putBoolean(MATCHMAKER_CONVERSATION, matchmakerConversation);
        b.putParcelable("practiceId", practiceId);
        b.putString(VISIT_TYPE, visitType);
        f.setArguments(b);
        return f;
    }

    public OnTransferVidyoEngagementCreatedListener getListener() {
            // Throws ClassCastException if the activity does not implement the listener, and
            // returns null while the fragment is detached.
            return (OnTransferVidyoEngagementCreatedListener) getActivity();
    }

    @Override
    public boolean showProgressDialog() {
        return false;
    }

    @Override
    public void handleRestClientResult(int statusCode, String responseBodyString) {
        // Only 201 Created counts as success. Any other 2xx status falls through to
        // handleRestClientError.
        if(statusCode == 201) {
            Gson gson = new Gson();
            EngagementInfo engagementInfo = gson.fromJson(responseBodyString, EngagementInfo.class);
            addRequestDataToEngagementInfo(engagementInfo);
            getListener().onTransferVidyoEngagementCreated(engagementInfo);
        } else if (statusCode == 400 && responseBodyString != null) {
            Gson gson = new Gson();
            RestClientError error = gson.fromJson(responseBodyString, RestClientError.class);
            // A 400 whose parsed error has no OLC error is treated as a generic failure, not
            // reported through the listener.
            if(error != null && error.getOlcError() != null) {
                EngagementInfo engagementInfo = new EngagementInfo();
                RestClientErrorReason olcError = error.getOlcError();
                getListener().onTransferVidyoEngagementCreatedError(engagementInfo, olcError);
            } else {
                //something else probably caused this bad request
                handleRestClientError(statusCode, responseBodyString);
            }
        } else {
            handleRestClientError(statusCode, responseBodyString);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is discarded; the call makes a wrong host activity fail with
        // ClassCastException when the activity is created, not later when a response arrives.
        getListener();
    }

    @Override
    public void sendRequest() {
        MemberAppData memberAppData = MemberAppData.getInstance();
        Bundle args = getArguments();
        Provider provider = args.getParcelable(PROVIDER);
        // The id was stored as an already encrypted string by newInstance, so it is forwarded
        // unchanged.
        String transferFromEngagementIdentityId = args.getString(TRANSFER_FROM_ENGAGEMENT_ID);
        // The account key is used twice: here as the request credential, and again below as the
        // accountKey parameter.
        String accountKey = memberAppData.getAccountKey();
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        String path = VIDYO_ENGAGEMENT_PATH;
        String authToken = memberAppData.getDeviceToken();
        //add the query parameters for the request
        Bundle data = new Bundle();
        data.putString(PROVIDER_ID, provider.getId().getEncryptedId());
        data.putString(ACCOUNT_KEY, memberAppData.getAccountKey());
        data.putString(TRANSFER_FROM_ENGAGEMENT_ID, transferFromEngagementIdentityId);
        Identity practiceId = args.getParcelable("practiceId");
        // The practice id is optional; when it is absent the parameter is left out entirely rather
        // than sent empty.
        if(practiceId != null) {
            data.putString("practiceId", practiceId.getEncryptedId());
        }
        requestData(baseUrl, path, RestClientService.POST, accountKey, authToken, data);
    }
}
