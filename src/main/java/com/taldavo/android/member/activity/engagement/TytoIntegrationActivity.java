/*
 * Runs a Tyto device pairing step before an engagement and reports the member's choice back to the
 * caller. onCreate reads the member context (dependent, phone number, guest emails) plus the
 * integration data and links from the intent, and on first creation picks a screen by pairing
 * status. Each screen or headless responder fragment is added by this activity and calls back
 * through the listener interfaces it implements. deviceIntegrationData is shared state: validation
 * replaces it, and the exam-data and finishing paths read it. The activity ends with
 * RESULT_FIRST_USER and the integration id when exam data is shared, RESULT_CANCELED when pairing
 * is skipped or unavailable, and RESULT_OK when there is nothing to check or on back.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.RestLink;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.DeviceIntegration;
import com.taldavo.android.member.entities.member.TytoExamData;
import com.taldavo.android.member.fragment.FetchExamDataResponderFragment;
import com.taldavo.android.member.fragment.SendPairingCodeResponderFragment;
import com.taldavo.android.member.fragment.ShareExamDataResponderFragment;
import com.taldavo.android.member.fragment.ValidatePairingCodeResponderFragment;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;

import java.util.ArrayList;

/**
 * Handles Tyto device pairing and sharing of exam data before an engagement, and
 * returns the member's selection to the caller.
 */
