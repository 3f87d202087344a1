/*
 * Builds and runs the health plan part of an enrollment form: a plan drop-down, subscriber ID and
 * optional suffix, a question on whether the member is the primary subscriber, and, when the
 * answer is No, the primary subscriber's name, date of birth and relationship. A single
 * Subscription held in command is the shared state: spinner, radio, focus and date picker
 * listeners write into it as the user works, and getSubscription copies the remaining view text in
 * before handing it back. onCreate reads the arguments or saved state and fills the list data,
 * then onCreateView binds the views and must build both spinners before setupFields, which selects
 * positions in them. The host activity must implement OnHealthPlanListener, and the validation
 * methods let the host check or flag the form before moving on.
 */
package com.taldavo.android.member.activity.healthplan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.enrollment.HealthPlan;
import com.taldavo.android.member.entities.enrollment.Relationship;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.DatePickerDialogFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.Constants;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.HealthPlanHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The Health Plan Fragment
 *
 */
public class HealthPlanFragment extends Fragment {

    private static final String LOG_TAG = HealthPlanFragment.class.getName();

    /**
     * Keys shared by the arguments bundle built in newInstance and by the saved instance state, so
     * onCreate reads either source with the same names.
     */
    private static final String SUBSCRIPTION = "subscription";
    private static final String MODALITY = "modality";
    private static final String SHOW_INFO_ICON = "showInfoIcon";
    private static final String IS_DEPENDENT = "isDependent";
    /**
     * Present in saved state only when a picker date was being changed but not yet confirmed;
     * stored as epoch milliseconds.
     */
    private static final String TEMP_DOB = "tempDob";

    private EditText primarySubscriberDobText;
    private TextView primarySubscriberLabel;
    private RadioGroup primarySubscriberRadioGroup;
    /**
     * Confirmed primary subscriber birth date; stays null until the picker, a prefill or the
     * incoming command sets it, and it, not the text field, is what validation and setupCommand
     * read.
     */
    private Calendar primarySubscriberDateOfBirth;
    private RadioButton primarySubscriberYesButton;
    private RadioButton primarySubscriberNoButton;
    private EditText primarySubscriberFirstNameText;
    private EditText primarySubscriberLastNameText;
    private EditText subscriberText;
    private EditText suffixText;
    private Spinner relationshipSpinner;
    private Spinner healthPlanSpinner;
    private ImageView healthPlanInfoIcon;
    private ImageView healthPlanInsuranceInfoIcon;
    private InstallationConfiguration installationConfig;
    /**
     * Kept as a field so the initial selection can be looked up by plan name through getPosition.
     */
    private SpinnerAdapter healthPlanAdapter;


    /**
     * Date the open picker is showing but has not been confirmed; it seeds the picker again after
     * recreation and is cleared when a date is set or the dialog is dismissed.
     */
    private Calendar tempDob = null;
    /**
     * Assigned in onCreateView and used by the picker's onDateSet to render the chosen date.
     */
    private DateFormat dobFormat = null;
    /**
     * Never null after onCreate; every listener in this fragment reads from or writes into this
     * one object.
     */
    private Subscription command;
    /**
     * Set from the relationship spinner; null while the placeholder or the blank row is selected,
     * which makes validation fail when No is checked.
     */
    private Relationship primarySubscriberRelationship = null;
    private LinearLayout relationshipForm;
    private View subscriberSection;
    private Modality modality;
    private boolean isDependent;
    /**
     * Mirrors whether the No radio button is checked; it decides whether the primary subscriber
     * fields count in validation and whether prefilling may happen.
     */
    private boolean primarySubscriberNoSelected = false;
    /**
     * True while the primary subscriber fields hold values copied from the signed-in member;
     * together with editedSubscriberFields it decides whether prefillSubscriberFields may clear
     * them again.
     */
    private boolean prefilledSubscriberFields;
    /**
     * Set by subscriberTextWatcher once the user changes a prefilled field, after which prefill
     * neither refills nor clears those fields.
     */
    private boolean editedSubscriberFields;
    private boolean showInfoIcon;

    /**
     * Parallel to healthPlansListData but offset by two: the plan at index i is shown at spinner
     * position i + 2.
     */
    private List<HealthPlan> healthPlans = new ArrayList<HealthPlan>();
    /**
     * Parallel to relationshipsListData offset by two, and only holds relationships whose display
     * string resource was found, so the offset stays exact.
     */
    private List<Relationship> relationships = new ArrayList<Relationship>();

    /**
     * Both lists start with a placeholder row at position 0 and a second fixed row at position 1
     * before the real entries.
     */
    private List<String> healthPlansListData = new ArrayList<String>();
    private List<String> relationshipsListData = new ArrayList<String>();

    private View primarySubscriberNoButtonLabel;
    private View primarySubscriberYesButtonLabel;
    private View healthPlanSinnerPromptLabel;
    private View primarySubscriberFirstNameLabel;
    private View primarySubscriberLastNameLabel;
    private View primarySubscriberDobLabel;
    private View subscriberLabel;
    private View relationshipSpinnerLabel;
    private View suffixLabel;

    /**
     * Adapter whose position 0 acts as a prompt: it shows in the closed spinner through the
     * default ArrayAdapter view from form_filter_spinner, but the open list renders it as an
     * empty, unselectable row.
     */
    public class SpinnerAdapter extends ArrayAdapter<String> {

        private final List<String> spinnerData;

        public SpinnerAdapter(final Context context, final List<String> spinnerData) {
            super(context, R.layout.form_filter_spinner, spinnerData);
            this.spinnerData = spinnerData;
        }

        @Override
        public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The placeholder gets an empty row, so its text never appears among the choices in
            // the open list.
            if (position == 0) {
                return inflater.inflate(R.layout.empty_spinner_dropdown_row, parent, false);
            } else {
                // Rows are inflated fresh on each call; convertView is not reused.
                final View view = inflater.inflate(R.layout.form_filter_dropdown, parent, false);
                final TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setText(spinnerData.get(position));
                return view;
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(final int position) {
            // Only position 0 is disabled; position 1, "no insurance" or the blank relationship
            // row, stays selectable.
            return position >= 1;
        }
    }

