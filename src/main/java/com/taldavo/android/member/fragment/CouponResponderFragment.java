/*
 * Sends a coupon code for one engagement to the server with a PUT and reports the outcome to the
 * hosting activity. newInstance stores the engagement, the code and a progress-dialog flag in the
 * arguments. onCreate copies that flag into the field that showProgressDialog returns. sendRequest
 * builds the path from the engagement's encrypted id and authenticates with the account key and
 * device token from MemberAppData. On a successful reply the coupon's new costs are written onto
 * the engagement before the listener is called; a 400 is reported as a coupon error, and
 * everything else goes to the shared error handler.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.billing.Coupon;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * This is used to send a coupon request for an engagement to the server
 */
public class CouponResponderFragment extends RestClientResponderFragment {

	/**
	 * Filled in onCreate from the arguments; stays false when no arguments were set.
	 */
	private boolean showProgressDialog;

	private static final String ENGAGEMENT_INFO = "engagementInfo";
	private static final String COUPON_CODE = "couponCode";
	private static final String SHOW_PROGRESS_DIALOG = "showProgressDialog";

	private static final String ENGAGEMENT_PATH = "/restws/mem/entities/engagement/";
	private static final String APPLY_ANDROID_COUPON_PATH = "/applyAndroidCoupon";

	public interface OnCouponAppliedListener {

		/**
		 * Called upon successfully applying the coupon code.
		 * 
		 * @param engagementInfo
		 * @param coupon
		 */
		void onCouponApplied(EngagementInfo engagementInfo, Coupon coupon);

		/**
		 * Called for a 400 reply with a body, with the engagement left unchanged.
		 */
		void onCouponAppliedError(EngagementInfo engagementInfo);

	}

	/**
	 * Creates a new <code>CouponResponderFragment</code> instance.
	 * 
	 * @param engagementInfo
	 *            Not null
	 * @param couponCode
	 * @param showProgressDialog
	 * @return CouponResponderFragment
	 */
	public static CouponResponderFragment newInstance(EngagementInfo engagementInfo, String couponCode,
			boolean showProgressDialog) {
		final CouponResponderFragment responderFragment = new CouponResponderFragment();
		final Bundle args = new Bundle();
		args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
		args.putString(COUPON_CODE, couponCode);
		args.putBoolean(SHOW_PROGRESS_DIALOG, showProgressDialog);

		responderFragment.setArguments(args);
		return responderFragment;
	}

    /**
     * Only a coupon with a non-empty code is tracked; a null coupon is ignored.
     */
    private void trackCouponApplied(Coupon coupon) {
        if (coupon == null) {
            return;
        }
        String couponCode = coupon.getCouponCode();

        if (!TextUtils.isEmpty(couponCode)) {
            final MemberAppData memberApp = MemberAppData.getInstance();
            EventTrackerCollection eventTrackerCollection = memberApp.getEventTrackerCollection();
            eventTrackerCollection.trackCouponApplied(couponCode);
        }

    }

	/**
	 * Returns the parent activity as an OnCouponAppliedListener to allow this fragment to
	 * communicate with it.
	 * 
	 * @return The parent activity as an OnCouponAppliedListener
	 */
	public OnCouponAppliedListener getListener() {
		// Returns null when the fragment is not attached to an activity.
		return (OnCouponAppliedListener) getActivity();
	}

	@Override
	public void handleRestClientResult(int statusCode, String result) {
		// The engagement from the arguments gets the coupon's new cost, extension copay, zero-cost
		// flag and transfer flag before it is handed to the listener.
		final EngagementInfo engagementInfo = (EngagementInfo) getArguments().getParcelable(ENGAGEMENT_INFO);
		// Success needs both a 200 and a body; a 200 with a null body falls through to
		// handleRestClientError.
		if (statusCode == 200 && result != null) {
			
			final Coupon coupon = new Gson().fromJson(result, Coupon.class);
			engagementInfo.setEngagementCost(coupon.getNewCost());
			engagementInfo.setEngagementExtensionCost(coupon.getNewExtensionCopay());
			engagementInfo.setZeroCostEngagement(coupon.isNewZeroCostEngagement());
			engagementInfo.setTransferCostChanged(coupon.isTransferCostChanged());
			trackCouponApplied(coupon);
			getListener().onCouponApplied(engagementInfo, coupon);
		} else if (statusCode == 400 && result != null) {
			// Let the UI know the coupon could not be applied.
			getListener().onCouponAppliedError(engagementInfo);
		} else {
			handleRestClientError(statusCode, result);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getListener will ensure the parent activity implements the listener
		// interface. If not, an exception will be thrown.
		getListener();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle args = getArguments();
		if (args != null) {
			// Missing key reads as false.
			showProgressDialog = args.getBoolean(SHOW_PROGRESS_DIALOG);
		}

	}

	@Override
	public void sendRequest() {

		final MemberAppData memberApp = MemberAppData.getInstance();
		final Bundle args = getArguments();
		final EngagementInfo engagementInfo = args.getParcelable(ENGAGEMENT_INFO);
		final String couponCode = args.getString(COUPON_CODE);

		// With encrypted id abc the path is
		// /restws/mem/entities/engagement/abc/applyAndroidCoupon.
		final String sPath = ENGAGEMENT_PATH + engagementInfo.getEngagementId().getEncryptedId()
				+ APPLY_ANDROID_COUPON_PATH;
		final String restUsername = memberApp.getAccountKey();
		final String restPassword = memberApp.getDeviceToken();

		// Only the coupon code is sent as a parameter; the engagement is identified by the path.
		final Bundle parms = new Bundle();
		parms.putString(COUPON_CODE, couponCode);

		requestData(Utils.getOnlineCareBaseUrl(getActivity()), sPath, RestClientService.PUT, restUsername, restPassword,
				parms);
	}

	@Override
	public boolean showProgressDialog() {
		return showProgressDialog;
	}

}
