/*
 * Drives a form for adding a new dependent or editing an existing one, covering name, date of
 * birth, gender and an optional government ID, with a child health plan fragment for subscription
 * details. onCreate reads the dependent and the eligibility flag from the arguments, builds a
 * starting subscription and attaches the health plan child. onCreateView binds the views, wires
 * listeners in setupRequiredFields and, for a dependent that has an id, fills the form through
 * showDependent. The button runs finishAddingDependent, which checks the form and then the health
 * plan child in a fixed order and stops at the first failure; only then does createAccount copy
 * the fields into the dependent and hand it to an edit or add responder fragment. The date picker
 * keeps an unconfirmed choice in tempDob, which is saved with instance state and seeds the picker
 * when it reopens.
 */
package com.taldavo.android.member.activity.dependent;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.healthplan.HealthPlanFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.GenderIdentity;
import com.taldavo.android.member.fragment.AddDependentResponderFragment;
import com.taldavo.android.member.fragment.DatePickerDialogFragment;
import com.taldavo.android.member.fragment.EditDependentResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.Constants;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.GenderSupportHelper;
import com.taldavo.android.member.util.Utils;

import java.util.Calendar;
import java.util.List;

@SuppressWarnings({"squid:MaximumInheritanceDepth", "squid:S2160"})
public class AddDependentFragment extends TrackingFragment {

    private static final String GOVERNMENT_ID_DIALOG_TAG = "GovernmentIdDialog";
    private static final String GENDER_ERROR_DIALOG_TAG = "GenderErrorDialog";
    private static final String INVALID_DOB_DIALOG_TAG = "InvalidDobDialog";
    private static final String ADD_DEPENDENT_RESPONDER_TAG = "AddDependentResponderFragment";
    // Bundle keys: IGNORE_ELIGIBILITY and DEPENDENT are argument keys, and TEMP_DOB is the
    // saved-state key for the pending picker date.
    private static final String IGNORE_ELIGIBILITY = "ignoreEligibility";
    private static final String DEPENDENT = "dependent";
    private static final String TEMP_DOB = "tempDob";
    // Built in setupRequiredFields, so it is null until the view exists; createAccount,
    // validateNewAccountInfo and showDependent all dereference it and must run after onCreateView.
    GenderSupportHelper genderSupportHelper = null;
    private ScrollView scrollView;
    private LinearLayout optionalForm;
    private LinearLayout optionalHeaderLayout;
    // finishAddingDependent moves focus here first, so the field being edited loses focus and its
    // listener trims and validates it before the full check runs.
    private EditText hiddenFieldText;
    private EditText firstNameText;
    private EditText middleInitialText;
    private EditText lastNameText;
    private EditText dateOfBirthText;
    private Button addBtn;
    // Looked up again from the child fragment manager before each use instead of being kept from
    // onCreate.
    private HealthPlanFragment fragment;
    // Comes from the arguments or is a fresh Dependent; a non-null id means an existing dependent
    // is being edited.
    private Dependent dependent;
    private View firstNameTextLabel;
    private View middleInitialTextLabel;
    private View lastNameTextLabel;
    private View dateOfBirthTextLabel;
    // Set only when validateGovernmentId passes, so it stays null when the government ID field is
    // not shown.
    private String governmentId;
    private int governmentIdLength;
    private InstallationConfiguration installationConfig;
    // Read with getBoolean, so it is false when the fragment was built by newInstance(Dependent),
    // which does not set this key.
    private boolean ignoreEligibility;
    // Date the user has scrolled to in the picker but not confirmed; onDateSet and
    // dismissDatePickerDialog both clear it, and it is saved as epoch milliseconds in
    // onSaveInstanceState.
    private Calendar tempDob = null;

    private RadioGroup genderRadioGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;

    // Confirmed date of birth; setupRequiredFields resets it to null whenever the view is rebuilt.
    private Calendar dateOfBirth;

    private View governmentIdLayout;
    private EditText governmentIdText;
    private ImageView governmentIdIcon;

