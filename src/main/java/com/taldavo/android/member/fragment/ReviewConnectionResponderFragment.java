/*
 * Responder that fetches the review-connection record for one provider, optionally for one
 * dependent, and hands the parsed result to its host activity. The factories store the provider
 * identity and the optional dependent identity in the arguments. sendRequest reads them, builds
 * the provider path and issues a GET, adding the dependent's id as a parameter when present.
 * handleRestClientResult parses a 200 body into a ReviewConnection with the yyyy-MM-dd date format
 * and routes every other reply to the shared error handling.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.provider.reviewConnection.ReviewConnection;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.GsonBuilder;

public class ReviewConnectionResponderFragment extends RestClientResponderFragment {
	public static final String REVIEW_CONNECTION_RESPONDER_TAG = "ReviewConnectionResponderFragment";

	private static final String MEM_PROVIDER_PATH = "/restws/mem/entities/provider/";
	private static final String REVIEW_CONNECTION_PATH = "/reviewConnection";
	private static final String PROVIDER_IDENTITY = "providerIdentity";
	private static final String DEPENDENT_IDENTITY = "dependentIdentity";
	private static final String DEPENDENT_ID = "dependentId";

	/**
	 * Either identity may be null and is stored as given.
	 */
	public static ReviewConnectionResponderFragment newInstance(Identity providerIdentity, Identity dependentIdentity) {
		ReviewConnectionResponderFragment fragment = new ReviewConnectionResponderFragment();
		Bundle args = new Bundle();
		args.putParcelable(PROVIDER_IDENTITY, providerIdentity);
		args.putParcelable(DEPENDENT_IDENTITY, dependentIdentity);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The provider must be non-null; without a dependent the key is left out, so sendRequest reads
	 * the dependent identity back as null.
	 */
	public static ReviewConnectionResponderFragment newInstance(Provider provider, Dependent dependent) {
		ReviewConnectionResponderFragment fragment = new ReviewConnectionResponderFragment();
		Bundle args = new Bundle();
		args.putParcelable(PROVIDER_IDENTITY, provider.getId());

		if(dependent!= null) {
			args.putParcelable(DEPENDENT_IDENTITY, dependent.getId());
		}

		fragment.setArguments(args);
		return fragment;
	}

	public interface OnReviewConnectionUpdatedListener {
		void onReviewConnectionUpdated(ReviewConnection reviewConnection);
	}

	/**
	 * Casts the host activity, so a host that does not implement the interface throws
	 * ClassCastException.
	 */
	public OnReviewConnectionUpdatedListener getListener() {
		return (OnReviewConnectionUpdatedListener) getActivity();
	}

	@Override
	public void handleRestClientResult(int httpStatus, String response) {
		// A 200 with a null body goes to the error handling as well.
		if (httpStatus == 200 && response != null) {
			final GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("yyyy-MM-dd");
			ReviewConnection reviewConnection = gsonBuilder.create().fromJson(response, ReviewConnection.class);
			getListener().onReviewConnectionUpdated(reviewConnection);
		} else {
			handleRestClientError(httpStatus, response);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called only for its cast, so a wrong host fails when the activity is created rather than
		// when the reply arrives.
		getListener();
	}

	@Override
	public void sendRequest() {
		final Bundle args = getArguments();
		final Identity providerIdentity = args.getParcelable(PROVIDER_IDENTITY);
		final Identity dependentIdentity = args.getParcelable(DEPENDENT_IDENTITY);
		final MemberAppData appData = MemberAppData.getInstance();

		final String encodedProviderId = providerIdentity.getEncryptedId();

		String accountKey = appData.getAccountKey();
		// Without an account key nothing is sent and requestStatus stays null, so a later
		// checkRequestStatus tries again.
		if (accountKey == null) {
			return;
		}
		final String deviceToken = appData.getDeviceToken();

		final StringBuilder pathBuilder = new StringBuilder();

		// Example: an encrypted id of abc gives the path
		// /restws/mem/entities/provider/abc/reviewConnection.
		pathBuilder.append(MEM_PROVIDER_PATH).append(encodedProviderId);
		pathBuilder.append(REVIEW_CONNECTION_PATH);

		Bundle paramsBundle = new Bundle();

		if (dependentIdentity != null) {
			paramsBundle.putString(DEPENDENT_ID, dependentIdentity.getEncryptedId());
		}

		// The Bundle overload is used, so the params go out together with the default image file
		// name.
		requestData(
				Utils.getOnlineCareBaseUrl(getActivity()), pathBuilder.toString(), RestClientService.GET, accountKey, deviceToken, paramsBundle);
	}
}
