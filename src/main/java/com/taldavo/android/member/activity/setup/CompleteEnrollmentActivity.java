/*
 * Collects the remaining enrollment details for a member who has signed in but is not yet
 * enrolled, and submits them through a responder fragment whose outcome comes back to the activity
 * through the listener methods. The activity carries the username, old password, residency flag
 * and unenrolled member in its launching intent and adds the nested form fragment on first
 * creation. When enrollment succeeds, the activity returns the auth info to its caller with
 * RESULT_OK and finishes. The form fragment shows the member's name and date of birth and gathers
 * the remaining details. When Done is tapped it validates them in a fixed order and only then adds
 * the responder fragment. Server-side errors reach the activity, which shows a dialog, resets the
 * fragment's password hints, or highlights rejected group keys; entered group keys, the focused
 * key index and the state spinner position are carried across recreation in the saved state.
 */
package com.taldavo.android.member.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.MemberTermsOfUseActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.authenticate.AuthInfo;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.UnenrolledMember;
import com.taldavo.android.member.entities.states.State;
import com.taldavo.android.member.fragment.CompleteEnrollmentResponderFragment;
import com.taldavo.android.member.restws.RestClientEnrollmentError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CountryStateSpinnerHelper;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.GroupKeyHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.PasswordHintHelper;
import com.taldavo.android.member.util.PasswordTextWatcher;
import com.taldavo.android.member.util.PhoneNumberFormatter;
import com.taldavo.android.member.util.Utils;

import java.util.Date;
import java.util.List;

/**
 * This activity allows users to complete the enrollment flow. Parameters are collected from the user and then
 * passed to the complete enrollment call and the result handed back to the caller.
 */