    // Assumes finishAddingDependent has passed every check, so the fields and dateOfBirth hold
    // validated values.
    private void createAccount() {

        fragment = (HealthPlanFragment) getChildFragmentManager().findFragmentById(R.id.health_plan_fragment);

        // Populate temporary dependent
        dependent.setFirstName(firstNameText.getText().toString());
        // The middle field is copied only when it is shown, into the middle name or the middle
        // initial according to the same setting that chose its validator.
        if (Utils.isShowMiddleInitialOrNameEnabled()){
            if (Utils.isShowMiddleName()){
                dependent.setMiddleName(middleInitialText.getText().toString());
            } else {
                dependent.setMiddleInitial(middleInitialText.getText().toString());
            }
        }
        dependent.setLastName(lastNameText.getText().toString());
        // Stored as an ISO-style date string; for example, 5 March 2015 becomes "2015-03-05".
        String dobString = (String) DateFormat.format("yyyy-MM-dd", dateOfBirth);
        dependent.setDob(dobString);

        GenderIdentity identity = new GenderIdentity(genderSupportHelper.getSelectedGenderIdentityKey(), genderSupportHelper.getSelectedGenderIdentityText());
        dependent.setGenderIdentity(identity);

        dependent.setGender(genderSupportHelper.getFilteredBiologicalSexKey());
        dependent.setSubscription(fragment.getSubscription());
        dependent.setGovernmentId(governmentId);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Any earlier responder under the same tag is removed in the same transaction that adds
        // the new one, so only one responder is attached at a time.
        Fragment oldFrag = fragmentManager.findFragmentByTag(ADD_DEPENDENT_RESPONDER_TAG);
        if (oldFrag != null) {
            fragmentTransaction.remove(oldFrag);
        }

        // Handle transaction: a dependent that the server knows is edited
        fragmentTransaction.add(dependent.getId() != null ? EditDependentResponderFragment.newInstance(dependent, ignoreEligibility)
                : AddDependentResponderFragment.newInstance(dependent, ignoreEligibility, true), ADD_DEPENDENT_RESPONDER_TAG);
        // commit only schedules the transaction; the responder is attached when the fragment
        // manager next runs pending work.
        fragmentTransaction.commit();
    }

    /**
     * Dismiss the date picker dialog if it's found
     */
    private void dismissDatePickerDialog() {
        // Uses the same tag that showDatePickerDialog uses when it shows the dialog.
        DatePickerDialogFragment datePickerDialog = (DatePickerDialogFragment) getFragmentManager().findFragmentByTag("datePickerDialog");
        if (datePickerDialog != null) {
            // Discard the pending date when the dialog is dismissed
            tempDob = null;
            // dismissAllowingStateLoss lets the dismissal go through even if the host state has
            // already been saved, where a plain dismiss would throw.
            datePickerDialog.dismissAllowingStateLoss();
        }
    }

    // Order of checks: the dependent's own fields, then subscriber ID, subscriber suffix, primary
    // subscriber date of birth and the overall health plan info; the first failure returns. Only
    // the last check shows its errors from here, and the health plan checks are skipped when no
    // child fragment is found.
    private void finishAddingDependent() {

        fragment = (HealthPlanFragment) getChildFragmentManager().findFragmentById(R.id.health_plan_fragment);

        hiddenFieldText.requestFocus();

        if (!validateNewAccountInfo()) {
            return;
        }

        if (null != fragment && !fragment.validateSubscriberId()) {
            return;
        }

        if (null != fragment && !fragment.validateSubscriberSuffix()) {
            return;
        }

        if (null != fragment && !fragment.validatePrimarySubscriberDob()) {
            return;
        }

        if (null != fragment && !fragment.isHealthPlanInfoValid()) {
            fragment.displayHealthPlanInfoErrors();
            return;
        }

        createAccount();
    }

