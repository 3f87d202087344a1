/*
 * Looks up the signed-in member's active visit and reports it, with any provider suggested for
 * transfer, to the host activity. sendRequest builds a GET path from the member's encrypted ID and
 * skips the request when no account key is set. handleRestClientResult unwraps the visit from the
 * parsed VisitWrapper and separately scans the raw JSON text for a suggested provider's encrypted
 * ID. Any non-200 status goes to onAvailableVisitError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.util.Log;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.wrapper.VisitWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.google.gson.Gson;

/**
 * RestClientResponder to do an active visit lookup.
 * 
 */
public class FindActiveVisitsResponderFragment extends RestClientResponderFragment {

    private static final String MEMBER_PATH = "/restws/api/member/";
    private static final String ACTIVE_VISITS_PATH = "/activeVisit";

    public static final String TAG = FindActiveVisitsResponderFragment.class.getSimpleName();

    public interface OnVisitActiveVisitsRetrievedListener {
        public void onAvailableVisit(Visit v, String encryptedId);
        public void onAvailableVisitError();
    }

    /**
     * The following method extracts the encryptedId for a suggested provider
     * string if any exists. Otherwise returns null.
     */
    private String getEncryptedIdString(String visitJson) {
        String prov = null;
        String provPre = "suggestedProviderForTransfer";
        String provPost = "persistentId";
        String searchEnc = "encryptedId";

        // Plain text search, not JSON parsing. The key must occur past index 0, and only the next
        // 200 characters are searched, so a persistentId farther away is missed.
        int provBegin = visitJson.indexOf(provPre);

        if (provBegin > 0) {
            String s = visitJson.substring(provBegin, Math.min(provBegin + 200, visitJson.length()));

            int encBegin = s.indexOf(searchEnc);
            // With no persistentId in the window, indexOf gives -1 and encEnd becomes -4, so the
            // check below fails and null is returned.
            int encEnd = s.indexOf(provPost) - 3;
            if (encBegin >= 0 && encBegin + 14 <= encEnd) {
                // The ID runs from 14 characters after the encryptedId match to 3 characters
                // before the persistentId match; matches at 10 and 60 give characters 24 through
                // 56.
                prov = s.substring(encBegin + 14, encEnd);
            }

        }
        return prov;
    }

    public static FindActiveVisitsResponderFragment newInstance() {
        // Takes no arguments, because the member comes from MemberAppData when the request is
        // sent.
        return new FindActiveVisitsResponderFragment();
    }

    @Override
    public void handleRestClientResult(int status, String data) {
        Log.d(TAG, "findActiveVisits status: " + status);
        if (status == 200) {
            Gson gson = new Gson();
            // The visit and the suggested ID come from the same response body, but the ID may be
            // null while the visit is present.
            VisitWrapper visitWrapper = gson.fromJson(data, VisitWrapper.class);
            VisitImpl visit = visitWrapper.getWrapped();

            String suggestedEncryptedId = getEncryptedIdString(data);
            getListener().onAvailableVisit(visit, suggestedEncryptedId);
        } else {
            getListener().onAvailableVisitError();
        }
    }

    public OnVisitActiveVisitsRetrievedListener getListener() {
        return (OnVisitActiveVisitsRetrievedListener) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Verify that the host activity implements the callback interface
        getListener();
    }

    @Override
    public void sendRequest() {
        MemberAppData appData = MemberAppData.getInstance();
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        String userKey = appData.getAccountKey();

        // skip the request without an account key
        if (userKey == null) {
            // No callback is made when the request is skipped.
            return;
        }

        String deviceToken = appData.getDeviceToken();
        // Uses the member info already held in MemberAppData; its encrypted ID goes into the path,
        // giving /restws/api/member/abc/activeVisit for ID abc.
        String memberId = appData.getMemberInfo().getId().getEncryptedId();

        // Send to the base URL + path.
        String url = MEMBER_PATH + memberId + ACTIVE_VISITS_PATH;
        requestData(baseUrl, url, RestClientService.GET,
                userKey, deviceToken, null);
    }
}
