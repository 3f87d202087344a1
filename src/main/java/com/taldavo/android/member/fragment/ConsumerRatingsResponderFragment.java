package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

/**
 * This sends a user's consumer ratings to the server
 */
public class ConsumerRatingsResponderFragment extends RestClientResponderFragment {

	private static final String ENGAGEMENT_INFO = "engagementInfo";
	private static final String PROVIDER_RATING = "providerRating";
	private static final String ENGAGEMENT_RATING = "engagementRating";

	private static final String ENGAGEMENT_PATH = "/restws/mem/entities/engagement/";
	private static final String CONSUMER_RATINGS_PATH = "/consumerRatings";

	public interface OnConsumerRatingsListener {

		void onConsumerRatings(int statusCode, int engagementRating);

	}

	/**
	 * Creates a new <code>ConsumerRatingsResponderFragment</code> instance.
	 * 
	 * @param engagementInfo
	 *            Not null
	 * @param providerRating
	 * @param engagementRating
	 * @return ConsumerRatingsResponderFragment
	 */
	public static ConsumerRatingsResponderFragment newInstance(EngagementInfo engagementInfo, int providerRating,
			int engagementRating) {
		final ConsumerRatingsResponderFragment responderFragment = new ConsumerRatingsResponderFragment();
		final Bundle args = new Bundle();
		args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
		args.putInt(PROVIDER_RATING, providerRating);
		args.putInt(ENGAGEMENT_RATING, engagementRating);
		responderFragment.setArguments(args);

		return responderFragment;
	}

	/**
	 * Returns the parent activity as an OnConsumerRatingsListener to allow this
	 * fragment to communicate with it.
	 * 
	 * @return The parent activity as an OnConsumerRatingsListener
	 */
	public OnConsumerRatingsListener getListener() {
		return (OnConsumerRatingsListener) getActivity();
	}

	@Override
	public void handleRestClientResult(int statusCode, String result) {
		if (statusCode == 200) {
			// On success, never display an error message even if we didn't
			// get a result back.
			final int engagementRating = getArguments().getInt(ENGAGEMENT_RATING);

			getListener().onConsumerRatings(statusCode, engagementRating);
		} else {
			handleRestClientError(statusCode, result);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getListener will ensure the parent activity implements the listener
		// interface. If no, an exception will be thrown.
		getListener();
	}
	
	@Override
	public void sendRequest() {

		final MemberAppData memberApp = MemberAppData.getInstance();

		final Bundle args = getArguments();
		final EngagementInfo engagementInfo = args.getParcelable(ENGAGEMENT_INFO);
		final int providerRating = args.getInt(PROVIDER_RATING);
		final int engagementRating = args.getInt(ENGAGEMENT_RATING);
		
		final String sPath = ENGAGEMENT_PATH + engagementInfo.getEngagementId().getEncryptedId() + CONSUMER_RATINGS_PATH;
		final String restUsername = memberApp.getAccountKey();
		final String restPassword = memberApp.getDeviceToken();

		final Bundle parms = new Bundle();
		parms.putInt(PROVIDER_RATING, providerRating);
		parms.putInt(ENGAGEMENT_RATING, engagementRating);

		requestData(Utils.getOnlineCareBaseUrl(getActivity()), sPath, RestClientService.PUT, restUsername, restPassword,
				parms);

	}
}
