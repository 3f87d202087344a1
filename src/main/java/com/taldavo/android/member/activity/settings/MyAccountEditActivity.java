/*
 * Lets the member edit the personal, contact, address and government-id details held on the Member
 * from MemberAppData, and optionally change the password. The activity adds one fragment to the
 * content area and receives callbacks from two fragments that the fragment itself adds by tag: one
 * checks whether a new email is free, the other sends the edit. On save the fragment validates the
 * fields in a fixed order. If the email changed, it first adds the availability check and stops;
 * when that reports the address free, the activity calls saveCheckedAccount, which sets
 * emailChecked so the second pass skips the check. That pass copies the fields into the Member and
 * adds the edit responder. A successful edit ends the activity with RESULT_OK, and a failed one
 * shows a dialog or resets the password fields.
 */
package com.taldavo.android.member.activity.settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.countries.Country;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.GenderIdentity;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.DatePickerDialogFragment;
import com.taldavo.android.member.fragment.EditAccountResponderFragment;
import com.taldavo.android.member.fragment.MemberEmailAvailableResponderFragment;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.Constants;
import com.taldavo.android.member.util.CountryStateSpinnerHelper;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.GenderSupportHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.PasswordHintHelper;
import com.taldavo.android.member.util.PasswordTextWatcher;
import com.taldavo.android.member.util.PhoneNumberFormatter;
import com.taldavo.android.member.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Receives the edit and email-availability callbacks and passes work to the fragment found in
 * android.R.id.content. It casts that fragment only after an instanceof check, so any callback
 * that arrives while a different fragment holds the content area is simply dropped.
 */
