/*
 * Fetches the data needed to start an engagement, either with a chosen provider or with an
 * on-demand specialty. A factory stores the caller's choices in the fragment arguments.
 * sendRequest later reads them back and sends only encrypted IDs and the modality as GET
 * parameters. handleRestClientResult parses the JSON reply, merges the remaining argument values
 * into it and hands it to the host activity. The host activity must implement
 * OnEngagementBuilderListener, which onActivityCreated checks by casting early. Every request
 * carries the account key and device token held in MemberAppData.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.engagement.EngagementBuilderResource;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * RestClientResponder to fetch engagement preparation data
 * 
 */
public class EngagementBuilderResponderFragment extends
        RestClientResponderFragment {

    /**
     * Fixed path appended to the online-care base URL; the request is a GET whose parameters come
     * from the bundle built in sendRequest.
     */
    private static final String ENGAGEMENT_BUILDER_PATH = "/restws/mem/entities/engagementbuilder/buildengagement";

    /**
     * Keys ending in Id are request parameter names filled in sendRequest; the others key fragment
     * arguments. SELECTED_MODALITY serves both roles, so the modality is stored and sent under the
     * same name.
     */
    private static final String ONDEMAND_SPECIALTY = "onDemandSpecialty";
    private static final String ONDEMAND_SPECIALTY_ID = "onDemandSpecialtyId";
    private static final String DEPENDENT = "dependent";
    private static final String DEPENDENT_ID = "dependentId";
    private static final String PROVIDER = "provider";
    private static final String PROVIDER_ID = "providerId";
    private static final String TRANSFER_FROM_ENGAGEMENT_ID = "transferFromEngagementId";
    private static final String PHONE_NUMBER = "phoneNumber";
    private static final String OTHER_PROVIDERS_AVAILABLE = "otherProvidersAvailable";
    private static final String GUEST_EMAILS = "guestEmails";
    private static final String SELECTED_MODALITY = "modality";

    /**
     * Implemented by the host activity, which is found by casting getActivity(); it receives the
     * parsed resource only on a 200 reply with a body.
     */
    public interface OnEngagementBuilderListener {
        public void onEngagementBuilderRetrieved(
                EngagementBuilderResource resource);
    }

    /**
     * Copies the caller's choices from the arguments onto the parsed server resource so the
     * listener gets one object. Missing parcelables and lists read back as null and a missing flag
     * as false. With the specialty factory the transfer identity is therefore null and
     * otherProvidersAvailable is false.
     */
    private void addRequestDataToEngagementResource(EngagementBuilderResource resource) {
        Bundle args = getArguments();

        OnDemandSpecialty onDemandSpecialty = (OnDemandSpecialty) args.getParcelable(ONDEMAND_SPECIALTY);
        Dependent dependent = (Dependent) args.getParcelable(DEPENDENT);
        Identity transferFromIdentity = (Identity) args.getParcelable(TRANSFER_FROM_ENGAGEMENT_ID);
        String phoneNumber = args.getString(PHONE_NUMBER);
        boolean otherProvidersAvailable = args.getBoolean(OTHER_PROVIDERS_AVAILABLE);
        ArrayList<String> guestEmails = args.getStringArrayList(GUEST_EMAILS);

        resource.setOnDemandSpecialty(onDemandSpecialty);
        resource.setDependent(dependent);
        resource.setTransferFromEngagementIdentity(transferFromIdentity);
        resource.setPhoneNumber(phoneNumber);
        resource.setOtherProvidersAvailable(otherProvidersAvailable);
        resource.setInviteEmails(guestEmails);
        // strip out text we don't use so we don't display it.
        resource.clearLegalEntityText();
        resource.clearPrivacyDisclaimer();
    }

    /**
     * Create a new EngagementBuilderResponderFragment for an engagement with a provider.
     */
    public static EngagementBuilderResponderFragment newInstance(Provider provider,
            Dependent dependent, Identity transferFromIdentity,
            String phoneNumber, boolean otherProvidersAvailable, ArrayList<String> guestEmails,
            Modality modality) {

        // The provider is stored even when null; dependent and transfer identity are stored only
        // when present, so reading them back yields null in either case.
        EngagementBuilderResponderFragment fragment = new EngagementBuilderResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(PROVIDER, provider);
        if (dependent != null) {
            args.putParcelable(DEPENDENT, dependent);
        }
        if (transferFromIdentity != null) {
            args.putParcelable(TRANSFER_FROM_ENGAGEMENT_ID, transferFromIdentity);
        }
        args.putString(PHONE_NUMBER, phoneNumber);
        args.putBoolean(OTHER_PROVIDERS_AVAILABLE, otherProvidersAvailable);
        args.putStringArrayList(GUEST_EMAILS, guestEmails);
        // Stored under the same key that sendRequest uses as the request parameter name.
        args.putParcelable(SELECTED_MODALITY, modality);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Create a new EngagementBuilderResponderFragment for an engagement with an on-demand specialty.
     */
    public static EngagementBuilderResponderFragment newInstance(OnDemandSpecialty onDemandSpecialty,
            Dependent dependent, String phoneNumber, ArrayList<String> guestEmails,
            Modality modality) {

        // Puts only the specialty and never a provider, so sendRequest sends onDemandSpecialtyId.
        // otherProvidersAvailable is fixed to false and no transfer identity is kept.
        EngagementBuilderResponderFragment fragment = new EngagementBuilderResponderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ONDEMAND_SPECIALTY, onDemandSpecialty);
        if (dependent != null) {
            args.putParcelable(DEPENDENT, dependent);
        }
        args.putString(PHONE_NUMBER, phoneNumber);
        args.putBoolean(OTHER_PROVIDERS_AVAILABLE, false);
        args.putStringArrayList(GUEST_EMAILS, guestEmails);
        args.putParcelable(SELECTED_MODALITY, modality);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After the base setup, the getListener cast below throws ClassCastException now if the
        // host activity lacks the interface, rather than later when a reply arrives.
        super.onActivityCreated(savedInstanceState);
        // Verify that the host activity implements the callback
        // interface
        getListener();
    }

    @Override
    public void handleRestClientResult(int status, String data) {
        // Only a 200 with a non-null body is parsed; anything else goes to the base error handling
        // and the listener is not called.
        if (status == 200 && data != null) {
            // parse it and notify listeners
            GsonBuilder builder = new GsonBuilder();
            // Date fields in the reply are read as plain year-month-day strings; a date in any
            // other format makes the Gson parse fail.
            builder.setDateFormat("yyyy-MM-dd");
            Gson gson = builder.create();
            EngagementBuilderResource resource = gson.fromJson(data, EngagementBuilderResource.class);
            // Merging must follow parsing because the setters write onto the freshly created
            // resource and clear text fields that Gson filled.
            addRequestDataToEngagementResource(resource);
            getListener().onEngagementBuilderRetrieved(resource);
        } else {
            // super complains
            handleRestClientError(status, data);
        }
    }

    public OnEngagementBuilderListener getListener() {
        // Unchecked cast of the host activity; getActivity() gives null while the fragment is
        // detached.
        return (OnEngagementBuilderListener) getActivity();
    }

    @Override
    public void sendRequest() {
        // Credentials come from the shared app data singleton and are passed to requestData with
        // the call.
        MemberAppData appData = MemberAppData.getInstance();
        String userKey = appData.getAccountKey();
        String deviceToken = appData.getDeviceToken();

        Bundle args = getArguments();
        Provider provider = (Provider) args.getParcelable(PROVIDER);
        OnDemandSpecialty onDemandSpecialty = (OnDemandSpecialty) args.getParcelable(ONDEMAND_SPECIALTY);
        Dependent dependent = (Dependent) args.getParcelable(DEPENDENT);

        // Stuff this stuff in a bundle, the RCF will pass it along in the
        // parameters.
        Bundle data = new Bundle();

        // if we have Specialty use it, otherwise is Provider
        if (onDemandSpecialty != null) {
            // Specialty wins over provider. If both are present only onDemandSpecialtyId is sent,
            // and if neither is present no target ID is sent at all.
            data.putString(ONDEMAND_SPECIALTY_ID, onDemandSpecialty.getId().getEncryptedId());
        }
        else if (provider != null) {
            data.putString(PROVIDER_ID, provider.getId().getEncryptedId());
        }

        if (dependent != null) {
            // The dependent is optional; without it the request has no dependentId parameter.
            data.putString(DEPENDENT_ID, dependent.getId().getEncryptedId());
        }

        Modality modality = args.getParcelable(SELECTED_MODALITY);
        if (modality != null) {
            // Sent as the modality's toString() text under the parameter name "modality".
            data.putString(SELECTED_MODALITY, modality.toString());
        }

        // Send to the base URL + path, with parameters.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), ENGAGEMENT_BUILDER_PATH,
                RestClientService.GET, userKey, deviceToken, data);
    }
}
