/*
 * Lists providers who have future appointment slots on a chosen date, with a date button at the
 * top that opens a date picker. A caller passes in a search result through
 * updateProviderAvailabilitySearchResult. That call records whether scheduled providers exist and
 * rebuilds the nested adapter's rows. It also switches the date button and empty view between
 * their two modes and adopts the result's date as the appointment date. Picking a date stores it,
 * relabels the button and asks the inherited listener to refresh availability for that date.
 * Tapping a row stores its position, reports an analytics click and requests provider details for
 * the current date.
 */
package com.taldavo.android.member.activity.providers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.providers.ProviderAvailabilitySearchResult;
import com.taldavo.android.member.entities.providers.ProviderFutureAvailabilitySearchResult;
import com.taldavo.android.member.entities.providers.ProviderSearchResult;
import com.taldavo.android.member.fragment.DatePickerDialogFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.Constants;
import com.taldavo.android.member.util.ImageUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.widget.ProviderListEmptyView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AvailableProvidersScheduleListFragment extends ProviderWithEstimatedCostListFragment implements
        DatePickerDialogFragment.DatePickerDialogFragmentListener,
        ShowPracticeProvidersActivity.EstimatedCostListener {

    private static final String LOG_TAG = AvailableProvidersScheduleListFragment.class.getName();
    /**
     * Tag the date picker dialog is added under. showDatePickerDialog uses it to remove a previous
     * dialog, and onCreate uses it to find a dialog restored after recreation so it can be
     * reattached.
     */
    private static final String DATE_PICKER_TAG = "datePickerDialog";

    /**
     * True when the host activity has a details container. It is set in onActivityCreated and
     * switches the empty view to its tablet layout.
     */
    boolean dualPane;
    /**
     * Position of the last clicked row, or -1 when there is none. updateAdapter uses it to restore
     * or clear the selection after the rows are replaced.
     */
    private int currentCheckPosition = -1;

    /**
     * Last result given to updateProviderAvailabilitySearchResult. It stays null until then, so
     * onActivityCreated only fills the list when a result arrived first.
     */
    ProviderFutureAvailabilitySearchResult providerFutureAvailabilitySearchResult;
    /**
     * Date shown on the selector button and sent with provider detail requests. It comes from the
     * picker, from a result's non-blank date, or from the current time in onActivityCreated.
     */
    private Calendar appointmentDate;
    /**
     * True when either the caller's date or the result's date is non-blank. It decides whether the
     * date selector is shown.
     */
    boolean scheduledProvidersAvailable;

    private Button appointmentTimeSelector;
    private View appointmentTimeSelectorDivider;

    /**
     * A null date leaves the button text unchanged, but the touch listener is always installed.
     */
    private void setupAppointmentTimeSelector(Calendar appointmentDate) {
        if (appointmentDate != null) {
            String formattedDate = Utils.formatAppointmentDate(getContext(), appointmentDate.getTime());
            // Upper-cases only the first character of the formatted date, so the formatted string
            // must have at least one character or substring throws.
            formattedDate = formattedDate.substring(0, 1).toUpperCase() + formattedDate.substring(1);
            appointmentTimeSelector.setText(formattedDate);
        }

        // A touch listener opens the picker on ACTION_UP. It returns false, so the button still
        // receives the event for its own pressed state and click handling.
        appointmentTimeSelector.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                final int action = motionEvent.getAction();

                if (action == MotionEvent.ACTION_UP) {
                    final Calendar c = Calendar.getInstance();
                    // use the currently selected date, not the one at setup time
                    if (AvailableProvidersScheduleListFragment.this.appointmentDate != null) {
                        c.setTime(AvailableProvidersScheduleListFragment.this.appointmentDate.getTime());
                    }
                    // The picker starts from the selected date, or from now when none is set,
                    // expressed in the member's time zone.
                    c.setTimeZone(Utils.getMemberTimeZone(getContext()));

                    showDatePickerDialog(c);
                }

                return false;
            }
        });
    }

    /*
     *
     *   Date picker dialog fragment
     *
     */
    private void showDatePickerDialog(Calendar someDate) {
        // Any dialog already under the tag is removed in the same transaction that shows the new
        // one, so only one picker is attached at a time.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(DATE_PICKER_TAG);
        if (prev != null) {
            ft.remove(prev);
        }

        DatePickerDialogFragment dialogFragment = DatePickerDialogFragment.newInstance(false,
                Constants.YEAR_OF_BIRTH_OFFSET_DEFAULT.intValue());
        // A null date falls back to today in the member's time zone.
        if (someDate == null) {
            someDate = Calendar.getInstance();
            someDate.setTimeZone(Utils.getMemberTimeZone(getContext()));
        }
        dialogFragment.setInitialDate(someDate);
        // Past dates are rejected, so only today or later can be picked.
        dialogFragment.setAllowPastDates(false);
        // This fragment receives onDateSet. After recreation, onCreate reattaches the new instance
        // as the listener.
        dialogFragment.setListener(this);

        dialogFragment.show(ft, DATE_PICKER_TAG);
        // Runs the transaction at once, so the dialog can be found by tag right after this
        // returns.
        fm.executePendingTransactions();
    }

    /*
     *
     *   Private Methods
     *
     */
    private void updateAdapter() {

        clearHandler();

        // The adapter is only set in onActivityCreated. Before that this is null and nothing is
        // rebuilt, but onActivityCreated calls back here when a result was stored earlier.
        ProvidersScheduleAdapter adapter = (ProvidersScheduleAdapter) getListAdapter();
        if (adapter != null) {
            adapter.clear();
            // Replaces the rows with the result's future providers. The adapter notifies the list
            // itself.
            adapter.setProviderSearchResultList(providerFutureAvailabilitySearchResult.getFutureAvailableProviders());

            // If the stored position is past the new end, for example 5 with 3 rows, the selection
            // is cleared. Otherwise a stored position is selected again.
            if (currentCheckPosition >= adapter.getCount()) {
                clearSelection();
            } else if (currentCheckPosition != -1) {
                setSelection(currentCheckPosition);
            }

            String availableDate = providerFutureAvailabilitySearchResult.getDate();
            ProviderListEmptyView providerListEmptyView =
                    (ProviderListEmptyView) getActivity().findViewById(R.id.providers_schedule_list_empty);

            // With a date, the selector is shown and the empty view is simplified. Without one,
            // the selector is hidden and the full empty view explains that no providers can be
            // scheduled.
            if (scheduledProvidersAvailable) {
                appointmentTimeSelector.setVisibility(View.VISIBLE);
                appointmentTimeSelectorDivider.setVisibility(View.VISIBLE);
                providerListEmptyView.showSimplifiedView();

                providerListEmptyView.setMainText(R.string.home_no_schedule_providers_date_subtext);
                providerListEmptyView.setSubText(R.string.home_no_schedule_providers_date_subtext);
            } else {
                appointmentTimeSelector.setVisibility(View.GONE);
                appointmentTimeSelectorDivider.setVisibility(View.GONE);
                providerListEmptyView.showFullView();

                providerListEmptyView.setMainText(R.string.home_no_schedule_providers_text);
                providerListEmptyView.setSubText(R.string.home_no_schedule_providers_subtext);
            }

            // Only a non-blank date replaces appointmentDate. It is parsed as an ISO date-time and
            // set to the member's time zone. A blank date keeps the previous value.
            if (!Utils.isBlank(availableDate)) {
                appointmentDate = Calendar.getInstance();
                appointmentDate.setTime(Utils.parseISODateTime(availableDate));
                appointmentDate.setTimeZone(Utils.getMemberTimeZone(getContext()));
            }

        }
    }

    /*
     *
     *   Public Methods
     *
     */
    public void clear() {
        // Empties the rows but keeps the stored result and the scheduled flag, so
        // hasScheduledProvidersAvailable does not change.
        ProvidersScheduleAdapter adapter = (ProvidersScheduleAdapter) getListAdapter();
        if (adapter != null) {
            if (currentCheckPosition > adapter.getCount()) {
                clearSelection();
            }
            adapter.clear();
        }
    }

    public boolean hasScheduledProvidersAvailable() {
        return scheduledProvidersAvailable;
    }

    public void updateProviderAvailabilitySearchResult(ProviderFutureAvailabilitySearchResult result, String availableDate) {
        LogUtil.d(LOG_TAG, "update practice providers");
        providerFutureAvailabilitySearchResult = result;
        // For example, a null availableDate with a non-blank result date gives true, and both
        // blank gives false. Thanks to short-circuiting, result.getDate is only read when
        // availableDate is blank. However, result must not be null, because updateAdapter reads
        // its providers.
        scheduledProvidersAvailable = !Utils.isBlank(availableDate) || !Utils.isBlank(result.getDate());
        updateAdapter();
    }

    /*
     *
     *   Overrides
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // inflate layout
        View v = inflater.inflate(R.layout.providers_schedule_tab, container, false);

        // Kept in fields because updateAdapter and the date callbacks show, hide and relabel these
        // views later.
        appointmentTimeSelector = (Button) v.findViewById(R.id.appointment_time_selector);
        appointmentTimeSelectorDivider = v.findViewById(R.id.appointment_time_selector_divider);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here because it needs the activity as a context for its inflater.
        setListAdapter(new ProvidersScheduleAdapter(this.getActivity(), this));

        // populate the list
        if (providerFutureAvailabilitySearchResult != null) {
            updateAdapter();
        } else if (appointmentDate == null) {
            appointmentDate = Calendar.getInstance();
            appointmentTimeSelector.setVisibility(View.VISIBLE);
            appointmentTimeSelectorDivider.setVisibility(View.VISIBLE);
        }

        // detect dual pane
        dualPane = getActivity().findViewById(R.id.details) != null;

        // Single choice mode keeps at most one row checked.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Must run after the branches above, so the button is labeled with whatever date they set.
        setupAppointmentTimeSelector(appointmentDate);

        if (dualPane) {
            View rootView = getView();
            ProviderListEmptyView emptyView = (ProviderListEmptyView) rootView.findViewById(R.id.providers_schedule_list_empty);
            emptyView.showTabletLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getFragmentManager();
        // A dialog restored under the tag after recreation is given this new instance as its
        // listener, so date picks reach it.
        DatePickerDialogFragment dpDialog = (DatePickerDialogFragment) fm.findFragmentByTag(DATE_PICKER_TAG);
        if (dpDialog != null) {
            dpDialog.setListener(this);
        }
    }

    @Override
    public void onDateChanged(Calendar selectedDate) {

    }

    @Override
    public void onDateSet(DatePicker view, Calendar selectedDate) {
        Activity activity = getActivity();
        // Ignores the callback when there is no activity or the activity is being recreated for a
        // configuration change. In that case nothing is stored or refreshed.
        if (activity != null && !activity.isChangingConfigurations()) {
            appointmentDate = selectedDate;

            String formattedDate = Utils.formatAppointmentDate(getContext(), appointmentDate.getTime());
            formattedDate = formattedDate.substring(0, 1).toUpperCase() + formattedDate.substring(1);
            appointmentTimeSelector.setText(formattedDate);

            // Asks the inherited listener to reload availability for the newly picked date.
            listener.refreshSubCategoryAvailability(appointmentDate);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d(LOG_TAG, "onHiddenChanged");
        super.onHiddenChanged(hidden);

        // Screen tracking runs here when the fragment is shown, and in onStart when it is already
        // visible. This covers both ways the screen can appear.
        if (!hidden) {
            EventTrackerCollection trackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
            if (trackerCollection != null) {
                trackerCollection.trackScreen(this);
            }
        }
    }

    @Override
    public void onStart() {
        LogUtil.d(LOG_TAG, "onStart");
        super.onStart();

        if (isVisible()) {
            EventTrackerCollection trackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
            if (trackerCollection != null) {
                trackerCollection.trackScreen(this);
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Stored so updateAdapter can restore this selection after the rows are reloaded.
        currentCheckPosition = position;

        ProviderAvailabilitySearchResult result = (ProviderAvailabilitySearchResult) getListAdapter().getItem(position);
        ProviderSearchResult providerSearchResult = result.getProviderSearchResult();
        if (providerSearchResult != null) {
            String fullName = providerSearchResult.analyticsFullName();
            if (!TextUtils.isEmpty(fullName)) {
                EventTrackerCollection trackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
                if (trackerCollection != null) {
                    trackerCollection.trackProviderClick(fullName);
                }
            }
        }

        // The current appointment date is sent with the request, so details match the date on the
        // selector.
        listener.requestProviderDetails(result, true, appointmentDate, true);

        // Redraws the visible rows so the new checked state shows.
        getListView().invalidateViews();
    }

    /*
     *
     *   Adapter
     *
     */
    public static class ProvidersScheduleAdapter extends BaseAdapter {

        /**
         * Guards replacing and clearing the row list. getCount and getItem read the list without
         * it.
         */
        private final Object lock = new Object();

        private Context context;
        private AvailableProvidersScheduleListFragment fragment;
        private LayoutInflater layoutInflater;
        /**
         * Owned by the adapter. setProviderSearchResultList copies entries into it rather than
         * keeping the caller's list.
         */
        private final List<ProviderAvailabilitySearchResult> providerAvailabilitySearchResultList = new ArrayList<>();

        /**
         * Private, so only the enclosing fragment creates it. The fragment reference is used for
         * cost views and click forwarding.
         */
        private ProvidersScheduleAdapter(Context context, AvailableProvidersScheduleListFragment fragment) {
            this.context = context;
            this.fragment = fragment;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return providerAvailabilitySearchResultList.size();
        }

        @Override
        public ProviderAvailabilitySearchResult getItem(int position) {
            return providerAvailabilitySearchResultList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, matching the id that the row click handler passes
            // on.
            return position;
        }

        public void clear() {
            synchronized (lock) {
                providerAvailabilitySearchResultList.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ProviderAvailabilitySearchResult providerAvailabilitySearchResult =
                    getItem(position);
            ProviderListFragment.ProviderViewHolder viewHolder = null;
            // A recycled row supplies its holder through its tag. A new row is inflated and tagged
            // only when there is none.
            if (null != convertView) {
                viewHolder = (ProviderListFragment.ProviderViewHolder) convertView.getTag();
            }
            if (null != providerAvailabilitySearchResult) {
                if (null == viewHolder) {
                    convertView = layoutInflater.inflate(R.layout.providers_schedule_list_item, parent, false);
                    viewHolder = new ProviderListFragment.ProviderViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }

                // The divider is always hidden in this list.
                handleScheduleView(providerAvailabilitySearchResult, viewHolder, false, context);

                ProviderSearchResult providerSearchResult = providerAvailabilitySearchResult.getProviderSearchResult();

                // The practice, provider id and list position go to the inherited
                // handleVisitCostView, which shows the cost estimate for this row.
                fragment.handleVisitCostView(providerSearchResult.getPractice(), viewHolder, providerSearchResult.getId(), position, true);

                // The listener is set on every bind, so a recycled row never keeps the position of
                // its earlier item.
                viewHolder.providerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Takes the same path as a list tap. The parent is cast to ListView and
                        // the position is used as the id.
                        fragment.setSelection(position);

                        fragment.onListItemClick((ListView) parent,
                                v, position, position);
                    }
                });
            }

            return convertView;
        }

        public void handleScheduleView(final ProviderAvailabilitySearchResult providerAvailabilitySearchResult,
                                       ProviderListFragment.ProviderViewHolder viewHolder,
                                       boolean showDivider,
                                       Context context) {
            if (showDivider) {
                viewHolder.providerDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.providerDivider.setVisibility(View.GONE);
            }

            viewHolder.imageViewProvider.setVisibility(View.VISIBLE);

            // The provider result, its specialty and its practice are dereferenced without checks,
            // so they must be present.
            ProviderSearchResult providerSearchResult = providerAvailabilitySearchResult.getProviderSearchResult();
            String name = viewHolder.textViewName.getResources().getString(R.string.providerDetails_details_name,
                    providerSearchResult.getFirstName(), providerSearchResult.getLastName());
            String type = providerSearchResult.getSpecialty().getName();
            viewHolder.textViewName.setText(name);
            viewHolder.textViewType.setText(type);

            ImageUtils.loadImageIntoImageView(providerSearchResult.getImageUrl(), viewHolder.imageViewProvider,
                    R.drawable.img_provider_photo_placeholder);

            Locale supportedLocale = Utils.getSupportedLocale(context);
            String[] availableAppointmentTimeSlots = providerAvailabilitySearchResult.getAvailableAppointmentTimeSlots();
            // Missing slots count as zero.
            int numberOfAppointmentTimeSlots = null != availableAppointmentTimeSlots ? availableAppointmentTimeSlots.length : 0;

            String availabilityString;
            // Exactly one slot uses the singular string. Zero or two or more use the other string;
            // for example, 3 slots formats 3 into it using the app's supported locale.
            if (numberOfAppointmentTimeSlots == 1) {
                availabilityString = context.getResources().getString(R.string.appointment_times_text_1);
            } else {
                availabilityString = context.getResources().getString(R.string.appointment_times_text);
            }
            viewHolder.apptAvailabilityText.setText(String.format(supportedLocale, availabilityString,
                    numberOfAppointmentTimeSlots));

            viewHolder.apptAvailabilityText.setVisibility(View.VISIBLE);

            viewHolder.practiceName.setText(providerSearchResult.getPractice().getName());
            viewHolder.practiceName.setVisibility(View.VISIBLE);

        }

        public boolean isListEmpty() {
            return providerAvailabilitySearchResultList.isEmpty();
        }

        /**
         * Contents are replaced under the lock, and the list is notified after the lock is
         * released.
         */
        public void setProviderSearchResultList(List<ProviderAvailabilitySearchResult> providerSearchResultList) {
            synchronized (lock) {
                if (null != providerAvailabilitySearchResultList) {
                    providerAvailabilitySearchResultList.clear();
                    providerAvailabilitySearchResultList.addAll(providerSearchResultList);
                }
            }
            notifyDataSetChanged();
        }

    }

}
