/*
 * Runs the member enrollment form and the server flow that follows it. The activity first adds a
 * headless address-fetching fragment, and when that reports done it adds the form fragment and a
 * health plan fragment. The form fragment binds the activity layout's views, validates each field
 * when it loses focus and again on Done, then fills a NewAccount and hands it to an enrollment
 * responder fragment whose callbacks come back to the activity. The activity routes by error
 * reason, or starts the eligibility check or best-effort screens for a result, or runs two-factor
 * authentication, or fetches account info and may update the member's accessibility preference
 * before opening the appointment check screen and finishing. Results of started activities are
 * stored in onActivityResult and acted on in onPostResume.
 */
package com.taldavo.android.member.activity.setup;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.MemberTermsOfUseActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.healthplan.HealthPlanFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication;
import com.taldavo.android.member.entities.enrollment.EnrolledAccount;
import com.taldavo.android.member.entities.enrollment.NewAccount;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.EligibilityRequest;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.DatePickerDialogFragment;
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment;
import com.taldavo.android.member.fragment.HealthPlanCardImageResponderFragment;
import com.taldavo.android.member.fragment.MemberEnrollmentResponderFragment;
import com.taldavo.android.member.fragment.TwoFactorAuthenticationResponderFragment;
import com.taldavo.android.member.fragment.UpdateMemberResponderFragment;
import com.taldavo.android.member.location.FetchAddressResponderFragment;
import com.taldavo.android.member.restws.RestClientEnrollmentError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.Constants;
import com.taldavo.android.member.util.CountryStateSpinnerHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.GenderSupportHelper;
import com.taldavo.android.member.util.GroupKeyHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.PasswordHintHelper;
import com.taldavo.android.member.util.PasswordTextWatcher;
import com.taldavo.android.member.util.PhoneNumberFormatter;
import com.taldavo.android.member.util.TwoFactorAuthenticationHelper;
import com.taldavo.android.member.util.Utils;
import com.taldavo.sdk.entity.authentication.Authentication;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Enrollment screen that collects the member's details (name, date of birth, email, password,
 * location and the optional group key, health plan, address, phone number and government id fields).
 * <p/>
 * The entered details are sent to the server where an account is created. Following account creation,
 * two factor authentication is started if it is required or offered; otherwise the account information is
 * fetched and, if an accessibility preference is available, the member is updated with it.
 * <p/>
 * If an eligibility check is requested the details are instead forwarded to the {@link EDICheckActivity}
 * in order to have the demographic information matched with insurance information.
 */
