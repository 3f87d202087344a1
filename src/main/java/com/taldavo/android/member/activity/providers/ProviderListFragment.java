/*
 * Fills provider list rows and tracks which row is checked, across configuration changes and calls
 * from the host activity. Three static binders fill a ProviderViewHolder from a search result, a
 * provider, or a schedule entry; each sets the divider, name, specialty and photo, then either
 * availability text or an appointment count. The fragment keeps currentCheckPosition in step with
 * the single-choice ListView, saves it in onSaveInstanceState and reads it back in
 * onActivityCreated, and tells the host listener captured in onAttach when the selection is
 * cleared. filterButtonUpdates shows or hides the filter bar from practice flags and the shared
 * ProviderHelper provider list, and labels the filter button with the selection count.
 */
package com.taldavo.android.member.activity.providers;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.filter.ProviderFilterSelection;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.MobileAvailability;
import com.taldavo.android.member.entities.providers.PracticeProviders;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.providers.ProviderSearchResult;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.ImageUtils;
import com.taldavo.android.member.util.ProviderHelper;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * <code>ListFragment</code> which handles some common service.
 */
public class ProviderListFragment extends ListFragment {
	/**
	 * Bundle key for the checked position; written in onSaveInstanceState and read back in
	 * onActivityCreated.
	 */
	protected static final String CURRENT_CHECK_POSITION = "currentCheckPosition";
	/**
	 * The combined provider list must be larger than this for the filter bar to show; at exactly
	 * two entries shouldShowFilterLayout compares ids instead.
	 */
	private static final int FILTER_MIN_PROVIDERS_THRESHOLD = 2;

	/**
	 * Host activity, cast in onAttach and set to null in onDetach, so it is null outside that
	 * window and every use checks for null first.
	 */
	protected ProvidersFragment.OnProviderListInteractionListener listener;
	/**
	 * Last known checked row, or INVALID_POSITION for none; it is kept even while there is no
	 * view, so that setSelection and state saving still work then.
	 */
	protected int currentCheckPosition = ListView.INVALID_POSITION;

