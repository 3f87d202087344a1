/*
 * Shows the providers of one practice that have schedules on a chosen appointment day, with a date
 * button, filter buttons and an empty-state view. Data comes in through updatePracticeProviders,
 * which stores the PracticeProviders and rebuilds the nested adapter from its scheduled providers
 * that the ProviderHelper filter does not hide. Picking a new day in DatePickerDialogFragment
 * calls onDateSet, which clears the filter selections and asks the listener to reload for that
 * day. The fields appointmentDate, practiceProviders and currentCheckPosition are shared by the
 * lifecycle callbacks, the click handlers and updateAdapter. The fragment's views from
 * onCreateView must exist before onActivityCreated or updateAdapter touch them.
 */
package com.taldavo.android.member.activity.providers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.taldavo.android.member.activity.providers.ProviderListFragment.ProviderViewHolder;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.PracticeProviders;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.fragment.DatePickerDialogFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.CalendarUtils;
import com.taldavo.android.member.util.Constants;
import com.taldavo.android.member.util.CustomIndeterminate;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.ProviderHelper;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.widget.ProviderListEmptyView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the date picker listener so the dialog it opens reports the picked day back through
 * onDateSet.
 */
public class ProvidersScheduleListFragment extends ProviderWithEstimatedCostListFragment implements DatePickerDialogFragment.DatePickerDialogFragmentListener {

    private static final String LOG_TAG = ProvidersScheduleListFragment.class.getName();

    /**
     * Lets showDatePickerDialog find and replace an open picker, and lets onCreate find a picker
     * the FragmentManager restored.
     */
    private static final String DATE_PICKER_TAG = "datePickerDialog";

    private Button appointmentTimeSelector;
    private View appointmentTimeSelectorDivider;
    private Button filterButton;
    private Button filterClearButton;
    /**
     * The selected appointment day: null until onActivityCreated defaults it to now or
     * updateAdapter parses it from the loaded data.
     */
    private Calendar appointmentDate;

    //empty view with options
    private ProviderListEmptyView providerListEmptyView;

    /**
     * True when the hosting activity's layout has a details pane; it switches the empty view to
     * its tablet layout.
     */
    boolean dualPane;

    /**
     * The last data passed to updatePracticeProviders; it may arrive before the views exist, in
     * which case onActivityCreated builds the list from it.
     */
    PracticeProviders practiceProviders;