    /**
     * Return whether or not extended gender support is enabled
     */
    private boolean genderSupportEnabled() {
        // Passed to GenderSupportHelper when it is built, choosing between basic and extended
        // gender options.
        return installationConfig.isEnableExtensibleGenderSupport();
    }

    private void setGovernmentIdError() {
        // The configured length is inserted into the error template, so a length of 9 yields a
        // message naming 9 characters.
        String governmentIdErrorMessage = Utils.formatMessage(getContext(), getString(R.string.governmentId_error), governmentIdLength);
        governmentIdText.setError(governmentIdErrorMessage);
        governmentIdText.requestFocus();
    }

    private void setupEnrollmentFields() {


        // When the flag is off, the optional form and its header keep whatever visibility the
        // layout gives them.
        if (installationConfig.isShowHealthPlanInfo()) {

            optionalForm.setVisibility(View.VISIBLE);
            optionalHeaderLayout.setVisibility(View.VISIBLE);
        }
    }

    // Runs on every onCreateView, so the fields are cleared each time the view is rebuilt;
    // showDependent then refills them for an edit.
    private void setupRequiredFields() {

        // First Name
        firstNameText.setText(null);
        firstNameText.setEnabled(true);
        firstNameText.setFocusable(true);
        firstNameText.setFocusableInTouchMode(true);
        AccessibilityHelper.initViewContentDescription(firstNameText, firstNameTextLabel);
        // setup the OnFocusChangeListener to trim whitespace on the first/last name
        firstNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the text is trimmed before validation, so "  Ann " is stored as
                // "Ann" and leading or trailing spaces alone do not fail the check.
                if (!hasFocus) {
                    String newFirstName = firstNameText.getText().toString().trim();
                    firstNameText.setText(newFirstName);
                    Utils.validateFirstName(getActivity(), (EditText) v, firstNameTextLabel, R.string.add_dependent_validation_firstName);
                }
            }
        });

        // Middle Initial/ Name
        if (Utils.isShowMiddleInitialOrNameEnabled()) {
            middleInitialText.setVisibility(View.VISIBLE);
            // The maximum length comes from Utils, so it can differ between middle initial and
            // middle name mode.
            middleInitialText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.getMaxLengthForMiddleInitialOrName(getContext()))});
            middleInitialText.setText(null);
            middleInitialText.setEnabled(true);
            middleInitialText.setFocusable(true);
            middleInitialText.setFocusableInTouchMode(true);
            middleInitialText.setHint(Utils.getHintTextForMiddleInitialOrName(getContext()));
            AccessibilityHelper.initViewContentDescription(middleInitialText, middleInitialTextLabel);
            middleInitialText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String newFirstName = middleInitialText.getText().toString().trim();
                        middleInitialText.setText(newFirstName);
                        // The validator matches the mode that createAccount uses when storing this
                        // field.
                        if (Utils.isShowMiddleName()) {
                            Utils.validateMiddleName(getActivity(), (EditText) v, middleInitialTextLabel, R.string.add_dependent_validation_middleName);
                        } else {
                            Utils.validateMiddleInitial(getActivity(), (EditText) v, middleInitialTextLabel, R.string.add_dependent_validation_middleInitial);
                        }
                    }
                }
            });
        }

        // Last Name
        lastNameText.setText(null);
        lastNameText.setEnabled(true);
        lastNameText.setFocusable(true);
        lastNameText.setFocusableInTouchMode(true);
        AccessibilityHelper.initViewContentDescription(lastNameText, lastNameTextLabel);
        lastNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String newFirstName = lastNameText.getText().toString().trim();
                    lastNameText.setText(newFirstName);
                    Utils.validateLastName(getActivity(), (EditText) v, lastNameTextLabel, R.string.add_dependent_validation_lastName);
                }
            }
        });

        // Date of Birth
        dateOfBirth = null;
        dateOfBirthText.setText(null);
        dateOfBirthText.setEnabled(true);
        dateOfBirthText.setFocusable(true);
        dateOfBirthText.setFocusableInTouchMode(true);
        dateOfBirthText.setKeyListener(null); // don't allow the user to enter data, prefer the date picker
        dateOfBirthText.setCursorVisible(false); // hide the cursor
        AccessibilityHelper.initViewContentDescription(dateOfBirthText, dateOfBirthTextLabel);
        dateOfBirthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide any keyboard if present
                Utils.hideKeyboard(getActivity(), view);
                showDatePickerDialog();
            }
        });
        // The same listener instance is detached in onSaveInstanceState and attached again in
        // onResume.
        dateOfBirthText.setOnFocusChangeListener(dateOfBirthFocusChangeListener);

        AccessibilityHelper.applyButtonBackground(getContext(), addBtn, R.drawable.btn_green_hi_contrast);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAddingDependent();
            }
        });

        // Created here because it needs the scroll view, which exists only after inflation.
        genderSupportHelper = new GenderSupportHelper(getActivity(), scrollView, genderSupportEnabled());

        if (showGovernmentId()) {
            // Set the hint text
            String governmentIdText;
            // The hint text tells the user whether the ID is required or optional and includes the
            // expected length.
            if (requireGovernmentId()) {
                governmentIdText = Utils.formatMessage(getContext(), getString(R.string.governmentId_required), governmentIdLength);
            } else {
                governmentIdText = Utils.formatMessage(getContext(), getString(R.string.governmentId_optional), governmentIdLength);
            }
            this.governmentIdText.setHint(governmentIdText);

            // Set the character limit
            this.governmentIdText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(installationConfig.getGovernmentIdLength())});

            governmentIdLayout.setVisibility(View.VISIBLE);

            governmentIdIcon.setVisibility(View.VISIBLE);
            AccessibilityHelper.setViewContentDescription(this.governmentIdText, governmentIdLayout);
            // The info icon records a tracking event and then opens a dialog explaining the ID,
            // with the configured length filled into the text.
            governmentIdIcon.setOnClickListener(view -> {
                //track click
                MemberAppData.getInstance().getEventTrackerCollection().trackInfoButtonClick("Social Security Number");

                // Get the text
                String governmentIdHelpText = Utils.formatMessage(getContext(), getString(R.string.governmentId_more_info_text), governmentIdLength);

                // Show the alert dialog
                CustomAlertDialogFragment.showSimpleDialog(getActivity(), GOVERNMENT_ID_DIALOG_TAG, governmentIdHelpText);
            });
        }
    }

    /**
     * Display dialog for user to enter or modify Date of Birth
     */
    private void showDatePickerDialog() {
        // Any dialog already under the tag is removed in the same transaction that shows the new
        // one, so repeated taps leave only one picker.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("datePickerDialog");
        if (prev != null) {
            ft.remove(prev);
        }

        // The dependent year offset is passed to the picker, and future dates are turned off.
        DatePickerDialogFragment newFragment = DatePickerDialogFragment.newInstance(Constants.YEAR_OF_BIRTH_OFFSET_DEPENDENT.intValue());
        newFragment.setAllowFutureDates(false);

        // The picker opens on the unconfirmed tempDob first, then the confirmed dateOfBirth, and
        // otherwise on its own default.
        Calendar initialDate = tempDob != null ? tempDob : dateOfBirth != null ? dateOfBirth : null;
        if (initialDate != null) {
            newFragment.setInitialDate(initialDate);
        }

        newFragment.setListener(new DatePickerDialogFragment.DatePickerDialogFragmentListener() {
            @Override
            public void onDateSet(DatePicker datePicker, Calendar date) {
                // A callback that arrives after the fragment has detached is ignored, since there
                // is no activity to get the date format from.
                if (getActivity() != null) {
                    // Confirming commits the date, drops the pending one and shows it in the
                    // device date format.
                    tempDob = null;
                    dateOfBirth = date;
                    java.text.DateFormat ft1 = Utils.getDateFormat(getActivity());
                    String formattedDate = ft1.format(date.getTime());
                    dateOfBirthText.setText(formattedDate);
                }
            }

            @Override
            public void onDateChanged(Calendar date) {
                // Each scroll is recorded so it can be saved with instance state and restored when
                // the picker reopens.
                tempDob = date;
            }
        });

        newFragment.show(ft, "datePickerDialog");
        // Runs the show transaction immediately, so a later findFragmentByTag in
        // dismissDatePickerDialog finds the dialog.
        fm.executePendingTransactions();
    }

    private boolean requireGovernmentId() {
        return installationConfig.isRequireGovernmentIdOnEnrollment();
    }

    private boolean showGovernmentId() {
        return installationConfig.isShowGovernmentId();
    }

    // Utils decides validity from the required flag and the text; on failure the field gets an
    // error and focus, and on success the text is kept for createAccount.
    private boolean validateGovernmentId() {
        boolean valid;

        boolean required = requireGovernmentId();
        String governmentId = governmentIdText.getText().toString();
        valid = Utils.isGovernmentIdValid(getContext(), required, governmentId);
        if (!valid) {
            setGovernmentIdError();
        } else {
            this.governmentId = governmentId;
        }

        return valid;

    }

    // Checks fields top to bottom and returns false at the first failure, putting focus on the
    // failing field where one applies.
    private boolean validateNewAccountInfo() {
        // When no date was picked, it is parsed from the field text; for an edit, showDependent
        // sets only the text, so this is where dateOfBirth gets its value.
        if (dateOfBirth == null) {
            dateOfBirth = Utils.getDateOfBirth(dateOfBirthText);
        }

        if (!Utils.validateFirstName(getActivity(), firstNameText, firstNameTextLabel, R.string.add_dependent_validation_firstName)) {
            firstNameText.requestFocus();
            return false;
        }
        if (!Utils.validateMiddleInitialOrName(getActivity(), middleInitialText, middleInitialTextLabel, R.string.add_dependent_validation_middleName, R.string.add_dependent_validation_middleInitial)) {
            middleInitialText.requestFocus();
            return false;
        }
        if (!Utils.validateLastName(getActivity(), lastNameText, lastNameTextLabel, R.string.add_dependent_validation_lastName)) {
            lastNameText.requestFocus();
            return false;
        }

        if (!Utils.validateDOB(getActivity(), dateOfBirth, dateOfBirthText, dateOfBirthTextLabel, R.string.add_dependent_validation_dob)) {
            dateOfBirthText.requestFocus();
            return false;
        } else if (dateOfBirth.after(Calendar.getInstance())) {
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), INVALID_DOB_DIALOG_TAG, R.string.add_dependent_validation_dob_invalid);
            return false;
        }

        if (!genderSupportHelper.validateGenderSelection(getActivity())) {
            return false;
        }

        // The government ID is checked only when its field is shown.
        if (showGovernmentId()) {
            if (!validateGovernmentId()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A retained instance keeps fields such as dependent and tempDob across configuration
        // changes; saved state restores tempDob when the fragment is rebuilt from scratch.
        setRetainInstance(true);

        // Both factories set arguments, and only newInstance(Dependent) sets this key; otherwise a
        // blank dependent is used.
        dependent = getArguments().containsKey(DEPENDENT) ? getArguments().getParcelable(DEPENDENT) : new Dependent();
        installationConfig = MemberAppData.getInstance().getInstallationConfiguration();
        governmentIdLength = installationConfig.getGovernmentIdLength();

        ignoreEligibility = getArguments().getBoolean(IGNORE_ELIGIBILITY);
        if (savedInstanceState != null) {

            // Restore the date picker dialog
            if (savedInstanceState.containsKey(TEMP_DOB)) {
                tempDob = Calendar.getInstance();
                tempDob.setTimeInMillis(savedInstanceState.getLong(TEMP_DOB));
            }
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Subscription existingSubscription = MemberAppData.getInstance().getMemberInfo().getSubscription();
        Subscription subscription = new Subscription();

        // An edited dependent keeps its own subscription. A new one copies the health plan and
        // subscriber ID from the member's subscription when a plan exists, marked as not primary,
        // and otherwise starts with an empty Subscription.
        if (dependent.getId() != null) {
            subscription = dependent.getSubscription();
        } else if (existingSubscription != null && existingSubscription.getHealthPlan() != null) {
            subscription.setHealthPlan(existingSubscription.getHealthPlan());
            subscription.setSubscriberId(existingSubscription.getSubscriberId());
            // The dependent is not the primary subscriber
            subscription.setPrimarySubscriber(false);
        }

        // Any existing health plan child is removed before a new one is added, so a repeated
        // onCreate does not leave two in the container.
        Fragment hpFragmentById = fragmentManager.findFragmentById(R.id.health_plan_fragment);
        if (null != hpFragmentById) {
            ft.remove(hpFragmentById);
        }

        // Create Health Plan Fragment
        hpFragmentById = HealthPlanFragment.newInstance(subscription, true);

        ft.add(R.id.health_plan_fragment, hpFragmentById);

        ft.commit();

        // super.onCreate is called only after the child fragment transaction has been committed.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.add_dependent, container, false);

        scrollView = (ScrollView) rootView.findViewById(R.id.add_dependent_scrollview);
        optionalForm = (LinearLayout) rootView.findViewById(R.id.add_dependent_optional_form);
        optionalHeaderLayout = (LinearLayout) rootView.findViewById(R.id.add_dependent_optional_header_layout);
        hiddenFieldText = (EditText) rootView.findViewById(R.id.add_dependent_hidden_field);
        firstNameText = (EditText) rootView.findViewById(R.id.add_dependent_first_name);
        middleInitialText = (EditText) rootView.findViewById(R.id.add_dependent_middle_initial);
        lastNameText = (EditText) rootView.findViewById(R.id.add_dependent_last_name);
        dateOfBirthText = (EditText) rootView.findViewById(R.id.add_dependent_dob);

        addBtn = (Button) rootView.findViewById(R.id.add_dependent_btn);
        governmentIdLayout = rootView.findViewById(R.id.add_dependent_governmentId_layout);
        governmentIdText = (EditText) rootView.findViewById(R.id.add_dependent_governmentId_text);
        governmentIdIcon = (ImageView) rootView.findViewById(R.id.add_dependent_governmentId_img);

        firstNameTextLabel = rootView.findViewById(R.id.add_dependent_first_name_label);
        middleInitialTextLabel = rootView.findViewById(R.id.add_dependent_middle_initial_label);
        lastNameTextLabel = rootView.findViewById(R.id.add_dependent_last_name_label);
        dateOfBirthTextLabel = rootView.findViewById(R.id.add_dependent_dob_label);

        // The order matters: setupRequiredFields clears the fields and creates the gender helper,
        // and showDependent then fills both.
        setupRequiredFields();
        setupEnrollmentFields();
        if (dependent.getId() != null) {
            showDependent();
        }

        //Request focus only if fragment was created for the first time
        if (savedInstanceState == null) {
            // Focus moves to the first name after 800 ms, but only on first creation, so a rebuilt
            // view keeps the user's focus.
            AccessibilityHelper.requestFocusOnView(firstNameText, 800L);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (tempDob != null) {
            outState.putLong(TEMP_DOB, tempDob.getTimeInMillis());
        }
        // While the listener is detached, the date field losing focus neither dismisses the picker
        // nor clears tempDob.
        dateOfBirthText.setOnFocusChangeListener(null);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        dateOfBirthText.setOnFocusChangeListener(dateOfBirthFocusChangeListener);
    }

    // Gaining focus only hides the keyboard. Losing focus closes any open picker, discarding its
    // unconfirmed date, and then validates the current dateOfBirth.
    private final View.OnFocusChangeListener dateOfBirthFocusChangeListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // hide any keyboard if present
                Utils.hideKeyboard(getActivity(), view);
            } else {
                dismissDatePickerDialog();
                Utils.validateDOB(getActivity(), dateOfBirth, dateOfBirthText, dateOfBirthTextLabel, R.string.add_dependent_validation_dob);
            }
        }
    };

    // Validates every required field on touch, using the overloads without a label, and returns
    // false so the touch still reaches the view.
    private View.OnTouchListener requiredFieldTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // validate all the fields first
            Utils.validateFirstName(getActivity(), firstNameText, R.string.add_dependent_validation_firstName);
            if (Utils.isShowMiddleInitialOrNameEnabled()){
                if (Utils.isShowMiddleName()) {
                    Utils.validateMiddleName(getActivity(), middleInitialText, R.string.add_dependent_validation_middleName);
                } else {
                    Utils.validateMiddleInitial(getActivity(), middleInitialText, R.string.add_dependent_validation_middleInitial);
                }
            }
            Utils.validateLastName(getActivity(), lastNameText, R.string.add_dependent_validation_lastName);
            Utils.validateDOB(getActivity(), dateOfBirth, dateOfBirthText, R.string.add_dependent_validation_dob);

            // return false so the touch event is not consumed
            return false;
        }
    };

    /**
     * Fills the form with the dependent being edited.
     */
    private void showDependent() {
        firstNameText.setText(dependent.getFirstName());
        // Fills the middle field from the name or the initial, matching the mode createAccount
        // will save.
        middleInitialText.setText(Utils.isShowMiddleName() ? dependent.getMiddleName() : dependent.getMiddleInitial());
        lastNameText.setText(dependent.getLastName());
        // The stored date string is parsed and then reformatted in the device date format for
        // display.
        dateOfBirthText.setText(Utils.getDateFormat(getActivity()).format(Utils.convertDateString(getContext(), dependent.getDob())));
        // The stored gender key is turned into its display text and then selected in the helper.
        genderSupportHelper.setFilteredBiologicalSexKey(getActivity(), genderSupportHelper.getTextForBiologicalSex(dependent.getGender()));
        if (dependent.getGenderIdentity() != null) {
            genderSupportHelper.setSelectedGenderIdentityKey(getActivity(), dependent.getGenderIdentity().getGenderKey());
        }
        governmentIdText.setText(dependent.getGovernmentId());
        // The button is relabelled as a save action because this path runs only for an existing
        // dependent.
        addBtn.setText(R.string.edit_dependent_save);
    }

    // Builds an edit form; without an ignoreEligibility key, the flag reads as false.
    static AddDependentFragment newInstance(Dependent dependent) {
        AddDependentFragment fragment = new AddDependentFragment();
        Bundle args = new Bundle();
        args.putParcelable(DEPENDENT, dependent);
        fragment.setArguments(args);
        return fragment;
    }

    // Builds an add form; without a dependent key, onCreate starts from a blank Dependent.
    static AddDependentFragment newInstance(boolean ignoreEligibility) {
        AddDependentFragment fragment = new AddDependentFragment();
        Bundle args = new Bundle();
        args.putBoolean(IGNORE_ELIGIBILITY, ignoreEligibility);
        fragment.setArguments(args);
        return fragment;
    }

    // Row 0 is a blank placeholder that cannot be selected, and every later row shows its string
    // from the list.
    public class SpinnerAdapter extends ArrayAdapter<String> {
        private final List<String> spinnerData;

        public SpinnerAdapter(Context context, final List<String> data) {
            super(context, R.layout.form_filter_spinner, data);
            this.spinnerData = data;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row;
            // Position 0 inflates an empty row and sets no text on it.
            if (position == 0) {
                row = inflater.inflate(R.layout.empty_spinner_dropdown_row, parent, false);
            } else {
                row = inflater.inflate(R.layout.form_filter_dropdown, parent, false);
                TextView option = (TextView) row.findViewById(android.R.id.text1);
                option.setText(spinnerData.get(position));
            }
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disables position 0 only, so the placeholder can never be chosen from the dropdown.
            return position >= 1;
        }
    }
}
