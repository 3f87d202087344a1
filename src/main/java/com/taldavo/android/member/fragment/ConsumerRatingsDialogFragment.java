/*
 * Shows a dialog with one star bar for the provider and one for the visit, and passes the chosen
 * values to a ConsumerRatingsResponderFragment that it adds to the fragment manager. onCreate
 * reads two installation flags into fields, and onCreateDialog uses them to hide the provider bar
 * and, when ratings are required, to remove the OK button and make the dialog non-cancelable. In
 * required mode each rating change goes through sendIfReadyWhenRequired, which sends and dismisses
 * once every shown bar is rated; in optional mode only the OK button sends. The two rating fields
 * are shared by the bar listeners and the send logic.
 */
package com.taldavo.android.member.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AbsAlertDialogFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomRatingBar;
import com.taldavo.android.member.util.LogUtil;

/**
 * This displays a dialog box asking the user to rate the provider and the
 * visit, and sends the ratings to the server.
 */
public class ConsumerRatingsDialogFragment extends AbsAlertDialogFragment {

	private static final String LOG_TAG = ConsumerRatingsDialogFragment.class.getName();

	/**
	 * Bundle key for the EngagementInfo given to newInstance; it is read back when the responder
	 * fragment is built.
	 */
	private static final String ENGAGEMENT_INFO = "engagementInfo";
	
	/**
	 * Set in onCreate; when false the provider bar is hidden and hasDataToSend ignores
	 * ratingProvider.
	 */
	private boolean showProviderRatings;
	/**
	 * When false the user must rate: the dialog can't be cancelled, OK is hidden and sending
	 * happens from the bar listeners.
	 */
	private boolean engagementRatingsOptional;

	/**
	 * Star counts truncated to int from the bars; 0 means not rated yet.
	 */
	private int ratingProvider;
	private int ratingEngagement;

	/**
	 * Creates a new <code>ConsumerRatingsDialogFragment</code> instance.
	 * 
	 * @param engagementInfo
	 *            Not null
	 * @return ConsumerRatingsDialogFragment
	 */
	public static ConsumerRatingsDialogFragment newInstance(EngagementInfo engagementInfo) {
		final ConsumerRatingsDialogFragment dialog = new ConsumerRatingsDialogFragment();

		final Bundle args = new Bundle();
		args.putParcelable(ENGAGEMENT_INFO, engagementInfo);

		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * True when every shown bar is rated. With provider ratings shown, provider 4 and engagement 0
	 * gives false; with them hidden, engagement 3 alone gives true.
	 */
	private boolean hasDataToSend() {
		return showProviderRatings ? ratingProvider > 0 && ratingEngagement > 0 : ratingEngagement > 0;
	}

	private void sendIfReadyWhenRequired() {
		// Optional mode never sends from here, because there sending waits for the OK button.
		if (!engagementRatingsOptional && hasDataToSend()) {
			sendConsumerRatings();
			getDialog().dismiss();
		}
	}

	private void sendConsumerRatings() {
	    // The tracker records the ratings whenever either one is positive, even if hasDataToSend
	    // is false (provider 2 and engagement 0 with provider ratings shown). The server request
	    // below needs hasDataToSend.
	    if (ratingProvider > 0 || ratingEngagement > 0) {
            EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance()
                    .getEventTrackerCollection();

            if (eventTrackerCollection != null) {
                eventTrackerCollection.trackVisitRating(ratingProvider, ratingEngagement);
            }
        }
		if (hasDataToSend()) {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			// An earlier responder under the same tag is removed in the same transaction before
			// the new one is added, so repeated sends don't stack two fragments with one tag.
			ConsumerRatingsResponderFragment crrFrag = (ConsumerRatingsResponderFragment) fm
					.findFragmentByTag("ConsumerRatingsResponderFragment");

			if (crrFrag != null) {
				ft.remove(crrFrag);
			}

			// The engagement stored by newInstance is passed on, together with the current
			// ratings.
			final ConsumerRatingsResponderFragment crFragment = ConsumerRatingsResponderFragment.newInstance(
					(EngagementInfo) getArguments().getParcelable(ENGAGEMENT_INFO), ratingProvider, ratingEngagement);

			ft.add(crFragment, "ConsumerRatingsResponderFragment");
			ft.commit();
			LogUtil.d(LOG_TAG, "sent consumer ratings to server");
		} else {
			LogUtil.d(LOG_TAG, "not sending consumer ratings, no data");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreate runs before onCreateDialog, so both flags are set before the layout is
		// configured.
		final InstallationConfiguration installationConfiguration = MemberAppData.getInstance()
				.getInstallationConfiguration();
		showProviderRatings = installationConfiguration.isShowProviderRatings();
		engagementRatingsOptional = installationConfiguration.isEngagementRatingsOptional();

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity(), R.style.cust_dialog);

		if (!engagementRatingsOptional) {
			// In required mode a back press or an outside touch can't cancel, so rating is the
			// only way to close the dialog.
			this.setCancelable(false);
		}

		dialog.setTitle(R.string.consumer_ratings_description);

		final LayoutInflater li = dialog.getLayoutInflater(); 
		final View layout = li.inflate(R.layout.consumer_ratings_dialog_fragment, null);
        sizeDialogView(dialog, layout, new CustomAlertDialogBuilderParams());

		final TextView textViewProviderLabel = (TextView) layout.findViewById(R.id.consumer_ratings_provider_label);
		final CustomRatingBar ratingBarProvider = (CustomRatingBar) layout.findViewById(R.id.consumer_ratingbar_provider);
		final CustomRatingBar ratingBarEngagement = (CustomRatingBar) layout.findViewById(R.id.consumer_ratingbar_engagement);
		final Button btnOk = (Button) layout.findViewById(R.id.consumer_ratings_button_ok);

		AccessibilityHelper.applyButtonBackground(getContext(), btnOk, R.drawable.btn_green_hi_contrast);

		if (!showProviderRatings) {
			LogUtil.d(LOG_TAG, "not showing provider ratings");

			textViewProviderLabel.setVisibility(View.GONE);
			ratingBarProvider.setVisibility(View.GONE);
		}

		if (!engagementRatingsOptional) {
			LogUtil.d(LOG_TAG, "ratings required, removing buttons");

			btnOk.setVisibility(View.GONE);
		}

		ratingBarProvider.setOnCustomRatingBarChangeListener(new CustomRatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(CustomRatingBar ratingBar, float rating, boolean fromUser) {
				// The float rating is truncated, so 3.5 becomes 3 and anything below 1 counts as
				// unrated.
				ratingProvider = Float.valueOf(rating).intValue();
				LogUtil.d(LOG_TAG, "provider rating set to " + ratingProvider);
				sendIfReadyWhenRequired();
			}
		});

		ratingBarEngagement.setOnCustomRatingBarChangeListener(new CustomRatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(CustomRatingBar ratingBar, float rating, boolean fromUser) {
				ratingEngagement = Float.valueOf(rating).intValue();
				LogUtil.d(LOG_TAG, "engagement rating set to " + ratingEngagement);
				sendIfReadyWhenRequired();
			}
		});

		// Optional mode only: OK sends whatever was chosen and always dismisses. With nothing
		// chosen it only logs.
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendConsumerRatings();
				getDialog().dismiss();
			}
		});

		return dialog;
	}

}