public class TytoIntegrationActivity extends BaseApplicationFragmentActivity implements TytoIntegrationFragment.GetIntegrationListener,
        TytoIntegrationPairingFragment.GetIntegrationPairingListener, ValidatePairingCodeResponderFragment.OnValidatePairingCodeListener,
        SendPairingCodeResponderFragment.OnSendPairingCodeListener, ShareExamDataResponderFragment.OnShareExamDataListener,
        FetchExamDataResponderFragment.OnFetchExamDataListener {

    /**
     * Tags let later callbacks find these fragments with findFragmentByTag.
     */
    private static final String TYTO_INTEGRATION_FRAGMENT = "TytoIntegrationFragment";
    private static final String TYTO_INTEGRATION_PAIRING_FRAGMENT = "TytoIntegrationPairingFragment";

    /**
     * Protected keys are visible across the package, so a caller there can read the result intent
     * with the same names it used to launch.
     */
    protected static final String DEVICE_INTEGRATION_ID = "deviceIntegrationId";
    private static final String DEVICE_INTEGRATION_DATA = "DeviceIntegrationData";
    private static final String DEVICE_INTEGRATIONS_LINKS = "DeviceIntegrationsLinks";
    protected static final String DEPENDENT = "dependent";
    protected static final String PHONE_NUMBER = "phoneNumber";
    protected static final String GUEST_EMAILS = "guestEmails";

    /**
     * Member context taken from the intent and returned unchanged in every result that carries
     * data.
     */
    private Dependent dependent;
    private String phoneNumber;
    private ArrayList<String> guestEmails;

    /**
     * Comes from the intent and is replaced in onValidatePairingCode. It is read for the status
     * route, exam data, resends and the returned id.
     */
    private DeviceIntegration deviceIntegrationData;

    /**
     * Used only when validating a pairing code.
     */
    private ArrayList<RestLink> deviceIntegrationsLink;

    /**
     * True from resendPairingCode() until the next onSendPairingCode callback, so a resend is told
     * apart from the first send.
     */
    private boolean resendPairingCode = false;

    /**
     * Builds the launching intent; its keys are exactly the ones onCreate reads back.
     */
    public static Intent makeIntent(Context context, DeviceIntegration deviceIntegrationData, ArrayList<RestLink> deviceIntegrationsLinks,
                                    Dependent dependent, String phoneNumber, ArrayList<String> guestEmails) {
        Intent intent = new Intent(context, TytoIntegrationActivity.class);
        intent.putExtra(DEVICE_INTEGRATION_DATA, deviceIntegrationData);
        intent.putParcelableArrayListExtra(DEVICE_INTEGRATIONS_LINKS, deviceIntegrationsLinks);
        intent.putExtra(DEPENDENT, dependent);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(GUEST_EMAILS, guestEmails);

        return intent;
    }

    /**
     * Shows the pairing fragment so the member can enter the pairing code.
     *
     * @see TytoIntegrationFragment.GetIntegrationListener#allowUserToEnterPairingCode(Dependent, String, ArrayList)
     */
    @Override
    public void allowUserToEnterPairingCode(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails) {
        // Tagged so that onSendPairingCode and onValidatePairingCode can later find this instance.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content,
                TytoIntegrationPairingFragment.newInstance(dependent, phoneNumber, guestEmails, 0),
                TYTO_INTEGRATION_PAIRING_FRAGMENT);
        transaction.commit();
    }

    /**
     * Member chooses to continue without pairing.
     *
     * @see TytoIntegrationFragment.GetIntegrationListener#continueWithoutPairing(Dependent, String, ArrayList)
     */
    @Override
    public void continueWithoutPairing(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails) {
        LogUtil.d(LOG_TAG, "Continue without pairing");
        noIntegrationsToPairWith(dependent, phoneNumber, guestEmails);
    }

    /**
     * Shows the screen matching the dependent's pairing status.
     */
    public void handleTytoIntegration(DeviceIntegration.DeviceIntegrationStatus diStatus) {
        // The route depends on the status. IS_PAIRED shows the exam-data screen, or cancels if
        // there is no exam data. NOT_PAIRED shows the integration screen with the member context.
        // PARTIAL_MATCH uses the single-flag constructor. Every other value goes to cancel.
        if (diStatus == DeviceIntegration.DeviceIntegrationStatus.IS_PAIRED) {
            final FragmentTransaction t = getSupportFragmentManager().beginTransaction();

            TytoExamData[] tytoExamData = deviceIntegrationData.getExamData();

            // An empty exam-data array is handled like null and ends with the cancel result.
            if (tytoExamData != null && tytoExamData.length > 0) {
                t.add(android.R.id.content, TytoIntegrationExamDataFragment.newInstance(deviceIntegrationData, tytoExamData, false));
                // This is the only screen here added to the back stack.
                t.addToBackStack(null);
                t.commit();
            } else {
                noIntegrationsToPairWith(dependent, phoneNumber, guestEmails);
            }
        } else if (diStatus == DeviceIntegration.DeviceIntegrationStatus.NOT_PAIRED) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, TytoIntegrationFragment.newInstance(dependent, phoneNumber, guestEmails, deviceIntegrationData),
                    TYTO_INTEGRATION_FRAGMENT);
            transaction.commit();
        } else if (diStatus == DeviceIntegration.DeviceIntegrationStatus.PARTIAL_MATCH) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, TytoIntegrationFragment.newInstance(true));
            transaction.commit();
        } else {
            // Catches every status value not tested above, null included, since the enum is
            // compared with ==.
            LogUtil.i(LOG_TAG, "Member is not found on the Tyto System");
            noIntegrationsToPairWith(dependent, phoneNumber, guestEmails);
        }
    }

    /**
     * @see TytoIntegrationFragment.GetIntegrationListener
     */
    @Override
    public void noIntegrationsToCheck(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails) {
        final Intent intent = new Intent();
        intent.putExtra(DEPENDENT, dependent);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(GUEST_EMAILS, guestEmails);
        // RESULT_OK with member data, unlike the back key, which returns RESULT_OK with no extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * @see TytoIntegrationFragment.GetIntegrationListener#noIntegrationsToPairWith(Dependent, String, ArrayList)
     */
    @Override
    public void noIntegrationsToPairWith(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails) {
        final Intent intent = new Intent();
        intent.putExtra(DEPENDENT, dependent);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(GUEST_EMAILS, guestEmails);
        // Cancels but still returns the member context, so the caller can go on without a device.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with no data intent, so the caller cannot read member context from a
        // back-out.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        final Intent intent = getIntent();
        // Each getter returns null when its extra is missing.
        this.dependent = intent.getParcelableExtra(DEPENDENT);
        this.phoneNumber = intent.getStringExtra(PHONE_NUMBER);
        this.guestEmails = intent.getStringArrayListExtra(GUEST_EMAILS);

        // Contains the pairing status of the dependent
        this.deviceIntegrationData = intent.getParcelableExtra(DEVICE_INTEGRATION_DATA);

        //Contains the links for validating the pairing code.
        this.deviceIntegrationsLink = intent.getParcelableArrayListExtra(DEVICE_INTEGRATIONS_LINKS);

        // The screen is chosen only on first creation; after recreation the restored fragments
        // stand. Integration data must be present here, which makeIntent supplies.
        if (savedInstanceState == null) {
            handleTytoIntegration(deviceIntegrationData.getdiStatus());
        }
    }

    /**
     * @see com.taldavo.android.member.fragment.FetchExamDataResponderFragment.OnFetchExamDataListener#onFetchExamData(String, TytoExamData[])
     */
    @Override
    public void onFetchExamData(String deviceIntegrationId, TytoExamData[] examData) {
        // A null exam-data array shows a dialog tagged "error_no_examdata" instead of moving on.
        if (examData == null) {
            CustomAlertDialogFragment.showSimpleDialog(TytoIntegrationActivity.this, "error_no_examdata",
                    R.string.no_exam_data_to_show);
        } else {
            getSupportFragmentManager().beginTransaction().commit();
        }
    }

    /**
     * @see com.taldavo.android.member.fragment.SendPairingCodeResponderFragment.OnSendPairingCodeListener#onSendPairingCode()
     */
    @Override
    public void onSendPairingCode() {
        LogUtil.d(LOG_TAG, "Pairing Code has been sent");

        //Displays the pairing code resent mode after a resend.
        if (resendPairingCode) {
            // Cleared before the lookup, so the next send counts as a first send unless
            // resendPairingCode runs again.
            resendPairingCode = false;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TYTO_INTEGRATION_PAIRING_FRAGMENT);

            // instanceof is also false when no fragment has that tag, and then the resent mode is
            // not shown.
            if (fragment instanceof TytoIntegrationPairingFragment) {
                ((TytoIntegrationPairingFragment) fragment).showPairingCodeResentMode();
            }
        } else {
            //Lets the member enter the pairing code.
            allowUserToEnterPairingCode(dependent, phoneNumber, guestEmails);
        }
    }

    /**
     * @see com.taldavo.android.member.fragment.SendPairingCodeResponderFragment.OnSendPairingCodeListener#onSendPairingCodeError()
     */
    @Override
    public void onSendPairingCodeError() {
        LogUtil.d(LOG_TAG, "Error sending pairing code");
        // The dialog is the only reaction; the current screen stays as it is, so the member can
        // try again.
        CustomAlertDialogFragment.showSimpleDialog(TytoIntegrationActivity.this, "pairingCode_sent_error",
                getString(R.string.error_sending_pairing_code));
    }

    /**
     * @see com.taldavo.android.member.fragment.ShareExamDataResponderFragment.OnShareExamDataListener#onShareExamData()
     */
    @Override
    public void onShareExamData() {
        LogUtil.d(LOG_TAG, "Shared Exam Data Continue with intake");
        // Finishes the activity with RESULT_FIRST_USER and the integration id.
        startEngagementWithSharedExamData(dependent, phoneNumber, guestEmails);
    }

    /**
     * Handles the pairing code validation result - if valid, shows the pairing success mode.
     *
     * @see com.taldavo.android.member.fragment.ValidatePairingCodeResponderFragment.OnValidatePairingCodeListener#onValidatePairingCode
     */
    @Override
    public void onValidatePairingCode(DeviceIntegration deviceIntegrationData, boolean isPairingCodeValid) {
        LogUtil.d(LOG_TAG, "Validate pairing code" + isPairingCodeValid);
        // Stored whether or not the code is valid, so later exam-data and finishing calls use the
        // validator's copy.
        this.deviceIntegrationData = deviceIntegrationData;
        if (isPairingCodeValid) {
            // Displays the pairing success mode.

            Fragment tytoIntegPairingFragment = getSupportFragmentManager().findFragmentByTag(TYTO_INTEGRATION_PAIRING_FRAGMENT);
            if (tytoIntegPairingFragment instanceof TytoIntegrationPairingFragment) {
                ((TytoIntegrationPairingFragment) tytoIntegPairingFragment).showPairingSuccessMode(deviceIntegrationData.getExamData() == null);
            }
        } else {
            CustomAlertDialogFragment.showSimpleDialog(TytoIntegrationActivity.this, "error_invalid_pairingCode",
                    R.string.invalid_pairing_code);
        }
    }

    /**
     * @see TytoIntegrationPairingFragment.GetIntegrationPairingListener#resendPairingCode
     */
    @Override
    public void resendPairingCode() {
        // Set before the responder is added so that its onSendPairingCode callback sees a resend.
        resendPairingCode = true;

        //Sends the pairing code again.
        LogUtil.d(LOG_TAG, "Resend pairing code");

        final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Added without a container: a headless fragment that sends the code and reports back
        // through OnSendPairingCodeListener.
        t.add(SendPairingCodeResponderFragment.newInstance(deviceIntegrationData), "SEND_PAIRING_CODE_RESPONDER_FRAGMENT");
        t.commit();

    }

    /**
     * @see TytoIntegrationPairingFragment.GetIntegrationPairingListener#showExamData()
     */
    @Override
    public void showExamData() {
        TytoExamData[] tytoExamData = deviceIntegrationData.getExamData();

        // Only null skips to sharing here; an empty array still opens the exam-data screen, unlike
        // the length check in handleTytoIntegration.
        if (tytoExamData != null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, TytoIntegrationExamDataFragment.newInstance(deviceIntegrationData, tytoExamData, true));
            transaction.commit();
        } else {
            onShareExamData();
        }
    }

    @Override
    public void skipPairing() {
        // Not tagged, so the tag lookups in the send and validate callbacks do not find this
        // instance.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content,
                TytoIntegrationPairingFragment.newInstance(dependent, phoneNumber, guestEmails, 3));
        transaction.commit();
    }

    /**
     * Returns the member information and the device integration id to the caller.
     */

    public void startEngagementWithSharedExamData(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails) {
        // Requires deviceIntegrationData to be non-null; after a validation this is the
        // validator's copy.
        String deviceIntegrationId = deviceIntegrationData.getId();

        final Intent intent = new Intent();

        intent.putExtra(DEPENDENT, dependent);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(GUEST_EMAILS, guestEmails);
        intent.putExtra(DEVICE_INTEGRATION_ID, deviceIntegrationId);
        // RESULT_FIRST_USER marks a third outcome besides OK and CANCELED: the caller gets the
        // integration id along with the member context.
        setResult(RESULT_FIRST_USER, intent);
        finish();
    }

    /**
     * @see TytoIntegrationFragment.GetIntegrationListener#tytoDetection()
     */
    @Override
    public void tytoDetection() {
        // Opens the same integration screen and tag as the NOT_PAIRED route.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, TytoIntegrationFragment.newInstance(dependent, phoneNumber, guestEmails, deviceIntegrationData),
                TYTO_INTEGRATION_FRAGMENT);
        transaction.commit();
    }

    /**
     * @see TytoIntegrationPairingFragment.GetIntegrationPairingListener#userEnteredPairingCode(String)
     */
    @Override
    public void userEnteredPairingCode(final String pairingCode) {
        LogUtil.d(LOG_TAG, "User entered pairing code");

        final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // A headless validation responder gets the pairing links; its result comes back through
        // onValidatePairingCode.
        t.add(android.R.id.content,
                ValidatePairingCodeResponderFragment.newInstance(dependent, pairingCode, deviceIntegrationsLink));
        t.commit();
    }

}