public class CompleteEnrollmentActivity extends BaseApplicationFragmentActivity
        implements CompleteEnrollmentResponderFragment.OnEnrollmentCompletedListener {

    /**
     * Keys shared by the intent extras written in makeIntent, the fragment arguments and the Done
     * handler, which reads USERNAME and OLD_PASSWORD straight from the activity's intent rather
     * than from the fragment arguments.
     */
    private static final String UNENROLLED_MEMBER = "unenrolledMember";
    private static final String USERNAME = "username";
    private static final String OLD_PASSWORD = "oldPassword";
    private static final String MISSING_LEGAL_RESIDENCY = "missingLegalResidency";
    /**
     * Tag under which the Done handler adds the responder fragment; the fragment is added with no
     * container, only this tag.
     */
    private static final String UPDATE_MEMBER_AUTH_RESPONDER_TAG = "UpdateMemberAuthenticationResponderFragment";
    private static final String ACCOUNT_INFO_RESPONDER_TAG = "AccountInfoResponder";
    /**
     * Saved-state keys for the group key strings and for the index of the group key field that had
     * focus; the index is only written together with the keys.
     */
    private static final String TEMP_SERVICEKEY = "tempServiceKey";
    private static final String TEMP_SERVICEKEYINDEX = "tempServiceKeyIndex";
    private static final String LOG_TAG = CompleteEnrollmentActivity.class.getName();
    /**
     * Tags passed to CustomAlertDialogFragment.showSimpleDialog to name each error dialog the
     * activity can show.
     */
    private static final String EMAIL_IN_USE_DIALOG_TAG = "EmailInUseDialog";
    private static final String TERMS_OF_USE_DIALOG_TAG = "TermsOfUseDialog";
    private static final String COMPLETE_ENROLLMENT_ERROR_DIALOG_TAG = "CompleteEnrollmentErrorDialog";
    private static final String GROUP_KEYS_DIALOG_TAG = "GroupKeysDialog";

    /**
     * @param username                  the username (typically email) being used
     * @param password                  the password being used
     * @param missingLegalResidency     whether the member is missing legal residency
     * @param authenticateMemberDetails the authenticated member from sign-in
     */
    public static Intent makeIntent(Context context, String username, String password, boolean missingLegalResidency, UnenrolledMember authenticateMemberDetails) {
        // Builds the explicit launch intent. onCreate reads the residency flag and the member back
        // with these same keys, and the member is read with getParcelableExtra, so it has to be
        // stored as a Parcelable extra.
        final Intent intent = new Intent(context, CompleteEnrollmentActivity.class);
        intent.putExtra(CompleteEnrollmentActivity.USERNAME, username);
        intent.putExtra(CompleteEnrollmentActivity.OLD_PASSWORD, password);
        intent.putExtra(CompleteEnrollmentActivity.MISSING_LEGAL_RESIDENCY, missingLegalResidency);
        intent.putExtra(CompleteEnrollmentActivity.UNENROLLED_MEMBER, authenticateMemberDetails);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish this screen; it defers to requestLogin(false) from the base
        // activity.
        LogUtil.d(CompleteEnrollmentActivity.LOG_TAG, "onBackPressed Called");
        requestLogin(false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(CompleteEnrollmentActivity.LOG_TAG, "onCreate Called");
        // The action bar can be absent depending on the theme, hence the null check before hiding
        // the home icon.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        final boolean missingLegalResidency = getIntent().getBooleanExtra(CompleteEnrollmentActivity.MISSING_LEGAL_RESIDENCY, false);
        final UnenrolledMember authenticateMemberDetails = getIntent().getParcelableExtra(CompleteEnrollmentActivity.UNENROLLED_MEMBER);
        // The form fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing (retained) fragment, and adding it again would stack a second form
        // in android.R.id.content.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.add(android.R.id.content, CompleteEnrollmentActivityFragment.newInstance(missingLegalResidency, authenticateMemberDetails));
            ft.commit();
        }
    }

    @Override
    public void onEnrollmentCompleted(final AuthInfo authInfo) {
        LogUtil.d(CompleteEnrollmentActivity.LOG_TAG, "onEnrollmentCompleted called");

        // The auth info travels back under the literal key "auth_info", so whoever reads the
        // result must use that exact key.
        final Intent result = new Intent();
        result.putExtra("auth_info", authInfo);
        setResult(android.app.Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void onEnrollmentCompletedError(final RestClientEnrollmentError cause, final String password) {
        // Every server error first records an enrollment failure when a tracker exists, then
        // branches on the reason; the comparisons use ==, so a null reason falls through to the
        // generic dialog.
        final RestClientErrorReason errorReason = cause.getOlcError();
        final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        if (eventTrackerCollection != null) {
            eventTrackerCollection.trackEnrollmentFailure();
        }

        if (errorReason == RestClientErrorReason.VALIDATION_EMAIL_IN_USE) {
            CustomAlertDialogFragment.showSimpleDialog(this, EMAIL_IN_USE_DIALOG_TAG,
                    getString(R.string.enrollment_validation_emailInUse));
        } else if (errorReason == RestClientErrorReason.VALIDATION_BAD_PASSWORD) {
            // Password came back as bad from the server.
            final CompleteEnrollmentActivityFragment fragment = (CompleteEnrollmentActivityFragment) getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
            if (fragment != null) {
                fragment.reInitializePasswordHints(password);
            }
        } else if (errorReason == RestClientErrorReason.VALIDATION_BAD_GROUP_KEY) {
            // Handle highlighting of bad group keys.
            GroupKeyHelper.handleBadGroupKeys(this, (ViewGroup) findViewById(R.id.complete_enrollment_group_keys),
                    cause.getBadGroupKeys());
        } else {
            // Any reason not handled above, including email, password and group key errors that
            // have no special case here, gets the generic completion error dialog.
            CustomAlertDialogFragment.showSimpleDialog(this, COMPLETE_ENROLLMENT_ERROR_DIALOG_TAG,
                    getString(R.string.complete_enrollment_error));
        }
    }

    /**
     * Form shown inside the activity. It reads the member and flag from its arguments, builds the
     * input fields from the installation configuration, and checks the input locally before it
     * starts the responder fragment. It is retained across configuration changes and also writes
     * its group keys and state selection to the saved state.
     */
    public static class CompleteEnrollmentActivityFragment extends TrackingFragment {
        private static final String STATE_CODE_DIALOG_TAG = "StateCodeDialog";
        private static final String STATE_COUNTRY_DIALOG_TAG = "CountryCodeDialog";
        /**
         * Saved-state key for the state spinner's selected position; -1 in the bundle means
         * nothing was selected.
         */
        private static final String SAVE_STATE_SELECTION_INDEX = "state_selection_index";
        private static final String GOVERNMENT_ID_DIALOG_TAG = "GovernmentIdRequiredDialog";
        private static final String TERMS_OF_USE_DIALOG_TAG = "TermsOfUseDialog";

        boolean missingLegalResidency = false;
        /**
         * True once the user edits the email field, which reveals the confirm field and makes
         * validateEmailAndPasswords require the two to match; stays false when the email was
         * prefilled and never edited.
         */
        boolean confirmEmailEnabled = false;
        /**
         * Filled from the arguments in onCreateView and dereferenced there without a null check,
         * so the arguments must always carry a member.
         */
        UnenrolledMember unenrolledMember;
        List<State> states;
        /**
         * Holds the entered group keys between onSaveInstanceState and the next onCreateView,
         * whether they came back through setRetainInstance or through the saved bundle in
         * onCreate.
         */
        private String[] userGroupKeys;
        private Spinner locationStateSpinner;
        private Spinner locationCountrySpinner;
        /**
         * Child index in groupKeys of the group key field that had focus; -1 means no field is to
         * be refocused.
         */
        private int groupKeyIndex = -1;
        private ScrollView scrollView;
        private InstallationConfiguration installationConfig;
        /**
         * Read from the installation configuration in onCreateView, then used for the input length
         * filter, the hint, the info dialog and the error message.
         */
        private int governmentIdLength;
        private PhoneNumberFormatter phoneFormatter;
        /**
         * Set only by a successful validatePhoneNumber or validateGovernmentId, which run only
         * when those fields are shown, so a hidden field leaves its value null when it is passed
         * to the responder.
         */
        private String normalizedPhoneNumber;
        private String governmentId;
        // UI Elements
        EditText emailText;
        View emailLabel;
        EditText confirmEmailText;
        View confirmEmailLabel;
        EditText passwordText;
        View passwordLabel;
        View passwordHints;
        LinearLayout emailForm;
        CheckBox touCheckBox;
        LinearLayout groupKeys;
        ImageView touInfoIcon;
        ImageView groupKeysIcon;
        View phoneNumberLayout;
        EditText phoneNumberText;
        View governmentIdLayout;
        EditText governmentIdText;
        ImageView governmentIdIcon;

        static CompleteEnrollmentActivityFragment newInstance(final boolean missingLegalResidency, final UnenrolledMember unenrolledMember) {
            // Arguments are kept by the fragment manager across recreation; onCreateView reads
            // them back with the activity's key constants.
            final CompleteEnrollmentActivityFragment f = new CompleteEnrollmentActivityFragment();
            final Bundle args = new Bundle();
            args.putBoolean(CompleteEnrollmentActivity.MISSING_LEGAL_RESIDENCY, missingLegalResidency);
            args.putParcelable(CompleteEnrollmentActivity.UNENROLLED_MEMBER, unenrolledMember);
            f.setArguments(args);
            return f;
        }

        private void setGovernmentIdError() {
            // Retrieve the format and insert arguments for the governmentId Length.
            final String fmt = getString(R.string.governmentId_error);
            final CharSequence errorText = Utils.formatMessage(getContext(), fmt, governmentIdLength);
            // Set the government error on the editText and request focus.
            governmentIdText.setError(errorText);
            // Requesting focus puts the cursor in the faulty field so the user can correct it at
            // once.
            governmentIdText.requestFocus();
        }

        private void setPhoneError() {
            // Retrieve the phone number format string and insert the appropriate amount of '#'.
            final String fmt = getString(R.string.myAccount_edit_phone_error);
            // The formatter reports how many digits its pattern expects, and that count is
            // inserted into the error message.
            final CharSequence errorText = Utils.formatMessage(getContext(), fmt, phoneFormatter.countDigitsInFormat());
            // Set the phone info error on the editText and request focus.
            phoneNumberText.setError(errorText);
            phoneNumberText.requestFocus();
        }

        private boolean requireGovernmentId() {
            // installationConfig is assigned in onCreate, so this and the two helpers below must
            // not run before the fragment is created.
            return installationConfig.isRequireGovernmentIdOnEnrollment();
        }

        private boolean showPhoneNumber() {
            return installationConfig.isShowPhoneNumberOnEnrollment();
        }

        private boolean showGovernmentId() {
            return installationConfig.isShowGovernmentId();
        }

        /**
         * Info button clicks are reported only when a tracker collection is available; otherwise
         * the click is just not recorded.
         */
        private void trackInfoButtonClick(@NonNull final String buttonName) {
            final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
            if (eventTrackerCollection != null) {
                eventTrackerCollection.trackInfoButtonClick(buttonName);
            }
        }

        private boolean validateGovernmentId() {
            final boolean isGovernmentIdRequired = requireGovernmentId();
            final String currentGovernmentId = governmentIdText.getText().toString();
            // Whether an empty ID is accepted depends on the required flag passed to the utility.
            final boolean valid = Utils.isGovernmentIdValid(getContext(), isGovernmentIdRequired, currentGovernmentId);
            if (!valid) {
                setGovernmentIdError();
            } else {
                // A valid ID is kept for the Done handler; an invalid one leaves any earlier
                // stored value in place and shows the error instead.
                governmentId = currentGovernmentId;
            }
            return valid;
        }

        private boolean validatePhoneNumber() {
            final String currentPhoneNumber = phoneNumberText.getText().toString();
            boolean valid = false;

            // An empty field is rejected without consulting the formatter, so whenever the phone
            // field is shown a number is mandatory; for example "" leaves valid false and triggers
            // setPhoneError.
            if (!TextUtils.isEmpty(currentPhoneNumber)) {
                valid = phoneFormatter.isValidPhoneNumber(currentPhoneNumber, false);
            }

            if (!valid) {
                setPhoneError();
            } else {
                // The responder receives the normalized raw digits produced by the formatter, not
                // the text as typed.
                normalizedPhoneNumber = phoneFormatter.normalizedRawPhoneNumberForDigits(currentPhoneNumber);
            }
            return valid;
        }

        /**
         * Runs the email, confirmation and password checks one after another without returning
         * early, so every failing field gets its error; each one that fails also asks for
         * accessibility focus after 500 ms.
         */
        private boolean validateEmailAndPasswords() {
            boolean valid = Utils.validateEmail(getActivity(), emailText, R.string.enrollment_validation_email);

            if (!valid) {
                emailText.requestFocus();
                AccessibilityHelper.requestFocusOnView(emailText, 500L);
            }

            // The match is only checked after the user has edited the email; a prefilled,
            // untouched email skips the confirm field entirely.
            if (confirmEmailEnabled) {
                if (!confirmTextMatch(emailText.getText().toString(), confirmEmailText.getText().toString())) {
                    confirmEmailText.setError(getString(R.string.enrollment_validation_email_mismatch));
                    confirmEmailText.requestFocus();
                    AccessibilityHelper.requestFocusOnView(confirmEmailText, 500L);
                    valid = false;
                } else {
                    confirmEmailText.setError(null);
                }
            }

            // The password only takes focus when the email checks passed, so an email error keeps
            // its focus; only presence of text is checked here, and the strength rules are left to
            // the hints and the server's bad-password reply.
            if (!Utils.validateHasText(getActivity(), passwordText, R.string.enrollment_validation_password_error, 1)) {
                if (valid) {
                    passwordText.requestFocus();
                    AccessibilityHelper.requestFocusOnView(passwordText, 500L);
                }
                valid = false;
            }

            return valid;
        }

        /**
         * Check confirm emails match
         *
         * @return true if match, false otherwise
         */
        private boolean confirmTextMatch(String email, String confirmEmail) {
            if (!email.toLowerCase(Utils.getSupportedLocale(getContext())).
                    equals(confirmEmail.toLowerCase(Utils.getSupportedLocale(getContext())))) {
                return false;
            }
            return true;
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            // Do not destroy the fragment instance on orientation changes.
            // One instance will live for the lifetime of the activity it is contained within.
            setRetainInstance(true);
            final MemberAppData memberAppData = MemberAppData.getInstance();
            states = memberAppData.getInstallationConfiguration().getLegalResidences();
            // Restore the service key values on recreation.
            if (savedInstanceState != null) {
                // The focus index is only read when keys were saved, matching onSaveInstanceState,
                // which writes both together.
                if (savedInstanceState.containsKey(CompleteEnrollmentActivity.TEMP_SERVICEKEY)) {
                    userGroupKeys = savedInstanceState.getStringArray(CompleteEnrollmentActivity.TEMP_SERVICEKEY);
                    if (savedInstanceState.containsKey(CompleteEnrollmentActivity.TEMP_SERVICEKEYINDEX)) {
                        groupKeyIndex = savedInstanceState.getInt(CompleteEnrollmentActivity.TEMP_SERVICEKEYINDEX);
                    }
                }
            }
            // Both the configuration and the formatter are set here because onCreateView, which
            // runs after onCreate, depends on them.
            installationConfig = memberAppData.getInstallationConfiguration();
            phoneFormatter = PhoneNumberFormatter.getInstanceForLocale(Utils.getSupportedLocale(getContext()));
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // The arguments are read on every view creation, so the member and flag are available
            // again after recreation.
            if (getArguments() != null) {
                missingLegalResidency = getArguments().getBoolean(CompleteEnrollmentActivity.MISSING_LEGAL_RESIDENCY, false);
                unenrolledMember = getArguments().getParcelable(CompleteEnrollmentActivity.UNENROLLED_MEMBER);
            }

            final View v = inflater.inflate(R.layout.complete_enrollment, container, false);
            scrollView = v.findViewById(R.id.complete_enrollment_scrollview);

            final TextView fullNameText = v.findViewById(R.id.complete_enrollment_fullname);
            final TextView dobText = v.findViewById(R.id.complete_enrollment_dob);

            // Whether the full middle name or only the initial is shown depends on the app-wide
            // setting.
            final String middleName = Utils.isShowMiddleName() ?
                    unenrolledMember.getMiddleName() : unenrolledMember.getMiddleInitial();
            fullNameText.setText(Utils.getFullName(getActivity(), unenrolledMember.getFirstName(), middleName,
                    unenrolledMember.getLastName()));

            // The member's date of birth string is converted to a Date and inserted into the
            // localized date-of-birth message.
            final Date dob = Utils.convertDateString(getContext(), unenrolledMember.getDob());
            final String formatMsg = getString(R.string.complete_enrollment_dob);
            dobText.setText(Utils.formatMessage(getContext(), formatMsg, dob));

            emailText = v.findViewById(R.id.complete_enrollment_email);
            emailLabel = v.findViewById(R.id.complete_enrollment_email_label);
            confirmEmailText = v.findViewById(R.id.complete_enrollment_confirm_email);
            confirmEmailLabel = v.findViewById(R.id.complete_enrollment_confirm_email_label);
            passwordText = v.findViewById(R.id.complete_enrollment_password);
            passwordLabel = v.findViewById(R.id.complete_enrollment_password_label);
            passwordHints = v.findViewById(R.id.password_hints);
            groupKeysIcon = v.findViewById(R.id.complete_enrollment_image_group_key);
            groupKeys = v.findViewById(R.id.complete_enrollment_group_keys);
            touCheckBox = v.findViewById(R.id.complete_enrollment_checkbox_TOU);
            touInfoIcon = v.findViewById(R.id.complete_enrollment_image_TOU);
            locationStateSpinner = v.findViewById(R.id.complete_enrollment_location_state_view_filter);
            locationCountrySpinner = v.findViewById(R.id.complete_enrollment_location_country_view_filter);
            emailForm = v.findViewById(R.id.complete_enrollment_emailForm);
            phoneNumberLayout = v.findViewById(R.id.complete_enrollment_phone_layout);
            phoneNumberText = v.findViewById(R.id.complete_enrollment_phone);
            governmentIdLayout = v.findViewById(R.id.complete_enrollment_governmentId_layout);
            governmentIdText = v.findViewById(R.id.complete_enrollment_governmentId);
            governmentIdIcon = v.findViewById(R.id.complete_enrollment_governmentId_img);
            // Read here, before the government ID setup below uses it for the filter, hint and
            // dialog text.
            governmentIdLength = installationConfig.getGovernmentIdLength();

            // Check installation parameter for service keys.
            final InstallationConfiguration installConfig = MemberAppData.getInstance().getInstallationConfiguration();
            // With employer codes turned off, the whole group key section is hidden and none of
            // its fields are built.
            if (!installConfig.isShowEmployerCode()) {
                // Service keys not supported, hide the section.
                v.findViewById(R.id.complete_enrollment_group_code_section).setVisibility(View.GONE);
            } else {
                // Add each service key and additional service key for additional text below the edit field.
                if (userGroupKeys != null && userGroupKeys.length > 0) {
                    // Add the previously entered keys.
                    for (int x = 0; x < userGroupKeys.length; x++) {
                        // Saved keys are re-added first and in their saved order, each with the
                        // extra explanatory text; for example two saved keys give three children,
                        // the two keys at 0 and 1 plus the empty field at 2.
                        GroupKeyHelper.addGroupKeyEditText(getActivity(), groupKeys, userGroupKeys[x], R.string.group_key_additionalText);
                    }
                }

                // Add an empty service key field for new input.
                GroupKeyHelper.addGroupKeyEditText(getActivity(), groupKeys);
                // Restore focus on the previously focused group key.
                if (groupKeyIndex != -1) {
                    // The saved index is reapplied as a child position, which lines up with the
                    // saved keys because they were re-added in the same order.
                    groupKeys.getChildAt(groupKeyIndex).requestFocus();
                }
            }

            final Button doneBtn = v.findViewById(R.id.complete_enrollment_done_btn);
            AccessibilityHelper.applyButtonBackground(getContext(), doneBtn, R.drawable.btn_blue_hi_contrast);

            // Prefilling the email hides the confirm field and clears the flag; this setText runs
            // before the TextWatcher below is attached, so the prefill itself does not reveal the
            // confirm field again.
            if (!Utils.isBlank(unenrolledMember.getEmail())) {
                emailText.setText(unenrolledMember.getEmail());
                confirmEmailText.setVisibility(View.GONE);
                confirmEmailEnabled = false;
            }
            // Should show phone info?
            if (showPhoneNumber()) {
                // The phone field is shown only when the configuration asks for it, prefilled with
                // the member's number when one exists.
                if (!Utils.isBlank(unenrolledMember.getPhoneNumber())) {
                    phoneNumberText.setText(unenrolledMember.getPhoneNumber());
                }
                phoneNumberLayout.setVisibility(View.VISIBLE);
                AccessibilityHelper.setViewContentDescription(phoneNumberText, phoneNumberLayout);
            }
            // Should show government info?
            if (showGovernmentId()) {
                // The length filter caps input at the configured length; with a length of 9, a
                // tenth character is simply dropped.
                governmentIdText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(governmentIdLength)});
                if (!Utils.isBlank(unenrolledMember.getGovernmentId())) {
                    governmentIdText.setText(unenrolledMember.getGovernmentId());
                }
                governmentIdLayout.setVisibility(View.VISIBLE);
                AccessibilityHelper.setViewContentDescription(governmentIdText, governmentIdLayout);
                String hint;
                // Return the proper text based on if the governmentId is required or not.
                if (requireGovernmentId()) {
                    hint = Utils.formatMessage(getContext(), getString(R.string.governmentId_required), governmentIdLength);
                } else {
                    hint = Utils.formatMessage(getContext(), getString(R.string.governmentId_optional), governmentIdLength);
                }
                governmentIdText.setHint(hint);
            }

            // Each field gets its label's text as its accessibility description so screen readers
            // announce what it is for.
            AccessibilityHelper.setViewContentDescription(emailText, emailLabel);
            AccessibilityHelper.setViewContentDescription(confirmEmailText, confirmEmailLabel);
            AccessibilityHelper.setViewContentDescription(passwordText, passwordLabel);

            emailText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    if (before != count) {
                        confirmEmailText.setVisibility(View.VISIBLE);
                        confirmEmailEnabled = true;
                    }
                }

                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    // ignore events
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // ignore events
                }
            });

            emailText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    // On leaving the field, the email is trimmed and lowercased in the supported
                    // locale and written back, then validated with the error shown on the label.
                    if (!hasFocus) {
                        final String newEmail = emailText.getText().toString().trim().toLowerCase(
                                Utils.getSupportedLocale(getContext()));
                        emailText.setText(newEmail);
                        final EditText emailEditText = (EditText) v;
                        Utils.validateEmail(getActivity(), emailEditText, emailLabel, R.string.enrollment_validation_email);
                    }
                }
            });

            confirmEmailText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    // The confirm value is normalized the same way; on a mismatch the label's
                    // description becomes the error text so screen readers announce it, and a
                    // match restores the normal description.
                    if (!hasFocus) {
                        final String confirmEmail = confirmEmailText.getText().toString().trim().toLowerCase(
                                Utils.getSupportedLocale(getContext()));
                        confirmEmailText.setText(confirmEmail);
                        if (!confirmTextMatch(emailText.getText().toString(), confirmEmailText.getText().toString())) {
                            final String mismatchMessage = getString(R.string.enrollment_validation_email_mismatch);
                            confirmEmailText.setError(mismatchMessage);
                            confirmEmailLabel.setContentDescription(mismatchMessage);
                        } else {
                            confirmEmailText.setError(null);
                            AccessibilityHelper.setViewContentDescription(confirmEmailText, confirmEmailLabel);
                        }
                    }
                }
            });

            // The watcher updates the password hints as the user types.
            passwordText.addTextChangedListener(new PasswordTextWatcher(getContext(), passwordText, passwordHints));

            passwordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    // The trimmed text is written back on every focus change, gaining or losing,
                    // which also fires the PasswordTextWatcher.
                    final Context context = getContext();
                    final String passwordInput = passwordText.getText().toString().trim();
                    // Clear off spaces
                    passwordText.setText(passwordInput);
                    if (!hasFocus) {
                        // The empty-password error is only raised when leaving the field; hints
                        // are hidden on every blur.
                        if (TextUtils.isEmpty(passwordInput)) {
                            Utils.validateHasText(getActivity(), passwordText, passwordLabel,
                                    R.string.enrollment_validation_password_error, 1);
                        }
                        passwordHints.setVisibility(View.GONE);
                    } else {
                        // Initialize them
                        PasswordHintHelper.initializePasswordHints(getActivity(), passwordHints, false);
                        // Validate if not blank
                        if (!TextUtils.isEmpty(passwordInput)) {
                            PasswordHintHelper.validatePassword(context, passwordInput, passwordHints, false);
                        }
                        // Make sure view is in full view
                        scrollView.post(new Runnable() {

                            @Override
                            public void run() {
                                scrollView.scrollTo(0, emailForm.getBottom());
                            }
                        });
                    }
                }
            });
            // Set up country state spinner
            final CountryStateSpinnerHelper countryStateHelper = new CountryStateSpinnerHelper(getActivity(),
                    locationCountrySpinner, locationStateSpinner, true, null);
            // A saved spinner position takes priority over the member's stored state;
            // getSelectedItemPosition saves -1 when nothing was selected, which is skipped here.
            if (savedInstanceState != null && savedInstanceState.containsKey(CompleteEnrollmentActivityFragment.SAVE_STATE_SELECTION_INDEX)) {
                final int stateSelectionPosition = savedInstanceState.getInt(CompleteEnrollmentActivityFragment.SAVE_STATE_SELECTION_INDEX, -1);
                if (stateSelectionPosition > -1) {
                    countryStateHelper.setStateSelectionIndex(stateSelectionPosition);
                }
            } else if (unenrolledMember.getState() != null) {
                countryStateHelper.setState(unenrolledMember.getState().getCode());
            }

            // Opens the terms of use screen after recording which info button was tapped.
            touInfoIcon.setOnClickListener(view ->
            {
                trackInfoButtonClick("Terms of Use");
                final Intent intent = MemberTermsOfUseActivity.makeIntent(getContext());
                startActivity(intent);
            });

            groupKeysIcon.setOnClickListener(view ->
            {
                trackInfoButtonClick("Service Key");
                CustomAlertDialogFragment.showSimpleDialog(getActivity(), GROUP_KEYS_DIALOG_TAG, R.string.group_key_hintText);
            });

            // The government ID info dialog is only wired when that field is shown, with its
            // message built once from the configured length.
            if (showGovernmentId()) {
                // Create the dialog message for governmentId Length
                final String dialogMessage =
                        Utils.formatMessage(getContext(), getString(R.string.governmentId_more_info_text), governmentIdLength);
                governmentIdIcon.setOnClickListener(view ->
                {
                    trackInfoButtonClick("Social Security Number");
                    CustomAlertDialogFragment.showSimpleDialog(getActivity(), GOVERNMENT_ID_DIALOG_TAG, dialogMessage);
                });
            }

            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    passwordHints.setVisibility(View.GONE);

                    // The original username and old password come from the activity's intent
                    // extras, while the new email and password come from the fields, trimmed.
                    final String email = getActivity().getIntent().getStringExtra(USERNAME);
                    final String newEmail = emailText.getText().toString().trim();
                    final String oldPassword = getActivity().getIntent().getStringExtra(OLD_PASSWORD);
                    final String newPassword = passwordText.getText().toString().trim();
                    final String state = countryStateHelper.getStateCode();
                    final String country = countryStateHelper.getCountryCode();

                    // The email and password checks always run first. If they fail, the state and
                    // country branches are skipped because of the validInfo guard, but the phone,
                    // government ID and terms branches below are still evaluated.
                    boolean validInfo = validateEmailAndPasswords();

                    // Only the first failing branch of this chain shows its error. Because of the
                    // short-circuit ||, the government ID is not validated when the phone number
                    // fails.
                    if (validInfo && state == null) {
                        CustomAlertDialogFragment.showSimpleDialog(getActivity(), STATE_CODE_DIALOG_TAG,
                                R.string.address_state_alertdialog);
                        locationStateSpinner.requestFocus();
                        AccessibilityHelper.requestFocusOnView(locationStateSpinner, 1000);
                        validInfo = false;
                    } else if (validInfo && country == null) {
                        CustomAlertDialogFragment.showSimpleDialog(getActivity(), STATE_COUNTRY_DIALOG_TAG,
                                R.string.address_country_alertdialog);
                        locationCountrySpinner.requestFocus();
                        AccessibilityHelper.requestFocusOnView(locationCountrySpinner, 1000);
                        validInfo = false;
                    } else if ((showPhoneNumber() && !validatePhoneNumber())
                            || (showGovernmentId() && !validateGovernmentId())) {
                        validInfo = false;
                    } else if (!touCheckBox.isChecked()) {
                        CustomAlertDialogFragment.showSimpleDialog(getActivity(), TERMS_OF_USE_DIALOG_TAG,
                                R.string.tell_us_about_yourself_tou_error);
                        touCheckBox.requestFocus();
                        AccessibilityHelper.requestFocusOnView(touCheckBox, 1000);
                        validInfo = false;
                    }

                    // The responder is added without a container and tagged, and it receives the
                    // group keys as read at submit time; the outcome reaches the activity through
                    // the listener it implements.
                    if (validInfo) {
                        final FragmentManager fm = getFragmentManager();
                        final FragmentTransaction ft = fm.beginTransaction();
                        ft.add(CompleteEnrollmentResponderFragment.newInstance(email, newEmail, oldPassword, newPassword,
                                state, country, GroupKeyHelper.getGroupKeys(groupKeys), normalizedPhoneNumber, governmentId),
                                UPDATE_MEMBER_AUTH_RESPONDER_TAG);
                        ft.commit();
                    } else {
                        // Enrollment failure
                        final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
                        if (eventTrackerCollection != null) {
                            eventTrackerCollection.trackEnrollmentFailure();
                        }
                    }
                }
            });

            // Set focus to header for accessibility
            final View header = v.findViewById(R.id.complete_enrollment_header);
            LogUtil.d(LOG_TAG, "requestFocus in 1000 on header");
            // Focus the header after a delay.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    header.requestFocus();
                    header.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, 1000);
            return v;
        }

        // Persist data across orientation changes
        @Override
        public void onSaveInstanceState(final Bundle outState) {
            // Group keys are read from the fields now. The focused one is searched among the first
            // entries, one per saved key, and if none has focus, the earlier groupKeyIndex value
            // is saved as it is.
            super.onSaveInstanceState(outState);
            // Save the service key values.
            userGroupKeys = GroupKeyHelper.getGroupKeys(groupKeys);
            if (userGroupKeys != null && userGroupKeys.length > 0) {
                outState.putStringArray(CompleteEnrollmentActivity.TEMP_SERVICEKEY, userGroupKeys);
                // Save which group key field is in focus so it may be focused again on restoration.
                for (int x = 0; x < userGroupKeys.length; x++) {
                    if (groupKeys.getChildAt(x).isFocused()) {
                        groupKeyIndex = x;
                        break;
                    }
                }
                outState.putInt(CompleteEnrollmentActivity.TEMP_SERVICEKEYINDEX, groupKeyIndex);
            }
            // The state spinner position is always saved, and onCreateView applies it ahead of the
            // member's stored state.
            outState.putInt(CompleteEnrollmentActivityFragment.SAVE_STATE_SELECTION_INDEX, locationStateSpinner.getSelectedItemPosition());
        }

        /**
         * Called by the activity after a bad-password reply; it rebuilds the hints for the
         * submitted password and scrolls to the bottom of the email form, as the password focus
         * listener does.
         */
        public void reInitializePasswordHints(final String password) {
            PasswordHintHelper.reinitializePasswordHints(getContext(), password, passwordText, passwordHints,
                    scrollView, emailForm.getBottom());
        }
    }
}
