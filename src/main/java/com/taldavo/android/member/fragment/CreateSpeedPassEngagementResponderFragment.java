/*
 * Asks the server, with a POST, to create a new engagement copied from a previous one, either with
 * a chosen provider or for an on-demand specialty. The two newInstance overloads store the
 * previous engagement id, an optional dependent, and either the provider or the specialty's
 * encrypted id. sendRequest turns whichever is present into request parameters and adds the
 * account key and engagement language. handleRestClientResult decodes the reply and uses
 * addRequestDataToEngagementInfo to attach the provider and dependent from the arguments. It then
 * calls the activity's listener for success, a 400 error reason or the 410 no-ticket case; other
 * outcomes go to the shared error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Creates a new engagement as a copy of a previous engagement.
 */
public class CreateSpeedPassEngagementResponderFragment extends RestClientResponderFragment {

    protected static final String LOG_TAG = CreateSpeedPassEngagementResponderFragment.class.getName();

    /**
     * Provider and dependent are not read from the response but copied from the arguments. Either
     * is null when the specialty overload was used or no dependent was given, and the engagement
     * then gets null for that field.
     */
    private void addRequestDataToEngagementInfo(EngagementInfo engagementInfo) {
        final Bundle args = getArguments();
        final Provider provider = args.getParcelable(PROVIDER);
        final Dependent dependent = args.getParcelable(DEPENDENT);

        engagementInfo.setProvider(provider);
        engagementInfo.setDependent(dependent);
    }

    private static final String PROVIDER = "provider";
    private static final String ONDEMAND_SPECIALTY_ID = "onDemandSpecialtyId";
    /**
     * The argument key and the request parameter name are the same string, so the stored previous
     * id is sent under this name unchanged.
     */
    private static final String ENGAGEMENT_ID = "prevEngagementId";
    private static final String DEPENDENT = "dependent";

    /**
     * Request parameter names only, never argument keys.
     */
    private static final String PROVIDER_ID = "providerId";
    private static final String ACCOUNT_KEY = "accountKey";
    
    /**
     * Parameter carrying the language key with its prefix removed.
     */
    private static final String ENGAGEMENT_LANGUAGE = "engagementLanguage";

    private static final String CREATE_SPEED_PASS_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/speedPassCopyEngagement";

    public interface OnCreateSpeedPassEngagementListener {

        void onSpeedPassEngagementCreated(EngagementInfo engagementInfo);

        void onSpeedPassEngagementCreatedError(EngagementInfo engagementInfo, RestClientErrorReason errorReason);
    }

    /**
     * Creates a copy engagement with the given provider.
     * @param provider
     * @param engagementId
     * @param dependent
     * @return fragment
     */
    public static CreateSpeedPassEngagementResponderFragment newInstance(Provider provider, String engagementId,
            Dependent dependent) {
        final CreateSpeedPassEngagementResponderFragment responderFragment = new CreateSpeedPassEngagementResponderFragment();
        final Bundle args = new Bundle();
        args.putParcelable(PROVIDER, provider);
        args.putString(ENGAGEMENT_ID, engagementId);
        // The dependent is only ever reattached to the result; sendRequest doesn't send it.
        if (dependent != null) {
            args.putParcelable(DEPENDENT, dependent);
        }

        responderFragment.setArguments(args);
        return responderFragment;
    }

    /**
     * Creates a copy engagement for the given on-demand specialty.
     * @param onDemandSpecialty
     * @param engagementId
     * @param dependent
     * @return fragment
     */
    public static CreateSpeedPassEngagementResponderFragment newInstance(OnDemandSpecialty onDemandSpecialty,
            String engagementId, Dependent dependent) {
        final CreateSpeedPassEngagementResponderFragment responderFragment = new CreateSpeedPassEngagementResponderFragment();
        final Bundle args = new Bundle();
        // Only the encrypted id is stored, so onDemandSpecialty and its id are dereferenced here
        // and neither may be null.
        args.putString(ONDEMAND_SPECIALTY_ID, onDemandSpecialty.getId().getEncryptedId());
        args.putString(ENGAGEMENT_ID, engagementId);
        if (dependent != null) {
            args.putParcelable(DEPENDENT, dependent);
        }

        responderFragment.setArguments(args);
        return responderFragment;
    }

