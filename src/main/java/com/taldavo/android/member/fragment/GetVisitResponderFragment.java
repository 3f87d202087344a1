/*
 * Fetches one visit by id with a GET and passes it to the hosting activity, which must implement
 * OnVisitRetrievedListener. newInstance stores the visit id, sendRequest appends it to the visit
 * path, and handleRestClientResult unwraps the SDK's VisitWrapper. Unlike the other responders
 * here, every failure (a non-200 status, a missing body or a parse error) reaches the listener's
 * error callback instead of handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.internal.entity.wrapper.VisitWrapper;
import com.google.gson.GsonBuilder;

/**
 * Reads the SDK's visit of an engagement, for the SDK's visit console.
 */
public class GetVisitResponderFragment extends RestClientResponderFragment {

    public static final String TAG = GetVisitResponderFragment.class.getName();

    private static final String VISIT_PATH = "/restws/api/visit/";
    private static final String VISIT_ID = "visitId";

    public interface OnVisitRetrievedListener {
        void onVisitRetrieved(Visit visit);

        void onVisitRetrievedError();
    }

    public static GetVisitResponderFragment newInstance(String visitId) {
        GetVisitResponderFragment f = new GetVisitResponderFragment();
        Bundle b = new Bundle();
        b.putString(VISIT_ID, visitId);
        f.setArguments(b);
        return f;
    }

    public OnVisitRetrievedListener getListener() {
        return (OnVisitRetrievedListener) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called only for its cast, so a host that lacks OnVisitRetrievedListener fails with
        // ClassCastException early.
        getListener();
    }

    @Override
    public void handleRestClientResult(int resultCode, String data) {
        Visit visit = null;
        // Any status other than 200, or a null body, leaves visit null and leads to
        // onVisitRetrievedError.
        if (resultCode == 200 && data != null) {
            try {
                // This Gson reads only fields marked with @Expose, so fields of the SDK entity
                // without that annotation stay unset.
                VisitWrapper wrapper = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                        .fromJson(data, VisitWrapper.class);
                // A null wrapper, for example from a body that is JSON null, leaves visit null.
                visit = wrapper == null ? null : wrapper.getEntity();
            } catch (RuntimeException e) {
                // A parse error is logged and then falls through to the error callback below.
                LogUtil.e(TAG, "Unreadable visit", e);
            }
        }
        if (visit != null) {
            getListener().onVisitRetrieved(visit);
        } else {
            getListener().onVisitRetrievedError();
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData appData = MemberAppData.getInstance();
        // Visit id abc gives the path /restws/api/visit/abc, and the GET sends no parameters.
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), VISIT_PATH + getArguments().getString(VISIT_ID), RestClientService.GET,
                appData.getAccountKey(), appData.getDeviceToken(), (Bundle) null);
    }
}
