/*
 * Posts the typed pairing code to the device-integrations endpoint and tells the hosting activity
 * whether the server accepted it, handing back the first integration returned. newInstance stores
 * the dependent, the code and the resource links in the arguments. sendRequest chooses the member
 * ids and the target URL from them. handleRestClientResult turns the reply into a single
 * onValidatePairingCode call, or for unexpected codes into handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.RestLink;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.DeviceIntegration;
import com.taldavo.android.member.entities.member.DeviceIntegrations;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Pairs an exam device with the pairing code the member typed: the server answers with the
 * device integration, or refuses an invalid code.
 */
public class ValidatePairingCodeResponderFragment extends RestClientResponderFragment {

    private static final String DEVICE_INTEGRATIONS_PATH = "/restws/api/deviceIntegrations";
    private static final String DEVICE_INTEGRATIONS_LINK = "deviceIntegrations";
    private static final String DEPENDENT = "dependent";
    private static final String PAIRING_CODE = "pairingCode";
    private static final String LINKS = "links";

    public interface OnValidatePairingCodeListener {
        /**
         * deviceIntegrationData is null whenever isPairingCodeValid is false.
         */
        void onValidatePairingCode(DeviceIntegration deviceIntegrationData, boolean isPairingCodeValid);
    }

    public static ValidatePairingCodeResponderFragment newInstance(Dependent dependent, String pairingCode,
                                                                   ArrayList<RestLink> deviceIntegrationsLinks) {
        ValidatePairingCodeResponderFragment f = new ValidatePairingCodeResponderFragment();
        Bundle b = new Bundle();
        b.putParcelable(DEPENDENT, dependent);
        b.putString(PAIRING_CODE, pairingCode);
        b.putParcelableArrayList(LINKS, deviceIntegrationsLinks);
        f.setArguments(b);
        return f;
    }

    public OnValidatePairingCodeListener getListener() {
        return (OnValidatePairingCodeListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int responseCode, String response) {
        if (responseCode == 200 && response != null) {
            DeviceIntegrations integrations = new Gson().fromJson(response, DeviceIntegrations.class);
            // A 200 with a null or empty integrations array still counts as an invalid code, so
            // the listener gets null and false.
            boolean found = integrations != null && integrations.getDeviceIntegrations() != null
                    && integrations.getDeviceIntegrations().length > 0;
            getListener().onValidatePairingCode(found ? integrations.getDeviceIntegrations()[0] : null, found);
        } else if (responseCode == 400 || responseCode == 404) {
            getListener().onValidatePairingCode(null, false);
        } else {
            handleRestClientError(responseCode, response);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData data = MemberAppData.getInstance();
        Bundle args = getArguments();
        Dependent dependent = args.getParcelable(DEPENDENT);
        // The member info and its id must be set before sending, or this line throws
        // NullPointerException.
        String memberId = data.getMemberInfo().getId().getEncryptedId();

        Bundle params = new Bundle();
        // For a dependent, memberId is the dependent's encrypted id and proxyMemberId is the
        // signed-in member's. Otherwise memberId is the member's own id. For example, pairing for
        // a child sends the child's id as memberId.
        if (dependent != null) {
            params.putString("memberId", dependent.getId().getEncryptedId());
            params.putString("proxyMemberId", memberId);
        } else {
            params.putString("memberId", memberId);
        }
        params.putString(PAIRING_CODE, args.getString(PAIRING_CODE));

        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        String path = DEVICE_INTEGRATIONS_PATH;
        // A link named deviceIntegrations replaces the default base URL. The path becomes empty,
        // so the link's URL is used whole. The loop does not stop at a match, so if two such links
        // exist the last one wins.
        ArrayList<RestLink> links = args.getParcelableArrayList(LINKS);
        if (links != null) {
            for (RestLink link : links) {
                if (DEVICE_INTEGRATIONS_LINK.equals(link.getName())) {
                    baseUrl = link.getUrl();
                    path = "";
                }
            }
        }
        requestData(baseUrl, path, RestClientService.POST, data.getAccountKey(), data.getDeviceToken(), params);
    }
}