public class TellUsAboutYourselfActivity extends BaseApplicationFragmentActivity
        implements FetchAddressResponderFragment.FetchAddressListener,
        HealthPlanCardImageResponderFragment.OnHealthPlanCardImageRetrievedListener,
        UpdateMemberResponderFragment.onUpdateMemberListener,
        HealthPlanFragment.OnHealthPlanListener,
        MemberEnrollmentResponderFragment.OnMemberEnrollmentListener,
        GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener,
        TwoFactorAuthenticationResponderFragment.Companion.TwoFactorAuthenticationListener {
    /**
     * Log tag built from the fully qualified class name, shared by the activity and the nested
     * fragment.
     */
    private static final String LOG_TAG = TellUsAboutYourselfActivity.class.getName();

    /**
     * Dialog tags: each one names a dialog shown through CustomAlertDialogFragment, so a dialog
     * can be identified by the fragment manager.
     */
    private static final String ELIGIBILITY_INFO_ERROR_DIALOG_TAG = "EligibilityInfoErrorDialog";
    private static final String MEMBER_UNDERAGE_DEPENDENT_FEATURE_DIALOG_TAG = "MemberUnderageDependentFeatureDialog";
    private static final String EMAIL_IN_USE_DIALOG_TAG = "EmailInUseDialog";
    private static final String ENROLLMENT_ERROR_DIALOG_TAG = "EnrollmentErrorDialog";
    private static final String GOVERNMENT_ID_REQUIRED_DIALOG_TAG = "GovernmentIdRequiredDialog";
    private static final String GOVERNMENT_ID_OPTIONAL_DIALOG_TAG = "GovernmentIdOptionalDialog";
    /**
     * Responder tags are looked up before each new request so an earlier responder with the same
     * tag is removed in the same transaction that adds the new one, leaving one responder of each
     * kind.
     */
    private static final String UPDATE_MEMBER_RESPONDER_TAG = "UpdateMemberResponder";
    private static final String HEALTH_PLAN_CARD_IMAGE_RESPONDER_TAG = "HealthPlanCardImageResponderFragment";
    private static final String MEMBER_ENROLLMENT_RESPONDER_TAG = "MemberEnrollmentResponderFragment";
    private static final String TWO_FACTOR_AUTHENTICATION_RESPONDER_TAG = "TwoFactorAuthenticationResponderFragment";

    /**
     * Intent extra key used both when sending the account to the eligibility and best-effort
     * screens and when reading it back from the eligibility result in onPostResume.
     */
    private static final String NEW_ACCOUNT = "newAccount";
    private static final String STATE_ERROR_DIALOG_TAG = "StateErrorDialog";
    private static final String TERMS_OF_USE_DIALOG_TAG = "TermsOfUseDialog";
    /**
     * Extra key for the eligibility request; onPostResume reads it from the result data of the
     * eligibility check screen, so that screen must return it under this key.
     */
    private static final String ELIGIBILITY_REQUEST = "eligibilityRequest";
    /**
     * Bundle keys used by the fragment's onSaveInstanceState and read back in onCreateView to
     * restore the unconfirmed picker date and the typed group keys.
     */
    private static final String TEMP_DOB = "tempDob";
    private static final String TEMP_SERVICEKEY = "tempServiceKey";
    private static final String TEMP_SERVICEKEYINDEX = "tempServiceKeyIndex";
    private static final String GROUP_KEYS_DIALOG_TAG = "GroupKeysDialog";
    private static final String ACCOUNT_INFO_RESPONDER_TAG = "AccountInfoResponder";

    /**
     * Request codes kept as boxed Integers so that CHECK_ELIGIBILITY.equals(activityResult) is
     * simply false while activityResult is still null, before any result has arrived.
     */
    private static final Integer CHECK_ELIGIBILITY = 1;
    private static final Integer ERROR_BEST_EFFORT = 2;
    /**
     * Request code of the last activity result that came back with RESULT_OK; onPostResume acts on
     * it and then sets it to 0, which matches neither request code.
     */
    private Integer activityResult;
    /**
     * Result data paired with activityResult; set to null after onPostResume consumes it.
     */
    private Intent activityResultData;

    /**
     * Starts the account info request that follows a finished enrollment; it is reached when no
     * two-factor step is needed, after two-factor success, and after the best-effort error screen
     * returns OK. The result arrives in onAccountInfoRetrieved.
     */
    public void fetchAccountInfo() {
        // The account key is read from the shared MemberAppData singleton, which the enrollment
        // responder is expected to have filled once the account was created.
        final String accountKey = MemberAppData.getInstance().getAccountKey();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        final Fragment accountInfoResponder = fragmentManager.findFragmentByTag(ACCOUNT_INFO_RESPONDER_TAG);
        if (accountInfoResponder != null) {
            ft.remove(accountInfoResponder);
        }
        ft.add(GetAccountInfoResponderFragment.newInstance(accountKey), ACCOUNT_INFO_RESPONDER_TAG);
        ft.commit();
    }

    /**
     * The retrieved member is not used here; receiving it only moves the flow on to the
     * accessibility preference step.
     */
    @Override
    public void onAccountInfoRetrieved(Member member) {
        setAccessibilityMode();
    }

    /**
     * Only successful results are stored; a cancelled result leaves the fields as they were, and
     * onPostResume resets them anyway. Acting later keeps the fragment transactions these results
     * start out of onActivityResult and runs them once the activity has resumed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            LogUtil.d(LOG_TAG, "on activity result called");
            activityResult = requestCode;
            activityResultData = data;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "onCreate returned");

        // Clears the inherited reauthentication flag for this screen before the layout is set.
        isReauthenticationRequired = false;

        // The action bar may be absent, so it is checked before hiding the home icon.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        setContentView(R.layout.tell_us_about_yourself);
        // The address responder is added only on first creation; after recreation the fragment
        // manager restores the existing one, and adding another here would run the address fetch
        // twice.
        if (null == savedInstanceState) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(new FetchAddressResponderFragment(), "FetchAdressResponder");
            fragmentTransaction.commit();
            // don't need to attach the fragment to the activity layout, this is a fragment purely to allow fetching of address
        }
    }

    /**
     * Called once the address fetch completes, which is why the form is built only now: the form
     * fragment reads the geolocation address from MemberAppData while setting up its country and
     * state spinners.
     */
    @Override
    public void onFetchAddressDone() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment tellUsAboutYourselfFragment = fragmentManager.findFragmentByTag("AboutYouFragment");
        Fragment healthPlanFragment = fragmentManager.findFragmentById(R.id.health_plan_fragment);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Both fragments are looked up first so that a repeat of this callback, for example after
        // recreation, does not add a second copy of either.
        if (tellUsAboutYourselfFragment == null) {
            // The form fragment is added without a container; it binds views already present in
            // the activity layout rather than adding its own.
            fragmentTransaction.add(TellUsAboutYourselfFragment.newInstance(), "AboutYouFragment");
        }
        if (healthPlanFragment == null) {
            // The health plan fragment goes into the layout's own health_plan_fragment container;
            // the form fragment finds it by that id to read the subscription and run health plan
            // validation.
            fragmentTransaction.add(R.id.health_plan_fragment, HealthPlanFragment.newInstance(null, false, null, true));
        }
        fragmentTransaction.commit();
    }

    /**
     * The card image string returned by the responder is passed unchanged to the card image
     * screen.
     */
    @Override
    public void onHealthPlanCardImageRetrieved(final String cardImage) {
        LogUtil.d(LOG_TAG, "onHealthPlanCardImageRetrieved Called");
        startActivity(HealthPlanCardImageActivity.makeIntent(this, cardImage));
    }

    /**
     * Requests the card image for the chosen health plan; any earlier image responder is removed
     * in the same transaction, and the result returns through onHealthPlanCardImageRetrieved.
     */
    @Override
    public void onHealthPlanInfoClicked(String healthPlanId) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment healthPlanCardImageResponder = fragmentManager.findFragmentByTag(HEALTH_PLAN_CARD_IMAGE_RESPONDER_TAG);

        if (healthPlanCardImageResponder != null) {
            ft.remove(healthPlanCardImageResponder);
        }
        ft.add(HealthPlanCardImageResponderFragment.newInstance(healthPlanId), HEALTH_PLAN_CARD_IMAGE_RESPONDER_TAG);
        ft.commit();
    }

    /**
     * Handles a submission that matched existing records. An email already in use only shows a
     * dialog and records an enrollment failure; every other reason opens a screen chosen by the
     * reason.
     */
    @Override
    public void onMemberEnrollmentAccountMatched(final RestClientEnrollmentError restClientEnrollmentError) {
        LogUtil.d(LOG_TAG, "onMemberEnrollmentAccountMatched Called");
        RestClientErrorReason reason = restClientEnrollmentError.getOlcError();
        final String membershipLevel = restClientEnrollmentError.getMembershipLevel();
        Intent intent;

        // This branch returns early, so it is the only matched case here that records an
        // enrollment failure.
        if (reason == RestClientErrorReason.VALIDATION_EMAIL_IN_USE) {
            CustomAlertDialogFragment.showSimpleDialog(this, EMAIL_IN_USE_DIALOG_TAG, R.string.enrollment_validation_emailInUse);
            trackEnrollmentFailure();
            return;
        }

        if (reason == RestClientErrorReason.VALIDATION_PARTIAL_MATCH_FOUND) {
            intent = new Intent(this, PartialMatchActivity.class);
        } else if (reason == RestClientErrorReason.VALIDATION_MULTIPLE_MATCHES_FOUND) {
            intent = new Intent(this, MultipleMatchActivity.class);
        } else if (reason == RestClientErrorReason.VALIDATION_MEMBER_ENROLLED && membershipLevel.equals("MOBILE_ENROLLED")) {
            intent = new Intent(this, ExistingAccountMobileEnrolledActivity.class);
        } else {
            intent = new Intent(this, ExistingAccountWebEnrolledActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Decides the next step after the server created the account: an eligibility exception goes to
     * the best-effort screen, no two-factor work goes to fetching account info, and otherwise
     * two-factor authentication is offered or started.
     */
    @Override
    public void onMemberEnrollmentCreated(final NewAccount newAccount, final EnrolledAccount enrolledAccount) {
        LogUtil.d(LOG_TAG, "onMemberEnrollmentCreated Called");
        final TwoFactorAuthentication twoFactorAuthentication = enrolledAccount.getTwoFactorAuthentication();

        RestClientErrorReason eligibilityError = null;
        if (enrolledAccount.getEligibilityError() != null) {
            // The eligibility error arrives as a string and is turned into the enum by name;
            // Enum.valueOf throws IllegalArgumentException when the name has no matching constant.
            eligibilityError = RestClientErrorReason.valueOf(enrolledAccount.getEligibilityError());
        }

        // The eligibility exception is checked before two-factor authentication, so it wins even
        // when a two-factor step was also returned. The screen is started for a result; an OK
        // result leads to fetchAccountInfo in onPostResume.
        if (eligibilityError == RestClientErrorReason.VALIDATION_ELIG_EXCEPTION) {
            Intent intent = new Intent(this, EDIHealthPlanErrorBestEffortActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(NEW_ACCOUNT, newAccount);
            startActivityForResult(intent, ERROR_BEST_EFFORT);
        } else if (twoFactorAuthentication == null || "NONE".equalsIgnoreCase(twoFactorAuthentication.getRequiredAction())) {
            fetchAccountInfo();
        } else {
            LogUtil.d(LOG_TAG, "Two-Factor Authentication Enabled");
            // The setup dialog is offered only when the configuration is "optional" and the
            // required action is "SETUP", both compared ignoring case; every other combination
            // goes to the required path below.
            final boolean performAuth = "optional".equalsIgnoreCase(twoFactorAuthentication.getConfiguration()) &&
                    "SETUP".equalsIgnoreCase(twoFactorAuthentication.getRequiredAction());
            boolean canCancel = false;

            if (performAuth) {
                LogUtil.d(LOG_TAG, "Two-Factor Authentication Optional for set up");
                TwoFactorAuthenticationHelper.showTwoFactorAuthenticationDialog(this, twoFactorAuthentication, enrolledAccount.getLink("anonymousLegalNotice").getUrl(), true);
            } else {
                LogUtil.d(LOG_TAG, "Two-Factor Authentication Required for set up");
                String csrPhone = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
                // On the required path cancelling is allowed only when the configuration is
                // optional. For example an optional configuration with a required action other
                // than SETUP starts with canCancel true, while any other configuration starts with
                // canCancel false.
                canCancel = "optional".equalsIgnoreCase(twoFactorAuthentication.getConfiguration());
                // The CSR phone number comes from the installation configuration and the legal
                // notice URL from the enrolled account's link, both passed to the two-factor
                // helper.
                TwoFactorAuthenticationHelper.startTwoFactorAuthentication(this, twoFactorAuthentication, csrPhone, canCancel, enrolledAccount.getLink("anonymousLegalNotice").getUrl(), true);
            }
        }
    }

    /**
     * Every enrollment error is recorded as a failure first, then the reason selects the response:
     * a dialog, another screen, rebuilt password hints or marked group keys. Unlisted reasons get
     * the generic enrollment error dialog.
     */
    @Override
    public void onMemberEnrollmentError(NewAccount newAccount, RestClientEnrollmentError restClientEnrollmentError) {
        LogUtil.d(LOG_TAG, "onMemberEnrollmentError Called");
        trackEnrollmentFailure();
        RestClientErrorReason reason = restClientEnrollmentError.getOlcError();

        // Bad eligibility data shows a dialog that lets the member either go back and correct the
        // details or skip, and skipping resubmits the same account.
        if (reason == RestClientErrorReason.VALIDATION_BAD_ELIG_INFO) {
            showEligibilityDataErrorDialog(newAccount);
        } else if (reason == RestClientErrorReason.AUTH_DTC_NOT_ALLOWED) {
            startActivity(new Intent(this, AccountNotFoundBecauseNoDTCActivity.class));
        } else if (reason == RestClientErrorReason.VALIDATION_HP_FEED_CONTROLLED) {
            startActivity(new Intent(this, EDIHealthPlanFeedControlledActivity.class));
        } else if (reason == RestClientErrorReason.VALIDATION_MEMBER_UNDERAGE) {
            String message = restClientEnrollmentError.getMessage();
            CustomAlertDialogFragment.showSimpleDialog(this, MEMBER_UNDERAGE_DEPENDENT_FEATURE_DIALOG_TAG,
                    Utils.formatMessage(this, getString(R.string.tell_us_about_yourself_dob_under_age_error_dependents_text), message));
        } else if (reason == RestClientErrorReason.VALIDATION_EMAIL_IN_USE) {
            CustomAlertDialogFragment.showSimpleDialog(this, EMAIL_IN_USE_DIALOG_TAG, R.string.enrollment_validation_emailInUse);
        } else if (reason == RestClientErrorReason.VALIDATION_ENROLLMENT_ERROR) {
            // The server's message is preferred; an empty or null message falls back to the
            // generic enrollment error text.
            String message;
            if (TextUtils.isEmpty(restClientEnrollmentError.getMessage())) {
                message = getString(R.string.tell_us_about_yourself_enrollment_error);
            } else {
                message = restClientEnrollmentError.getMessage();
            }
            CustomAlertDialogFragment.showSimpleDialog(this, ENROLLMENT_ERROR_DIALOG_TAG, message);
        } else if (restClientEnrollmentError.getOlcError() == RestClientErrorReason.VALIDATION_BAD_PASSWORD) {
            TellUsAboutYourselfFragment tellUsAboutYourselfFragment = (TellUsAboutYourselfFragment) getSupportFragmentManager().findFragmentByTag("AboutYouFragment");
            if (tellUsAboutYourselfFragment != null) {
                tellUsAboutYourselfFragment.reInitializePasswordHints(newAccount.getPassword());
            }
        } else if (restClientEnrollmentError.getOlcError() == RestClientErrorReason.VALIDATION_BAD_GROUP_KEY) {
            // The bad group keys returned by the server are handed to GroupKeyHelper together with
            // the container holding the group key edit texts, so it can mark the matching entries.
            GroupKeyHelper.handleBadGroupKeys(this, (ViewGroup) findViewById(R.id.tell_us_about_yourself_group_keys), restClientEnrollmentError.getBadGroupKeys());
        } else {
            CustomAlertDialogFragment.showSimpleDialog(this, ENROLLMENT_ERROR_DIALOG_TAG, R.string.tell_us_about_yourself_enrollment_error);
        }
    }

    /**
     * Sends the account and eligibility request to the eligibility check screen for a result;
     * onPostResume reads the same two extras back from that screen's result data and resubmits the
     * enrollment.
     */
    @Override
    public void onMemberEnrollmentPerformEligibilityCheck(NewAccount newAccount, EligibilityRequest eligibilityRequest) {
        LogUtil.d(LOG_TAG, "onMemberEnrollmentPerformEligibilityCheck Called");
        Intent intent = new Intent(this, EDICheckActivity.class);
        intent.putExtra(ELIGIBILITY_REQUEST, eligibilityRequest);
        intent.putExtra(NEW_ACCOUNT, newAccount);
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the check screen in this task the
        // one that is used, clearing activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, CHECK_ELIGIBILITY);
    }

    /**
     * Acts on the result stored by onActivityResult once the activity has resumed. An eligibility
     * result resubmits the enrollment with the request id; a best-effort result moves on to
     * account info.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtil.d(LOG_TAG, "onPostResume called");
        if (CHECK_ELIGIBILITY.equals(activityResult)) {
            // Both extras must be present in the result data, since the eligibility request id is
            // read directly from the request.
            EligibilityRequest eligibilityRequest = activityResultData.getParcelableExtra(ELIGIBILITY_REQUEST);
            NewAccount newAccount = activityResultData.getParcelableExtra(NEW_ACCOUNT);
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment memberEnrollmentResponder = fragmentManager.findFragmentByTag(MEMBER_ENROLLMENT_RESPONDER_TAG);
            if (memberEnrollmentResponder != null) {
                ft.remove(memberEnrollmentResponder);
            }
            // The enrollment is sent again, this time with the eligibility request id, replacing
            // any earlier enrollment responder; its callbacks return to the same methods as the
            // first submission.
            ft.add(MemberEnrollmentResponderFragment.newInstance(newAccount, eligibilityRequest.getEligibilityRequestId()), MEMBER_ENROLLMENT_RESPONDER_TAG);
            ft.commit();
        } else {
            if (ERROR_BEST_EFFORT.equals(activityResult)) {
                fetchAccountInfo();
            }
        }
        // reset activity state
        activityResult = 0;
        activityResultData = null;
    }

    /**
     * Only an invalid phone number error shows anything, and only while the form fragment exists;
     * every other error is just logged and the flow stays here.
     */
    @Override
    public void onTwoFactorAuthenticationError(RestClientErrorReason error) {
        LogUtil.e(LOG_TAG, "two-factor authentication skip error: " + error);
        if (RestClientErrorReason.AUTH_TWO_FACTOR_INVALID_PHONE_NUMBER == error) {
            TellUsAboutYourselfFragment fragment = (TellUsAboutYourselfFragment) getSupportFragmentManager().findFragmentByTag("AboutYouFragment");
            if (fragment != null) {
                // The dialog gets an empty title and the phone error text; the text is shown as
                // read, without the digit count the form's own phone error inserts.
                TwoFactorAuthenticationHelper.showCustomErrorDialog(this, "", getString(R.string.myAccount_edit_phone_error));
            }
        }
    }

    /**
     * The returned authentication contents are not used; success just continues to the account
     * info request.
     */
    @Override
    public void onTwoFactorAuthenticationSuccess(Authentication authenticationContents) {
        LogUtil.d(LOG_TAG, "two-factor authentication skip successful");

        fetchAccountInfo();
    }

    /**
     * The next screen is started before tracking, and tracking of accessibility support happens
     * only when an accessibility mode has been set and a tracker exists.
     */
    @Override
    public void onUpdateMemberResponse() {
        startNextActivity();
        if (AccessibilityHelper.isAccessibilityModeSet(getBaseContext())) {
            final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
            if (eventTrackerCollection != null) {
                eventTrackerCollection.trackAccessibilitySupport(AccessibilityHelper.isAccessibilityEnabled(getBaseContext()));
            }
        }
    }

    /**
     * A failed member update still moves on, so the accessibility preference never blocks
     * finishing enrollment.
     */
    @Override
    public void onUpdateMemberResponseError() {
        startNextActivity();
    }

    /**
     * A null preference means there is nothing to send, so the member update is skipped and the
     * next screen opens directly. Otherwise the finished account info responder and any earlier
     * update responder are removed and an update carrying only the accessibility flag is sent;
     * both update callbacks then call startNextActivity.
     */
    public void setAccessibilityMode() {
        // The accessibility preference is obtained from the AccessibilityHelper.
        Boolean isAccessibilityModeOn = AccessibilityHelper.isAccessibilityEnabled(this);
        if (isAccessibilityModeOn != null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            final Fragment accountInfoResponder = fragmentManager.findFragmentByTag(ACCOUNT_INFO_RESPONDER_TAG);
            if (accountInfoResponder != null) {
                ft.remove(accountInfoResponder);
            }
            final Fragment updateMemberResponder = fragmentManager.findFragmentByTag(UPDATE_MEMBER_RESPONDER_TAG);
            if (updateMemberResponder != null) {
                ft.remove(updateMemberResponder);
            }
            // The first two arguments are null, so the update carries only the accessibility flag.
            ft.add(UpdateMemberResponderFragment.newInstance(null, null,isAccessibilityModeOn), UPDATE_MEMBER_RESPONDER_TAG);
            ft.commit();
        } else {
            startNextActivity();
        }
    }

    /**
     * Builds the bad eligibility data dialog; the CSR phone number is formatted into an HTML
     * string resource and converted to plain text before display.
     */
    private void showEligibilityDataErrorDialog(final NewAccount newAccount) {
        final String csrPhoneNumber = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
        final String message = getString(R.string.edi_error_eligibility_info, csrPhoneNumber);

        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        // The confirm button is the positive one and skip is the negative one, which matters for
        // the listener below.
        params.buildTwoButtonDialog(Utils.fromHtml(message).toString(), R.string.misc_confirm_info, R.string.misc_skip, false);
        CustomAlertDialogFragment.showDialog(this, ELIGIBILITY_INFO_ERROR_DIALOG_TAG, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
            @Override
            public void onNegativeClick(int requestId) {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                final FragmentTransaction ft = fragmentManager.beginTransaction();
                Fragment memberEnrollmentResponder = fragmentManager.findFragmentByTag(MEMBER_ENROLLMENT_RESPONDER_TAG);
                if (memberEnrollmentResponder != null) {
                    ft.remove(memberEnrollmentResponder);
                }
                ft.add(MemberEnrollmentResponderFragment.newInstance(newAccount, true), MEMBER_ENROLLMENT_RESPONDER_TAG);
                ft.commit();
            }

            // Confirming only closes the dialog, leaving the member on the form to correct the
            // details.
            @Override
            public void onPositiveClick(int requestId) {
                // do nothing
            }
        });
    }

    /**
     * Ends the enrollment flow: the appointment check screen is started with
     * FLAG_ACTIVITY_CLEAR_TOP and this activity finishes so Back does not return to the form.
     */
    private void startNextActivity() {
        final Intent intent = new Intent(this, CheckForAppointmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * Static so both the activity callbacks and the nested fragment's Done handler can call it;
     * when no tracker collection exists nothing is recorded.
     */
    private static void trackEnrollmentFailure() {
        final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        if (eventTrackerCollection != null) {
            eventTrackerCollection.trackEnrollmentFailure();
        }
    }

    /**
     * 'Tell us about yourself' fragment for the collection and validation of user entered fields.
     */
    public static class TellUsAboutYourselfFragment extends TrackingFragment implements CountryStateSpinnerHelper.OnCountryStateSelectedListener {

        /**
         * Bundle keys for the selected positions of the location and address state spinners,
         * written in onSaveInstanceState and read in init.
         */
        private static final String SAVE_STATE_SELECTION_INDEX = "state_selection_index";
        private static final String SAVE_STATEADDRESS_SELECTION_INDEX = "stateaddress_selection_index";
        /**
         * Health plan fragment looked up by container id; it supplies the subscription and the
         * subscriber and health plan validations used by inputValid and createAccount.
         */
        private HealthPlanFragment fragment;
        private ScrollView scrollView;
        private ImageView groupKeysIcon;
        private LinearLayout groupKeys;

        // first form
        private LinearLayout optionalForm;
        private RelativeLayout groupKeysLayout;
        private View requiredFieldText;

        private View firstNameLabel;
        private EditText firstNameText; // 1. user input
        private View middleInitialLabel;
        private EditText middleInitialText; // 2. user input
        private View lastNameLabel;
        private EditText lastNameText; // 3. user input
        private View dateOfBirthLabel;
        private EditText dateOfBirthText; // 4. calendar

        private LinearLayout emailForm;
        // second form
        private View emailLabel;
        private EditText emailText; // 5. user input
        private View emailConfirmLabel;
        private EditText emailConfirmText; // 6. user input
        private View passwordLabel;
        private EditText passwordText; // 7. user input
        private View cityLabel;
        private EditText cityText; // 12. user input
        private View zipCodeLabel;
        private EditText zipCodeText; // 13. user input
        private View address1Label;
        private EditText address1Text; // 10. user input
        private View address2Label;
        private EditText address2Text; // 11. user input

        /**
         * Read once in onCreate; every feature switch (address, phone number, government id, group
         * keys, health plan, gender support) comes from this configuration.
         */
        private InstallationConfiguration installationConfig = null;
        /**
         * Locale display format for the date of birth text, set in onCreateView; the server
         * receives a separate yyyy-MM-dd form.
         */
        private DateFormat dobFormat = null;
        /**
         * dateOfBirth holds the date confirmed in the picker; tempDob holds a date moved to in the
         * picker but not confirmed, so the picker can reopen there, including after recreation.
         */
        private Calendar dateOfBirth;
        private Calendar tempDob = null;

        // third form
        private View phoneNumberLabel;
        private EditText phoneNumberText;
        private LinearLayout addressForm;
        private Spinner locationCountrySpinner; // 8. drop down
        private Spinner locationStateSpinner; // 9. drop down
        private Spinner addressCountrySpinner; // 14. drop down
        private Spinner addressStateSpinner; // 15. drop down
        private View locationCountrySpinnerLabel;
        private View locationStateSpinnerLabel;
        private View addressCountrySpinnerLabel;
        private View addressStateSpinnerLabel;

        private CheckBox touCheckBox; // 16. check box
        private ImageView touInfoIcon;
        private Button doneBtn; // 17. button

        /**
         * Created in onCreate and kept with the retained instance; createAccount overwrites its
         * fields on each submission, and fields of disabled features are never set.
         */
        private NewAccount newAccount;

        /**
         * Group key texts and the index of the focused key restored from the saved bundle; -1
         * means no key entry had focus.
         */
        private String[] userGroupKeys = null;
        private int groupKeyIndex = -1;

        /**
         * Intrinsic height of the banner drawable, used as the scroll offset that brings the first
         * name field into view; it stays 0 when the layout has no banner.
         */
        private int bannerHeight;
        /**
         * Length from the installation configuration; it caps both government id fields through a
         * length filter and is formatted into their hints, info text and error.
         */
        private int governmentIdLength;

        private View healthPlanView;

        // view refs for optional tell us about you form fields
        private View governmentIdOptionalLabel;
        private EditText governmentIdOptionalText;
        private ImageView governmentIdOptionalIcon;
        private View governmentIdOptionalLayout;

        private View governmentIdRequiredLabel;
        private EditText governmentIdRequiredText;
        private ImageView governmentIdRequiredIcon;
        private View governmentIdRequiredLayout;

        private View passwordHints;
        private PasswordTextWatcher passwordTextWatcher;

        /**
         * Formatter for the supported locale; it validates the entered phone number, normalizes it
         * for the server and gives the digit count shown in the phone error.
         */
        private PhoneNumberFormatter phoneFormatter;
        /**
         * Both values are set only when their validation passes, so createAccount must run after
         * inputValid for them to hold the current input.
         */
        private String normalizedPhoneNumber;
        private String governmentId;

        /**
         * The location helper always exists after init; the address helper is created only when
         * the address form is used and is only read under the same check.
         */
        CountryStateSpinnerHelper spinnerHelper = null;
        CountryStateSpinnerHelper addressSpinnerHelper = null;
        GenderSupportHelper genderSupportHelper = null;

        /**
         * Installed from onStart and removed in onStop. Most text fields follow one pattern: on
         * losing focus the text is trimmed and written back, then validated, so the validator sees
         * exactly the text that createAccount will later send.
         */
        private void addFocusChangeListeners() {
            firstNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        String firstName = firstNameText.getText().toString().trim();
                        firstNameText.setText(firstName);

                        Utils.validateFirstName(getActivity(), firstNameText, firstNameLabel, R.string.enrollment_validation_firstName);
                    } else {
                        // Gaining focus on the first name scrolls down by the banner height so the
                        // field is not hidden behind the banner.
                        scrollView.scrollTo(0, bannerHeight);
                    }
                }
            });

            lastNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        String lastName = lastNameText.getText().toString().trim();
                        lastNameText.setText(lastName);

                        Utils.validateLastName(getActivity(), lastNameText, lastNameLabel, R.string.enrollment_validation_lastName);
                    }
                }
            });

            // The middle field gets a listener only when it is shown; whether it is validated as a
            // full middle name or as an initial depends on Utils.isShowMiddleName.
            if (Utils.isShowMiddleInitialOrNameEnabled()) {
                middleInitialText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {
                            String middleNameInitial = middleInitialText.getText().toString().trim();
                            middleInitialText.setText(middleNameInitial);

                            if (Utils.isShowMiddleName()) {
                                Utils.validateMiddleName(getActivity(), middleInitialText, middleInitialLabel, R.string.enrollment_validation_middleName);
                            } else {
                                Utils.validateMiddleInitial(getActivity(), middleInitialText, middleInitialLabel, R.string.enrollment_validation_middleInitial);
                            }
                        }
                    }
                });
            }

            emailText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        final Locale supportedLocale = Utils.getSupportedLocale(getContext());
                        final String email = emailText.getText().toString().trim().toLowerCase(supportedLocale);
                        emailText.setText(email);

                        Utils.validateEmail(getActivity(), emailText, emailLabel, R.string.enrollment_validation_email);
                    }
                }
            });

            emailConfirmText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        final Locale supportedLocale = Utils.getSupportedLocale(getContext());
                        final String confirmedEmail = emailConfirmText.getText().toString().trim().toLowerCase(supportedLocale);
                        emailConfirmText.setText(confirmedEmail);

                        //toggle email error
                        if (!Utils.confirmTextMatch(getContext(), emailText, emailConfirmText, true)) {
                            String errorMessage = getString(R.string.tell_us_about_yourself_email_reentry_error);
                            emailConfirmText.setError(errorMessage);
                            emailConfirmLabel.setContentDescription(errorMessage);
                        } else {
                            emailText.setError(null);
                            emailConfirmText.setError(null);
                            emailConfirmLabel.setContentDescription(null);
                        }
                    }
                }
            });

            // A new watcher is created on each onStart and removed in onStop, so only one watcher
            // is attached to the password field at a time.
            passwordTextWatcher = new PasswordTextWatcher(getContext(), passwordText, passwordHints);
            passwordText.addTextChangedListener(passwordTextWatcher);

            passwordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The password is trimmed and written back on every focus change, gaining as
                    // well as losing focus.
                    final String password = passwordText.getText().toString().trim();
                    passwordText.setText(password);

                    // Leaving the field flags it only when empty and always hides the hints;
                    // entering it rebuilds the hints and checks them against any text already
                    // typed.
                    if (!hasFocus) {
                        if (TextUtils.isEmpty(password)) {
                            Utils.validateHasText(getActivity(), passwordText, passwordLabel, R.string.enrollment_validation_password_error, 1);
                        }
                        passwordHints.setVisibility(View.GONE);
                    } else {
                        PasswordHintHelper.initializePasswordHints(getActivity(), passwordHints, false);
                        if (!TextUtils.isEmpty(password)) {
                            PasswordHintHelper.validatePassword(getContext(), password, passwordHints, false);
                        }
                        // The scroll is posted so it runs after the hint view has been laid out,
                        // bringing the password field and its hints into view below the email
                        // form.
                        scrollView.post(new Runnable() {
                            public void run() {
                                scrollView.scrollTo(0, emailForm.getBottom());
                            }
                        });
                    }
                }
            });

            // A click opens the picker as well, because tapping the field while it already has
            // focus produces no focus change.
            dateOfBirthText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.hideKeyboard(getActivity(), view);
                    showDatePickerDialog();
                }
            });

            dateOfBirthText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The focus handler does nothing when the activity is gone or finishing, so no
                    // picker dialog is shown on an activity that is closing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (hasFocus) {
                            // The soft keyboard is hidden because the date is only picked, never
                            // typed.
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            Utils.hideKeyboard(getActivity(), view);
                            showDatePickerDialog();
                        } else {
                            // Losing focus validates the picked date, which is still null if the
                            // picker was never confirmed.
                            Utils.validateDOB(getActivity(), dateOfBirth, dateOfBirthText, dateOfBirthLabel, R.string.enrollment_validation_dob);
                        }
                    }
                }
            });

            // Address listeners are installed only when the address form is shown; the last
            // validateAddress argument is true for the first line and false for the second.
            if (useAddress()) {
                address1Text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {
                            String address = address1Text.getText().toString().trim();
                            address1Text.setText(address);

                            Utils.validateAddress(getActivity(), address1Text, address1Label, R.string.enrollment_validation_address, true);
                        }
                    }
                });

                address2Text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {
                            String address = address2Text.getText().toString().trim();
                            address2Text.setText(address);

                            Utils.validateAddress(getActivity(), address2Text, address2Label, R.string.enrollment_validation_address, false);
                        }
                    }
                });

                cityText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {
                            cityText.setText(cityText.getText().toString().trim());

                            Utils.validateCity(getActivity(), cityText, cityLabel, R.string.enrollment_validation_city);
                        }
                    }
                });

                // set the input type of the zip code field
                Utils.setInputType(getContext(), zipCodeText);
                zipCodeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {
                            String zipCode = zipCodeText.getText().toString().trim();
                            zipCodeText.setText(zipCode);

                            Utils.validateZipCode(getActivity(), zipCodeText, zipCodeLabel, R.string.enrollment_validation_zip_code);
                        }
                    }
                });
            }

            // Each info icon first records which info button was used, then shows its content.
            touInfoIcon.setOnClickListener(view -> {
                trackInfoButtonClick("Terms of Use");
                startActivity(MemberTermsOfUseActivity.makeIntent(getContext()));
            });

            groupKeysIcon.setOnClickListener(view -> {
                trackInfoButtonClick("Service Key");
                CustomAlertDialogFragment.showSimpleDialog(getActivity(), GROUP_KEYS_DIALOG_TAG, R.string.group_key_hintText);
            });

            // The government id info text is formatted once with the configured length and shared
            // by both icons; only the icon of the variant on display gets a listener, and the
            // required variant takes precedence.
            final String message = Utils.formatMessage(
                    getContext(),
                    getString(R.string.governmentId_more_info_text),
                    governmentIdLength);

            if (requireGovernmentId()) {
                governmentIdRequiredIcon.setOnClickListener(view -> {
                    trackInfoButtonClick("Social Security Number");
                    CustomAlertDialogFragment.showSimpleDialog(
                        getActivity(),
                        GOVERNMENT_ID_REQUIRED_DIALOG_TAG,
                        message);
                });
            } else if (showGovernmentId()) {
                governmentIdOptionalIcon.setOnClickListener(view -> {
                    trackInfoButtonClick("Social Security Number");
                    CustomAlertDialogFragment.showSimpleDialog(
                        getActivity(),
                        GOVERNMENT_ID_OPTIONAL_DIALOG_TAG,
                        message);
                });
            }

            // Done hides the password hints, then runs full validation; only a fully valid form
            // creates the account, and an invalid one is recorded as an enrollment failure.
            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    passwordHints.setVisibility(View.GONE);
                    if (inputValid()) {
                        createAccount();
                    } else {
                        trackEnrollmentFailure();
                    }
                }
            });
        }

        /**
         * Copies the form into the retained NewAccount and submits it through a new enrollment
         * responder; the responder's callbacks go to the activity. The phone number and government
         * id used here were stored by the validation that inputValid has just run.
         */
        private void createAccount() {
            // Sent as the string "false" rather than a boolean.
            newAccount.setIgnoreExisting("false");

            //fetch firstname and store into enrollment obj
            newAccount.setFirstName(firstNameText.getText().toString());
            newAccount.setLastName(lastNameText.getText().toString());
            newAccount.setEmail(emailText.getText().toString());

            newAccount.setPassword(passwordText.getText().toString());
            newAccount.setGroupKeys(GroupKeyHelper.getGroupKeys(groupKeys));
            // use the values that are returned from possibly localized values contained in Locale list rather than hardcoded values.
            newAccount.setState(spinnerHelper.getStateCode());
            newAccount.setCountry(spinnerHelper.getCountryCode());

            // The confirmed date is sent as yyyy-MM-dd regardless of the display format; for
            // example 5 March 1990 is sent as "1990-03-05".
            final String formattedDob = (String) android.text.format.DateFormat.format("yyyy-MM-dd", dateOfBirth);
            newAccount.setDob(formattedDob);

            // set the gender identity for the account.
            newAccount.setGenderIdentityKey(genderSupportHelper.getSelectedGenderIdentityKey());

            // set the biological sex on the account.
            newAccount.setGender(genderSupportHelper.getFilteredBiologicalSexKey());

            // The subscription comes from the health plan fragment, which inputValid has already
            // validated.
            final Subscription subscription = fragment.getSubscription();
            newAccount.setSubscription(subscription);

            // set optional fields if used.
            if (Utils.isShowMiddleInitialOrNameEnabled()) {
                newAccount.setMiddleInitial(middleInitialText.getText().toString());
            }

            if (useAddress()) {
                newAccount.setAddress1(address1Text.getText().toString());
                newAccount.setAddress2(address2Text.getText().toString());
                newAccount.setCity(cityText.getText().toString());
                newAccount.setAddressStateCode(addressSpinnerHelper.getStateCode());
                newAccount.setAddressCountryCode(addressSpinnerHelper.getCountryCode());
                newAccount.setZipCode(zipCodeText.getText().toString());
            }

            if (usePhoneNumber()) {
                newAccount.setPhoneNumber(normalizedPhoneNumber);
            }

            if (showGovernmentId()) {
                newAccount.setGovernmentId(governmentId);
            }

            // commitAllowingStateLoss lets the submission go ahead even if the activity state has
            // already been saved, instead of throwing.
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(MemberEnrollmentResponderFragment.newInstance(newAccount), MEMBER_ENROLLMENT_RESPONDER_TAG);
            ft.commitAllowingStateLoss();
        }

        /**
         * Shows only the optional parts of the form enabled by the installation configuration and
         * sets their hints and limits. The optional form container becomes visible when group keys
         * or health plan info is enabled.
         */
        private void displayOptionalEnrollmentFields() {
            if (installationConfig.isShowEmployerCode()) {
                optionalForm.setVisibility(View.VISIBLE);
                groupKeysLayout.setVisibility(View.VISIBLE);
                groupKeys.setVisibility(View.VISIBLE);
                groupKeysIcon.setVisibility(View.VISIBLE);
                // The group key container is rebuilt from scratch: one edit text per restored key,
                // then one empty entry at the end. Two restored keys give three edit texts, and a
                // saved groupKeyIndex of 1 puts focus back on the second.
                groupKeys.removeAllViews();

                if (userGroupKeys != null) {
                    for (String key : userGroupKeys) {
                        GroupKeyHelper.addGroupKeyEditText(getActivity(), groupKeys, key, R.string.group_key_additionalText);
                    }
                }

                GroupKeyHelper.addGroupKeyEditText(getActivity(), groupKeys);

                if (groupKeyIndex != -1) {
                    groupKeys.getChildAt(groupKeyIndex).requestFocus();
                }

            }

            if (installationConfig.isShowHealthPlanInfo()) {
                optionalForm.setVisibility(View.VISIBLE);
                healthPlanView.setVisibility(View.VISIBLE);
            } else {
                // The health plan fragment's container is hidden when health plan info is off,
                // though the fragment itself is still added by the activity.
                healthPlanView.setVisibility(View.GONE);
            }

            if (Utils.isShowMiddleInitialOrNameEnabled()) {
                middleInitialText.setVisibility(View.VISIBLE);

                // The middle field's maximum length and hint come from Utils, so the same field
                // serves as either a middle initial or a full middle name.
                middleInitialText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.getMaxLengthForMiddleInitialOrName(getContext()))});
                middleInitialText.setHint(Utils.getHintTextForMiddleInitialOrName(getContext()));

                AccessibilityHelper.initViewContentDescription(middleInitialText, middleInitialLabel);
            }

            if (useAddress()) {
                addressForm.setVisibility(View.VISIBLE);
                address1Text.setVisibility(View.VISIBLE);
                address2Text.setVisibility(View.VISIBLE);
                cityText.setVisibility(View.VISIBLE);
                addressStateSpinner.setVisibility(View.VISIBLE);
                addressCountrySpinner.setVisibility(View.VISIBLE);
                zipCodeText.setVisibility(View.VISIBLE);
            }

            if (usePhoneNumber()) {
                phoneNumberText.setVisibility(View.VISIBLE);
                AccessibilityHelper.initViewContentDescription(phoneNumberText, phoneNumberLabel);
            }

            // The required government id variant takes precedence; the optional one is shown only
            // when the id is not required but showing it is enabled.
            if (requireGovernmentId()) {
                governmentIdRequiredLayout.setVisibility(View.VISIBLE);
                final String hint = Utils.formatMessage(
                    getContext(),
                    getString(R.string.governmentId_required),
                    governmentIdLength);

                governmentIdRequiredText.setHint(hint);

                // The length filter rejects input beyond governmentIdLength; with a length of 9,
                // for example, a tenth character is not accepted.
                governmentIdRequiredText.setFilters(
                    new InputFilter[] {
                        new InputFilter.LengthFilter(governmentIdLength)
                    });

                AccessibilityHelper.initViewContentDescription(
                    governmentIdRequiredText,
                    governmentIdRequiredLabel);
            } else if (showGovernmentId()) {
                governmentIdOptionalLayout.setVisibility(View.VISIBLE);
                final String optionalHint = Utils.formatMessage(
                    getContext(),
                    getString(R.string.governmentId_optional),
                    governmentIdLength);

                governmentIdOptionalText.setHint(optionalHint);

                governmentIdOptionalText.setFilters(
                    new InputFilter[] {
                        new InputFilter.LengthFilter(governmentIdLength)
                    });

                AccessibilityHelper.initViewContentDescription(
                    governmentIdOptionalText,
                    governmentIdOptionalLabel);
            }
        }

        /**
         * Decides whether GenderSupportHelper is built with extensible gender support.
         */
        private boolean genderSupportEnabled() {
            // check if extensible gender support is enabled.
            return installationConfig.isEnableExtensibleGenderSupport();
        }

        /**
         * Initialize the new account info, the editTexts and spinners.
         */
        private void init(Bundle savedInstanceState) {

            // The keyboard is shown for this screen by default; the date of birth focus handler
            // hides it again.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            // init the biological sex and gender identity spinners (if necessary)
            genderSupportHelper = new GenderSupportHelper(getActivity(), scrollView, genderSupportEnabled());

            final Address geoLocationAddress = MemberAppData.getInstance().getGeoLocationAddress();

            // get the previously selected spinner indices if they exist (if the activity has been recreated).
            int locationstateIndex = -1;
            if (savedInstanceState != null) {
                locationstateIndex = savedInstanceState.getInt(SAVE_STATE_SELECTION_INDEX, -1);
            }

            spinnerHelper = new CountryStateSpinnerHelper(getActivity(), locationCountrySpinner, locationStateSpinner, true, this);
            // A saved index above -1 means the activity was recreated, so the saved state position
            // is restored instead of reapplying the geolocation address over the user's choice.
            if (locationstateIndex > -1) {
                // restore the selection index
                spinnerHelper.setStateSelectionIndex(locationstateIndex);
            } else {
                // set the state/country spinners from the geolocation address.
                spinnerHelper.setGeoLocationAddress(geoLocationAddress);
            }

            // The address spinners are created only for the address form, which is why the address
            // helper is only read under useAddress.
            if (useAddress()) {
                int addressStateIndex = -1;
                if (savedInstanceState != null) {
                    addressStateIndex = savedInstanceState.getInt(SAVE_STATEADDRESS_SELECTION_INDEX, -1);
                }
                // set up the state/country spinners of the address form.
                addressSpinnerHelper = new CountryStateSpinnerHelper(getActivity(), addressCountrySpinner, addressStateSpinner, false, this);
                if (addressStateIndex > -1) {
                    addressSpinnerHelper.setStateSelectionIndex(addressStateIndex);
                } else {
                    // set the state/country spinners from the geolocation address.
                    addressSpinnerHelper.setGeoLocationAddress(geoLocationAddress);
                }

            }

            // the date of birth is not typed; it is picked from the date picker dialog
            dateOfBirthText.setFocusable(true);
            dateOfBirthText.setFocusableInTouchMode(true);
            dateOfBirthText.setKeyListener(null);
            dateOfBirthText.setCursorVisible(false);
        }

        /**
         * Runs the checks in a fixed order and stops at the first failure; each check shows its
         * own error and moves focus. Phone number and government id are checked only when their
         * feature is on, and the terms of use box comes last, so valid is true only when every
         * step passes.
         */
        private boolean inputValid() {
            boolean valid = false;

            if (validateNewAccountInfo() && genderSupportHelper.validateGenderSelection(getActivity())) {
                // A missing country or state code on the location spinners shows the state dialog;
                // the address spinners are checked only when the address form is used.
                if (spinnerHelper.getCountryCode() == null || spinnerHelper.getStateCode() == null) {
                    CustomAlertDialogFragment.showSimpleDialog(getActivity(), STATE_ERROR_DIALOG_TAG, R.string.state_alertdialog);
                } else if (useAddress() && (addressSpinnerHelper.getCountryCode() == null || addressSpinnerHelper.getStateCode() == null)) {
                    CustomAlertDialogFragment.showSimpleDialog(getActivity(), STATE_ERROR_DIALOG_TAG, R.string.address_state_alertdialog);
                } else if (validateAddress() && validateEmailAndPassword() && fragment.validateSubscriberId() && fragment.validateSubscriberSuffix()
                        && fragment.validatePrimarySubscriberDob()) {
                    if (!fragment.isHealthPlanInfoValid()) {
                        fragment.displayHealthPlanInfoErrors();
                    } else if ((!usePhoneNumber() || validatePhoneNumber()) && (!showGovernmentId() || validateGovernmentId())) {
                        if (!touCheckBox.isChecked()) {
                            CustomAlertDialogFragment.showSimpleDialog(getActivity(), TERMS_OF_USE_DIALOG_TAG, R.string.tell_us_about_yourself_tou_error);
                        } else {
                            valid = true;
                        }
                    }
                }
            }

            return valid;
        }

        /**
         * Package-private factory used by the activity when the address fetch is done.
         */
        static TellUsAboutYourselfFragment newInstance() {
            return new TellUsAboutYourselfFragment();
        }

        /**
         * Called from onStop; it clears listeners on every field, including ones that never got
         * one because their feature is off, and clearing a listener that was never set has no
         * effect. The password watcher is removed as well.
         */
        private void removeFocusChangeListeners() {
            firstNameText.setOnFocusChangeListener(null);
            lastNameText.setOnFocusChangeListener(null);
            middleInitialText.setOnFocusChangeListener(null);
            emailText.setOnFocusChangeListener(null);
            emailConfirmText.setOnFocusChangeListener(null);
            passwordText.setOnFocusChangeListener(null);
            passwordText.removeTextChangedListener(passwordTextWatcher);
            dateOfBirthText.setOnFocusChangeListener(null);
            address1Text.setOnFocusChangeListener(null);
            address2Text.setOnFocusChangeListener(null);
            cityText.setOnFocusChangeListener(null);
            zipCodeText.setOnFocusChangeListener(null);
            phoneNumberText.setOnFocusChangeListener(null);
            governmentIdRequiredText.setOnFocusChangeListener(null);
            governmentIdOptionalText.setOnFocusChangeListener(null);
        }

        private boolean requireGovernmentId() {
            return installationConfig.isRequireGovernmentIdOnEnrollment();
        }

        /**
         * Puts the length-formatted error on whichever government id field is in use and moves
         * focus there.
         */
        private void setGovernmentIdError(final boolean required) {
            final String errorMessage = Utils.formatMessage(
                getContext(),
                getString(R.string.governmentId_error),
                governmentIdLength);
            if (required) {
                governmentIdRequiredText.setError(errorMessage);
                governmentIdRequiredText.requestFocus();
            } else {
                governmentIdOptionalText.setError(errorMessage);
                governmentIdOptionalText.requestFocus();
            }
        }

        /**
         * The error text includes the number of digits in the formatter's pattern, and focus moves
         * to the phone field.
         */
        private void setPhoneError() {
            final String format = getString(R.string.myAccount_edit_phone_error);
            final String message = Utils.formatMessage(getContext(), format, phoneFormatter.countDigitsInFormat());

            phoneNumberText.setError(message);
            phoneNumberText.requestFocus();
        }

        /**
         * Shows the date picker, replacing any picker still showing under the same tag in the same
         * transaction. The starting date is the unconfirmed date if there is one, then the
         * confirmed date, otherwise the picker's own default. Future dates are disallowed.
         */
        private void showDatePickerDialog() {
            final FragmentManager fragmentManager = getFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            final String datePickerDialogTag = "datePickerDialog";
            final Fragment previousDialog = fragmentManager.findFragmentByTag(datePickerDialogTag);
            if (previousDialog != null) {
                transaction.remove(previousDialog);
            }
            final DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.newInstance(Constants.YEAR_OF_BIRTH_OFFSET_MEMBER);
            datePickerDialogFragment.setAllowFutureDates(false);
            Calendar calendar = tempDob;
            if (calendar == null) {
                calendar = dateOfBirth;
            }
            if (calendar != null) {
                datePickerDialogFragment.setInitialDate(calendar);
            }
            datePickerDialogFragment.setListener(new DatePickerDialogFragment.DatePickerDialogFragmentListener() {
                @Override
                public void onDateChanged(Calendar calendar) {
                    tempDob = calendar;
                }

                @Override
                public void onDateSet(DatePicker view, Calendar calendar) {
                    // Confirming clears the unconfirmed date, stores the confirmed one and shows
                    // it in the locale display format.
                    tempDob = null;
                    dateOfBirth = calendar;
                    final String dateString = dobFormat.format(calendar.getTime());
                    dateOfBirthText.setText(dateString);
                }
            });
            datePickerDialogFragment.show(transaction, datePickerDialogTag);
            // Executing the transaction right away puts the dialog in the fragment manager at
            // once, so a focus event and a click in quick succession find the first dialog by tag
            // and replace it instead of showing two.
            fragmentManager.executePendingTransactions();
        }

        private boolean showGovernmentId() {
            return installationConfig.isShowGovernmentId();
        }

        /**
         * Records an info button press under the given name when a tracker collection exists.
         */
        private void trackInfoButtonClick(@NonNull final String infoButtonName) {
            final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
            if (eventTrackerCollection != null) {
                eventTrackerCollection.trackInfoButtonClick(infoButtonName);
            }
        }

        private boolean useAddress() {
            return installationConfig.isShowAddressOnEnrollment();
        }

        private boolean usePhoneNumber() {
            return installationConfig.isShowPhoneNumberOnEnrollment();
        }

        /**
         * Checks the address fields in screen order and stops at the first invalid one, focusing
         * it and sending an accessibility focus event. It returns true without checks when the
         * address form is off.
         */
        private boolean validateAddress() {
            if (useAddress()) {
                if (!Utils.validateAddress(getActivity(), address1Text, address1Label, R.string.enrollment_validation_address, true)) {
                    address1Text.requestFocus();
                    address1Text.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    return false;
                }

                if (!Utils.validateAddress(getActivity(), address2Text, address2Label, R.string.enrollment_validation_address, false)) {
                    address2Text.requestFocus();
                    address2Text.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    return false;
                }

                if (!Utils.validateCity(getActivity(), cityText, cityLabel, R.string.enrollment_validation_city)) {
                    cityText.requestFocus();
                    cityText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    return false;
                }

                if (!Utils.validateZipCode(getActivity(), zipCodeText, zipCodeLabel, R.string.enrollment_validation_zip_code)) {
                    zipCodeText.requestFocus();
                    zipCodeText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    return false;
                }
            }
            return true;
        }

        /**
         * Checks the email, then that the confirmation matches it, then that a password was
         * entered, focusing the first failing field. A mismatch is also announced for
         * accessibility services.
         */
        private boolean validateEmailAndPassword() {
            if (!Utils.validateEmail(getActivity(), emailText, emailLabel, R.string.enrollment_validation_email)) {
                emailText.requestFocus();
                emailText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                return false;
            }

            if (!Utils.confirmTextMatch(getContext(), emailText, emailConfirmText, true)) {
                String errorMessage = getString(R.string.tell_us_about_yourself_email_reentry_error);
                emailConfirmText.setError(errorMessage);
                emailConfirmText.announceForAccessibility(errorMessage);
                emailConfirmText.requestFocus();
                emailConfirmText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                return false;
            }

            if (!Utils.validateHasText(getActivity(), passwordText, R.string.enrollment_validation_password_error, 1)) {
                passwordText.requestFocus();
                return false;
            }

            return true;
        }

        /**
         * Validates whichever government id field is on screen and stores its text only on
         * success, so createAccount sends the value that passed validation.
         */
        private boolean validateGovernmentId() {
            final boolean requireGovernmentId = requireGovernmentId();
            final String governmentId = requireGovernmentId ?
                    governmentIdRequiredText.getText().toString() :
                    governmentIdOptionalText.getText().toString();

            final boolean valid = Utils.isGovernmentIdValid(
                    getContext(),
                    requireGovernmentId,
                    governmentId);

            if (!valid) {
                //toggle edittext error
                setGovernmentIdError(requireGovernmentId);
            } else {
                this.governmentId = governmentId;
            }

            return valid;
        }

        /**
         * Validates first name, middle field, last name and date of birth in that order, stopping
         * at the first failure.
         */
        private boolean validateNewAccountInfo() {

            // When no date was confirmed through the picker, the date is parsed from the displayed
            // text instead.
            if (dateOfBirth == null) {
                dateOfBirth = Utils.getDateOfBirth(dateOfBirthText);
            }

            if (!Utils.validateFirstName(getActivity(), firstNameText, firstNameLabel, R.string.enrollment_validation_firstName)) {
                firstNameText.requestFocus();
                firstNameText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                // Scrolling past the banner keeps the first name field visible when it is the one
                // that failed.
                scrollView.scrollTo(0, bannerHeight);
                return false;
            }

            if (!Utils.validateMiddleInitialOrName(getActivity(), middleInitialText, middleInitialLabel, R.string.enrollment_validation_middleName,
                    R.string.enrollment_validation_middleInitial)) {
                middleInitialText.requestFocus();
                middleInitialText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                return false;
            }

            if (!Utils.validateLastName(getActivity(), lastNameText, lastNameLabel, R.string.enrollment_validation_lastName)) {
                lastNameText.requestFocus();
                lastNameText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                return false;
            }


            if (!Utils.validateDOB(getActivity(), dateOfBirth, dateOfBirthText, dateOfBirthLabel, R.string.enrollment_validation_dob)) {
                dateOfBirthText.requestFocus();
                dateOfBirthText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                return false;
            }

            return true;
        }

        /**
         * An empty field is invalid; otherwise the formatter decides, and a valid entry is stored
         * in its normalized form for createAccount.
         */
        private boolean validatePhoneNumber() {
            final String digits = phoneNumberText.getText().toString();
            final boolean valid = !TextUtils.isEmpty(digits) && phoneFormatter.isValidPhoneNumber(digits, false);

            if (!valid) {
                //toggle edittext error
                setPhoneError();
            } else {
                normalizedPhoneNumber = phoneFormatter.normalizedRawPhoneNumberForDigits(digits);
            }

            return valid;
        }

        /**
         * The flag tells which spinner pair changed: true for the location pair, false for the
         * address pair. The label's content description is set to the spinner's prompt.
         */
        @Override
        public void onCountrySelected(boolean location) {
            if (location) {
                locationCountrySpinnerLabel.setContentDescription(locationCountrySpinner.getPrompt());
            } else {
                addressCountrySpinnerLabel.setContentDescription(addressCountrySpinner.getPrompt());
            }
        }

        /**
         * The fragment is retained and its account, configuration, government id length and phone
         * formatter are set up before super.onCreate; onCreateView and the validators depend on
         * them.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            setRetainInstance(true);
            newAccount = new NewAccount();
            this.installationConfig = MemberAppData.getInstance().getInstallationConfiguration();
            governmentIdLength = installationConfig.getGovernmentIdLength();
            phoneFormatter = PhoneNumberFormatter.getInstanceForLocale(
                    Utils.getSupportedLocale(getContext()));

            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            // get the health plan fragment.
            fragment = (HealthPlanFragment) getFragmentManager().findFragmentById(R.id.health_plan_fragment);
            // get the scroll view to support validation/scrolling.
            scrollView = (ScrollView) getActivity().findViewById(R.id.tell_us_about_yourself_scrollview);

            final ImageView banner = (ImageView) scrollView.findViewById(R.id.tell_us_about_yourself_banner);
            if (banner != null) {
                // The banner may be absent from the layout; then bannerHeight stays 0.
                bannerHeight = banner.getDrawable().getIntrinsicHeight();
            }

            healthPlanView = scrollView.findViewById(R.id.health_plan_fragment);
            optionalForm = (LinearLayout) scrollView.findViewById(R.id.tell_us_about_yourself_optional_form);
            requiredFieldText = scrollView.findViewById(R.id.required_field_text);
            firstNameLabel = scrollView.findViewById(R.id.tell_us_about_yourself_first_name_label);
            firstNameText = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_first_name);
            middleInitialLabel = scrollView.findViewById(R.id.tell_us_about_yourself_middle_initial_label);
            middleInitialText = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_middle_initial);
            lastNameLabel = scrollView.findViewById(R.id.tell_us_about_yourself_last_name_label);
            lastNameText = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_last_name);
            dateOfBirthLabel = scrollView.findViewById(R.id.tell_us_about_yourself_dob_label);
            dateOfBirthText = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_dob);
            emailForm = (LinearLayout) scrollView.findViewById(R.id.tell_us_about_yourself_email_form);
            emailLabel = scrollView.findViewById(R.id.tell_us_about_yourself_email_label);
            emailText = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_email);
            emailConfirmLabel = scrollView.findViewById(R.id.tell_us_about_yourself_email_reentry_label);
            emailConfirmText = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_email_reentry);
            passwordText = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_password);
            passwordLabel = scrollView.findViewById(R.id.tell_us_about_yourself_password_label);
            locationStateSpinner = (Spinner) scrollView.findViewById(R.id.tell_us_about_yourself_location_state_view_filter);
            locationCountrySpinner = (Spinner) scrollView.findViewById(R.id.tell_us_about_yourself_location_country_view_filter);
            doneBtn = (Button) scrollView.findViewById(R.id.tell_us_about_yourself_btnDone);
            addressForm = (LinearLayout) scrollView.findViewById(R.id.tell_us_about_yourself_address_form);
            address1Label = scrollView.findViewById(R.id.tell_us_about_yourself_address1_label);
            address1Text = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_address1);
            address2Label = scrollView.findViewById(R.id.tell_us_about_yourself_address2_label);
            address2Text = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_address2);
            cityLabel = scrollView.findViewById(R.id.tell_us_about_yourself_city_label);
            cityText = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_city);
            addressStateSpinner = (Spinner) scrollView.findViewById(R.id.tell_us_about_yourself_address_state_filter);
            addressCountrySpinner = (Spinner) scrollView.findViewById(R.id.tell_us_about_yourself_address_country_filter);
            zipCodeLabel = scrollView.findViewById(R.id.tell_us_about_yourself_zip_code_label);
            zipCodeText = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_zip_code);
            touCheckBox = (CheckBox) scrollView.findViewById(R.id.tell_us_about_yourself_checkbox_TOU);
            touInfoIcon = (ImageView) scrollView.findViewById(R.id.tell_us_about_yourself_image_TOU);
            dobFormat = Utils.getDateFormat(getActivity());
            groupKeysLayout = (RelativeLayout) scrollView.findViewById(R.id.tell_us_about_yourself_group_keys_layout);
            groupKeys = (LinearLayout) scrollView.findViewById(R.id.tell_us_about_yourself_group_keys);
            groupKeysIcon = (ImageView) scrollView.findViewById(R.id.tell_us_about_yourself_image_group_key);
            passwordHints = scrollView.findViewById(R.id.password_hints);
            phoneNumberLabel = scrollView.findViewById(R.id.tell_us_about_yourself_phoneNumber_label);
            phoneNumberText = (EditText) scrollView.findViewById(R.id.tell_us_about_yourself_phoneNumber);

            // Grab Government ID Required Ref's
            governmentIdRequiredLayout =
                scrollView.findViewById(R.id.tell_us_about_yourself_governmentId_required);
            governmentIdRequiredIcon =
                (ImageView) scrollView
                    .findViewById(R.id.tell_us_about_yourself_governmentId_required_img);
            governmentIdRequiredLabel =
                scrollView.findViewById(R.id.tell_us_about_yourself_governmentId_required_label);
            governmentIdRequiredText =
                (EditText) scrollView
                    .findViewById(R.id.tell_us_about_yourself_governmentId_required_text);

            // Grab Government ID Optional Ref's
            governmentIdOptionalLayout =
                    scrollView.findViewById(R.id.tell_us_about_yourself_governmentId_optional);
            governmentIdOptionalIcon =
                (ImageView) scrollView
                    .findViewById(R.id.tell_us_about_yourself_governmentId_optional_img);
            governmentIdOptionalLabel =
                scrollView.findViewById(R.id.tell_us_about_yourself_governmentId_optional_label);
            governmentIdOptionalText =
                (EditText) scrollView
                    .findViewById(R.id.tell_us_about_yourself_governmentId_optional_text);

            // prompts
            locationCountrySpinnerLabel = scrollView.findViewById(R.id.tell_us_about_yourself_location_country_view_filter_label);
            locationStateSpinnerLabel = scrollView.findViewById(R.id.tell_us_about_yourself_location_state_view_filter_label);
            addressCountrySpinnerLabel = scrollView.findViewById(R.id.tell_us_about_yourself_address_country_filter_label);
            addressStateSpinnerLabel = scrollView.findViewById(R.id.tell_us_about_yourself_address_state_filter_label);

            // Restores the unconfirmed picker date from its saved millisecond value, and the group
            // keys; the focused key index is read only together with the keys, which is how
            // onSaveInstanceState writes it.
            if (null != bundle) {
                if (bundle.containsKey(TEMP_DOB)) {
                    tempDob = Calendar.getInstance();
                    tempDob.setTimeInMillis(bundle.getLong(TEMP_DOB));
                }

                if (bundle.containsKey(TEMP_SERVICEKEY)) {
                    userGroupKeys = bundle.getStringArray(TEMP_SERVICEKEY);
                    if (bundle.containsKey(TEMP_SERVICEKEYINDEX)) {
                        groupKeyIndex = bundle.getInt(TEMP_SERVICEKEYINDEX);
                    }
                }
            }

            // The order matters: the optional fields are built from the group keys restored above,
            // and init then sets up the spinners and the date of birth field.
            displayOptionalEnrollmentFields();
            init(bundle);

            AccessibilityHelper.initViewContentDescription(firstNameText, firstNameLabel);
            AccessibilityHelper.initViewContentDescription(lastNameText, lastNameLabel);
            AccessibilityHelper.initViewContentDescription(dateOfBirthText, dateOfBirthLabel);
            AccessibilityHelper.initViewContentDescription(emailText, emailLabel);
            AccessibilityHelper.initViewContentDescription(emailConfirmText, emailConfirmLabel);
            AccessibilityHelper.initViewContentDescription(address1Text, address1Label);
            AccessibilityHelper.initViewContentDescription(address2Text, address2Label);
            AccessibilityHelper.initViewContentDescription(cityText, cityLabel);
            AccessibilityHelper.initViewContentDescription(zipCodeText, zipCodeLabel);
            // Applies the high-contrast background to the Done button through AccessibilityHelper.
            AccessibilityHelper.applyButtonBackground(getContext(), doneBtn, R.drawable.btn_green_hi_contrast);

            // Only on first creation, after two seconds, focus moves to the required field note
            // and an accessibility focus event is sent for it.
            if (bundle == null) {
                requiredFieldText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(LOG_TAG, "requestFocus on required fields");
                        requiredFieldText.requestFocus();
                        requiredFieldText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }, 2000);
            }

            // Returns getView() and adds no inflated view; the fragment works entirely on the
            // activity's views.
            return getView();
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);

            if (tempDob != null) {
                outState.putLong(TEMP_DOB, tempDob.getTimeInMillis());
            }

            // The group keys are read from the edit texts at save time; if none has focus, the
            // previously stored groupKeyIndex is saved unchanged.
            userGroupKeys = GroupKeyHelper.getGroupKeys(groupKeys);
            if (userGroupKeys != null && userGroupKeys.length > 0) {
                outState.putStringArray(TEMP_SERVICEKEY, userGroupKeys);
                for (int i = 0; i < userGroupKeys.length; i++) {
                    if (groupKeys.getChildAt(i).isFocused()) {
                        groupKeyIndex = i;
                        break;
                    }
                }
                outState.putInt(TEMP_SERVICEKEYINDEX, groupKeyIndex);
            }

            // remember the selected location address state spinner index and the address state spinner index
            outState.putInt(SAVE_STATE_SELECTION_INDEX, locationStateSpinner.getSelectedItemPosition());
            outState.putInt(SAVE_STATEADDRESS_SELECTION_INDEX, addressStateSpinner.getSelectedItemPosition());
        }

        /**
         * Listeners are attached on every start and removed on every stop, so each start installs
         * exactly one set. The health plan fragment is looked up again so the reference is current
         * once both fragments are attached.
         */
        @Override
        public void onStart() {
            super.onStart();
            // add focus change listeners on the optional and required form fields.
            addFocusChangeListeners();

            fragment = (HealthPlanFragment) getFragmentManager().findFragmentById(R.id.health_plan_fragment);
        }

        /**
         * Same pattern as onCountrySelected, updating the content description of the matching
         * state spinner's label.
         */
        @Override
        public void onStateSelected(boolean location) {
            if (location) {
                locationStateSpinnerLabel.setContentDescription(locationStateSpinner.getPrompt());
            } else {
                addressStateSpinnerLabel.setContentDescription(addressStateSpinner.getPrompt());
            }
        }

        /**
         * Listeners are removed before super.onStop, matching their installation in onStart.
         */
        @Override
        public void onStop() {
            // remove the focuschangelisteners on the optional and required form fields.
            removeFocusChangeListeners();

            super.onStop();
        }

        /**
         * Called by the activity when the server rejects the password; hints are rebuilt for the
         * submitted password and the view scrolls to the bottom of the email form, the same offset
         * the password focus handler uses.
         */
        public void reInitializePasswordHints(final String password) {
            PasswordHintHelper.reinitializePasswordHints(getContext(), password, passwordText, passwordHints, scrollView, emailForm.getBottom());
        }
    }
}