    /**
     * Callbacks for activities that host this fragment.
     *
     */
    public interface OnHealthPlanListener {

        /**
         * Callback for when the information icon button associated with a {@link com.taldavo.android.member.entities.enrollment.HealthPlan} is clicked.
         *
         * @param healthPlanId The encrypted id of the {@link com.taldavo.android.member.entities.enrollment.HealthPlan} whose information icon
         *                     was clicked.
         */
        void onHealthPlanInfoClicked(String healthPlanId);
    }

    /**
     * Attaches healthPlansListData to the plan spinner and wires its selection, touch and info
     * icon listeners; buildListData must have run first and the views must already be bound.
     */
    private void buildHealthPlansDropDown() {
        healthPlanAdapter = new SpinnerAdapter(getActivity(), healthPlansListData);
        healthPlanSpinner.setVisibility(View.VISIBLE);
        
        // Initial visibility only; each selection below decides again from the plan's image flag
        // and the accessibility state.
        if (!AccessibilityHelper.isAccessibilityEnabled(getContext())) {
            healthPlanInfoIcon.setVisibility(View.VISIBLE);
        }

        // Matching is by display name through indexOf, so if two plans share a name the first of
        // them is selected.
        healthPlanSpinner.setAdapter(healthPlanAdapter);
        // Set the spinner selection to the one matching the plan in the healthPlansListData
        healthPlanSpinner.setSelection(healthPlanAdapter.getPosition(command.getHealthPlan() != null ? command.getHealthPlan().getName() : null));

        // check for View Filter item selections
        healthPlanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> adapter, final View arg1, final int position, final long id) {

                // the first two entries are the placeholder and "no insurance"
                int adjustedPosition = position - 2;
                if (adjustedPosition > -1) {
                    final HealthPlan thisPlan = healthPlans.get(adjustedPosition);
                    command.setHealthPlan(thisPlan);
                    subscriberSection.setVisibility(View.VISIBLE);

                    if (thisPlan.isSubscriberQuestionDisplayed()) {
                        primarySubscriberLabel.setVisibility(View.VISIBLE);
                        primarySubscriberRadioGroup.setVisibility(View.VISIBLE);
                    } else {
                        // When the plan hides the question the member is treated as primary;
                        // checking Yes goes through the radio group listener, once set, which
                        // hides the relationship form.
                        primarySubscriberRadioGroup.check(R.id.health_plan_primarySubscriber_yesButton);
                        primarySubscriberLabel.setVisibility(View.GONE);
                        primarySubscriberRadioGroup.setVisibility(View.GONE);
                    }

                    // Re-runs prefill because the chosen plan is one of the values it compares
                    // against the member's own subscription.
                    if (isDependent) {
                        prefillSubscriberFields();
                    }

                    if (thisPlan.getUsesSuffix()) {
                        suffixText.setVisibility(View.VISIBLE);
                    } else {
                        // The text is cleared as well as hidden so setupCommand does not copy a
                        // suffix from an earlier plan into the command.
                        suffixText.setVisibility(View.GONE);
                        suffixText.setText("");
                    }
                    
                    if (thisPlan.isImageAvailable()
                            && !AccessibilityHelper.isAccessibilityEnabled(getContext())) {
                        healthPlanInfoIcon.setVisibility(View.VISIBLE);
                    } else {
                        healthPlanInfoIcon.setVisibility(View.GONE);
                    }
                    
                    healthPlanSinnerPromptLabel.setContentDescription(healthPlanSpinner.getPrompt());
                } else {
                    // Only the "no insurance" row clears the subscriber ID and suffix in both the
                    // views and the command; moving back to position 0 then re-enters this
                    // listener through the -2 path, which only hides.
                    if (adjustedPosition == -1) {
                        healthPlanSpinner.setSelection(0);

                        Utils.clearError(subscriberText, subscriberLabel);
                        Utils.clearError(suffixText, suffixLabel);

                        subscriberText.setText("", TextView.BufferType.EDITABLE);
                        suffixText.setText("");
                        command.setSuffix("");
                        command.setSubscriberId("");
                    }
                    // Both -1 and -2 leave no plan, hide the subscriber section and reset the
                    // primary subscriber answer to Yes.
                    command.setHealthPlan(null);
                    healthPlanInfoIcon.setVisibility(View.GONE);
                    subscriberSection.setVisibility(View.GONE);
                    suffixText.setVisibility(View.GONE);

                    primarySubscriberLabel.setVisibility(View.GONE);
                    primarySubscriberRadioGroup.setVisibility(View.GONE);
                    
                    hidePrimarySubscriberFields();
                    healthPlanSinnerPromptLabel.setContentDescription(null);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parentView) {
                // Without a selection the command carries no plan, so validation treats the form
                // as having none.
                command.setHealthPlan(null);
            }
        });

