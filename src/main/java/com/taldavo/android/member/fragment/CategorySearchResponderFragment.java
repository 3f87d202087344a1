/*
 * Looks up one practice category by its encrypted id with a GET to practiceCategorySearch and
 * hands the category, or a failure, to the hosting activity. The id travels from newInstance
 * through the arguments bundle into a parameter bundle built in sendRequest.
 * handleRestClientResult parses the JSON body into a CategorySearchWrapper. It reports success
 * only when the status is 200, the body is present and the wrapper holds a category. The activity
 * must implement OnCategorySearchResult.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.filter.PracticeCategory;
import com.taldavo.android.member.entities.wrapper.CategorySearchWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

public class CategorySearchResponderFragment extends RestClientResponderFragment {
    protected static final String LOG_TAG = PracticesResponderFragment.class.getName();
    private static final String MEMBER_PATH = "/restws/api/";
    private static final String CATEGORY_SEARCH = "practiceCategorySearch";
    /**
     * Serves both as the arguments key and as the request parameter name, so the server receives
     * the id under "encryptedCategoryId".
     */
    private static final String ENCRYPTED_CATEGORY_ID = "encryptedCategoryId";

    public interface OnCategorySearchResult {

        void onCategorySearchSuccess(PracticeCategory category);

        void onCategorySearchFailure();

    }

    public static CategorySearchResponderFragment newInstance(String encryptedCategoryId) {
        CategorySearchResponderFragment fragment = new CategorySearchResponderFragment();
        Bundle args = new Bundle();
        args.putString(ENCRYPTED_CATEGORY_ID, encryptedCategoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public OnCategorySearchResult getListener() {
        return (OnCategorySearchResult) this.getActivity();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // call an unused method that will cause an early ClassCastException if the
        // calling activity doesn't implement the appropriate interface
        getListener();
    }

    @Override
    public void sendRequest() {

        // The path has no id segment ("/restws/api/practiceCategorySearch"); the id travels in
        // params instead.
        final String path = MEMBER_PATH + CATEGORY_SEARCH;

        // basic data needed for all authentication request calls
        final MemberAppData data = MemberAppData.getInstance();

        final String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        final String accountKey = data.getAccountKey();
        final String deviceToken = data.getDeviceToken();

        Bundle arguments = getArguments();
        Bundle params = new Bundle();

        // If there are no arguments, params stays empty and the search is sent with no id.
        if (arguments != null) {
            params.putString(ENCRYPTED_CATEGORY_ID, arguments.getString(ENCRYPTED_CATEGORY_ID));
        }

        // This is checked after params are built; a null account key ends here with no request and
        // no callback.
        if (accountKey == null) return;

        requestData(baseUrl, path, RestClientService.GET, accountKey, deviceToken, params);
    }

    @Override
    public void handleRestClientResult(final int responseCode, final String responseData) {
        // A 200 with a null body is treated the same as an error status.
        if (200 == responseCode && responseData != null) {
            CategorySearchWrapper wrapper = new Gson().fromJson(responseData, CategorySearchWrapper.class);
            final PracticeCategory wrapped = wrapper.getWrapped();
            // A 200 whose JSON has no wrapped category still goes to onCategorySearchFailure.
            if (wrapped != null)
                getListener().onCategorySearchSuccess(wrapped);
            else
                getListener().onCategorySearchFailure();
        } else {
            getListener().onCategorySearchFailure();
        }

    }
}