public class MyAccountEditActivity extends BaseApplicationFragmentActivity
        implements EditAccountResponderFragment.OnEditAccountListener,
        MemberEmailAvailableResponderFragment.OnMemberEmailAvailableListener {

    /**
     * Tag of the fallback dialog used when an edit error matches none of the specific reasons.
     */
    private static final String GENERAL_ERROR_DIALOG_TAG = "GeneralErrorDialog";
    /**
     * Tag for the missing-country and missing-state dialogs; the nested fragment reads this
     * private constant directly from the outer class.
     */
    private static final String STATE_ERROR_DIALOG_TAG = "StateErrorDialog";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // super.onCreate runs first because the FragmentManager restores any saved fragments
        // during that call.
        super.onCreate(savedInstanceState);

        // The action bar can be absent depending on the theme, so the up-arrow setup is guarded
        // instead of being assumed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is added only on a fresh start. On recreation the FragmentManager restores
        // the existing fragment into android.R.id.content, and adding another would stack a second
        // copy there.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            MyAccountEditFragment fragment = MyAccountEditFragment.newInstance();
            fragmentTransaction.add(android.R.id.content, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onEditAccountError(final RestClientError restClientError) {
        LogUtil.d(LOG_TAG, "onEditAccountError called");
        // The reason enum picks the dialog shown. An enum is compared by identity here, so a null
        // reason falls through to the general error branch.
        RestClientErrorReason editAccountError = restClientError.getOlcError();
        // Reasons map to dialogs as follows: email in use shows a fixed string; underage inserts
        // the server message into the DOB format string; invalid parameter with a non-null message
        // shows that message as is. Anything else, including invalid parameter with a null
        // message, shows the general update-error string.
        if (editAccountError == (RestClientErrorReason.VALIDATION_EMAIL_IN_USE)) {
            CustomAlertDialogFragment.showSimpleDialog(this, "EMAIL_IN_USE_DIALOG",
                    R.string.enrollment_validation_emailInUse);
        } else if (editAccountError == (RestClientErrorReason.VALIDATION_MEMBER_UNDERAGE)) {
            // The server message fills the placeholder in myAccount_edit_dob_error, so the dialog
            // text depends on what the server sent.
            String message = restClientError.getMessage();
            CustomAlertDialogFragment.showSimpleDialog(this, "MEMBER_UNDERAGE",
                    Utils.formatMessage(this, getString(R.string.myAccount_edit_dob_error), message));
        } else if (editAccountError == (RestClientErrorReason.VALIDATION_REQ_PARAM_INVALID)
                && restClientError.getMessage() != null) {
            CustomAlertDialogFragment.showSimpleDialog(this, "INVALID_PARAM", restClientError.getMessage());
        } else {
            CustomAlertDialogFragment.showSimpleDialog(this, GENERAL_ERROR_DIALOG_TAG, R.string.appt_ready_member_update_error);
        }
    }

    @Override
    public void onEditAccountPasswordError(RestClientError restClientError, String password) {
        // Password failures arrive separately from other edit errors and carry the password that
        // was submitted, which is used to rebuild the hint list.
        RestClientErrorReason editAccountError = restClientError.getOlcError();
        // The edit fragment is looked up by container id, not by tag, because the activity added
        // it to android.R.id.content without a tag.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        MyAccountEditFragment myAccountEditFragment = null;
        if (fragment instanceof MyAccountEditFragment) {
            myAccountEditFragment = (MyAccountEditFragment) fragment;
        }
        // A bad password rebuilds the hints against the rejected password, with no dialog. This
        // happens only while the edit fragment is attached. For any reason other than the three
        // handled here, nothing is shown to the user.
        if (editAccountError == RestClientErrorReason.VALIDATION_BAD_PASSWORD && myAccountEditFragment != null) {
            myAccountEditFragment.reInitializePasswordHints(password);
        } else if (editAccountError == RestClientErrorReason.VALIDATION_PASSWORD_DOES_NOT_MATCH
                || editAccountError == RestClientErrorReason.VALIDATION_PASSWORD_ALREADY_IN_USE) {
            // Mismatch and already-in-use show the server message and then clear all three
            // password fields, so the user re-enters them from scratch.
            CustomAlertDialogFragment.showSimpleDialog(this, "BAD_PASSWORD_DIALOG_TAG", restClientError.getMessage());
            if (myAccountEditFragment != null) {
                myAccountEditFragment.resetPasswordTextViews();
            }
        }
    }

    /**
     * Forwards to the specific variant so that both listener entry points share one path.
     */
    @Override
    public void onMemberEmailAvailable() {
        onSpecificEmailAvailable();
    }

    /**
     * Forwards to the specific variant; the isExpired flag does not change what the user sees.
     */
    @Override
    public void onMemberEmailNotAvailable(boolean isExpired) {
        onSpecificEmailNotAvailable(isExpired);
    }

    @Override
    public void onSpecificEmailAvailable() {
        // An available email resumes the save through saveCheckedAccount. That sets the one-shot
        // flag, so the next saveAccount call writes the fields instead of asking about
        // availability again.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof MyAccountEditFragment) {
            ((MyAccountEditFragment) fragment).saveCheckedAccount();
        }
    }

    @Override
    public void onSpecificEmailNotAvailable(boolean isExpired) {
        // The same email-in-use dialog as onEditAccountError. The save is not resumed, so the
        // member's fields stay unchanged.
        CustomAlertDialogFragment.showSimpleDialog(this, "EMAIL_IN_USE_DIALOG",
                R.string.enrollment_validation_emailInUse);
    }

    @Override
    public void onEditAccountUpdated() {
        // An empty result Intent with RESULT_OK tells the caller the edit succeeded before this
        // activity closes.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The action-bar up arrow is handled like back. The call still falls through to super, and
        // super's answer is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds every input view, the confirmed and in-progress birth dates, and the email-check flag.
     * setRetainInstance in onCreate keeps these values across configuration changes, while
     * onCreateView rebuilds and rebinds the views each time.
     */
    public static class MyAccountEditFragment extends TrackingFragment
            implements CountryStateSpinnerHelper.OnCountryStateSelectedListener {
        /**
         * Field keys matched against the installation's protected-field list by isProtectedField;
         * the dotted PRIMARY_ keys name the address subfields.
         */
        public static final String BIRTH_DATE = "birthDate";

        /**
         * Each responder tag allows at most one responder of that kind: a new save removes the old
         * one in the same transaction that adds the new one.
         */
        private static final String EDIT_ACCOUNT_RESPONDER_TAG = "edit_account_responder_tag";
        private static final String EMAIL_AVAILABLE_RESPONDER_TAG = "email_available_responder_tag";
        public static final String EMAIL_ADDRESS = "emailAddress";
        public static final String FIRST_NAME = "firstName";
        public static final String GENDER = "gender";
        private static final String GENDER_ERROR_DIALOG_TAG = "GenderErrorDialog";
        public static final String GENDER_IDENTITY = "genderIdentity";
        private static final String INVALID_DOB_DIALOG_TAG = "InvalidDobDialog";
        public static final String LAST_NAME = "lastName";
        protected static final String LOG_TAG = MyAccountEditFragment.class.getName();
        public static final String MIDDLE_INITIAL = "middleInitial";
        public static final String PHONE_NUMBER = "phoneNumber";
        public static final String PRIMARY_ADDRESS1 = "primaryAddress.address1";
        public static final String PRIMARY_ADDRESS2 = "primaryAddress.address2";
        public static final String PRIMARY_CITY = "primaryAddress.city";
        public static final String PRIMARY_COUNTRY = "primaryAddress.country";
        public static final String PRIMARY_STATE = "primaryAddress.state";
        public static final String PRIMARY_ZIP = "primaryAddress.zipCode";

        private EditText firstNameText;
        private EditText middleInitialText;
        private EditText lastNameText;
        private EditText dateOfBirthText;
        private EditText phoneNumberText;
        /**
         * Set only by validatePhoneNumber when the entry is accepted, and null before that.
         * saveAccount writes the phone number only when this is non-null.
         */
        private String normalizedPhoneNumber;
        private EditText emailText;
        private EditText address1Text;
        private EditText address2Text;
        private EditText cityText;
        private EditText zipCodeText;
        private TextView governmentIdLabel;
        private EditText governmentIdText;
        private LinearLayout governmentIdLayout;
        private EditText currentPasswordText;
        private EditText newPasswordText;
        private EditText newPasswordConfirmText;

        /**
         * The confirmed birth date. It starts from the member's stored DOB, is replaced when a
         * picker date is set, and is formatted as yyyy-MM-dd on save.
         */
        private Calendar dateOfBirth;
        private Spinner addressStateSpinner;
        private Spinner addressCountrySpinner;
        private Button saveButton;
        private RadioGroup genderRadioGroup;

        private View myAccountEditView;
        private View firstNameTextLabel;
        private View middleNameTextLabel;
        private View lastNameTextLabel;
        private View dateOfBirthTextLabel;
        private View phoneNumberTextLabel;
        private View emailTextLabel;
        private View address1TextLabel;
        private View address2TextLabel;
        private View cityTextLabel;
        private View zipCodeTextLabel;
        private View currentPasswordTextLabel;
        private View newPasswordTextLabel;
        private View newPasswordConfirmTextLabel;
        private View governmentIdTextLabel;
        private View passwordHints;

        /**
         * Read once in the constructor. It only takes effect for members where isHP is true.
         */
        List<String> protectedFields;
        private InstallationConfiguration installationConfig;
        private Member member;


        private View addressCountrySpinnerLabel;
        private View addressStateSpinnerLabel;
        /**
         * Copied from the installation configuration in onCreate, which runs before onCreateView,
         * so the label, hint and error messages can insert it.
         */
        private int governmentIdLength;

        private ScrollView scrollView;
        private LinearLayout passwordLayout;

        private CountryStateSpinnerHelper countryStateSpinnerHelper;

        private PhoneNumberFormatter phoneFormatter;
        /**
         * Created in setupAccountEditFields, so it stays null until the view has been built.
         * saveAccount and validation both depend on it.
         */
        GenderSupportHelper genderSupportHelper = null;
        /**
         * Set only by a passing validateGovernmentId, so saveAccount writes it only after at least
         * one accepted entry.
         */
        private String governmentId;

        /**
         * The date currently shown in an open picker but not yet confirmed. A recreated picker
         * reopens at it, and it is cleared when a date is set or the picker is dismissed.
         */
        private Calendar tempDob;
        /**
         * True only between the availability callback and the next saveAccount call. saveAccount
         * resets it before writing fields, so every later save with a changed email checks
         * availability again.
         */
        private boolean emailChecked;

        /**
         * Reads the member and installation configuration from the MemberAppData singleton at
         * construction, so both must already be loaded before newInstance is called.
         */
        public MyAccountEditFragment() {
            member = MemberAppData.getInstance().getMemberInfo();
            installationConfig = MemberAppData.getInstance().getInstallationConfiguration();
            protectedFields = installationConfig.getProtectedFields();
        }

        /**
         * Returns true if extended gender support is enabled.
         */
        private boolean genderSupportEnabled() {
            return installationConfig.isEnableExtensibleGenderSupport();
        }

        /**
         * When true, first name, middle initial or name, last name and birth date are disabled
         * whatever the protected-field list says. The other fields ignore this flag.
         */
        private boolean isLockoutMemberEnrollmentFields() {
            return installationConfig.isLockoutMemberEnrollmentFields();
        }

        /**
         * A field is protected only when both conditions hold. For example, if the list contains
         * firstName but member.isHP() is false, first name stays editable unless lockout applies.
         */
        private boolean isProtectedField(final String field) {
            return (member.isHP() && protectedFields.contains(field));
        }

        /**
         * Clears tempDob first, so the next picker opens at the confirmed dateOfBirth.
         * dismissAllowingStateLoss keeps the dismissal from throwing if the fragment state has
         * already been saved.
         */
        private void dismissDatePickerDialog() {
            DatePickerDialogFragment datePickerFragment = (DatePickerDialogFragment) getFragmentManager().findFragmentByTag("datePickerDialog");
            if (datePickerFragment != null) {
                tempDob = null;
                datePickerFragment.dismissAllowingStateLoss();
            }
        }

        public static MyAccountEditFragment newInstance() {
            MyAccountEditFragment fragment = new MyAccountEditFragment();
            return fragment;
        }

        /**
         * Used by the activity after a server rejection and by validatePasswordHasText after a
         * local failure, so no partial password input remains.
         */
        private void resetPasswordTextViews() {
            currentPasswordText.setText("");
            newPasswordText.setText("");
            newPasswordConfirmText.setText("");
        }

        /**
         * Entry point for the activity once the new email is known to be free. Validation runs
         * again inside saveAccount before anything is written.
         */
        private void saveCheckedAccount() {
            emailChecked = true;
            saveAccount();
        }

        /**
         * Validation always runs first. A changed email then diverts to the availability check,
         * and only an unchanged or already-checked email reaches the field copy and the edit
         * request.
         */
        private void saveAccount() {
            if (!validateEditAccountInfo()) {
                return;
            }
            // The entry is trimmed before comparing, so surrounding spaces never count as a
            // change.
            final String email = emailText.getText().toString().trim();
            if (!emailChecked && !email.equalsIgnoreCase(member.getEmail())) {
                // the new email becomes the username: ask first whether another account holds it
                FragmentManager fragmentManager = getFragmentManager();
                // The earlier availability responder is removed in the same transaction that adds
                // the new one, so repeated taps leave only one under this tag.
                Fragment responderFragment = fragmentManager.findFragmentByTag(EMAIL_AVAILABLE_RESPONDER_TAG);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (responderFragment != null) {
                    fragmentTransaction.remove(responderFragment);
                }
                // Returning after commit leaves the Member untouched until
                // onSpecificEmailAvailable calls saveCheckedAccount.
                fragmentTransaction.add(MemberEmailAvailableResponderFragment.newInstance(
                        MemberAppData.getInstance().getAccountKey(), email), EMAIL_AVAILABLE_RESPONDER_TAG);
                fragmentTransaction.commit();
                return;
            }
            // Reset before writing, so a later save on this same fragment with a different email
            // asks about availability again.
            emailChecked = false;
            // Fields are written onto the Member obtained in the constructor before the request is
            // sent, so it already holds the edited values while the server call is pending.
            member.setFirstName(firstNameText.getText().toString());
            // One input feeds either the middle name or the middle initial, depending on the same
            // setting that chose which value was shown in setup.
            if (Utils.isShowMiddleInitialOrNameEnabled()) {
                if (Utils.isShowMiddleName()) {
                    member.setMiddleName(middleInitialText.getText().toString());
                } else {
                    member.setMiddleInitial(middleInitialText.getText().toString());
                }
            }

            member.setLastName(lastNameText.getText().toString());
            // Stored in ISO order whatever the display format. For example, 7 March 1985 becomes
            // "1985-03-07".
            String dob = (String) DateFormat.format("yyyy-MM-dd", dateOfBirth);
            member.setDob(dob);
            // Gender identity combines the helper's selected key and display text, while
            // biological sex is saved as the helper's filtered key.
            GenderIdentity genderIdentity = new GenderIdentity(genderSupportHelper.getSelectedGenderIdentityKey(),
                    genderSupportHelper.getSelectedGenderIdentityText());
            member.setGenderIdentity(genderIdentity);
            member.setGender(genderSupportHelper.getFilteredBiologicalSexKey());
            // A phone number that never passed validation leaves the member's stored number
            // unchanged.
            if (normalizedPhoneNumber != null) {
                member.setPhoneNumber(normalizedPhoneNumber.trim());
            }
            member.setEmail(emailText.getText().toString().trim());
            member.setAddress1(address1Text.getText().toString().trim());
            member.setAddress2(address2Text.getText().toString().trim());
            member.setCity(cityText.getText().toString().trim());
            member.setZipCode(zipCodeText.getText().toString().trim());
            if(governmentId != null) {
                member.setGovernmentId(governmentId);
            }
            // The country is looked up from the spinner's code. The state is resolved within that
            // country's code, and an unknown country clears both country and state.
            Country country = installationConfig.getCountry(countryStateSpinnerHelper.getCountryCode());
            if(country != null) {
                member.setAddressCountry(country);
                member.setAddressState(installationConfig.getState(country.getCode(), countryStateSpinnerHelper.getStateCode()));
            } else {
                member.setAddressCountry( null );
                member.setAddressState( null );
            }

            // A new edit responder carries the raw current and new password text, which are empty
            // strings when no password change was entered. Its outcome returns through the
            // listener interfaces the activity implements.
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Fragment responderFragment = fragmentManager.findFragmentByTag(EDIT_ACCOUNT_RESPONDER_TAG);
            if (responderFragment != null) {
                fragmentTransaction.remove(responderFragment);
            }

            fragmentTransaction.add(EditAccountResponderFragment.newInstance(currentPasswordText.getText().toString(),
                    newPasswordText.getText().toString()), EDIT_ACCOUNT_RESPONDER_TAG);
            fragmentTransaction.commit();
        }

        /**
         * The message inserts the configured length; with a length of 9, the governmentId_error
         * text reads with 9. Focus then moves to the field so the error is visible.
         */
        private void setGovernmentIdError() {
            String message = Utils.formatMessage(getContext(), getString(R.string.governmentId_error),
                    governmentIdLength);
            governmentIdText.setError(message);
            governmentIdText.requestFocus();
        }

        /**
         * The expected digit count comes from the locale's formatter, so the message matches the
         * format the formatter accepts.
         */
        private void setPhoneError() {
            String errorFormat = getString(R.string.myAccount_edit_phone_error);
            String message = Utils.formatMessage(getContext(), errorFormat,
                    phoneFormatter.countDigitsInFormat());
            phoneNumberText.setError(message);
            phoneNumberText.requestFocus();
        }

        /**
         * Runs on every onCreateView. Each field is filled from the Member and then either
         * disabled or made editable and focusable through setViewProperties. Because the instance
         * is retained, all view references are rebound here after a configuration change.
         */
        private void setupAccountEditFields() {

            // These label views are passed to the validators and to AccessibilityHelper, which use
            // them to describe each field and its errors.
            firstNameTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_first_name_label_wcag);
            middleNameTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_middle_initial_label_wcag);
            lastNameTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_last_name_label_wcag);
            dateOfBirthTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_dob_label_wcag);
            phoneNumberTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_phone_label_wcag);
            emailTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_email_label_wcag);
            address1TextLabel = myAccountEditView.findViewById(R.id.my_account_edit_address1_label_wcag);
            address2TextLabel = myAccountEditView.findViewById(R.id.my_account_edit_address2_label_wcag);
            cityTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_city_label_wcag);
            zipCodeTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_zip_code_label_wcag);
            currentPasswordTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_current_password_label_wcag);
            newPasswordTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_new_password_label_wcag);
            newPasswordConfirmTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_confirm_new_password_label_wcag);
            governmentIdTextLabel = myAccountEditView.findViewById(R.id.my_account_edit_governmentId_label_wcag);

            // government id label
            governmentIdLabel = (TextView) myAccountEditView.findViewById(R.id.my_account_edit_governmentId_label);
            // The government-id views are always bound, but shown only later when the
            // configuration enables them.
            governmentIdText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_governmentId);
            governmentIdLayout = (LinearLayout) myAccountEditView.findViewById(R.id.my_account_edit_governmentId_layout);

            // first name
            firstNameText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_first_name);
            firstNameText.setText(member.getFirstName());
            // First name only toggles enabled instead of going through setViewProperties like the
            // other editable fields.
            firstNameText.setEnabled(!isProtectedField(FIRST_NAME) && !isLockoutMemberEnrollmentFields());

            // middle initial or name
            middleInitialText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_middle_initial);
            // With the setting off, the middle field is left as the layout defines it and is not
            // filled from the Member.
            if (Utils.isShowMiddleInitialOrNameEnabled()) {
                // The maximum length comes from Utils for the current mode, so a single initial
                // and a full middle name can have different limits.
                middleInitialText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(Utils.getMaxLengthForMiddleInitialOrName(getContext()))});

                // The same setting that chooses the field saveAccount writes also chooses which
                // value is shown here.
                middleInitialText.setText(Utils.isShowMiddleName() ? member.getMiddleName() : member.getMiddleInitial());
                middleInitialText.setVisibility(View.VISIBLE);
                middleInitialText.setHint(Utils.getHintTextForMiddleInitialOrName(getContext()));
                if (isProtectedField(MIDDLE_INITIAL) || isLockoutMemberEnrollmentFields()) {
                    middleInitialText.setEnabled(false);
                } else {
                    setViewProperties(middleInitialText);
                }
            }

            // last name
            lastNameText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_last_name);
            lastNameText.setText(member.getLastName());
            // Last name follows both the protected list and the lockout flag, like first name and
            // middle initial.
            if (isProtectedField(LAST_NAME) || isLockoutMemberEnrollmentFields()) {
                lastNameText.setEnabled(false);
            } else {
                setViewProperties(lastNameText);
            }

            // date of birth
            Date dob = Utils.convertDateString(getContext(), member.getDob());
            // The stored DOB string is parsed once. The text box shows it in the locale's date
            // format, while dateOfBirth keeps the Calendar used for validation and for saving.
            String formattedDob = Utils.getDateFormat(getActivity()).format(dob);
            dateOfBirth = Calendar.getInstance();
            dateOfBirth.setTime(dob);
            dateOfBirthText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_dob);
            dateOfBirthText.setText(formattedDob);

            if (isProtectedField(BIRTH_DATE) || isLockoutMemberEnrollmentFields()) {
                dateOfBirthText.setEnabled(false);
            } else {
                setViewProperties(dateOfBirthText);
                // Removing the key listener and cursor stops typing, so the only way to change the
                // date is through the picker.
                dateOfBirthText.setKeyListener(null);
                dateOfBirthText.setCursorVisible(false);
                // A tap on an already-focused field arrives as a click, so this reopens the picker
                // after it was closed without leaving the field.
                dateOfBirthText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        Utils.hideKeyboard(getActivity(), v);
                        showDatePickerDialog();
                    }
                });
                // The first tap on an unfocused field only gives it focus, so the picker opens
                // here. Losing focus dismisses any open picker and drops the in-progress date.
                dateOfBirthText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(final View v, final boolean hasFocus) {
                        Utils.hideKeyboard(getActivity(), v);
                        if (hasFocus) {
                            showDatePickerDialog();
                        } else {
                            dismissDatePickerDialog();
                        }
                    }
                });
            }

            // gender
            genderSupportHelper = new GenderSupportHelper(getActivity(), myAccountEditView,
                    genderSupportEnabled());
            /* convert member's biological sex into filtered key and set spinner to display that gender */
            genderSupportHelper.setFilteredBiologicalSexKey(getActivity(),
                    genderSupportHelper.getTextForBiologicalSex(member.getGender()));
            // Only the gender section title style is set; the gender spinners are disabled below
            // only by the protected list, never by the lockout flag.
            genderSupportHelper.setGenderSupportTitleStyle(Typeface.DEFAULT_BOLD);
            if (isProtectedField(GENDER)) {
                genderSupportHelper.getBiologicalSexSpinner().setEnabled(false);
            }
            // A saved identity is restored only when extended gender support is on and the member
            // has one. Otherwise the helper keeps its default selection.
            if (genderSupportEnabled() && member.getGenderIdentity() != null) {
                genderSupportHelper.setSelectedGenderIdentityKey(getActivity(),
                        member.getGenderIdentity().getGenderKey());
            }
            if (isProtectedField(GENDER_IDENTITY)) {
                genderSupportHelper.getGenderIdentitySpinner().setEnabled(false);
            }

            // phone number
            phoneNumberText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_phone);
            // The stored number is shown as held on the Member; it is normalized only when
            // validation accepts it during save.
            phoneNumberText.setText(member.getPhoneNumber());
            if (isProtectedField(PHONE_NUMBER)) {
                phoneNumberText.setEnabled(false);
            } else {
                setViewProperties(phoneNumberText);
            }

            // email is shown just disable or enable editing
            emailText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_email);
            emailText.setText(member.getEmail());
            if (isProtectedField(EMAIL_ADDRESS)) {
                emailText.setEnabled(false);
            } else {
                setViewProperties(emailText);
            }

            // address1 is shown just disable or enable editing
            address1Text = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_address1);
            address1Text.setText(member.getAddress1());
            if (isProtectedField(PRIMARY_ADDRESS1)) {
                address1Text.setEnabled(false);
            } else {
                setViewProperties(address1Text);
            }

            // address2 is shown just disable or enable editing
            address2Text = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_address2);
            address2Text.setText(member.getAddress2());
            if (isProtectedField(PRIMARY_ADDRESS2)) {
                address2Text.setEnabled(false);
            } else {
                setViewProperties(address2Text);
            }

            // city is shown just disable or enable editing
            cityText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_city);
            cityText.setText(member.getCity());
            if (isProtectedField(PRIMARY_CITY)) {
                cityText.setEnabled(false);
            } else {
                setViewProperties(cityText);
            }

            // zip code is shown just disable or enable editing
            zipCodeText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_zip_code);
            zipCodeText.setText(member.getZipCode());

            // Utils chooses the zip-code input type, which is applied before the enabled state is
            // set.
            Utils.setInputType(getContext(), zipCodeText);
            if (isProtectedField(PRIMARY_ZIP)) {
                zipCodeText.setEnabled(false);
            } else {
                setViewProperties(zipCodeText);
            }

            // Both address spinners follow the protected list only; address lockout is not applied
            // here.
            addressStateSpinner = (Spinner) myAccountEditView.findViewById(R.id.my_account_edit_address_state_filter);
            addressStateSpinner.setEnabled(!isProtectedField(PRIMARY_STATE));

            addressCountrySpinner = (Spinner) myAccountEditView.findViewById(R.id.my_account_edit_address_country_filter);
            addressCountrySpinner.setEnabled(!isProtectedField(PRIMARY_COUNTRY));

            addressCountrySpinnerLabel = myAccountEditView.findViewById(R.id.my_account_edit_address_country_filter_label);
            addressStateSpinnerLabel = myAccountEditView.findViewById(R.id.my_account_edit_address_state_filterr_label);

            // The fragment registers itself as the helper's listener, so country and state changes
            // come back through onCountrySelected and onStateSelected.
            countryStateSpinnerHelper = new CountryStateSpinnerHelper(this.getActivity(), addressCountrySpinner, addressStateSpinner, false, this);

            // The member's country is preselected only for multi-country installations. Otherwise
            // onCountrySelected runs directly, which restores the member's state if a country code
            // is already present or clears the state selection.
            if(installationConfig.isMultiCountry() && member.getAddressCountry() != null ) {
                countryStateSpinnerHelper.setCountry(member.getAddressCountry().getCode());
            } else {
                onCountrySelected(false);
            }

            // Label and hint both insert the configured length into the optional-field text.
            // Existing ids are filled only when non-empty, and the length filter caps input at the
            // same configured length.
            if(showGovernmentId()) {
                governmentIdLayout.setVisibility(View.VISIBLE);
                String governmentIdLabelText = Utils.formatMessage(getContext(),
                        getString(R.string.governmentId_optional), governmentIdLength);
                governmentIdLabel.setText(governmentIdLabelText);
                if(!TextUtils.isEmpty(member.getGovernmentId())) {
                    governmentIdText.setText(member.getGovernmentId());
                }
                governmentIdText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(installationConfig.getGovernmentIdLength())});
                String governmentIdHint = Utils.formatMessage(getContext(),
                        getString(R.string.governmentId_optional), governmentIdLength);
                governmentIdText.setHint(governmentIdHint);
                setViewProperties(governmentIdText);
            }

            // password stuff
            currentPasswordText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_current_password);
            // The password fields start empty. Leaving all three blank means no password change,
            // as validatePasswordHasText checks.
            newPasswordText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_new_password);
            newPasswordConfirmText = (EditText) myAccountEditView.findViewById(R.id.my_account_edit_confirm_new_password);
            passwordHints = myAccountEditView.findViewById(R.id.my_account_edit_password_hints);
            scrollView = (ScrollView) myAccountEditView.findViewById(R.id.my_account_edit_scrollview);
            passwordLayout = (LinearLayout) myAccountEditView.findViewById(R.id.my_account_edit_password_layout);

            // PasswordTextWatcher is bound to the hints view so it can update the hints as the new
            // password is typed.
            newPasswordText.addTextChangedListener(new PasswordTextWatcher(getContext(), newPasswordText, passwordHints));
            final View bottomSpace = myAccountEditView.findViewById(R.id.my_account_edit_bottom_space);
            // Every focus change trims the new password and writes it back, so leading and
            // trailing spaces never reach validation or the request.
            newPasswordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    String password = newPasswordText.getText().toString().trim();
                    newPasswordText.setText(password);
                    if (!hasFocus) {
                        // Leaving the field empty flags it at once with a minimum of one
                        // character, and then the hints and the extra bottom space are hidden.
                        if (TextUtils.isEmpty(password)) {
                            Utils.validateHasText(getActivity(), newPasswordText, R.string.enrollment_validation_password_error,
                                    1);
                        }
                        passwordHints.setVisibility(View.GONE);
                        bottomSpace.setVisibility(View.GONE);
                    } else {
                        // On focus the hints are rebuilt from scratch and checked against any text
                        // already present, so they reflect the current entry instead of an earlier
                        // state.
                        PasswordHintHelper.initializePasswordHints(getActivity(), passwordHints, false);
                        if (!TextUtils.isEmpty(password)) {
                            PasswordHintHelper.validatePassword(getActivity(), password, passwordHints, false);
                        }
                        bottomSpace.setVisibility(View.VISIBLE);
                        // The scroll is posted so it runs after the bottom space becomes visible
                        // and the layout has been updated. The target is the password block's top
                        // plus the current-password field's bottom within its parent; for example,
                        // 1200 + 140 scrolls to 1340, bringing the new-password field into view.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.smoothScrollTo(0, passwordLayout.getTop() + currentPasswordText.getBottom());
                            }
                        });
                    }
                }
            });

            // save button
            saveButton = (Button) myAccountEditView.findViewById(R.id.my_account_edit_saveButton);
            saveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Hints are hidden before saving, so they do not stay open over validation
                    // errors.
                    passwordHints.setVisibility(View.GONE);
                    saveAccount();
                }
            });
            // Chooses the high-contrast green background when AccessibilityHelper calls for it.
            AccessibilityHelper.applyButtonBackground(getContext(), saveButton, R.drawable.btn_green_hi_contrast);

            // Each input takes its content description from its label view, including government
            // id even when that section is hidden.
            AccessibilityHelper.initViewContentDescription(firstNameText, firstNameTextLabel);
            AccessibilityHelper.initViewContentDescription(middleInitialText, middleNameTextLabel);
            AccessibilityHelper.initViewContentDescription(lastNameText, lastNameTextLabel);
            AccessibilityHelper.initViewContentDescription(phoneNumberText, phoneNumberTextLabel);
            AccessibilityHelper.initViewContentDescription(emailText, emailTextLabel);
            AccessibilityHelper.initViewContentDescription(address1Text, address1TextLabel);
            AccessibilityHelper.initViewContentDescription(address2Text, address2TextLabel);
            AccessibilityHelper.initViewContentDescription(cityText, cityTextLabel);
            AccessibilityHelper.initViewContentDescription(zipCodeText, zipCodeTextLabel);
            AccessibilityHelper.initViewContentDescription(currentPasswordText, currentPasswordTextLabel);
            AccessibilityHelper.initViewContentDescription(newPasswordText, newPasswordTextLabel);
            AccessibilityHelper.initViewContentDescription(newPasswordConfirmText, newPasswordConfirmTextLabel);
            AccessibilityHelper.initViewContentDescription(governmentIdText, governmentIdTextLabel);
        }

        /**
         * Editable fields are enabled and made focusable together, so touch focus works on fields
         * the layout may have left unfocusable.
         */
        private void setViewProperties(EditText view) {
            view.setEnabled(true);
            view.setFocusable( true );
            view.setFocusableInTouchMode( true );
        }

        /**
         * Replaces any earlier picker with the same tag in one transaction, so the click and focus
         * listeners firing together still leave only one dialog.
         */
        private void showDatePickerDialog() {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Fragment previousFragment = fragmentManager.findFragmentByTag("datePickerDialog");
            if (previousFragment != null) {
                fragmentTransaction.remove(previousFragment);
            }

            // The offset constant bounds the years offered, and future dates are disabled, so the
            // picker cannot produce a birth date after today.
            DatePickerDialogFragment newFragment = DatePickerDialogFragment.newInstance(Constants.YEAR_OF_BIRTH_OFFSET_MEMBER);
            newFragment.setAllowFutureDates(false);
            // The starting date is chosen in order: the in-progress tempDob, then the confirmed
            // dateOfBirth, otherwise the picker's own default.
            Calendar initialDate = tempDob != null ? tempDob : dateOfBirth != null ? dateOfBirth : null;
            if (initialDate != null) {
                newFragment.setInitialDate(initialDate);
            }
            newFragment.setListener(new DatePickerDialogFragment.DatePickerDialogFragmentListener() {
                @Override
                public void onDateChanged(Calendar date) {
                    // Each scroll through the picker is remembered, so a picker recreated before
                    // confirmation reopens at the same date.
                    tempDob = date;
                }

                @Override
                public void onDateSet(DatePicker view, Calendar date) {
                    // The date is committed only while the fragment is attached, because
                    // formatting needs the activity and the text view belongs to it.
                    if (getActivity() != null) {
                        tempDob = null;
                        dateOfBirth = date;
                        String formattedDob = Utils.getDateFormat(getActivity()).format(date.getTime());
                        dateOfBirthText.setText(formattedDob);
                    }
                }
            });
            newFragment.show(fragmentTransaction, "datePickerDialog");
            // Runs the show transaction at once, so a following findFragmentByTag for
            // "datePickerDialog", such as the one in dismissDatePickerDialog, finds the dialog
            // immediately.
            fragmentManager.executePendingTransactions();
        }

        /**
         * Returns true if government id support is enabled.
         */
        private boolean showGovernmentId() {
            return installationConfig.isShowGovernmentId();
        }

        /**
         * Controls only whether the address fields are validated; they are shown and saved either
         * way.
         */
        private boolean useAddress() {
            return installationConfig.isShowAddressOnEnrollment();
        }

        /**
         * Personal fields are checked in a chain that stops at the first failure and moves focus
         * there. Address checks still run when personal ones failed, but they take focus only if
         * the personal fields passed, and any address failure returns false at once. For example,
         * an empty first name together with an empty address1 focuses first name and returns false
         * from the address branch.
         */
        private boolean validateEditAccountInfo() {
            boolean isEditAccountValid = true;
            boolean isAddressValid = true;

            // If no Calendar is held yet, the date is rebuilt from the displayed text before
            // validation.
            if (dateOfBirth == null) {
                dateOfBirth = Utils.getDateOfBirth(dateOfBirthText);
            }
            // Always present
            isEditAccountValid &= Utils.validateFirstName(getActivity(), firstNameText, firstNameTextLabel,
                    R.string.enrollment_validation_firstName);
            // Focus is requested twice, once directly and once through AccessibilityHelper with a
            // 500 ms delay.
            if (!isEditAccountValid) {
                firstNameText.requestFocus();
                AccessibilityHelper.requestFocusOnView(firstNameText, 500L);
            } else {
                isEditAccountValid &= Utils.validateMiddleInitialOrName(getActivity(), middleInitialText,
                        middleNameTextLabel, R.string.add_dependent_validation_middleName,
                        R.string.add_dependent_validation_middleInitial);
                if (!isEditAccountValid) {
                    middleInitialText.requestFocus();
                    AccessibilityHelper.requestFocusOnView(middleInitialText, 500L);
                } else {
                    isEditAccountValid &= Utils.validateLastName(getActivity(), lastNameText, lastNameTextLabel,
                            R.string.enrollment_validation_lastName);
                    if (!isEditAccountValid) {
                        lastNameText.requestFocus();
                        AccessibilityHelper.requestFocusOnView(lastNameText, 500L);
                    } else {
                        isEditAccountValid &= Utils.validateDOB(getActivity(), dateOfBirth, dateOfBirthText, dateOfBirthTextLabel,
                                R.string.enrollment_validation_dob);
                        if (!isEditAccountValid) {
                            dateOfBirthText.requestFocus();
                            AccessibilityHelper.requestFocusOnView(dateOfBirthText, 500L);
                        } else if (dateOfBirth.after(Calendar.getInstance())) {
                            // A future birth date shows a dialog instead of a field error, and
                            // focus is not moved.
                            CustomAlertDialogFragment.showSimpleDialog(getActivity(), INVALID_DOB_DIALOG_TAG,
                                    R.string.add_dependent_validation_dob_invalid);
                            isEditAccountValid = false;
                        } else {
                            // Gender validation reports its own error through the helper, so no
                            // focus is requested here.
                            isEditAccountValid &= genderSupportHelper.validateGenderSelection(getActivity());
                            if (isEditAccountValid) {
                                isEditAccountValid &= Utils.validateEmail(getActivity(), emailText, emailTextLabel,
                                        R.string.enrollment_validation_email);
                                if (!isEditAccountValid) {
                                    emailText.requestFocus();
                                    AccessibilityHelper.requestFocusOnView(emailText, 500L);
                                } else {
                                    isEditAccountValid &= validatePhoneNumber();
                                    if (!isEditAccountValid) {
                                        phoneNumberText.requestFocus();
                                        AccessibilityHelper.requestFocusOnView(phoneNumberText, 500L);
                                    } else {
                                        isEditAccountValid &= validateGovernmentId();
                                        if (!isEditAccountValid) {
                                            governmentIdText.requestFocus();
                                            AccessibilityHelper.requestFocusOnView(governmentIdText,
                                                    500L);
                                        } else {
                                            // The password check runs last and handles its own
                                            // focus and clearing.
                                            isEditAccountValid &= validatePasswordHasText();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Address checks run whenever the installation uses addresses, even when a personal
            // field already failed, so their errors also appear.
            if(useAddress()){
                isAddressValid &= Utils.validateAddress(getActivity(), address1Text, address1TextLabel,
                        R.string.enrollment_validation_address, true);
                if (!isAddressValid) {
                    // focus on address1 view if prior fields valid
                    if(isEditAccountValid) {
                        // Address focus moves only when every personal field passed, so it never
                        // takes focus from an earlier personal error.
                        address1Text.requestFocus();
                        AccessibilityHelper.requestFocusOnView(address1Text, 500L);
                    }
                    return isAddressValid;
                }
                isAddressValid &= Utils.validateAddress(getActivity(), address2Text, address2TextLabel,
                        R.string.enrollment_validation_address, false);
                if (!isAddressValid) {
                    // focus on address2 view if prior fields valid
                    if(isEditAccountValid) {
                        address2Text.requestFocus();
                        AccessibilityHelper.requestFocusOnView(address2Text, 500L);
                    }
                    return isAddressValid;
                }
                isAddressValid &= Utils.validateCity(getActivity(), cityText, cityTextLabel, R.string.enrollment_validation_city);
                if (!isAddressValid) {
                    // focus on city view if prior fields valid
                    if(isEditAccountValid) {
                        cityText.requestFocus();
                        AccessibilityHelper.requestFocusOnView(cityText, 500L);
                    }
                    return isAddressValid;
                }
                isAddressValid &= Utils.validateZipCode(getActivity(), zipCodeText, zipCodeTextLabel,
                        R.string.enrollment_validation_zip_code);
                if (!isAddressValid) {
                    // focus on zipcode view if prior fields valid
                    if(isEditAccountValid) {
                        zipCodeText.requestFocus();
                        AccessibilityHelper.requestFocusOnView(zipCodeText, 500L);
                    }
                    return isAddressValid;
                }
                if(TextUtils.isEmpty(countryStateSpinnerHelper.getCountryCode())) {
                    // Missing country or state shows a dialog instead of a field error. Country is
                    // checked first, so only one of these dialogs appears per save.
                    CustomAlertDialogFragment.showSimpleDialog(getActivity(), STATE_ERROR_DIALOG_TAG,
                            R.string.enrollment_validation_country);
                    isAddressValid = false;
                    return isAddressValid;
                }
                if(TextUtils.isEmpty(countryStateSpinnerHelper.getStateCode())) {
                    CustomAlertDialogFragment.showSimpleDialog(getActivity(), STATE_ERROR_DIALOG_TAG,
                            R.string.enrollment_validation_state);
                    isAddressValid = false;
                    return isAddressValid;
                }
            }

            // Reached only when no address check failed or addresses are not used. The result is
            // then the outcome of the personal chain.
            return isEditAccountValid;
        }

        private boolean validateGovernmentId() {
            boolean isGovernmentIdValid = true;
            String governmentIdString = governmentIdText.getText().toString();
            // The raw text is checked by Utils. An empty entry that is accepted is stored as an
            // empty string, which saveAccount then writes to the Member.
            isGovernmentIdValid = Utils.isGovernmentIdValid(getContext(), false, governmentIdString);
            if(!isGovernmentIdValid) {
                setGovernmentIdError();
            } else {
                governmentId = governmentIdString;
            }
            return isGovernmentIdValid;
        }


        /**
         * With all three fields empty, the check passes and no password change is requested.
         * Otherwise the current password must be present, then the new one, and the new password
         * must match its confirmation.
         */
        private boolean validatePasswordHasText() {
            boolean isPasswordValid = true;
            if (!TextUtils.isEmpty(currentPasswordText.getText().toString())
                    || !TextUtils.isEmpty(newPasswordText.getText().toString())
                    || !TextUtils.isEmpty(newPasswordConfirmText.getText().toString())) {

                isPasswordValid &= Utils.validateHasText(getActivity(), currentPasswordText, currentPasswordTextLabel,
                        R.string.myAccount_edit_current_password_required, 1);
                if (!isPasswordValid) {
                    currentPasswordText.requestFocus();
                    AccessibilityHelper.requestFocusOnView(currentPasswordText, 500L);
                } else {

                    isPasswordValid &= Utils.validateHasText(getActivity(), newPasswordText, newPasswordTextLabel,
                            R.string.myAccount_edit_new_password_required, 1);
                    if (!isPasswordValid) {
                        newPasswordText.requestFocus();
                        AccessibilityHelper.requestFocusOnView(newPasswordText, 500L);
                    } else {

                        // For example, a new password "abc" with confirmation "abd" fails here.
                        // The error is set on the confirm field and its label, and the fields are
                        // then cleared below.
                        isPasswordValid &= Utils.confirmTextMatch(getContext(), newPasswordText, newPasswordConfirmText, false);
                        if (!isPasswordValid) {
                            newPasswordConfirmText.setError(getString(R.string.myAccount_edit_new_password_mismatch));
                            newPasswordConfirmTextLabel.setContentDescription(getString(R.string.myAccount_edit_new_password_mismatch));
                            newPasswordConfirmText.requestFocus();
                            AccessibilityHelper.requestFocusOnView(newPasswordConfirmText, 500L);
                        } else {
                            // A match clears any mismatch error and description left from an
                            // earlier attempt.
                            newPasswordConfirmText.setError(null);
                            newPasswordConfirmTextLabel.setContentDescription(null);
                        }
                    }
                }

                // Any failure clears all three fields, so a partial password entry never stays on
                // screen after a rejected save.
                if (!isPasswordValid) {
                    resetPasswordTextViews();
                }
            }

            return isPasswordValid;
        }

        private boolean validatePhoneNumber() {
            boolean isPhoneNumberValid = true;
            String phoneNumberString = phoneNumberText.getText().toString();
            // The assignment inside the condition records the result. Empty text is accepted
            // without asking the formatter, and otherwise the formatter decides validity.
            if (!(isPhoneNumberValid = TextUtils.isEmpty(phoneNumberString)
                    || phoneFormatter.isValidPhoneNumber(phoneNumberString, false))) {
                setPhoneError();
            } else {
                // An accepted entry, including an empty one, is normalized by the formatter, which
                // sets the value saveAccount uses for the phone number.
                normalizedPhoneNumber = phoneFormatter
                        .normalizedRawPhoneNumberForDigits(phoneNumberString);
            }

            return isPhoneNumberValid;
        }

        /**
         * Called by the helper and once directly from setup. The location flag is not consulted.
         */
        @Override
        public void onCountrySelected(boolean location) {
            if (!TextUtils.isEmpty(countryStateSpinnerHelper.getCountryCode())) {
                // With a country chosen, the member's stored state is reselected, and the country
                // label's description is updated from the spinner prompt. If the member has no
                // state, nothing changes.
                if (member.getAddressState() != null) {
                    countryStateSpinnerHelper.setState(member.getAddressState().getCode());
                    addressCountrySpinnerLabel.setContentDescription(addressCountrySpinner.getPrompt());
                }
            } else {
                // With no country code, any state left from an earlier country is cleared.
                countryStateSpinnerHelper.clearStateSelection();
            }
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            // Keeping the instance through configuration changes preserves the Member reference,
            // the dates, and the email-check flag, while the views are rebuilt in onCreateView.
            setRetainInstance(true);
            // The formatter follows the supported locale, which sets both the digits accepted and
            // the count shown in the phone error.
            phoneFormatter = PhoneNumberFormatter.getInstanceForLocale(Utils.getSupportedLocale(getContext()));
            governmentIdLength = installationConfig.getGovernmentIdLength();
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {
            // The view is inflated without attaching, then filled; governmentIdLength is already
            // set because onCreate runs first.
            myAccountEditView = inflater.inflate(R.layout.my_account_edit, container, false);
            setupAccountEditFields();
            return myAccountEditView;
        }

        @Override
        public void onStateSelected(boolean location) {
            // The state label's description is updated from the spinner prompt after each state
            // selection.
            addressStateSpinnerLabel.setContentDescription(addressStateSpinner.getPrompt());
        }

        /**
         * Called by the activity after a bad-password rejection. The confirmation is cleared, and
         * the hints are rebuilt for the rejected password, scrolling to the password block's top
         * plus the new-password field's top.
         */
        public void reInitializePasswordHints(String password) {
            newPasswordConfirmText.setText("");
            PasswordHintHelper.reinitializePasswordHints(getContext(), password, newPasswordText, passwordHints,
                    scrollView, passwordLayout.getTop() + newPasswordText.getTop());
        }
    }
}