        // Hides the keyboard when the spinner is touched; returning false lets the spinner handle
        // the touch and open as usual.
        healthPlanSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(final View v, final MotionEvent event) {
                Utils.hideKeyboard(getActivity(), v);
                return false;
            }
        });

        // set the Info button for the Health Plan drop down list.
        healthPlanInfoIcon.setOnClickListener((v) -> {
            // The click is tracked before the null check, so it is recorded even when no plan is
            // selected and nothing else happens.
            MemberAppData.getInstance().getEventTrackerCollection().trackInfoButtonClick("Insurance Example");
            if (command == null || command.getHealthPlan() == null) {
                return;
            }
            final String healthPlanId = command.getHealthPlan().getId().getEncryptedId();
            // Hands the plan's encrypted id to the host; getListener casts the activity, so a host
            // that does not implement the interface fails here.
            getListener().onHealthPlanInfoClicked(healthPlanId);
        });
    }

    /**
     * Fills the plan and relationship list data once per fragment instance; the lists are appended
     * to, so a second call would duplicate every row.
     */
    private void buildListData() {
        healthPlans = installationConfig.getHealthPlans();
        healthPlansListData.add(getResources().getString(R.string.health_plan_placeholderText));
        healthPlansListData.add(getResources().getString(R.string.health_plan_no_insurance_selected));

        for (final HealthPlan plan : healthPlans) {
            healthPlansListData.add(plan.getName());
        }

        final List<Relationship> relationTypes = installationConfig.getPrimarySubRelationships();
        final String prefix = getResources().getString(R.string.relationship_to_subscriber_prefix);

        // Sorts the list returned by getPrimarySubRelationships in place into ascending warehouse
        // value, which is the order shown in the spinner.
        Collections.sort(relationTypes, new RelationshipComparator());
        
        relationshipsListData.add(getResources().getString(R.string.health_plan_primary_subscriber_relationship_placeholderText));
        // The blank row at position 1 keeps the same two-row offset as the plan spinner, so both
        // listeners subtract 2; picking it lands in the -1 branch.
        relationshipsListData.add("");
        for (final Relationship relationship : relationTypes) {
            // The lowercased name, using the app's supported locale, both forms the resource name
            // and becomes the name of the stored Relationship.
            final String relationshipName = relationship.getDisplayName().toLowerCase(Utils.getSupportedLocale(getContext()));
            final int warehouseValue = relationship.getWarehouseValue();

            // dependents are not offered the relationships 2, 3 and 7
            if (isDependent && (warehouseValue == 2 || warehouseValue == 3 || warehouseValue == 7)) {
                // A skipped entry gets no row in either list, so the two lists stay aligned.
                continue;
            }

            final String relationshipStringName = prefix.concat(relationshipName);
            // Looks up a string resource named the prefix followed by the lowercased display name;
            // getIdentifier returns 0 when none exists.
            final int stringNameId = getResources().getIdentifier(relationshipStringName, "string", getActivity().getPackageName());
            if (stringNameId != 0) {
                // The display string and its Relationship are appended together, keeping index i
                // of relationships at spinner position i + 2.
                final String relationshipId = getResources().getString(stringNameId);
                relationshipsListData.add(relationshipId);
                relationships.add(new Relationship(warehouseValue, relationshipName));
            } else {
                // An entry without a resource is logged and left out of both lists, so it cannot
                // be chosen.
                LogUtil.e(LOG_TAG, "could not find string for relationship name=" + relationshipName);
            }
        }
    }

    /**
     * Attaches relationshipsListData to the relationship spinner; no initial selection is made
     * here, as setupFields does that later through setPrimarySubscriberRelationships.
     */
    private void buildRelationshipsDropDown() {
        final SpinnerAdapter relationshipAdapter = new SpinnerAdapter(getActivity(), relationshipsListData);
        relationshipSpinner.setVisibility(View.VISIBLE);
        relationshipSpinner.setAdapter(relationshipAdapter);

        // check for View Filter item selections
        relationshipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> adapter, final View arg1, final int position, final long id) {

                // Same mapping as the plan spinner: position 2 gives relationships.get(0), the
                // blank row gives -1 and the placeholder gives -2.
                int adjustedPosition = position - 2;
                if (adjustedPosition > -1) {
                    primarySubscriberRelationship = relationships.get(adjustedPosition);
                    final Integer relationshipId = relationships.get(adjustedPosition).getWarehouseValue();
                    // Only the warehouse value goes into the command; the full Relationship stays
                    // in primarySubscriberRelationship for validation.
                    command.setSubscriberRelationship(relationshipId);
                    
                    relationshipSpinnerLabel.setContentDescription(relationshipSpinner.getPrompt());
                } else {
                    // Choosing the blank row snaps back to the placeholder and clears the name
                    // errors; landing on the placeholder itself only drops the relationship.
                    if (adjustedPosition == -1) {
                        relationshipSpinner.setSelection(0);

                        Utils.clearError(primarySubscriberFirstNameText, primarySubscriberFirstNameLabel);
                        Utils.clearError(primarySubscriberLastNameText, primarySubscriberLastNameLabel);
                    }

                    primarySubscriberRelationship = null;
                    command.setSubscriberRelationship(null);
                    relationshipSpinnerLabel.setContentDescription(null);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parentView) {
                // Nothing to do here.
            }
        });
    }

    /**
     * Shared by the first name, last name and date of birth fields, so a change in any of them
     * clears the date error and can mark the prefill as edited.
     */
    private TextWatcher subscriberTextWatcher = new TextWatcher() {

        /**
         * Clear the date of birth error whenever a primary subscriber field changes
         */
        @Override
        public void afterTextChanged(final Editable s) {
            // Clears the date of birth error and passes the field's hint so it is shown again.
            Utils.clearError(primarySubscriberDobText, primarySubscriberDobLabel, (String) primarySubscriberDobText.getHint());
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            // nothing to do
        }

        /**
         * If the subscriber fields had been prefilled for a dependent previously, this determines whether
         * a real user edit was done.  If there was a user edit, set the editedSubscriberFields flag to true
         */
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            if (isDependent && prefilledSubscriberFields) {
                // Only a change that alters the replaced length counts as an edit.
                if (before != count) {
                    editedSubscriberFields = true;
                }
            }
        }
    };

    /**
     * Closes an open picker and drops the unconfirmed tempDob, so a half-chosen date is not
     * offered the next time the picker opens.
     */
    private void dismissDatePickerDialog() {
        final DialogFragment dialog = (DatePickerDialogFragment) getFragmentManager().findFragmentByTag("datePickerDialog");
        if (dialog != null) {
            tempDob = null;
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Resets the answer to Yes and hides the relationship form; if No was checked, the check fires
     * the radio listener, which calls back here once with Yes already checked.
     */
    private void hidePrimarySubscriberFields() {
        primarySubscriberNoSelected = false;
        primarySubscriberRadioGroup.check(R.id.health_plan_primarySubscriber_yesButton);
        relationshipForm.setVisibility(View.GONE);
    }

    /**
     * Returns a new instance of this fragment.
     *
     * @param command     The {@link com.taldavo.android.member.entities.Subscription} to use for initializing this fragment.
     * @param isDependent Whether the Subscription is for a dependent or not.
     * @return new health plan fragment.
     */
    public static HealthPlanFragment newInstance(final Subscription command, final boolean isDependent) {
        // Passes a null modality, for which isModalitySupported always returns true.
        return newInstance(command, isDependent, null);
    }

    /**
     * Copies primary subscriber details for a dependent from the signed-in member's own
     * subscription, only when the chosen plan and typed subscriber ID match the member's, No is
     * checked and the user has not edited the fields; when they stop matching, unedited prefilled
     * text is cleared.
     */
    private void prefillSubscriberFields() {
        final Member thisMember = MemberAppData.getInstance().getMemberInfo();
        if (thisMember == null) {
            return;
        }
        final Subscription memberSubscription = thisMember.getSubscription();

        String healthPlanId = null;
        String subscriberId = null;

        if (memberSubscription != null) {
            healthPlanId = (memberSubscription.getHealthPlan() == null || memberSubscription.getHealthPlan().getId() == null) ? null : memberSubscription.getHealthPlan().getId()
                    .getPersistentId();
            subscriberId = memberSubscription.getSubscriberId();
        }

        final String dependentHealthPlanText = subscriberText.getText().toString().trim();
        final String dependentCommandHealthPlanId = command.getHealthPlan() == null || command.getHealthPlan().getId() == null ? null : command.getHealthPlan().getId().getPersistentId();

        // For example, if the member's plan has the same persistent id and the trimmed field reads
        // "ABC123" equal to the member's subscriber ID, with No checked, the fields are filled;
        // any other ID takes the clearing branch. A null member subscription leaves healthPlanId
        // null, so this test fails.
        if (dependentCommandHealthPlanId != null && dependentCommandHealthPlanId.equals(healthPlanId) && dependentHealthPlanText.equals(subscriberId) && primarySubscriberNoSelected && !editedSubscriberFields) {
            // When the member is not the primary subscriber, the member's stored subscriber
            // details are copied; a null answer falls to the else branch like a primary one.
            if (memberSubscription.isPrimarySubscriber() != null && !memberSubscription.isPrimarySubscriber()) {
                primarySubscriberFirstNameText.setText(memberSubscription.getSubscriberFirstName());
                primarySubscriberLastNameText.setText(memberSubscription.getSubscriberLastName());
                if (null != memberSubscription.getSubscriberDateOfBirth()) {
                    Date convertedDate = Utils.convertDateString(getContext(), memberSubscription.getSubscriberDateOfBirth());
                    final String primarySubscriberDate = Utils.getDateFormat(getActivity()).format(convertedDate);
                    primarySubscriberDobText.setText(primarySubscriberDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(convertedDate);
                    primarySubscriberDateOfBirth = cal;
                }
            } else {
                // When the member is the primary subscriber, the member's own name and birth date
                // are used.
                primarySubscriberFirstNameText.setText(thisMember.getFirstName());
                primarySubscriberLastNameText.setText(thisMember.getLastName());
                Date convertedDate = Utils.convertDateString(getContext(), thisMember.getDob());

                final String primarySubscriberDate = Utils.getDateFormat(getActivity()).format(convertedDate);
                primarySubscriberDobText.setText(primarySubscriberDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(convertedDate);
                primarySubscriberDateOfBirth = cal;
            }
            // Marks the fields as prefilled so the text watcher can tell later user edits apart.
            prefilledSubscriberFields = true;
        } else if (prefilledSubscriberFields && !editedSubscriberFields) {
            // Clears only the three text fields; the flag goes false so the next matching call can
            // prefill again.
            prefilledSubscriberFields = false;
            primarySubscriberFirstNameText.setText(null);
            primarySubscriberLastNameText.setText(null);
            primarySubscriberDobText.setText(null);
        }
    }

    /**
     * Selects the spinner row whose relationship has the given warehouse value; null or no match
     * leaves the spinner as it is.
     */
    private void setPrimarySubscriberRelationships(final Integer dependentPrimarySubscriberId) {
        // Select the relationship matching the given warehouse value, if any.
        if (dependentPrimarySubscriberId != null) {
            // Counting starts at 2 to skip the placeholder and blank rows; for example, with
            // warehouse values [1, 4, 5] and a target of 4, position 3 is selected.
            int relationPos = 2;
            for (final Relationship prim : relationships) {
                if (prim.getWarehouseValue().intValue() == dependentPrimarySubscriberId.intValue()) {
                    relationshipSpinner.setSelection(relationPos);
                    break;
                }
                relationPos++;
            }
        }
    }

    /**
     * Copies view values into command, and only when a plan is selected; with no plan the command
     * is left unchanged.
     */
    private void setupCommand() {
        if (command.getHealthPlan() != null) {
            final int selectedRadioButtonId = primarySubscriberRadioGroup.getCheckedRadioButtonId();
            final boolean subscriberQuestionDisplayed = command.getHealthPlan().isSubscriberQuestionDisplayed();
            // The member counts as primary whenever the plan hides the question, whatever the
            // radio group shows.
            final boolean isPrimary = !subscriberQuestionDisplayed || (selectedRadioButtonId == R.id.health_plan_primarySubscriber_yesButton);
            command.setSubscriberId(subscriberText.getText().toString());
            command.setSuffix(suffixText.getText().toString());
            command.setPrimarySubscriber(isPrimary);
            // Names are copied untrimmed from the views; the birth date is written as yyyy-MM-dd
            // only if one has been set.
            if (!isPrimary) {
                command.setSubscriberFirstName(primarySubscriberFirstNameText.getText().toString());
                command.setSubscriberLastName(primarySubscriberLastNameText.getText().toString());
                if (primarySubscriberDateOfBirth != null) {
                    command.setSubscriberDateOfBirth((String) android.text.format.DateFormat.format("yyyy-MM-dd", primarySubscriberDateOfBirth));
                }
            } else {
                command.setSubscriberFirstName("");
                command.setSubscriberLastName("");
                command.setSubscriberDateOfBirth("");
                command.setSubscriberRelationship(null);
            }
        }
    }

    /**
     * Loads the command's values into the views and wires the field listeners; it must run after
     * both spinners have adapters because it selects positions in them.
     */
    private void setupFields() {
        // Set the spinner selection of healthPlans to the one matching the plan id in the command
        if (command.getHealthPlan() != null && command.getHealthPlan().getId() != null) {
            final String healthPlanId = command.getHealthPlan().getId().getPersistentId();
            // Plan positions start at 2 past the two fixed rows; the loop does not stop at a
            // match, so if ids repeat the last matching plan is selected.
            int healthPlanPos = 2;
            for (final HealthPlan plan : healthPlans) {
                if (healthPlanId.equals(plan.getId().getPersistentId())) {
                    healthPlanSpinner.setSelection(healthPlanPos);
                }
                healthPlanPos++;
            }
        }
        
        // Makes the plan spinner reachable by accessibility services.
        healthPlanSpinner.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Trim the subscriber id when the field loses focus.
        subscriberText.setText(command.getSubscriberId() != null ? command.getSubscriberId() : null, TextView.BufferType.EDITABLE);
        subscriberText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // Skips work while the activity is finishing; for a dependent the trimmed ID is
                // not written to the command here but drives prefill, and setupCommand copies it
                // later.
                if (getActivity() != null && !getActivity().isFinishing() && !hasFocus) {
                    String cleanText = subscriberText.getText().toString().trim();
                    subscriberText.setText(cleanText, TextView.BufferType.EDITABLE);
                    if (isDependent) {
                        prefillSubscriberFields();
                    } else {
                        command.setSubscriberId(cleanText);
                    }
                    // Asks the window to show the soft keyboard after leaving the field.
                    getActivity().getWindow()
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        });

        suffixText.setText(command.getSuffix() != null ? command.getSuffix() : null);
        suffixText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // Trims on focus loss and writes the result to the command straight away.
                if (!hasFocus) {
                    String cleanText = suffixText.getText().toString().trim();
                    suffixText.setText(cleanText);
                    command.setSuffix(cleanText);
                }
            }
        });

        // For dependents the question and both radio labels use the dependent wording.
        if (isDependent) {
            primarySubscriberLabel.setText(R.string.health_plan_dependent_primary_subscriberText);
            primarySubscriberYesButtonLabel.setContentDescription(getString(R.string.health_plan_dependent_primary_subscriberText));
            primarySubscriberNoButtonLabel.setContentDescription(getString(R.string.health_plan_dependent_primary_subscriberText));
        }

        // manage radio button selections

        primarySubscriberRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedButtonId) {
                // No shows the relationship form and may prefill for a dependent; Yes resets
                // through hidePrimarySubscriberFields.
                if (checkedButtonId == R.id.health_plan_primarySubscriber_noButton) {
                    primarySubscriberNoSelected = true;
                    command.setPrimarySubscriber(false);
                    relationshipForm.setVisibility(View.VISIBLE);
                    if (isDependent) {
                        prefillSubscriberFields();
                    }
                } else {
                    primarySubscriberNoSelected = false;
                    command.setPrimarySubscriber(true);
                    hidePrimarySubscriberFields();
                }
            }
        });

        // The listener above is already set, so restoring No here also shows the relationship
        // form; a null answer leaves the radio group's layout default.
        if (command.isPrimarySubscriber() != null) {
            if (!command.isPrimarySubscriber()) {
                primarySubscriberNoSelected = true;
                primarySubscriberRadioGroup.check(R.id.health_plan_primarySubscriber_noButton);
            } else {
                primarySubscriberNoSelected = false;
                primarySubscriberRadioGroup.check(R.id.health_plan_primarySubscriber_yesButton);
            }
        }

        // Set the EditText fields with subscriber data.

        // Primary subscriber first name
        primarySubscriberFirstNameText.setText(command.getSubscriberFirstName() != null ? command.getSubscriberFirstName() : null);
        // The field is made focusable so its focus change listener runs on blur.
        primarySubscriberFirstNameText.setFocusable(true);
        primarySubscriberFirstNameText.setFocusableInTouchMode(true);
        Utils.clearError(primarySubscriberFirstNameText, primarySubscriberFirstNameLabel);
        primarySubscriberFirstNameText.setVisibility(View.VISIBLE);
        primarySubscriberFirstNameText.addTextChangedListener(subscriberTextWatcher);
        primarySubscriberFirstNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    // The trimmed name reaches the command only when validation passes, so an
                    // invalid entry leaves the previous name in place.
                    if (Utils.validateFirstName(getActivity(), (EditText) v, primarySubscriberFirstNameLabel, R.string.enrollment_validation_primary_subscriber_firstName)) {
                        final String firstName = primarySubscriberFirstNameText.getText().toString().trim();
                        command.setSubscriberFirstName(firstName);
                    }
                }
            }
        });

        // Primary subscriber last name
        primarySubscriberLastNameText.setText(command.getSubscriberLastName() != null ? command.getSubscriberLastName() : null);
        primarySubscriberLastNameText.setFocusable(true);
        primarySubscriberLastNameText.setFocusableInTouchMode(true);
        Utils.clearError(primarySubscriberLastNameText, primarySubscriberLastNameLabel);
        primarySubscriberLastNameText.addTextChangedListener(subscriberTextWatcher);
        primarySubscriberLastNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    // The trimmed name reaches the command only when validation passes, so an
                    // invalid entry leaves the previous name in place.
                    if (Utils.validateLastName(getActivity(), (EditText) v, primarySubscriberLastNameLabel, R.string.enrollment_validation_primary_subscriber_lastName)) {
                        final String lastName = primarySubscriberLastNameText.getText().toString().trim();
                        command.setSubscriberLastName(lastName);
                    }
                }
            }
        });

        // primary subscriber date of birth
        if (!TextUtils.isEmpty(command.getSubscriberDateOfBirth())) {
            // The Calendar is restored even without a plan, but the date text is shown only when a
            // plan is selected.
            Date convertedDate = Utils.convertDateString(getContext(), command.getSubscriberDateOfBirth());
            final String primarySubscriberDate = Utils.getDateFormat(getActivity()).format(convertedDate);
            final Calendar cal = Calendar.getInstance();
            cal.setTime(convertedDate);

            primarySubscriberDateOfBirth = cal;
            primarySubscriberDobText.setText(command.getHealthPlan() == null ? null : primarySubscriberDate);
        }
        primarySubscriberDobText.setFocusable(true);
        primarySubscriberDobText.setFocusableInTouchMode(true);

        // track edits to the date field
        primarySubscriberDobText.addTextChangedListener(subscriberTextWatcher);
        // With no key listener and no cursor the field cannot be typed in; a date comes only from
        // the picker opened on click.
        primarySubscriberDobText.setKeyListener(null);
        primarySubscriberDobText.setCursorVisible(false);
        primarySubscriberDobText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                Utils.hideKeyboard(getActivity(), v);
                showDatePickerDialog();
            }
        });

        primarySubscriberDobText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    Utils.hideKeyboard(getActivity(), v);
                } else {
                    // Losing focus closes any open picker, dropping its unconfirmed date, then
                    // writes the confirmed date as yyyy-MM-dd only if it validates.
                    dismissDatePickerDialog();
                    if (Utils.validateDOB(getActivity(), primarySubscriberDateOfBirth, primarySubscriberDobText, primarySubscriberDobLabel, R.string.enrollment_validation_primary_subscriber_dob)) {
                        command.setSubscriberDateOfBirth((String) android.text.format.DateFormat.format("yyyy-MM-dd", primarySubscriberDateOfBirth));
                    }
                }
            }
        });

        // Runs after buildRelationshipsDropDown so the spinner already has rows to select.
        setPrimarySubscriberRelationships(command.getSubscriberRelationship());
        
        // The insurance description icon appears only when newInstance was given showInfoIcon
        // true.
        if (showInfoIcon) {
            healthPlanInsuranceInfoIcon.setVisibility(View.VISIBLE);
            
            healthPlanInsuranceInfoIcon.setOnClickListener((v) -> {
                HealthPlanHelper.openInsuranceDescriptionActivity(getActivity(), 
                        R.string.insurance_description_content_enrollment);
            });
            
        }
    }

    /**
     * Opens the birth date picker, replacing any existing one in the same transaction; it starts
     * at the unconfirmed tempDob if any, otherwise at the confirmed date, and future dates are
     * disallowed.
     */
    private void showDatePickerDialog() {
        final FragmentManager fm = getFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        final Fragment prev = fm.findFragmentByTag("datePickerDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // The year offset differs for dependents and members and is passed through to the picker.
        final int offset = isDependent ? Constants.YEAR_OF_BIRTH_OFFSET_DEPENDENT : Constants.YEAR_OF_BIRTH_OFFSET_MEMBER;
        final DatePickerDialogFragment dialog = DatePickerDialogFragment.newInstance(offset);
        dialog.setAllowFutureDates(false);
        Calendar initialDate = (tempDob != null) ? tempDob : primarySubscriberDateOfBirth;
        if (initialDate == null) {
            initialDate = null;
        }
        if (initialDate != null) {
            dialog.setInitialDate(initialDate);
        }

        dialog.setListener(new DatePickerDialogFragment.DatePickerDialogFragmentListener() {

            @Override
            public void onDateChanged(final Calendar calendar) {
                // Remembered so an unconfirmed choice survives recreation through
                // onSaveInstanceState.
                tempDob = calendar;
            }

            @Override
            public void onDateSet(final DatePicker datePicker, final Calendar calendar) {
                tempDob = null;
                // The confirmed date updates the field and the Calendar; the command is written
                // only on focus loss or in setupCommand, and the text change runs the watcher,
                // which clears the date error.
                primarySubscriberDateOfBirth = calendar;
                final CharSequence primarySubscriberDate = dobFormat.format(calendar.getTime());
                primarySubscriberDobText.setText(primarySubscriberDate);
            }
        });

        dialog.show(ft, "datePickerDialog");
        // Runs the transaction at once so later findFragmentByTag calls, as in
        // dismissDatePickerDialog, see the dialog.
        fm.executePendingTransactions();

    }

    /**
     * Flags only the first failing item, in order plan, subscriber ID, relationship, first name,
     * last name, birth date, by alert or by moving focus to the field.
     */
    public void displayHealthPlanInfoErrors() {
        // pre-flight validation
        if (command.getHealthPlan() == null) {
            String alertMessage = getString(R.string.health_plan_alertdialog);
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), "no_health_plan_alert", alertMessage);
        } else if (!Utils.validateHasText(getActivity(), subscriberText, R.string.enrollment_validation_subscriber_id, 1)) {
            subscriberText.requestFocus();
        } else if (primarySubscriberRelationship == null) {
            String alertMessage = getString(R.string.health_plan_primary_subscriber_relationship_alertdialog);
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), "health_plan_primary_subscriber", alertMessage);
        } else if (!Utils.validateFirstName(getActivity(), primarySubscriberFirstNameText, primarySubscriberFirstNameLabel, R.string.enrollment_validation_primary_subscriber_firstName)) {
            primarySubscriberFirstNameText.requestFocus();
        } else if (!Utils.validateLastName(getActivity(), primarySubscriberLastNameText, primarySubscriberLastNameLabel, R.string.enrollment_validation_primary_subscriber_lastName)) {
            primarySubscriberLastNameText.requestFocus();
        } else if (!Utils.validateDOB(getActivity(), primarySubscriberDateOfBirth, primarySubscriberDobText, primarySubscriberDobLabel, R.string.enrollment_validation_primary_subscriber_dob)) {
            primarySubscriberDobText.requestFocus();
        }
    }

    /**
     * Casts the host activity; the host must implement OnHealthPlanListener.
     */
    public OnHealthPlanListener getListener() {
        return (OnHealthPlanListener) getActivity();
    }

    /**
     * Copies the values entered in the UI into the subscription before returning it.
     *
     * @return The updated {@link com.taldavo.android.member.entities.Subscription}.
     */
    public Subscription getSubscription() {
        // Has the side effect of pushing the current view values into command, so the returned
        // object reflects the screen.
        setupCommand();
        return command;
    }

    /**
     * Returns whether all the Health Plan information, including all subscriber information, is valid.
     *
     * @return true if information is valid, false otherwise
     */
    public boolean isHealthPlanInfoValid() {
        // Allows an empty form: no plan and no subscriber ID counts as valid while Yes is checked.
        return isHealthPlanInfoValid(true);
    }

    /**
     * Returns whether all the Health Plan information, including all subscriber information, is valid.
     * If {@code allowNoHealthPlan} is false the health plan must have been selected, otherwise this
     * information may be empty.  If a health plan has been selected, other information is still checked.
     *
     * @param allowNoHealthPlan flag to indicate that the information may be left empty.
     * @return true if information is valid, false otherwise
     */
    public boolean isHealthPlanInfoValid(final boolean allowNoHealthPlan) {
        if (!allowNoHealthPlan && (command.getHealthPlan() == null)) {
            return false;
        }
        // Values are trimmed, so text of spaces only counts as empty.
        final String subscriberId = subscriberText.getText().toString().trim();
        final String firstName = primarySubscriberFirstNameText.getText().toString().trim();
        final String lastName = primarySubscriberLastNameText.getText().toString().trim();

        boolean hasHealthPlan = true;

        // Cases: no plan and no ID is an empty form; a plan without an ID, or an ID typed without
        // a plan, fails below.
        if (command.getHealthPlan() == null && subscriberId.equals("")) {
            hasHealthPlan = false;
        }
        if (hasHealthPlan && (command.getHealthPlan() == null || subscriberId.equals(""))) {
            return false;
        }
        // Answering No is not allowed on an empty form.
        if (primarySubscriberNoSelected && !hasHealthPlan) {
            return false;
        }
        // With No checked, all four primary subscriber values must be present; for example, a date
        // and relationship with a blank last name return false.
        return !primarySubscriberNoSelected || ((primarySubscriberDateOfBirth != null) && (primarySubscriberRelationship != null) && (!firstName.equals("")) && (!lastName.equals("")));
    }

    /**
     * Returns whether the selected health plan supports the requested modality
     *
     * @return true if the modality is supported, false otherwise
     */
    public boolean isModalitySupported() {
        // Only a phone modality is restricted: with no plan, no modality or a non-phone modality
        // the answer is true.
        boolean supportedModality = true;
        final HealthPlan healthPlan = command.getHealthPlan();
        if (healthPlan != null && modality != null && modality.isPhone()) {
            supportedModality = false;
            // For example, requesting phone with a plan whose modalities are all non-phone returns
            // false; one phone entry makes it true.
            final List<Modality> availableModalities = healthPlan.getAvailableModalities();
            for (final Modality m : availableModalities) {
                if (m.isPhone()) {
                    supportedModality = true;
                    break;
                }
            }
        }
        return supportedModality;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before buildListData, which takes the plan and relationship lists from it.
        installationConfig = MemberAppData.getInstance().getInstallationConfiguration();

        // Arguments are read only on first creation; on recreation the saved state replaces them,
        // including a pending picker date.
        if (savedInstanceState == null) {
            // Check if data was passed in the arguments
            final Bundle args = getArguments();
            if (args != null) {
                command = (Subscription) args.getParcelable(SUBSCRIPTION);
                isDependent = args.getBoolean(IS_DEPENDENT);
                modality = args.getParcelable(MODALITY);
                showInfoIcon = args.getBoolean(SHOW_INFO_ICON, false);
            }
            // If data was not passed in the arguments, just create a new one
            if (command == null) {
                // Guarantees command is non-null for every method that dereferences it.
                command = new Subscription();
            }
        } else {
            command = (Subscription) savedInstanceState.getParcelable(SUBSCRIPTION);
            isDependent = savedInstanceState.getBoolean(IS_DEPENDENT);
            modality = savedInstanceState.getParcelable(MODALITY);
            showInfoIcon = savedInstanceState.getBoolean(SHOW_INFO_ICON, false);
            if (savedInstanceState.containsKey(TEMP_DOB)) {
                tempDob = Calendar.getInstance();
                tempDob.setTimeInMillis(savedInstanceState.getLong(TEMP_DOB));
            }
        }

        // Called here rather than in onCreateView so the appended lists are filled once even when
        // the view is rebuilt.
        buildListData();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,  final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.health_plan_fragment, container, false);

        relationshipForm = (LinearLayout) view.findViewById(R.id.health_plan_relationship_form);
        subscriberSection = view.findViewById(R.id.health_plan_subscriber_id_section);
        subscriberText = (EditText) view.findViewById(R.id.health_plan_subscriber_id);
        suffixText = (EditText) view.findViewById(R.id.health_plan_suffix);
        primarySubscriberLabel = (TextView) view.findViewById(R.id.health_plan_primary_subscriber_label);
        primarySubscriberRadioGroup = (RadioGroup) view.findViewById(R.id.health_plan_primarySubscriberRadioGroup);
        primarySubscriberYesButton = (RadioButton) view.findViewById(R.id.health_plan_primarySubscriber_yesButton);
        primarySubscriberNoButton = (RadioButton) view.findViewById(R.id.health_plan_primarySubscriber_noButton);
        primarySubscriberFirstNameText = (EditText) view.findViewById(R.id.health_plan_primary_subscriber_first_name);
        primarySubscriberLastNameText = (EditText) view.findViewById(R.id.health_plan_primary_subscriber_last_name);
        primarySubscriberDobText = (EditText) view.findViewById(R.id.health_plan_primary_subscriber_dob);
        relationshipSpinner = (Spinner) view.findViewById(R.id.health_plan_primary_subscriber_relationship_view_filter);
        healthPlanInfoIcon = view.findViewById(R.id.health_plan_view_info_icon);
        healthPlanSpinner = (Spinner) view.findViewById(R.id.health_plan_view_filter);
        healthPlanInsuranceInfoIcon = view.findViewById(R.id.health_plan_insurance_info_img);

        // Must be set before a picker can report a date, since onDateSet formats with it.
        dobFormat = Utils.getDateFormat(getActivity());

        primarySubscriberFirstNameLabel = view.findViewById(R.id.health_plan_primary_subscriber_first_name_label);
        primarySubscriberLastNameLabel = view.findViewById(R.id.health_plan_primary_subscriber_last_name_label);
        primarySubscriberDobLabel = view.findViewById(R.id.health_plan_primary_subscriber_dob_label);
        subscriberLabel = view.findViewById(R.id.health_plan_subscriber_id_label);
        suffixLabel = view.findViewById(R.id.health_plan_suffix_label);
        
        primarySubscriberYesButtonLabel = view.findViewById(R.id.health_plan_primarySubscriber_yesButton_label);
        primarySubscriberNoButtonLabel = view.findViewById(R.id.health_plan_primarySubscriber_noButton_label);
        healthPlanSinnerPromptLabel = view.findViewById(R.id.health_plan_view_filter_label);
        relationshipSpinnerLabel = view.findViewById(R.id.health_plan_primary_subscriber_relationship_view_filter_label);
        
        // Gives each input a content description taken from its label.
        AccessibilityHelper.initViewContentDescription(subscriberText, subscriberLabel);
        AccessibilityHelper.initViewContentDescription(suffixText, suffixLabel);
        AccessibilityHelper.initViewContentDescription(primarySubscriberFirstNameText, primarySubscriberFirstNameLabel);
        AccessibilityHelper.initViewContentDescription(primarySubscriberLastNameText, primarySubscriberLastNameLabel);
        AccessibilityHelper.initViewContentDescription(primarySubscriberDobText, primarySubscriberDobLabel);

        // Order matters: both spinners need adapters before setupFields selects rows in them.
        buildHealthPlansDropDown();
        buildRelationshipsDropDown();
        setupFields();

        return view;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(SUBSCRIPTION, command);
        outState.putBoolean(IS_DEPENDENT, isDependent);
        outState.putParcelable(MODALITY, modality);
        outState.putBoolean(SHOW_INFO_ICON, showInfoIcon);
        // Written only when non-null, so onCreate can use containsKey to tell whether a pending
        // date exists.
        if (tempDob != null) {
            outState.putLong(TEMP_DOB, tempDob.getTimeInMillis());
        }
    }

    /**
     * Validates the Primary Subscriber's birth date when a health plan is selected and the member is not
     * the primary subscriber; otherwise clears any date of birth error.
     *
     * @return true if date is valid, otherwise, invalid
     */
    public boolean validatePrimarySubscriberDob() {
        boolean valid;
        // Checks the date only when a plan is chosen and the command explicitly says not primary;
        // a null answer falls to the clearing branch.
        if (command.getHealthPlan() != null && command.isPrimarySubscriber() != null && !command.isPrimarySubscriber()) {
            valid = Utils.validateDOB(getActivity(), primarySubscriberDateOfBirth, primarySubscriberDobText, primarySubscriberDobLabel, R.string.enrollment_validation_primary_subscriber_dob);
            if (!valid) {
                primarySubscriberDobText.requestFocus();
            }
        } else {
            Utils.clearError(primarySubscriberDobText, primarySubscriberDobLabel);
            valid = true;
        }
        return valid;
    }

    /**
     * Validates that the Healthplan subscriber ID field is supplied to proceed to the next screen
     * 
     */
    public boolean validateSubscriberId() {
        boolean valid = true;
        final String cleanText = subscriberText.getText().toString().trim();
        // With no plan selected, any text passes and the error is cleared.
        if (TextUtils.isEmpty(cleanText) // Subscriber Id not provided
                && command.getHealthPlan() != null) { // And a plan is selected
            // So we're not valid. Show error.
            valid = false;
            Utils.setError(subscriberText, subscriberLabel, getString(R.string.enrollment_validation_subscriber_id), true);
        } else {
            Utils.clearError(subscriberText, subscriberLabel);
        }
        return valid;
    }
    
    /**
     * Validates that the Health plan subscriber Suffix is supplied if Health Plan requires one to proceed to the next screen
     * 
     */
    public boolean validateSubscriberSuffix() {
        boolean valid = true;
        final String cleanText = suffixText.getText().toString().trim();
        // An empty suffix fails only for a selected plan that uses one.
        if (TextUtils.isEmpty(cleanText) // Suffix not provided
                && command.getHealthPlan() != null
                && command.getHealthPlan().getUsesSuffix()) { // And plan uses a suffix
            valid = false;
            Utils.setError(suffixText, suffixLabel, getString(R.string.enrollment_validation_subscriber_suffix), true);
        } else {
            Utils.clearError(suffixText, suffixLabel);
        }
        return valid;
    }

    /**
     * Returns a new instance of this fragment.
     *
     * @param command     The {@link com.taldavo.android.member.entities.Subscription} to use for initializing this fragment.
     * @param isDependent Whether the Subscription is for a dependent or not.
     * @param modality    The {@link com.taldavo.android.member.entities.Modality} to use for initializing this fragment.
     * @return new health plan fragment with specified modality.
     */
    public static HealthPlanFragment newInstance(final Subscription command, final boolean isDependent, final Modality modality) {
        // Defaults showInfoIcon to false, leaving the insurance description icon hidden.
        return newInstance(command, isDependent, modality, false);
    }

    /**
     * Returns a new instance of this fragment.
     *
     * @param command     The {@link com.taldavo.android.member.entities.Subscription} to use for initializing this fragment.
     * @param isDependent Whether the Subscription is for a dependent or not.
     * @param modality    The {@link com.taldavo.android.member.entities.Modality} to use for initializing this fragment.
     * @param showInfoIcon Whether the insurance description images icon should be shown.
     * @return new health plan fragment with specified modality.
     */
    public static HealthPlanFragment newInstance(final Subscription command, final boolean isDependent, 
            final Modality modality, final boolean showInfoIcon) {
        // Values travel in the arguments bundle so onCreate reads them the same way after the
        // framework recreates the fragment.
        final HealthPlanFragment fragment = new HealthPlanFragment();
        // Supply the values as arguments.
        final Bundle args = new Bundle();
        args.putParcelable(SUBSCRIPTION, command);
        args.putBoolean(IS_DEPENDENT, isDependent);
        args.putParcelable(MODALITY, modality);
        args.putBoolean(SHOW_INFO_ICON, showInfoIcon);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Compares {@link Relationship}s so they are ordered ascending by warehouse value.
     */
    public class RelationshipComparator implements Comparator<Relationship> {

        @Override
        public int compare(final Relationship arg0, final Relationship arg1) {
            // Compares the boxed warehouse values with compareTo, giving ascending order.
            return arg0.getWarehouseValue().compareTo(arg1.getWarehouseValue());
        }
    }
}
