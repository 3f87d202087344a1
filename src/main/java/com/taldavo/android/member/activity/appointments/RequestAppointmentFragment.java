/*
 * Builds the screen where a member requests an appointment. The fragment reads a practice,
 * provider, modality list, dependents and date from its arguments. It fills a banner, a list of
 * the member and dependents, an optional modality list and a phone field. On continue it validates
 * the input and hands the choices to the host activity through AppointmentRequestListener.
 * Dependents added from the add-dependent screen return in onActivityResult and are kept in
 * recentlyAddedDependents. onSaveInstanceState keeps those dependents and the checked list
 * positions across recreation. onCreateView must create the view holder and read the arguments
 * before the setup methods run, because they read those fields.
 */
package com.taldavo.android.member.activity.appointments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.dependent.AddDependentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.Constants;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.ModalityListAdapter;
import com.taldavo.android.member.util.PhoneNumberFormatter;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RequestAppointmentFragment extends TrackingFragment {

    /**
     * Bundle keys. The first five carry the newInstance arguments; the last three carry list
     * selections and added dependents across recreation.
     */
    private static final String KEY_PRACTICE = "Appointments:Practice";
    private static final String KEY_PROVIDER = "Appointments:Provider";
    private static final String KEY_AVAILABLE_MODALITIES = "Appointments:AvailableModalities";
    private static final String KEY_DEPENDENTS = "Appointments:Dependents";
    private static final String KEY_APPOINTMENT_DATES = "Appointments:Dates";
    private static final String KEY_CHECKED_DEPENDENT = "Appointments:CheckedDependent";
    private static final String KEY_CHECKED_MODALITY = "Appointments:CheckedModality";
    private static final String KEY_RECENTLY_ADDED_DEPENDENTS = "Appointments:RecentlyAddedDependents";
    protected static final String LOG_TAG = RequestAppointmentFragment.class.getName();

    /**
     * The member plus existing dependents from the arguments. getMember() always becomes row 0 of
     * the dependents list.
     */
    private Dependents dependents;

    private DependentsAdapter dependentsAdapter;

    /**
     * Stays null when there is at most one modality. The continue handler uses this to choose how
     * it picks the modality.
     */
    private ModalityListAdapter modalitiesAdapter;

    /**
     * Modalities from the arguments. With one or fewer, the modality list is hidden and
     * modalitiesAdapter is never created.
     */
    private ArrayList<Modality> availableModalities;

    /**
     * Dependents added while this screen is open. It is null until the first one comes back, and
     * it is saved and restored so those rows are appended again after recreation.
     */
    private ArrayList<Dependent> recentlyAddedDependents;

    private Provider provider;

    /**
     * Appointment start read from KEY_APPOINTMENT_DATES. Its time feeds both the date and the time
     * in the banner.
     */
    private Calendar appointmentDate;

    private AppointmentViewHolder holder;
    /**
     * Digits-only form of the entered phone number. It is set each time continue passes validation
     * and is what the host receives.
     */
    private String normalizedPhoneNumber;
    /**
     * Created in onCreateView for the supported locale. It is used to validate the number, build
     * the error text, format the prefilled number and normalize the input.
     */
    private PhoneNumberFormatter phoneFormatter;

    /**
     * Returns null when the fragment is detached or the activity does not implement the interface.
     * The continue handler then shows an error dialog instead of sending anything.
     */
    private AppointmentRequestListener getActivityListener() {

        final FragmentActivity activity = getActivity();
        if (activity instanceof AppointmentRequestListener) {
            return (AppointmentRequestListener) activity;
        }
        return null;

    }

    /**
     * Host-side contract. updateAppointmentRequest receives the chosen dependent (null for the
     * member), the modality, the normalized phone and a minutes-before value, which this fragment
     * passes as 0.
     */
    public interface AppointmentRequestListener {
        void updateAppointmentRequest(Dependent dependent, Modality modality, String phoneNumber, int minutesBefore);

        void sendAppointmentRequest();
    }

    /**
     * Packs every input into the fragment's arguments so the framework restores them when it
     * recreates the fragment. The Calendar goes in as a Serializable.
     */
    public static RequestAppointmentFragment newInstance(final Practice practice, final Provider provider, final ArrayList<Modality> availableModalities, final Calendar dates,
                                                         final Dependents dependents) {
        final RequestAppointmentFragment fragment = new RequestAppointmentFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PRACTICE, practice);
        bundle.putParcelable(KEY_PROVIDER, provider);
        bundle.putParcelableArrayList(KEY_AVAILABLE_MODALITIES, availableModalities);
        bundle.putParcelable(KEY_DEPENDENTS, dependents);
        bundle.putSerializable(KEY_APPOINTMENT_DATES, dates);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the number of digits the locale's phone format expects to Utils.formatMessage as an
     * argument for the message, then shows the result as the field's error.
     */
    private void setPhoneError(int messageToken) {
        String message = getString(messageToken);
        message = Utils.formatMessage(getContext(), message, phoneFormatter.countDigitsInFormat());
        holder.phoneNumberView.setError(message);
    }

    /**
     * Builds the list in a fixed order so saved positions keep pointing at the same rows after
     * recreation: the member first, then existing dependents, then restored recently added ones.
     */
    private void setUpDependentsLayout(View view, @Nullable Bundle savedInstanceState) {
        int checkedItem = 0;
        boolean showDependents = false;
        // Cleared so a fresh view starts without added dependents; the saved bundle repopulates it
        // after recreation.
        recentlyAddedDependents = null;

        if(savedInstanceState != null) {
            checkedItem = savedInstanceState.getInt(KEY_CHECKED_DEPENDENT, 0);
            recentlyAddedDependents = savedInstanceState.getParcelableArrayList(KEY_RECENTLY_ADDED_DEPENDENTS);
        }

        final List<Dependent> allDependents  = new ArrayList<>();
        allDependents.add(dependents.getMember());

        if(!dependents.getExisting().isEmpty()) {
            allDependents.addAll(dependents.getExisting());
            showDependents = true;
        }

        if(recentlyAddedDependents != null) {
            allDependents.addAll(recentlyAddedDependents);
            showDependents = true;
        }

        // Once any dependent is in the list, the link reads as adding another.
        if(showDependents) {
            holder.addDependentsView.setText(R.string.appointment_request_addAnotherDependent);
        }

        dependentsAdapter = new DependentsAdapter(view.getContext(), allDependents);
        holder.dependentsContainer.setAdapter(dependentsAdapter);

        // Presets a check only when the list holds a single row. For example, a count of 1 checks
        // row checkedItem, which is 0 unless restored. With two or more rows, none starts checked
        // here, and continue refuses until one is picked.
        if(holder.dependentsContainer.getCount() < 2) {
            holder.dependentsContainer.setItemChecked(checkedItem, true);
        }

        dependentsAdapter.notifyDataSetChanged();

        // The add link shows only when the dependents data allows adding.
        ViewUtils.setVisibleOrGone(holder.addDependentsView, dependents.isCanAddDependents());

        holder.dependentsContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row so getCheckedItemPosition reports it when continue is
                // pressed.
                holder.dependentsContainer.setItemChecked(position, true);
            }
        });

        holder.addDependentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result of the add-dependent screen comes back to onActivityResult under the
                // same request code.
                final Intent intent = AddDependentActivity.makeIntent(getActivity(), false);
                startActivityForResult(intent, Constants.CHOOSE_WHO_REQUEST.intValue());
            }
        });
    }

    /**
     * The modality list carries one non-selectable header, so positions are shifted by one. The
     * default of 1 is therefore the first modality.
     */
    private void setUpModalitiesLayout(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.d(LOG_TAG, "setUpModalitiesLayout called");
        int checkedItem = 1;    // default to the first row after the header.

        if(savedInstanceState != null) {
            // The restored position already includes the header offset, because it was read from
            // the list itself.
            checkedItem = savedInstanceState.getInt(KEY_CHECKED_MODALITY, 0);
        }

        // With zero or one modality, nothing is shown to choose from and continue picks the
        // modality directly.
        if(availableModalities.size() <= 1) {
            // There's only one modality, don't show the VisitModalityContainer.
            holder.modalitiesLayout.setVisibility(View.GONE);
        }
        else {
            modalitiesAdapter = new ModalityListAdapter(view.getContext(), availableModalities);
            holder.modalitiesContainer.setAdapter(modalitiesAdapter);

            final View physicalAddressLayout = getLayoutInflater().inflate(R.layout.get_started_visit_modality_header, null);
            // The header is added with isSelectable false, so a tap on it cannot become the
            // checked choice.
            holder.modalitiesContainer.addHeaderView(physicalAddressLayout, null, false);

            // Sets the adapter again after the header is added, so the list wraps it together with
            // the header.
            holder.modalitiesContainer.setAdapter(modalitiesAdapter);

            holder.modalitiesContainer.setItemChecked(checkedItem, true);
        }
        // The click listener is attached even when the list is hidden.
        holder.modalitiesContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d(LOG_TAG, "VisitModalityListView onItemClick called");
                holder.modalitiesContainer.setItemChecked(position, true);
            }
        });
    }

    /**
     * Shows the appointment date, time and provider in the top banner.
     */
    private void setupTopBanner() {

        // The date's first character is upper-cased, so a localized date that starts with a
        // lowercase word still starts the banner with a capital.
        final Date date = appointmentDate.getTime();
        final String fullDate = Utils.formatMessage(getContext(), getString(R.string.appointment_details_startDate_banner), date);
        String uppercaseDate = fullDate.substring(0, 1).toUpperCase() + fullDate.substring(1);

        // The time is formatted in the member's time zone, which may differ from the device's.
        final String time = Utils.formatMessageTimeZone(getContext(), Utils.getMemberTimeZone(getContext()), getString(R.string.appointment_details_startTime), date);

        final String atText = getString(R.string.request_appointment_banner_at);

        final String appointmentDateFull = uppercaseDate + atText + time;
        final Spannable span = new SpannableString(appointmentDateFull);

        // Show the text between the date and the time in a normal, smaller style
        int startIndex = uppercaseDate.length();
        // The span covers only the connector text. For example, a 20-character date and a
        // 4-character connector give the range 20 to 24, drawn at 80% size and normal weight.
        int endIndex = startIndex + atText.length();
        span.setSpan(new StyleSpan(Typeface.NORMAL), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new RelativeSizeSpan(0.8f), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        holder.appointmentDateView.setText(span);
        // The provider line reads as the full name, a comma, then the specialty, formatted with
        // the supported locale.
        holder.providerView.setText(String.format(Utils.getSupportedLocale(getContext()), "%s, %s", provider.fullName(), provider.getSpecialty()));
    }

    /**
     * show an alert dialog, with the given message.
     * @param messageToken the token for the message to show
     */
    private void showErrorDialog(int messageToken) {

        // A dialog with one OK button. Every message shown through this method uses the same
        // "appointment_time_error" tag.
        final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildOneButtonDialog(messageToken, R.string.misc_ok, true);
        CustomAlertDialogFragment.showDialog(getActivity(), "appointment_time_error", params, null);
    }

    /**
     * validates a provided phone number.
     * @return true if phone number is valid, false otherwise
     */
    private boolean validatePhoneNumber(String phoneNumber, int tokenForError) {
        // Empty input fails before the formatter is asked. Any failure sets the field error from
        // tokenForError.
        boolean isValid = !TextUtils.isEmpty(phoneNumber) && phoneFormatter.isValidPhoneNumber(phoneNumber, false);
        if(!isValid) {
            setPhoneError(tokenForError);
        }
        return isValid;
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only the add-dependent result is handled. Other request codes and cancelled results
        // leave the list unchanged.
        if (requestCode == Constants.CHOOSE_WHO_REQUEST.intValue()) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing "dependent" extra yields null and is ignored.
                final Dependent newDependent = (Dependent) intent.getParcelableExtra("dependent");
                if (newDependent != null) {
                    // The new row goes last and is checked, so it becomes the selection. For
                    // example, with member plus two rows, the new row is position 3.
                    dependentsAdapter.add(newDependent);
                    holder.dependentsContainer.setItemChecked(dependentsAdapter.getCount() - 1, true);
                    dependentsAdapter.notifyDataSetChanged();
                    // Created lazily so onSaveInstanceState can store the added dependents and
                    // setUpDependentsLayout can append them again.
                    if(recentlyAddedDependents == null) {
                        recentlyAddedDependents = new ArrayList<>();
                    }
                    recentlyAddedDependents.add(newDependent);
                    holder.addDependentsView.setText(R.string.appointment_request_addAnotherDependent);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The formatter must exist before the phone field is filled further down.
        phoneFormatter = PhoneNumberFormatter.getInstanceForLocale(Utils.getSupportedLocale(getContext()));
        final View view = inflater.inflate(R.layout.request_appointment, container, false);
        // The holder must exist before setupTopBanner and the list setup, since all of them write
        // into its views.
        holder = new AppointmentViewHolder(view);

        final Bundle args = getArguments();

        // Every field is read before setupTopBanner and the list setup, which depend on provider,
        // appointmentDate, dependents and availableModalities.
        final Practice practice = getArguments().getParcelable(KEY_PRACTICE);
        availableModalities = getArguments().getParcelableArrayList(KEY_AVAILABLE_MODALITIES);
        provider = args.getParcelable(KEY_PROVIDER);
        dependents = args.getParcelable(KEY_DEPENDENTS);
        appointmentDate = (Calendar) args.getSerializable(KEY_APPOINTMENT_DATES);

        setupTopBanner();

        setUpDependentsLayout(view, savedInstanceState);
        setUpModalitiesLayout(view, savedInstanceState);


        // The stored phone prefills the field only on first creation. After recreation the
        // EditText restores the text the member typed.
        String phoneNumber = MemberAppData.getInstance().getMemberInfo().getPhoneNumber();
        // don't format number on rotation
        if(savedInstanceState == null) {
            holder.phoneNumberView.setText(phoneFormatter.displayStringForDigits(phoneNumber));
        }

        // Reformats the number as the member types.
        holder.phoneNumberView.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        final boolean isPaymentRequired = practice.isPaymentRequiredForScheduledVisits();

        // Set the background accordingly
        AccessibilityHelper.applyButtonBackground(getContext(), holder.continueButton, R.drawable.btn_green_hi_contrast);

        // The button label depends on whether the practice requires payment for scheduled visits.
        holder.continueButton.setText(isPaymentRequired ? getString(R.string.misc_continue) : getString(R.string.schedule_appointment_btn_wcag));

        // Continue checks, in order, that a row is chosen, the phone is valid and a host listener
        // exists. The first failure stops with a dialog or a field error.
        holder.continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // Member must be selected
                if (holder.dependentsContainer.getCheckedItemCount() == 0) {
                    final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
                    params.buildOneButtonDialog(R.string.get_started_member_selection_required, R.string.misc_ok, true);
                    CustomAlertDialogFragment.showDialog(getActivity(), "member_select", params, null);
                    return;
                }
                //validate the phone number.
                String rawPhone = holder.phoneNumberView.getText().toString();
                if (!validatePhoneNumber(rawPhone, R.string.appointment_error_phone_text)) {
                    holder.phoneNumberView.requestFocus();
                    return;
                }
                // The normalized number is what the host receives, not the formatted text on
                // screen.
                normalizedPhoneNumber = phoneFormatter.normalizedRawPhoneNumberForDigits(rawPhone);


                // Request the appointment
                if (getActivityListener() != null) {

                    Dependent selectedDependent =  null;
                    // position 0 is the member; only a dependent is passed on
                    int selectedDependentIndex = holder.dependentsContainer.getCheckedItemPosition();
                    // Position 0 (the member) and -1 (nothing checked) both leave
                    // selectedDependent null.
                    if (selectedDependentIndex > 0) {
                        selectedDependent = dependentsAdapter.getItem(selectedDependentIndex);
                    }

                    Modality modality;
                    if(modalitiesAdapter != null) {
                        // Skip the header row at the top of the list
                        int clickedModalityIndex = holder.modalitiesContainer.getCheckedItemPosition() - holder.modalitiesContainer.getHeaderViewsCount();

                        // For example, checked position 2 with one header gives index 1, the
                        // second modality.
                        modality = modalitiesAdapter.getItem(clickedModalityIndex);
                        getActivityListener().updateAppointmentRequest(selectedDependent, modality, normalizedPhoneNumber, 0);
                    }
                    else {
                        // Without the list, a single modality is used as is. An empty list falls
                        // back to VIDEO_MODALITY.
                        modality = availableModalities.size() == 1 ? availableModalities.get(0) : Modality.VIDEO_MODALITY;
                        getActivityListener().updateAppointmentRequest(selectedDependent, modality, normalizedPhoneNumber, 0);
                    }
                } else {
                    showErrorDialog(R.string.appointment_error_unknown_text);
                }
            }
        });

        getActivity().setTitle(R.string.appointment_request_header);

        return view;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saves the added dependents, which may be null, and both checked positions. The modality
        // position includes the header offset.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_RECENTLY_ADDED_DEPENDENTS, recentlyAddedDependents);
        outState.putInt(KEY_CHECKED_DEPENDENT, holder.dependentsContainer.getCheckedItemPosition());
        outState.putInt(KEY_CHECKED_MODALITY, holder.modalitiesContainer.getCheckedItemPosition());
    }

    /**
     * Looks up each view once per inflated layout so the setup methods and listeners share the
     * same references.
     */
    private static class AppointmentViewHolder {

        final TextView appointmentDateView;
        final TextView providerView;
        final ListView dependentsContainer;
        final TextView addDependentsView;
        final View modalitiesLayout;
        final ListView modalitiesContainer;
        final EditText phoneNumberView;
        final Button continueButton;

        public AppointmentViewHolder(final View view) {
            appointmentDateView = (TextView) view.findViewById(R.id.request_appointment_date);
            providerView = (TextView) view.findViewById(R.id.request_appointment_provider);
            dependentsContainer = (ListView) view.findViewById(R.id.request_appointment_dependentsView);
            addDependentsView = (TextView) view.findViewById(R.id.request_appointment_addDependent);
            modalitiesLayout = view.findViewById(R.id.request_appointment_modalities_layout);
            modalitiesContainer = (ListView) view.findViewById(R.id.request_appointment_modalitiesView);
            phoneNumberView = (EditText) view.findViewById(R.id.request_appointment_phone_number);
            continueButton = (Button) view.findViewById(R.id.request_appointment_continue);
        }
    }

    /**
     * Rows of the member and dependents list. A recycled row reuses the ViewHolder stored in its
     * tag.
     */
    private static class DependentsAdapter extends ArrayAdapter<Dependent> {

        private class ViewHolder {
            final View check;
            final TextView name;
            final TextView dateOfBirth;

            public ViewHolder(final View view) {
                this.check = view.findViewById(R.id.choose_who_name_check);
                this.name = (TextView) view.findViewById(R.id.choose_who_name_text);
                this.dateOfBirth = (TextView) view.findViewById(R.id.choose_who_dob_text);
            }
        }

        public DependentsAdapter(final Context context, final List<Dependent> objects) {
            super(context, R.layout.dependents_menu_item, objects);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view;
            final ViewHolder holder;
            if (convertView == null) {
                final LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.choose_who_menu_item, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            final Dependent dependent = getItem(position);
            final RelativeLayout.LayoutParams params;
            // A row whose dependent has a null id is drawn as an add entry without a check or
            // birth date. Position 1 shows add dependent; later positions show add another.
            if (position == 1 && dependent.getId() == null) {

                // Add dependent item
                holder.check.setVisibility(View.GONE);
                holder.name.setText(R.string.choose_who_add_dependent);
                holder.dateOfBirth.setText("");
            } else if (position > 1 && dependent.getId() == null) {
                // Add another item
                holder.check.setVisibility(View.GONE);
                holder.name.setText(R.string.choose_who_add_another);
                holder.dateOfBirth.setText("");
            } else {
                // Set the default visibility on the check text
                holder.check.setVisibility(View.VISIBLE);

                // Row 0 is the member, shown with the "me" label rather than a name.
                if (position == 0) {
                    // Me item
                    holder.name.setText(R.string.choose_who_me);
                } else {
                    // Regular dependent
                    holder.name.setText(dependent.getFullName());
                }
                // Set the default relative layout rule
                params = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();

                // When no birth date is shown, the name is centered vertically; -1 is
                // RelativeLayout.TRUE. Otherwise the rule is cleared with 0, so the name leaves
                // room for the birth date line.
                if (position == 0 || dependent.getDob() == null) {
                    // Use CENTER_VERTICAL because we aren't showing the DOB
                    holder.dateOfBirth.setVisibility(View.GONE);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                } else {
                    // The stored date string is parsed, then reformatted with the device's date
                    // format into the birth-date label.
                    final Date dob = Utils.convertDateString(getContext(), dependent.getDob());
                    final String dateOfBirth = Utils.getDateFormat(holder.check.getContext()).format(dob);
                    final String text = holder.check.getContext().getString(R.string.choose_who_dob, dateOfBirth);
                    holder.dateOfBirth.setText(text);
                    holder.dateOfBirth.setVisibility(View.VISIBLE);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                }
            }
            return view;
        }
    }
}