	/**
	 * Populates the <code>ProviderViewHolder</code> for <code>searchResult</code>
	 */
	public static void handleProviderSearchResultView(final ProviderSearchResult searchResult, final ProviderViewHolder holder, final boolean showDivider, final View v) {
		final Resources resources = v.getResources();
		final Context context = v.getContext();

		// When there is no divider it is set to GONE rather than INVISIBLE, so it takes no space
		// in the row.
		if (showDivider) {
			holder.providerDivider.setVisibility(View.VISIBLE);
		} else {
			holder.providerDivider.setVisibility(View.GONE);
		}

		holder.imageViewProvider.setVisibility(View.VISIBLE);

		// First and last name are joined with one space; string concatenation turns a null part
		// into the text "null".
		final String providerName = searchResult.getFirstName() + " " + searchResult.getLastName(); // $NON-NLS-1$

		// all lookups are based on the ProviderSearchResult data
		final String providerType = searchResult.getSpecialty().getName();
		final MobileAvailability mobileAvailability = searchResult.getVisibility();

		holder.textViewName.setText(providerName);
		holder.textViewType.setText(providerType);

		// Add the practice name to the provider list item layout
		holder.practiceName.setVisibility(View.VISIBLE);
		// Only search-result rows set the practice name; handleProviderView does not touch this
		// view.
		holder.practiceName.setText(searchResult.getPractice().getName());

		ImageUtils.loadImageIntoImageView(searchResult.getImageUrl(), holder.imageViewProvider, R.drawable.img_provider_photo_placeholder);

		// The constant is the receiver of equals, so a null availability does not throw; null and
		// any value other than the three named ones fall through to the unavailable branch.
		if (MobileAvailability.WEB_AVAILABLE.equals(mobileAvailability)) {
			holder.textViewAvailability.setText(R.string.home_provider_available);
			holder.textViewAvailability.setVisibility(View.VISIBLE);
			holder.textViewAvailability.setTextColor(ContextCompat.getColor(context, R.color.provider_available));
			holder.imageViewAvailability.setImageResource(R.drawable.arrow_available);
			holder.imageViewAvailability.setVisibility(View.VISIBLE);
		} else if (MobileAvailability.WEB_BUSY.equals(mobileAvailability)) {

			// This busy label is replaced further down by the waiting-room text, so busy rows end
			// up showing the count instead.
			holder.textViewAvailability.setText(R.string.home_provider_busy);
			holder.textViewAvailability.setVisibility(View.VISIBLE);
			holder.textViewAvailability.setTextColor(ContextCompat.getColor(context, R.color.provider_busy));
			holder.imageViewAvailability.setImageResource(R.drawable.arrow_wait);
			holder.imageViewAvailability.setVisibility(View.VISIBLE);

			// waiting room count
			final long waitingRoomCount = searchResult.getWaitingRoomCount();
			String waitingRoomText;

			// Counts 0 and 1 both use the singular string; a count of 3, for example, goes to the
			// plural string formatted with 3.
			if (waitingRoomCount == 1 || waitingRoomCount == 0) {
				waitingRoomText = resources.getString(R.string.home_provider_patients_waiting_one);
			} else {
				waitingRoomText = resources.getString(R.string.home_provider_patients_waiting_many, waitingRoomCount);
			}

			holder.textViewAvailability.setText(waitingRoomText);
		} else if (MobileAvailability.PHONE_AVAILABLE.equals(mobileAvailability)) {
			holder.textViewAvailability.setText(R.string.home_provider_available);
			holder.textViewAvailability.setVisibility(View.VISIBLE);
			holder.textViewAvailability.setTextColor(ContextCompat.getColor(context, R.color.provider_phone_available));
			holder.imageViewAvailability.setImageResource(R.drawable.img_provider_availability_icon_availablephone);
			holder.imageViewAvailability.setVisibility(View.VISIBLE);
		} else {
			holder.textViewAvailability.setText(R.string.home_provider_unavailable);
			holder.textViewAvailability.setTextColor(ContextCompat.getColor(context, R.color.provider_unavilable));
			holder.textViewAvailability.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the icon's space in the layout, so the text lines up with the rows
			// that do show an icon.
			holder.imageViewAvailability.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Populates the <code>ProviderViewHolder</code> for this provider
	 */
	public static void handleProviderView(final Provider provider, final ProviderViewHolder holder, final boolean showDivider, final boolean defaultAvailability, final View v, final boolean hideProviderAvailability) {
		final Resources resources = v.getResources();
		final Context context = v.getContext();

		if (showDivider) {
			holder.providerDivider.setVisibility(View.VISIBLE);
		} else {
			holder.providerDivider.setVisibility(View.GONE);
		}

		holder.imageViewProvider.setVisibility(View.VISIBLE);

		final String providerName = provider.getFirstName() + " " + provider.getLastName(); // $NON-NLS-1$

		// all lookups are based on the Provider data
		final String providerType = provider.getSpecialty().getTitle();
		final MobileAvailability mobileAvailability = provider.getMobileAvailability();

		holder.textViewName.setText(providerName);
		holder.textViewType.setText(providerType);

		ImageUtils.loadImageIntoImageView(provider.getProviderImageURL(), holder.imageViewProvider, R.drawable.img_provider_photo_placeholder);

		// When availability is hidden, the availability text and icon are left exactly as the
		// holder already had them.
		if (!hideProviderAvailability) {

			if (MobileAvailability.WEB_AVAILABLE.equals(mobileAvailability)) {
				holder.textViewAvailability.setText(R.string.home_provider_available);
				holder.textViewAvailability.setVisibility(View.VISIBLE);

				// With defaultAvailability the status colour and arrow are dropped: the text uses
				// the neutral default colour and the icon is made INVISIBLE.
				if (defaultAvailability) {
					holder.textViewAvailability.setTextColor(ContextCompat.getColor(context, R.color.provider_default));
					holder.imageViewAvailability.setVisibility(View.INVISIBLE);
				} else {
					holder.textViewAvailability.setTextColor(ContextCompat.getColor(context, R.color.provider_available));
					holder.imageViewAvailability.setImageResource(R.drawable.arrow_available);
					holder.imageViewAvailability.setVisibility(View.VISIBLE);
				}

			} else if (MobileAvailability.WEB_BUSY.equals(mobileAvailability)) {
				holder.textViewAvailability.setText(R.string.home_provider_busy);
				holder.textViewAvailability.setVisibility(View.VISIBLE);

				if (defaultAvailability) {
					holder.textViewAvailability.setTextColor(ContextCompat.getColor(context, R.color.provider_default));
					holder.imageViewAvailability.setVisibility(View.INVISIBLE);
				} else {
					holder.textViewAvailability.setTextColor(ContextCompat.getColor(context, R.color.provider_busy));
					holder.imageViewAvailability.setImageResource(R.drawable.arrow_wait);
					holder.imageViewAvailability.setVisibility(View.VISIBLE);
				}

				// waiting room count
				final long waitingRoomCount = provider.getWaitingRoomCount();
				String waitingRoomText;

				if (waitingRoomCount == 1 || waitingRoomCount == 0) {
					waitingRoomText = resources.getString(R.string.home_provider_patients_waiting_one);
				} else {
					waitingRoomText = resources.getString(R.string.home_provider_patients_waiting_many, waitingRoomCount);
				}

				// As in the search-result binder, the busy label set above is overwritten by the
				// waiting-room count.
				holder.textViewAvailability.setText(waitingRoomText);
			} else if (MobileAvailability.PHONE_AVAILABLE.equals(mobileAvailability)) {
				holder.textViewAvailability.setText(R.string.home_provider_available);
				holder.textViewAvailability.setVisibility(View.VISIBLE);

				if (defaultAvailability) {
					holder.textViewAvailability.setTextColor(ContextCompat.getColor(context, R.color.provider_default));
					holder.imageViewAvailability.setVisibility(View.INVISIBLE);
				} else {
					holder.textViewAvailability.setTextColor(ContextCompat.getColor(context, R.color.provider_phone_available));
					holder.imageViewAvailability.setImageResource(R.drawable.img_provider_availability_icon_availablephone);
					holder.imageViewAvailability.setVisibility(View.VISIBLE);
				}
			} else {
				// The unavailable case ignores defaultAvailability and always uses the unavailable
				// colour with no icon.
				holder.textViewAvailability.setText(R.string.home_provider_unavailable);
				holder.textViewAvailability.setTextColor(ContextCompat.getColor(context, R.color.provider_unavilable));
				holder.textViewAvailability.setVisibility(View.VISIBLE);
				holder.imageViewAvailability.setVisibility(View.INVISIBLE);
			}
		}
	}


	/**
	 * Populates the <code>ProviderViewHolder</code> for this provider for the practice schedule view.
	 */
	public static void handleScheduleView(final Practice practice, final Provider provider, final ProviderViewHolder holder, final boolean showDivider, final Context context) {

		if (showDivider) {
			holder.providerDivider.setVisibility(View.VISIBLE);
		} else {
			holder.providerDivider.setVisibility(View.GONE);
		}

		holder.imageViewProvider.setVisibility(View.VISIBLE);

		final String providerName = provider.getFirstName() + " " + provider.getLastName(); // $NON-NLS-1$
		final String providerType = provider.getSpecialty().getTitle();

		holder.textViewName.setText(providerName);
		holder.textViewType.setText(providerType);

		ImageUtils.loadImageIntoImageView(provider.getProviderImageURL(), holder.imageViewProvider, R.drawable.img_provider_photo_placeholder);

		// Display total number of available appointment times for provider
		final Locale locale = Utils.getSupportedLocale(context);
		final String[] visitSlots = provider.getAvailableAppointmentTimeSlots();
		String availabilityText;

		// A null slot array counts as zero appointments.
		final int apptsAvailCount = (visitSlots != null) ? visitSlots.length : 0;
		// Only a count of exactly one uses the singular string, so 0 and 2 or more use the plural
		// one; this differs from the waiting-room rule, where 0 is singular.
		if (apptsAvailCount == 1) {
			availabilityText = context.getResources().getString(R.string.appointment_times_text_1);
		} else {
			availabilityText = context.getResources().getString(R.string.appointment_times_text);
		}
		final String availText = String.format(locale, availabilityText, apptsAvailCount);
		holder.apptAvailabilityText.setText(availText);
		holder.apptAvailabilityText.setVisibility(View.VISIBLE);
	}

	/**
	 * Holds the views of one row, each looked up once. findViewById returns null for an id the
	 * inflated layout lacks, so a field can only be used with a row layout that contains its view.
	 */
	public static class ProviderViewHolder {
		public View providerDivider;
		public LinearLayout providerLayout;
		public TextView textViewName;
		public TextView textViewType;
		public ImageView imageViewProvider;
		public TextView textViewAvailability;
		public ImageView imageViewAvailability;
		public GridView availabilityGrid;
		public TextView apptAvailabilityText;
		public View visitCostLayout;
		public TextView visitCopayText;
		public TextView visitCost;
		public ProgressBar visitCostProgressBar;
		public TextView practiceName;

		public ProviderViewHolder(final View v) {
			providerDivider = v.findViewById(R.id.practice_provider_list_provider_divider);
			providerLayout = v.findViewById(R.id.practice_providers_list_item_layout);
			textViewName = v.findViewById(R.id.practice_providers_list_item_provider_name);
			textViewType = v.findViewById(R.id.practice_providers_list_item_provider_type);
			imageViewProvider = v.findViewById(R.id.practice_providers_list_item_provider_image);
			textViewAvailability = v.findViewById(R.id.practice_providers_list_item_provider_availability);
			imageViewAvailability = v.findViewById(R.id.practice_providers_list_item_provider_availability_icon);
			availabilityGrid = v.findViewById(R.id.practice_providers_availability_grid);
			apptAvailabilityText = v.findViewById(R.id.practice_providers_list_item_provider_appt_availability);
			visitCostLayout = v.findViewById(R.id.practice_providers_list_item_visit_cost_layout);
			visitCopayText = v.findViewById(R.id.practice_providers_list_item_visit_copay_text);
			visitCost = v.findViewById(R.id.practice_providers_list_item_visit_cost_text);
			visitCostProgressBar = v.findViewById(R.id.practice_providers_list_item_visit_cost_progressbar);
			practiceName = v.findViewById(R.id.practice_providers_list_item_practice_name);
		}
	}

	/**
	 * Unless overridden by subclasses, search is enabled.
	 *
	 * @return default of true
	 */
	public boolean isSearchEnabled() {
		// Subclasses override this to turn search off.
		return true;
	}

	/**
	 * Clears the selection.
	 */
	public void clearSelection() {
		// getView is checked first because ListFragment.getListView needs the content view to
		// exist.
		if (getView() != null && getListView() != null) {
			getListView().clearChoices();

			BaseAdapter adapter = (BaseAdapter) getListAdapter();

			if (adapter != null) {
				// The adapter is told to redraw, so rows whose look depends on the checked state
				// update.
				adapter.notifyDataSetChanged();
			}
		}

		// The position is reset even when there is no view, so the next state save records no
		// selection.
		currentCheckPosition = ListView.INVALID_POSITION;

		if (listener != null) {
			// Lets the host drop whatever provider details it is showing.
			listener.clearProviderDetails();
		}
	}

	/**
	 * @return whether this fragment should show the filter layout.  true if at least one filter type is enabled and
	 * the combined provider list holds more than two providers, or exactly two distinct providers.
	 */
	private boolean shouldShowFilterLayout(@NonNull PracticeProviders practiceProviders) {
		ProviderHelper providerHelper = ProviderHelper.INSTANCE;
		// Provider count comes from the shared ProviderHelper list, not from practiceProviders;
		// practiceProviders supplies only the enabled flags.
		ArrayList<Provider> allProviders = providerHelper.getCombinedProviders();

		if ((practiceProviders.getFilterProvidersByGenderEnabled() ||
				practiceProviders.getFilterProvidersByLanguageEnabled() ||
				practiceProviders.getFilterProvidersByProviderTypeEnabled())) {

			// With three or more providers, for example, the bar shows as long as any one filter
			// type is enabled.
			if (allProviders.size() > FILTER_MIN_PROVIDERS_THRESHOLD) {
				return true;
			} else if (allProviders.size() == 2) {
				// Both entries may refer to the same provider
				Provider firstProvider = allProviders.get(0);
				Provider secondProvider = allProviders.get(1);

				// Two entries with the same persistent id count as one provider, so the bar stays
				// hidden; lists of size 0 or 1 fall through to false.
				return !firstProvider.getId().getPersistentId().equals(secondProvider.getId().getPersistentId());
			}
		}

		return false; // defaults to false if none of the above are met
	}

	/**
	 * Updates the filter button based upon whether it needs to be visible and if so, the number of filters selected, if any.
	 *
	 * @param practiceProviders Practice provider values
	 */
	public void filterButtonUpdates(@Nullable PracticeProviders practiceProviders) {
		// The selections are read before the view check, so this lookup runs even when nothing
		// gets updated.
		ProviderFilterSelection providerFilterSelections = ProviderHelper.INSTANCE.getSelectedFilteredProviderValues();

		View fragmentView = getView();
		// nothing to update without the fragment view
		if (fragmentView == null) {
			return;
		}

		View filterLayout = fragmentView.findViewById(R.id.filter_layout);
		View filterDivider = fragmentView.findViewById(R.id.filter_layout_divider);
		Button filterButton = fragmentView.findViewById(R.id.filter_selection_button);
		Button clearFilterButton = fragmentView.findViewById(R.id.clear_filter_button);

		// If the layout has no filter bar, the divider and buttons are left unchanged.
		if (filterLayout != null) {
			// Determine whether to show the filter layout
			if (practiceProviders != null && shouldShowFilterLayout(practiceProviders)) {
				filterLayout.setVisibility(View.VISIBLE);

				if (filterDivider != null) {
					filterDivider.setVisibility(View.VISIBLE);
				}
			} else {
				filterLayout.setVisibility(View.GONE);

				if (filterDivider != null) {
					filterDivider.setVisibility(View.GONE);
				}
			}

			// Update the filter button text based on if and how many filters are selected or if the filter layout is not visible
			if (filterLayout.getVisibility() == View.VISIBLE) {
				// With no selections the plain label shows and the clear button is hidden; with 2
				// selections, for example, the numbered label is formatted with 2 and the clear
				// button shows.
				if (providerFilterSelections.getNumFilterSelections() == 0) {
					clearFilterButton.setVisibility(View.GONE);
					filterButton.setText(getView().getResources().getText(R.string.filter_button_label));
				} else {
					clearFilterButton.setVisibility(View.VISIBLE);
					filterButton.setText(fragmentView.getResources().getString(R.string.filter_button_label_with_filter_number, providerFilterSelections.getNumFilterSelections()));
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getSelectedItemPosition() {
		// When a view exists the stored value is refreshed from the ListView; otherwise the last
		// stored position is returned.
		if (getView() != null && getListView() != null) {
			currentCheckPosition = getListView().getCheckedItemPosition();
		}

		return currentCheckPosition;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Single choice means at most one row is checked at a time, which setSelection and
		// getSelectedItemPosition rely on.
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		if (savedInstanceState != null) {

			// Restore last state for checked position.
			currentCheckPosition = savedInstanceState.getInt(CURRENT_CHECK_POSITION);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);

		try {
			// The host context must implement the listener interface; a failed cast is rethrown
			// with a message naming the context.
			listener = (ProvidersFragment.OnProviderListInteractionListener) context;
		} catch (final ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement OnProviderListInteractionListener"); // $NON-NLS-1$
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Screen tracking runs only when the fragment becomes visible; together with onStart it
		// reports both a fresh start and a hidden fragment being shown again.
		if (!hidden) {
			EventTrackerCollection trackers = MemberAppData.getInstance().getEventTrackerCollection();
			if (trackers != null) {
				trackers.trackScreen(this);
			}
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The saved value is the field, which may be INVALID_POSITION when nothing is checked.
		outState.putInt(CURRENT_CHECK_POSITION, currentCheckPosition);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventTrackerCollection trackers = MemberAppData.getInstance().getEventTrackerCollection();
		if (trackers != null) {
			trackers.trackScreen(this);
		}
	}

	/**
	 * Selects which position in the list should be checked.
	 *
	 * @param position the position to set checked
	 */
	@Override
	public void setSelection(int position) {
		// The field is set first, so the choice is kept even if the list view does not exist yet.
		currentCheckPosition = position;

		if (getView() != null && getListView() != null) {
			// In single-choice mode, checking this row unchecks any row checked before.
			getListView().setItemChecked(position, true);

			BaseAdapter adapter = (BaseAdapter) getListAdapter();

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

}
