/*
 * Requests a live stream pairing code for the current member and reports it to the listener given
 * through setListener. sendRequest posts the member's encrypted id as JSON, and
 * handleRestClientResult turns a 200 or 201 body into one JSON string, or null, passed with the
 * status code as text. A 404 error is also reported to the listener as a null code, while other
 * errors go to the inherited handler. The listener must be set before a response arrives, because
 * the success and 404 paths call it without a null check.
 */
package com.taldavo.android.member.fragment;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.tyto.TytoPairingCodeResponse;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;

/**
 * A helper for fragments that request a Tyto device live stream pairing code for the member.
 */
public class TytoGetPairingCodeResponderFragment extends RestClientResponderFragment {

    /**
     * Separator and prefix that wrap the pairing code and server URL into the JSON text handed to
     * the listener.
     */
    private static final String APPLICATION_SERVER_URL = "\",\"applicationServerUrl\":\"";
    private static final String PAIRING_CODE = "{\"pairingCode\":\"";
    private static final String ID = "id";
    private static final String TYTO_PAIRINGCODE_PATH = "/restws/api/tytoDeviceLiveStreamPairing";
    private PairingCodeListener pairingCodeListener;

    /**
     * Creates a new instance of the {@link TytoGetPairingCodeResponderFragment}
     *
     * @return an initialized {@link TytoGetPairingCodeResponderFragment} instance
     */
    public static TytoGetPairingCodeResponderFragment newInstance() {
        return new TytoGetPairingCodeResponderFragment();
    }

    @Override
    public void handleRestClientError(int statusCode, String response) {
        // Only 404 means "no pairing code": the listener gets null and "404". Every other status
        // falls through to the base error handling.
        if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            pairingCodeListener.onPairingCodeRecieved(null, String.valueOf(statusCode));
        } else {
            super.handleRestClientError(statusCode, response);
        }
    }

    @Override
    public void handleRestClientResult(int statusCode, String response) {
        if ((statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED) && response != null) {
            Gson gsonParser = new Gson();
            TytoPairingCodeResponse liveStreamResponse = gsonParser.fromJson(response, TytoPairingCodeResponse.class);
            // Both fields must be present. For example, code ABC and URL u produce
            // {"pairingCode":"ABC","applicationServerUrl":"u"}.
            if (liveStreamResponse != null && liveStreamResponse.getTytoLiveStreamPairingResponse().getPairingCode() != null && liveStreamResponse.getTytoLiveStreamPairingResponse().getApplicationServerUrl() != null) {//Here Pairing code is combination of pairing code and application server URL.
                pairingCodeListener.onPairingCodeRecieved(PAIRING_CODE + liveStreamResponse.getTytoLiveStreamPairingResponse().getPairingCode() + APPLICATION_SERVER_URL + liveStreamResponse.getTytoLiveStreamPairingResponse().getApplicationServerUrl() + "\"}", String.valueOf(statusCode));
            } else {
                pairingCodeListener.onPairingCodeRecieved(null, String.valueOf(statusCode));
            }
        } else {
            // Any other status, or a 200/201 with a null body, lands here, so a 404 still reaches
            // the listener through the override above.
            handleRestClientError(statusCode, null); // the response body is not passed on
        }

    }

    @Override
    public void sendRequest() {
        final MemberAppData mad = MemberAppData.getInstance();
        final String urlBase = Utils.getOnlineCareBaseUrl(getActivity());
        final String accountKey = mad.getAccountKey();
        // Without an account key no request is sent and the listener is never called.
        if (accountKey == null) {
            return;
        }
        final String deviceToken = mad.getDeviceToken();
        final String memberEncryptedId = MemberAppData.getInstance().getMemberInfo().getId().getEncryptedId();
        // The body is a JSON object with a single id property holding the member's encrypted id.
        final JsonObject params = new JsonObject();
        params.addProperty(ID, memberEncryptedId);
        requestData(urlBase, TYTO_PAIRINGCODE_PATH, RestClientService.JSON_POST, accountKey, deviceToken, params);
    }

    public void setListener(PairingCodeListener pairingCodeListener) {
        this.pairingCodeListener = pairingCodeListener;
    }

    public interface PairingCodeListener {
        void onPairingCodeRecieved(String pairingCode, String statusCode);
    }
}
