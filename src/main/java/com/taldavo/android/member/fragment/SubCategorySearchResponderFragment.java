package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.filter.PracticeSubCategory;
import com.taldavo.android.member.entities.wrapper.SubCategorySearchWrapper;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

/**
 * A helper for fragments that respond to searching for a "sub category" filter. This should be called by the FragmentActivity once the user
 * has initiated the search operation.
 * <p/>
 * This fragment makes a REST API call to fetch the matching {@link PracticeSubCategory}
 * and will use the return value to pass into the listener's {@link OnSubCategorySearchResult#onSubCategorySearchSuccess(PracticeSubCategory)} method.
 * If the api call fails then OnSubCategorySearchResult#onSubCategorySearchFailure will be called.
 */
public class SubCategorySearchResponderFragment extends RestClientResponderFragment {

    private static final String MEMBER_PATH = "/restws/api/";
    private static final String SUB_CATEGORY_SEARCH = "subCategorySearch";
    private static final String ENCRYPTED_SUB_CATEGORY_ID = "encryptedSubcategoryId";

    protected static final String LOG_TAG = PracticesResponderFragment.class.getName();

    /**
     * Static initializer for this {@link Fragment}
     *
     * @param encryptedSubcategoryId An encrypted ID for the sub category to return
     * @return an initialized {@link SubCategorySearchResponderFragment} instance
     */
    public static SubCategorySearchResponderFragment newInstance(String encryptedSubcategoryId) {
        SubCategorySearchResponderFragment fragment = new SubCategorySearchResponderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ENCRYPTED_SUB_CATEGORY_ID, encryptedSubcategoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @return an {@link OnSubCategorySearchResult} object
     */
    public OnSubCategorySearchResult getListener() {
        return (OnSubCategorySearchResult) getActivity();
    }

    @Override
    public void handleRestClientResult(int statusCode, String response) {
        if (statusCode == HttpURLConnection.HTTP_OK && response != null) {
            final Gson gsonParser = new Gson();
            SubCategorySearchWrapper wrapper = gsonParser.fromJson(response, SubCategorySearchWrapper.class);
            PracticeSubCategory subCategory = wrapper.getWrapped();
            if (subCategory != null) {
                getListener().onSubCategorySearchSuccess(subCategory);
            } else {
                getListener().onSubCategorySearchFailure();
            }
        } else if (statusCode == HttpURLConnection.HTTP_NOT_FOUND && response != null) {
            getListener().onSubCategorySearchFailure();
        } else { //Handle 500/unknown
            handleRestClientError(statusCode, response);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // verify that our container implements the proper callback used for this fragment
        getListener();
    }

    @Override
    public void sendRequest() {

        final Bundle params = new Bundle();


        // get member info
        final MemberAppData mad = MemberAppData.getInstance();
        final String urlBase = Utils.getOnlineCareBaseUrl(getActivity());
        final String accountKey = mad.getAccountKey();
        final String deviceToken = mad.getDeviceToken();

        Bundle args = getArguments();
        if (args != null) {
            params.putString(ENCRYPTED_SUB_CATEGORY_ID, args.getString(ENCRYPTED_SUB_CATEGORY_ID));
        }

        if (accountKey == null) {
            return;
        }
        final String urlPath = MEMBER_PATH + SUB_CATEGORY_SEARCH;
        requestData(urlBase, urlPath, RestClientService.GET, accountKey, deviceToken, params);
    }

    /**
     * Activities use this interface to respond to the success or failure of the search operation
     */
    public interface OnSubCategorySearchResult {
        /**
         * Called if the search operation succeeds in finding the {@link PracticeSubCategory}.
         *
         * @param practiceSubCategory the {@link PracticeSubCategory} that was found
         */
        void onSubCategorySearchSuccess(PracticeSubCategory practiceSubCategory);

        /**
         * Called if the search operation fails in finding the {@link PracticeSubCategory}
         */
        void onSubCategorySearchFailure();
    }
}