    /**
     * Returns the parent activity as an OnCreateSpeedPassEngagementListener to allow this fragment to communicate with it.
     * 
     * @return The parent activity as an OnCreateSpeedPassEngagementListener
     */
    public OnCreateSpeedPassEngagementListener getListener() {
        return (OnCreateSpeedPassEngagementListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int statusCode, String result) {
        // Only 201 counts as success; the created engagement is parsed from the body and then
        // given the provider and dependent from the arguments.
        if (statusCode == 201) {
            final EngagementInfo engagementInfo = new Gson().fromJson(result, EngagementInfo.class);
            addRequestDataToEngagementInfo(engagementInfo);
            getListener().onSpeedPassEngagementCreated(engagementInfo);
        } else if (statusCode == 400 && result != null) {
            final RestClientError restClientError = new Gson()
                    .fromJson(result, RestClientError.class);

            // A 400 reaches the listener only when the body parses and names an olc error reason.
            // The engagement passed is then a blank EngagementInfo holding just the provider and
            // dependent.
            if (restClientError != null && restClientError.getOlcError() != null) {
                final EngagementInfo engagementInfo = new EngagementInfo();                
                final RestClientErrorReason errorReason = restClientError.getOlcError();
                addRequestDataToEngagementInfo(engagementInfo);

                getListener().onSpeedPassEngagementCreatedError(engagementInfo, errorReason);
            } else {
                handleRestClientError(statusCode, result);
            }
        } else if (statusCode == 410 && result != null){
            final Gson gson = new Gson();
            final RestClientError restClientError = gson
                    .fromJson(result, RestClientError.class);
            
            if(restClientError != null){
                
                // A 410 reaches the listener only for MATCHMAKER_NO_TICKET_AVAILABLE. The same
                // body is then parsed a second time as an EngagementInfo, so any engagement fields
                // it carries reach the listener. Any other reason, or a body that doesn't parse,
                // goes to handleRestClientError.
                if(RestClientErrorReason.MATCHMAKER_NO_TICKET_AVAILABLE == restClientError.getOlcError()){
                    final EngagementInfo engagementInfo = gson.fromJson(result, EngagementInfo.class);
                    addRequestDataToEngagementInfo(engagementInfo);
                    getListener().onSpeedPassEngagementCreatedError(engagementInfo, restClientError.getOlcError());
                } else {
                    handleRestClientError(statusCode, result);
                }
            }else{
                handleRestClientError(statusCode, result);
            }    
        } else {
            handleRestClientError(statusCode, result);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getListener will ensure the parent activity implements the listener
        // interface. If no, an exception will be thrown.
        getListener();
    }

    @Override
    public void sendRequest() {
        final MemberAppData memberApp = MemberAppData.getInstance();

        // Holds the base URL, not a path; the endpoint path is the constant passed separately to
        // requestData.
        final String sPath = Utils
                .getOnlineCareBaseUrl(getActivity());
        final String restUsername = memberApp.getAccountKey();
        // With no account key the method returns before requestData, so no request is sent and
        // this fragment makes no listener callback.
        if(restUsername == null){
            return;
        }
        final String restPassword = memberApp.getDeviceToken();

        final Bundle args = getArguments();
        final Bundle parms = new Bundle();
        // Each optional argument is copied only when present. The provider id needs both a
        // provider and its id. A null previous id is skipped, and the specialty id is copied as
        // stored. So the newInstance overload used decides whether providerId or
        // onDemandSpecialtyId is sent.
        if (args.containsKey(PROVIDER)) {
            final Provider provider = (Provider) args.getParcelable(PROVIDER);
            if (provider != null && provider.getId() != null) {
                parms.putString(PROVIDER_ID, provider.getId().getEncryptedId());
            }
        }

        if (args.containsKey(ENGAGEMENT_ID)) {
            final String engagementId = args.getString(ENGAGEMENT_ID);
            if (engagementId != null) {
                parms.putString(ENGAGEMENT_ID, engagementId);
            }
        }
        
        if (args.containsKey(ONDEMAND_SPECIALTY_ID)) {
            final String onDemandSpecialtyId = args.getString(ONDEMAND_SPECIALTY_ID);
            parms.putString(ONDEMAND_SPECIALTY_ID, onDemandSpecialtyId);
        }
        // The account key goes both into the parameters and into requestData as the username.
        parms.putString(ACCOUNT_KEY, restUsername);
        
        String languageKey = memberApp.getLanguageKey(true);
        
        if(!TextUtils.isEmpty(languageKey)){
            // Drops the first LANGUAGE_KEY_PREFIX.length() characters, so a key made of the prefix
            // followed by es sends es.
            parms.putString(ENGAGEMENT_LANGUAGE, languageKey.substring(MemberAppData.LANGUAGE_KEY_PREFIX.length()));
        }

        // POST to the copy endpoint; the result arrives in handleRestClientResult.
        requestData(sPath, CREATE_SPEED_PASS_ENGAGEMENT_PATH, RestClientService.POST, restUsername, restPassword, parms);
    }
}
