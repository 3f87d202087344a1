/*
 * PIN login on a paired device. Each change to the passcode field redraws the six box indicators,
 * and the sixth digit starts a pairing request through a headless responder fragment. Its
 * onPairedAccountsUpdated starts a second responder that fetches the account by the stored account
 * key, and onAccountInfoRetrieved opens AfterLoginActivity. The error callbacks clear the field,
 * which resets the boxes, and show a dialog; an invalid device or a switch to password login goes
 * back to the splash screen.
 */
package com.taldavo.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.pairedAccounts.PairedAccounts;
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment;
import com.taldavo.android.member.fragment.PairAccountsResponderFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * PIN login on a paired device: the six digits typed into the passcode boxes are sent with the
 * device id; a known PIN gives the paired account, which is loaded before {@link AfterLoginActivity}.
 */
public class EnterPasscodeActivity extends BaseApplicationFragmentActivity implements
        PairAccountsResponderFragment.OnPairedAccountsUpdatedListener,
        GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener {

    private static final String LOG_TAG = EnterPasscodeActivity.class.getName();
    private static final String PAIR_ACCOUNTS_RESPONDER_TAG = "PairAccountsResponder";
    private static final String ACCOUNT_INFO_RESPONDER_TAG = "AccountInfoResponder";
    private static final String ERROR_DIALOG_TAG = "PasscodeErrorDialog";
    /**
     * Number of digits that triggers a pairing request; it is also the size of both box arrays.
     */
    private static final int PASSCODE_LENGTH = 6;
    /**
     * These arrays run parallel to FILLED_BOXES: index i is the empty and filled view of box i +
     * 1.
     */
    private static final int[] EMPTY_BOXES = {R.id.box1_empty, R.id.box2_empty, R.id.box3_empty,
            R.id.box4_empty, R.id.box5_empty, R.id.box6_empty};
    private static final int[] FILLED_BOXES = {R.id.box1_filled, R.id.box2_filled, R.id.box3_filled,
            R.id.box4_filled, R.id.box5_filled, R.id.box6_filled};

    private EditText passcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "onCreate called");
        setContentView(R.layout.enter_passcode);
        setTitle(R.string.enter_passcode_title);

        passcode = findViewById(R.id.passcode);
        passcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are redrawn on every edit, so deleting a digit also unfills its box.
                showBoxes(s.length());
                // The request goes out only when the length is exactly six, and again only after
                // the text changes back to six.
                if (s.length() == PASSCODE_LENGTH) {
                    pairAccount(s.toString());
                }
            }
        });
        // Tapping the boxes focuses the passcode field, because the digits are typed into that
        // field.
        findViewById(R.id.passcode_boxes).setOnClickListener(v -> passcode.requestFocus());
        findViewById(R.id.login).setOnClickListener(v -> goToLogin());
        findViewById(R.id.forgot_link).setOnClickListener(v -> goToLogin());
        // Starts with all six boxes empty.
        showBoxes(0);
    }

    /**
     * Shows the first filled boxes as filled and the rest as empty. For example, with filled = 2,
     * boxes 1 and 2 show their filled view and boxes 3 to 6 show their empty view.
     */
    private void showBoxes(int filled) {
        for (int i = 0; i < PASSCODE_LENGTH; i++) {
            findViewById(EMPTY_BOXES[i]).setVisibility(i < filled ? View.GONE : View.VISIBLE);
            findViewById(FILLED_BOXES[i]).setVisibility(i < filled ? View.VISIBLE : View.GONE);
        }
    }

    private void pairAccount(String pin) {
        addResponder(PairAccountsResponderFragment.newInstance(pin), PAIR_ACCOUNTS_RESPONDER_TAG);
    }

    /**
     * Removes any earlier fragment under the same tag in the same transaction before adding the
     * new one, so at most one responder per tag is attached. A second PIN attempt therefore
     * replaces the first request's responder instead of stacking on it.
     */
    private void addResponder(Fragment responder, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment previous = fm.findFragmentByTag(tag);
        if (previous != null) {
            ft.remove(previous);
        }
        ft.add(responder, tag);
        ft.commit();
    }

    /**
     * The email and password login forgets the pairing: the PIN is not asked for again.
     */
    private void goToLogin() {
        ((MyApplication) getApplication()).removeDeviceId();
        // The pairing is already cleared at this point, so the splash screen starts without it.
        startActivity(SplashActivity.makeIntent(this, false));
        finish();
    }

    /**
     * The account key is read from MemberAppData, not from the pairedAccounts argument. A missing
     * key is handled as an invalid device.
     */
    @Override
    public void onPairedAccountsUpdated(PairedAccounts pairedAccounts) {
        String accountKey = MemberAppData.getInstance().getAccountKey();
        if (accountKey == null) {
            onInvalidDevice();
            return;
        }
        addResponder(GetAccountInfoResponderFragment.newInstance(accountKey), ACCOUNT_INFO_RESPONDER_TAG);
    }

    @Override
    public void onAccountInfoRetrieved(Member member) {
        // The tracker may be missing; in that case the login goes ahead without tracking.
        EventTrackerCollection tracker = MemberAppData.getInstance().getEventTrackerCollection();
        if (tracker != null) {
            tracker.trackSuccessfulLogin();
        }
        Intent intent = new Intent(this, AfterLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Finishing removes the PIN screen from the back stack.
        finish();
    }

    /**
     * Clearing the field also runs afterTextChanged with length 0, which empties every box for the
     * next try.
     */
    @Override
    public void onInvalidPin() {
        passcode.setText("");
        CustomAlertDialogFragment.showSimpleDialog(this, ERROR_DIALOG_TAG, R.string.enter_passcode_invalid);
    }

    /**
     * Unlike goToLogin, this keeps the stored device id.
     */
    @Override
    public void onInvalidDevice() {
        startActivity(SplashActivity.makeIntent(this, false));
        finish();
    }

    /**
     * Every server error shows the same generic message, whatever the response code.
     */
    @Override
    public void onServerError(int responseCode) {
        passcode.setText("");
        CustomAlertDialogFragment.showSimpleDialog(this, ERROR_DIALOG_TAG,
                Utils.formatMessage(this, getString(R.string.error_network_other), getString(R.string.app_name)));
    }

    /**
     * Clears the field and reports the error through the string used for a 400 response.
     */
    @Override
    public void onVersionIncompatible() {
        passcode.setText("");
        CustomAlertDialogFragment.showSimpleDialog(this, ERROR_DIALOG_TAG, R.string.error_network_400);
    }
}
