/*
 * Fetches the member's live-stream device pairing status with a GET and reports it to a listener
 * set through setListener, not to the host activity. sendRequest builds the path from the member's
 * encrypted id. handleRestClientResult parses the JSON reply and passes the status string, HTTP
 * code and online flag to that listener. handleRestClientError turns a 404 into a null status and
 * sends every other error to the base class.
 */
package com.taldavo.android.member.fragment;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.tyto.TytoPairingCodeResponse;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import org.apache.http.HttpStatus;

public class TytoGetPairingStatusResponderFragment extends RestClientResponderFragment {

    @Override
    public boolean showProgressDialog() {
        return (false);
    }

    public static TytoGetPairingStatusResponderFragment newInstance() {
        return new TytoGetPairingStatusResponderFragment();
    }

    public interface PairingStatusListener {
        public void onPairingStatusReceived(String pairingStatus, int
            statusCode,boolean isLiveStreamDeviceOnline);
    }

    private PairingStatusListener pairingStatusListener;

    @Override
    public void handleRestClientError(final int statusCode,final String responseStr) {
        // Respond to this error.
        if(statusCode==HttpStatus.SC_NOT_FOUND)
        {
            // This means the record cannot be found, which is fine... hand this off with an "unknown" status
            pairingStatusListener.onPairingStatusReceived(null,
                statusCode,false);
        }
        else {
            super.handleRestClientError(statusCode, responseStr);
        }
    }

    @Override
    public void handleRestClientResult(final int statusCode, final String responseStr) {
        // Because && binds tighter than ||, this takes the error path when the code is neither 200
        // nor 201, or when the body is null. A 201 with a body is parsed; a 204 goes to
        // handleRestClientError with a null body and, not being a 404, reaches the base handler.
        if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_CREATED || responseStr == null) {
            handleRestClientError(statusCode,null);
        } else {
            final Gson gson = new Gson();
            final TytoPairingCodeResponse tytoPairingCodeResponse =
                gson.fromJson(responseStr, TytoPairingCodeResponse.class);
            // A missing pairing status is still reported with the online flag, which is false only
            // when the whole reply parsed to null.
            if(tytoPairingCodeResponse!=null
                &&tytoPairingCodeResponse.getTytoLiveStreamPairingResponse()
                    .getDevicePairingStatus()!=null) {
                pairingStatusListener.onPairingStatusReceived(tytoPairingCodeResponse.getTytoLiveStreamPairingResponse()
                    .getDevicePairingStatus().toString(), statusCode, tytoPairingCodeResponse.getTytoLiveStreamPairingResponse().isDeviceOnline());
            }
        else
            {
                pairingStatusListener.onPairingStatusReceived(null,
                    statusCode,tytoPairingCodeResponse != null
                        && tytoPairingCodeResponse.getTytoLiveStreamPairingResponse().isDeviceOnline());
            }
        }
    }

    @Override
    public void sendRequest() {

        final MemberAppData mad = MemberAppData.getInstance();
        final String host = Utils.getOnlineCareBaseUrl(getActivity());
        final String accountKey = mad.getAccountKey();
        String memberId = MemberAppData.getInstance().getMemberInfo().getId().getEncryptedId();


        // Without an account key no request is sent and the listener is never called.
        if (accountKey == null) {
            return;
        }

        String deviceToken = mad.getDeviceToken();
        requestData(host,  TYTO_PAIRING_STATUS_PATH+memberId, RestClientService.GET, accountKey, deviceToken, null);
    }

    /**
     * Must be set before any response arrives, because both handlers call the listener without
     * checking it first.
     */
    public void setListener(PairingStatusListener pairingStatusListener)
    {
        this.pairingStatusListener=pairingStatusListener;
    }

    /**
     * The member's encrypted id is appended directly after the trailing slash, giving
     * "/restws/api/tytoDeviceLiveStreamPairing/" + id.
     */
    private static final String TYTO_PAIRING_STATUS_PATH="/restws/api/tytoDeviceLiveStreamPairing/";

}
