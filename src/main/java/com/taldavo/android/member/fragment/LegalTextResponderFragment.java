/*
 * Loads one piece of legal text and passes its title and text to the host activity: the text for
 * an on-demand specialty, for a legal entity by id, or for a disclaimer. Each newInstance overload
 * fills its own set of argument keys, and sendRequest chooses the request by which keys are
 * present. A specialty id wins, then a legal entity id, and otherwise a disclaimer of the given
 * type is requested. handleRestClientResult unwraps a LegalTextWrapper for OnLegalTextListener,
 * and cacheResult reports that only 200 responses qualify for caching.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import java.net.HttpURLConnection;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.legal.LegalText;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.wrapper.LegalTextWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * Handles disclaimer, legal and privacy practices HTML requests
 *
 */
public class LegalTextResponderFragment extends RestClientResponderFragment {
    public static final String      LEGAL_TEXT_RESPONDER_TAG  = "LegalTextResponderFragment";
    protected static final String   LOG_TAG                   = LegalTextResponderFragment.class.getName();
    /**
     * Every path starts here and ends with "specialty", a legal entity id or "disclaimer".
     */
    private static final String LEGAL_TEXT_RESOURCE_PATH  = "/restws/api/legalText/";

    private static final String LEGAL_ENTITY_ID = "legalEntityId";
    private static final String DEPENDENT_ID              = "dependentId";
    private static final String ONDEMAND_SPECIALTY_ID              = "onDemandSpecialtyId";
    private static final String DISCLAIMER_TYPE = "disclaimerType";
    private static final String PRACTICE_ID                   = "practiceId";

    private static final String SPECIALTY             = "specialty";
    private static final String DISCLAIMER            = "disclaimer";
    /**
     * Tag data key for the encrypted id of the member or dependent that the specialty text is for.
     */
    private static final String MEMBER_ID =  "memberId";

    /**
     * get the legal text of an on demand specialty
     * @param dependent the dependent, or null for the member
     * @param onDemandSpecialtyId the on demand specialty id
     * @param practiceId the practice id
     * @return a LegalTextResponderFragment
     */
    public static LegalTextResponderFragment newInstance(final Dependent dependent,
                                                         final String onDemandSpecialtyId,
                                                         final String practiceId) {
        final LegalTextResponderFragment fragment = new LegalTextResponderFragment();

        final Bundle args = new Bundle();
        // A null dependent stores a null id, which sendRequest later replaces with the member's
        // own encrypted id.
        args.putString(DEPENDENT_ID, dependent != null ? dependent.getId().getEncryptedId() : null);
        args.putString(ONDEMAND_SPECIALTY_ID, onDemandSpecialtyId);
        args.putString(PRACTICE_ID, practiceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * get the specified legal text
     * @param legalEntityId the legal entity id, or null for a disclaimer
     * @param disclaimerType the disclaimer type
     * @return a LegalTextResponderFragment
     */
    public static LegalTextResponderFragment newInstance(final String legalEntityId,
                                                         final String disclaimerType) {
        final LegalTextResponderFragment fragment = new LegalTextResponderFragment();

        final Bundle args = new Bundle();
        // A null legal entity id makes sendRequest fall through to the disclaimer request with
        // this type.
        args.putString(LEGAL_ENTITY_ID, legalEntityId);
        args.putString(DISCLAIMER_TYPE, disclaimerType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * the listener type associated with the call
     */
    public interface OnLegalTextListener {

        /**
         *
         * @param title the title of the disclaimer
         * @param text the disclaimer text
         */
        void onLegalText(String title, String text);

        /**
         * called when the legal text could not be read from the response
         */
        void onLegalTextError();
    }

    /**
     * @return the listener associated with this fragment
     */
    public OnLegalTextListener getListener() {
        return (OnLegalTextListener) getActivity();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();
    }

    @Override
    public boolean cacheResult(final Integer statusCode) {
        // Any status other than 200, such as 204 or an error code, returns false.
        return statusCode == HttpURLConnection.HTTP_OK;
    }

    @Override
    public void sendRequest () {
        final MemberAppData appData = MemberAppData.getInstance();
        final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        final String accountKey = appData.getAccountKey();

        // Without an account key no request is sent and the listener is never called.
        if ( accountKey == null ) {
            return;
        }
        final String deviceToken = appData.getDeviceToken();

        final Bundle args = getArguments();
        String path = null;
        final String onDemandSpecialtyId = args.getString(ONDEMAND_SPECIALTY_ID);
        final Bundle tagData = new Bundle();
        // Only the first newInstance sets the specialty id, so requests built by the second
        // overload always take the else branch.
        if (onDemandSpecialtyId != null) {
            path = LEGAL_TEXT_RESOURCE_PATH + SPECIALTY;
            final String practiceId = args.getString(PRACTICE_ID);
            String dependentId = args.getString(DEPENDENT_ID);
            tagData.putString(ONDEMAND_SPECIALTY_ID, onDemandSpecialtyId);

            if ( dependentId == null ) {
                // When the text is for the member, the dependent id was stored as null, so the
                // member's own encrypted id from MemberAppData is sent instead.
                dependentId = appData.getMemberInfo().getId().getEncryptedId();
            }
            tagData.putString(MEMBER_ID, dependentId);
            tagData.putString(PRACTICE_ID, practiceId);
        } else {

            final String legalEntityId = args.getString(LEGAL_ENTITY_ID);
            final String disclaimerType = args.getString(DISCLAIMER_TYPE);
            // For example, newInstance("7", null) asks for "/restws/api/legalText/7", while
            // newInstance(null, "privacy") asks for "/restws/api/legalText/disclaimer" with "type"
            // set to "privacy" in the tag data.
            if (legalEntityId != null) {
                path = LEGAL_TEXT_RESOURCE_PATH + legalEntityId;
            } else {
                path = LEGAL_TEXT_RESOURCE_PATH + DISCLAIMER;
                // The disclaimer type goes under the key "type", not under DISCLAIMER_TYPE.
                tagData.putString("type", disclaimerType);
            }
        }

        requestData(baseUrl, path, RestClientService.GET, accountKey, deviceToken,
                tagData);
    }

    @Override
    public void handleRestClientResult (final int statusCode, final String content) {
        if (statusCode == HttpURLConnection.HTTP_OK && content != null) {
            final LegalTextWrapper legalTextWrapper = new Gson().fromJson(content,
                    LegalTextWrapper.class);

            // A parsed wrapper gives its title and text to onLegalText; a null parse result goes
            // to onLegalTextError instead of the generic error handler.
            if (legalTextWrapper != null) {
                LegalText legalText = legalTextWrapper.getWrapped();
                getListener().onLegalText(legalText.getTitle(), legalText.getLegalText());
            } else {
                getListener().onLegalTextError();
            }
        } else {
            handleRestClientError(statusCode, content);
        }
    }
}