    /**
     * Labels the button with the day, uppercasing the first character of the formatted text, so a
     * label starting with "t" starts with "T"; this needs the formatted text to have at least one
     * character.
     */
    private void setupAppointmentTimeSelector(final Calendar appointmentDate) {
        if (appointmentDate != null) {
            String dateFormatted = Utils.formatAppointmentDate(getContext(), appointmentDate.getTime());
            appointmentTimeSelector.setText(dateFormatted.substring(0, 1).toUpperCase() + dateFormatted.substring(1));
        }

        // The click reads the field, not the parameter, so a day picked after setup still opens
        // the picker on that day; with no day set it opens on now.
        appointmentTimeSelector.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            if (ProvidersScheduleListFragment.this.appointmentDate != null) calendar.setTime(ProvidersScheduleListFragment.this.appointmentDate.getTime());
            // Setting the zone after setTime keeps the same instant but makes the picker's fields
            // follow the member's time zone.
            calendar.setTimeZone(Utils.getMemberTimeZone(getContext()));
            showDatePickerDialog(calendar);
        });
    }

    /**
     * Opens one date picker at a time: any dialog already under the tag is removed in the same
     * transaction that shows the new one.
     */
    private void showDatePickerDialog(Calendar initialDate) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Previous dialog, if it exists.
        Fragment previousDialog = fragmentManager.findFragmentByTag(DATE_PICKER_TAG);
        if (previousDialog != null) {
            fragmentTransaction.remove(previousDialog);
        }

        DatePickerDialogFragment fragment = DatePickerDialogFragment.newInstance(false, Constants.YEAR_OF_BIRTH_OFFSET_DEFAULT);
        if (initialDate == null) {
            // create new date
            initialDate = Calendar.getInstance();
            initialDate.setTimeZone(Utils.getMemberTimeZone(getContext()));
        }
        fragment.setInitialDate(initialDate);
        // Past days cannot be picked, because appointments are booked ahead.
        fragment.setAllowPastDates(false);
        fragment.setListener(this);
        fragment.show(fragmentTransaction, DATE_PICKER_TAG);
        // Runs the transaction at once, so a findFragmentByTag lookup made right after this call
        // already finds the new dialog.
        getFragmentManager().executePendingTransactions();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.providers_schedule_tab, container, false);
        appointmentTimeSelector = (Button) view.findViewById(R.id.appointment_time_selector);
        appointmentTimeSelectorDivider = view.findViewById(R.id.appointment_time_selector_divider);

        // The filter row is always shown in this tab, whatever the layout's default.
        view.findViewById(R.id.filter_layout).setVisibility(View.VISIBLE);
        filterButton = (Button) view.findViewById(R.id.filter_selection_button);
        filterClearButton = (Button) view.findViewById(R.id.clear_filter_button);

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        providerListEmptyView = (ProviderListEmptyView) getView().findViewById(R.id.providers_schedule_list_empty);

        // The adapter gets the practice only when the data came in before the view was made;
        // otherwise setPracticeProviders sets it later.
        setListAdapter(new ProvidersScheduleAdapter(getActivity(), this, (practiceProviders != null ? practiceProviders.getPractice() : null)));

        // if we have the already retrieved practice providers, use them
        if (practiceProviders != null) {
            updateAdapter();
        } else {
            // With no data yet, the day defaults to now and the date selector is shown so the
            // member can change it.
            if (appointmentDate == null) {
                appointmentDate = Calendar.getInstance();
                appointmentTimeSelector.setVisibility(View.VISIBLE);
                appointmentTimeSelectorDivider.setVisibility(View.VISIBLE);
            }
        }

        dualPane = getActivity().findViewById(R.id.details) != null;

        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        setupAppointmentTimeSelector(appointmentDate);

        if(dualPane) providerListEmptyView.showTabletLayout();

        // All three buttons go to the same listener method, which gets the clicked view to tell
        // them apart.
        filterButton.setOnClickListener(view -> listener.onFilterOptionClicked(view));
        filterClearButton.setOnClickListener(view -> listener.onFilterOptionClicked(view));
        providerListEmptyView.getActionButton().setOnClickListener(view -> listener.onFilterOptionClicked(view));

        filterButtonUpdates(practiceProviders);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A picker restored by the FragmentManager after recreation no longer has a listener, so
        // this fragment attaches itself again.
        final DatePickerDialogFragment fragment = (DatePickerDialogFragment) getFragmentManager().findFragmentByTag(DATE_PICKER_TAG);
        if (fragment != null) fragment.setListener(this);
    }

    /**
     * Only the confirmed pick in onDateSet acts; changes while the picker is open are ignored.
     */
    @Override
    public void onDateChanged(Calendar date) {

    }

    @Override
    public void onDateSet(DatePicker datePicker, final Calendar date) {
        final Activity activity = getActivity();
        // Skips the reload when the activity is gone, during a configuration change, or when the
        // picked day is the same as the current one.
        if (activity != null && !activity.isChangingConfigurations() && !CalendarUtils.INSTANCE.isSameDay(appointmentDate, date)) {
            appointmentDate = date;

            String dateFormatted = Utils.formatAppointmentDate(getContext(), date.getTime());

            appointmentTimeSelector.setText(dateFormatted.substring(0, 1).toUpperCase() + dateFormatted.substring(1));

            // Filter choices are cleared because the new day gets a new set of providers.
            ProviderHelper.INSTANCE.getSelectedFilteredProviderValues().clearAll();

            // The listener does the loading; this fragment sees the result only when
            // updatePracticeProviders is called with new data.
            listener.refreshProviderList(null, date);
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        LogUtil.d(LOG_TAG, "onHiddenChanged");
        super.onHiddenChanged(hidden);
        // A screen view is tracked each time the fragment is shown again.
        if (!hidden) {
            final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
            if (eventTrackerCollection != null) eventTrackerCollection.trackScreen(this);
        }
    }

    /**
     * Stores the position, tracks the click when the provider has a name, and asks the listener
     * for details for the selected day; invalidateViews redraws the rows so the checked row
     * changes.
     */
    @Override
    public void onListItemClick(final ListView listView, final View v, final int position, final long id) {
        currentCheckPosition = position;
        final Provider provider = (Provider) getListAdapter().getItem(position);
        if (provider != null) {
            final String providerName = provider.fullName();
            if (!TextUtils.isEmpty(providerName)) {
                final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
                if (eventTrackerCollection != null) eventTrackerCollection.trackProviderClick(providerName);
            }
        }
        listener.requestProviderDetails(provider, true, appointmentDate, true);
        getListView().invalidateViews();
    }

    @Override
    public void onStart() {
        LogUtil.d(LOG_TAG, "onStart");
        super.onStart();
        // Tracks the screen only when the fragment is visible at start, so a hidden tab is not
        // counted.
        if (isVisible()) {
            final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
            if (eventTrackerCollection != null) eventTrackerCollection.trackScreen(this);
        }
    }

    public void updatePracticeProviders(final PracticeProviders practiceProviders) {
        LogUtil.d(LOG_TAG, "update practice providers");
        this.practiceProviders = practiceProviders;
        updateAdapter();
    }

    /**
     * Does nothing before the adapter exists. Otherwise it empties the adapter, refills it, and
     * keeps the selection only if it still fits: with an old position of 5 and 3 new rows the
     * selection is cleared, and a position of 2 is reselected. It reads practiceProviders, so that
     * field must be set whenever an adapter exists.
     */
    private void updateAdapter() {
        clearHandler();
        final ProvidersScheduleAdapter adapter = (ProvidersScheduleAdapter) getListAdapter();
        if (adapter != null) {
            adapter.clear();
            adapter.setPracticeProviders(practiceProviders);
            if (currentCheckPosition >= adapter.getCount()) {
                clearSelection();
            } else if (currentCheckPosition != ListView.INVALID_POSITION) {
                setSelection(currentCheckPosition);
            }

            String appointmentDate2 = practiceProviders.getAppointmentDate();
            // Sets up the empty view for three cases: scheduled providers without filters,
            // scheduled providers hidden by filters (with a clear-filters button), and no
            // scheduled providers at all, where the date selector is hidden.
            if(practiceProviders.hasScheduledProvidersAvailable()){
                appointmentTimeSelector.setVisibility(View.VISIBLE);
                appointmentTimeSelectorDivider.setVisibility(View.VISIBLE);
                if(ProviderHelper.INSTANCE.getSelectedFilteredProviderValues().getNumFilterSelections() == 0){
                    providerListEmptyView.showSimplifiedView();
                    providerListEmptyView.setMainText(R.string.home_no_schedule_providers_date_subtext);
                    providerListEmptyView.setSubText(R.string.home_no_schedule_providers_date_subtext);
                }else {
                    providerListEmptyView.setSubText(R.string.provider_scheduled_list_empty_with_filters);
                    providerListEmptyView.setActionButtonText(R.string.clear_filters_button_label);
                    providerListEmptyView.showSubTextAndButtonView();
                }
            }else{
                appointmentTimeSelector.setVisibility(View.GONE);
                appointmentTimeSelectorDivider.setVisibility(View.GONE);
                providerListEmptyView.showFullView();
                providerListEmptyView.setSubText(R.string.home_no_schedule_providers_subtext);
            }

            // A day given in the loaded data replaces the local selection and is shown in the
            // member's time zone.
            if (!Utils.isBlank(appointmentDate2)) {
                appointmentDate = Calendar.getInstance();
                appointmentDate.setTime(Utils.parseISODateTime(appointmentDate2));
                appointmentDate.setTimeZone(Utils.getMemberTimeZone(getContext()));
            }
        }
    }

    /**
     * Drops the selection only when the stored position is greater than the row count, then
     * empties the list.
     */
    public void clear() {
        final ProvidersScheduleAdapter adapter = (ProvidersScheduleAdapter) getListAdapter();
        if (adapter != null) {
            if (currentCheckPosition > adapter.getCount()) {
                clearSelection();
            }
            adapter.clear();
        }
    }

    /**
     * Holds the visible scheduled providers of one practice. List changes happen under the lock,
     * and observers are notified after the lock is released.
     */
    public static class ProvidersScheduleAdapter extends BaseAdapter {

        private final List<Provider> providerList = new ArrayList<>();

        private final Object lock = new Object();

        private LayoutInflater layoutInflater;

        private Context context;

        private ProvidersScheduleListFragment fragment;

        private Practice practice;

        public void clear() {
            synchronized (lock) {
                providerList.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return providerList.size();
        }

        @Override
        public Provider getItem(final int position) {
            // Throws for a position outside the list, like ArrayList.get.
            return providerList.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // The row position is also its id.
            return position;
        }

        /**
         * Reuses a recycled row only when it carries a view holder. When the provider at this
         * position is null, the given convertView is returned as it is.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final Provider provider = getItem(position);
            ProviderViewHolder holder = null;
            if (convertView != null) {
                holder = (ProviderViewHolder) convertView.getTag();
            }
            if (provider != null) {
                if (holder == null) {
                    convertView = layoutInflater.inflate(R.layout.providers_schedule_list_item, parent, false);
                    holder = new ProviderViewHolder(convertView);
                    convertView.setTag(holder);
                }
                ProviderListFragment.handleScheduleView(practice, provider, holder, false, context);

                // The cost part of the row is filled by the owning fragment, which shares it with
                // its other list code.
                fragment.handleVisitCostView(practice, holder, provider.getId(), position, false);

                // Each bind sets a new listener that captures this position, so the click goes to
                // onListItemClick for the right row; the position is passed as the id too.
                holder.providerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.setSelection(position);
                        fragment.onListItemClick((ListView) parent, view, position, position);
                    }
                });
            }

            return convertView;
        }

        public boolean isListEmpty() {
            return providerList.isEmpty();
        }

        /**
         * Appends to the list and does not clear it, so callers clear first, as updateAdapter
         * does. A null scheduled list adds nothing, and providers hidden by the current filter are
         * skipped.
         */
        public void setPracticeProviders(final PracticeProviders practiceProviders) {
            synchronized (lock) {
                practice = practiceProviders.getPractice();
                if (practiceProviders.getScheduledProviders() != null) {
                    for (Provider provider : practiceProviders.getScheduledProviders()) {
                        if(!ProviderHelper.INSTANCE.isHiddenByFilter(provider)) {
                            providerList.add(provider);
                        }
                    }
                }
            }
            notifyDataSetChanged();
            // Destroys the indeterminate progress stored under this class's simple name,
            // "ProvidersScheduleAdapter".
            CustomIndeterminate.destroyInstance(getClass().getSimpleName());
        }

        /**
         * Private, so only the enclosing fragment can create one.
         */
        private ProvidersScheduleAdapter(final Context context, final ProvidersScheduleListFragment fragment, final Practice practice) {
            this.context = context;
            this.fragment = fragment;
            this.practice = practice;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

    }

}
