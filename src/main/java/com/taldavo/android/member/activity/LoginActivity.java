/*
 * Takes the member from entered credentials or a biometric unlock to the signed-in home screen.
 * login() validates the fields and adds an AuthenticateMemberResponderFragment, whose callbacks
 * arrive in onAuthenticationSuccessful, onInvalidUsernamePassword or onCompleteEnrollment. A
 * successful result is kept in authInfo and may detour through two-factor set-up. Otherwise
 * continueLogin() sends the member through the residence and terms screens, using
 * onActivityResult, until neither flag is set, and then fetches the account.
 * onAccountInfoRetrieved may first prompt to encrypt and store the account key before
 * goAfterLogin() closes this screen. A biometric login decrypts that key, puts it into
 * MemberAppData and joins the same path at requestAccountInfo().
 */
package com.taldavo.android.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.settings.ChangeLocationActivity;
import com.taldavo.android.member.activity.setup.CompleteEnrollmentActivity;
import com.taldavo.android.member.activity.setup.ForgotPasswordActivity;
import com.taldavo.android.member.activity.setup.LoginAssistanceActivity;
import com.taldavo.android.member.activity.setup.TellUsAboutYourselfActivity;
import com.taldavo.android.member.activity.setup.UpdatedTermsOfUseActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.RestLink;
import com.taldavo.android.member.entities.authenticate.AuthInfo;
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.member.UnenrolledMember;
import com.taldavo.android.member.fragment.AuthenticateMemberResponderFragment;
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.BiometricLoginHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.widget.FloatingLabelTextInput;

import javax.crypto.Cipher;

/**
 * Email and password login (or biometric login with the account key stored by an earlier one).
 * A successful login goes on through two-factor authentication, the legal residence and the
 * updated terms of use when the server asks for them, then loads the account and starts
 * {@link AfterLoginActivity}.
 */
public class LoginActivity extends BaseApplicationFragmentActivity implements
        AuthenticateMemberResponderFragment.AuthenticateMemberListener,
        GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener {

    private static final String LOG_TAG = LoginActivity.class.getName();
    /**
     * Fragment tags that addResponder uses to find and replace an earlier responder of the same
     * kind.
     */
    private static final String AUTHENTICATE_RESPONDER_TAG = "AuthenticateMemberResponder";
    private static final String ACCOUNT_INFO_RESPONDER_TAG = "AccountInfoResponder";
    /**
     * Shared-preference key that onCreate reads to prefill the username and tick remember me.
     */
    private static final String MY_USERNAME = "my_username";
    /**
     * Shared-preference key whose value goes to the server with every password login.
     */
    private static final String TWO_FACTOR_TRUST_DEVICE_TOKEN = "twoFactorTrustDeviceToken";
    /**
     * Request codes that onActivityResult matches on, so each must stay distinct.
     */
    private static final int CHANGE_LOCATION_REQUEST = 102;
    private static final int UPDATED_TERMS_REQUEST = 103;
    private static final int ACCESSIBILITY_REQUEST = 104;
    private static final int COMPLETE_ENROLLMENT_REQUEST = 105;
    /**
     * Bundle key under which authInfo survives recreation, so a result from the residence or terms
     * screen can still clear its flag.
     */
    private static final String AUTH_INFO_STATE = "authInfoState";

    private FloatingLabelTextInput usernameInput;
    private FloatingLabelTextInput passwordInput;
    private CheckBox rememberMe;
    private CheckBox biometricSetup;
    /**
     * Last successful authentication result. It is set in onAuthenticationSuccessful, its flags
     * are cleared in onActivityResult, and it is read by continueLogin.
     */
    private AuthInfo authInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "onCreate called");
        // Restored before the views are built, so a pending residence or terms result finds the
        // auth info again.
        if (savedInstanceState != null) {
            authInfo = savedInstanceState.getParcelable(AUTH_INFO_STATE);
        }
        setContentView(R.layout.login);
        setTitle(R.string.login_title);

        usernameInput = findViewById(R.id.login_username_input);
        passwordInput = findViewById(R.id.login_password_input);
        rememberMe = findViewById(R.id.login_remember_me);
        biometricSetup = findViewById(R.id.login_biometric_setup);
        Button loginButton = findViewById(R.id.login_btn);
        Button biometricButton = findViewById(R.id.login_by_biometric);

        usernameInput.setHint(getString(R.string.login_username_hint));
        passwordInput.setHint(getString(R.string.login_password_hint));
        // Password variation masks the typed characters.
        passwordInput.getEditText().setInputType(
                android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // A stored username is taken to mean the member chose remember me last time, so the box is
        // ticked to match.
        String savedUsername = Utils.getSharedPreferenceString(this, MY_USERNAME);
        if (!TextUtils.isEmpty(savedUsername)) {
            usernameInput.setText(savedUsername);
            rememberMe.setChecked(true);
        }

        // The set-up box shows only when the device supports biometrics and no stored key allows a
        // login yet. The biometric button shows only when such a login is possible. For example,
        // with biometrics available and a key stored, the box is hidden and the button shown.
        boolean biometricsAvailable = BiometricLoginHelper.canAuthenticate(this);
        biometricSetup.setVisibility(biometricsAvailable && !BiometricLoginHelper.canLogin(this) ? View.VISIBLE : View.GONE);
        biometricSetup.setChecked(BiometricLoginHelper.biometricLoginIsEnabled(this));
        biometricButton.setVisibility(BiometricLoginHelper.canLogin(this) ? View.VISIBLE : View.GONE);
        biometricButton.setOnClickListener(v -> startBiometricLogin());

        loginButton.setOnClickListener(v -> login());
        findViewById(R.id.login_forgot_password).setOnClickListener(
                v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
        findViewById(R.id.login_need_help).setOnClickListener(
                v -> startActivity(new Intent(this, LoginAssistanceActivity.class)));
        // Sign-up finishes this screen, so back from it does not return here.
        findViewById(R.id.login_signup).setOnClickListener(v -> {
            startActivity(new Intent(this, TellUsAboutYourselfActivity.class));
            finish();
        });
        findViewById(R.id.login_accessibility).setOnClickListener(
                v -> startActivityForResult(AccessiblityModeActivity.makeIntent(this), ACCESSIBILITY_REQUEST));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. The key must match AUTH_INFO_STATE on both sides.
        outState.putParcelable(AUTH_INFO_STATE, authInfo);
    }

    /**
     * Checks the fields and sends the credentials.
     */
    private void login() {
        // The username is trimmed but the password is kept exactly as typed, so its spaces count.
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // Both fields are checked before returning, so an empty username and an empty password
        // show their errors together.
        boolean valid = true;
        if (TextUtils.isEmpty(username)) {
            usernameInput.setError(getString(R.string.login_username_required));
            valid = false;
        }
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.login_password_required));
            valid = false;
        }
        if (!valid) {
            return;
        }
        // The biometric choice is stored only while the box is visible. When it is hidden, the
        // existing setting is left as it is.
        if (biometricSetup.getVisibility() == View.VISIBLE) {
            BiometricLoginHelper.setBiometricLoginEnabled(this, biometricSetup.isChecked());
        }
        String trustToken = Utils.getSharedPreferenceString(this, TWO_FACTOR_TRUST_DEVICE_TOKEN);
        // A new request replaces any authentication responder still attached under the same tag.
        addResponder(AuthenticateMemberResponderFragment.newInstance(username, password, rememberMe.isChecked(), trustToken),
                AUTHENTICATE_RESPONDER_TAG);
    }

    /**
     * Removes any fragment under the tag and adds the new one in a single transaction, so the new
     * responder takes the old one's place.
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

    @Override
    public void onAuthenticationSuccessful(AuthInfo authInfo) {
        LogUtil.d(LOG_TAG, "onAuthenticationSuccessful");
        this.authInfo = authInfo;
        TwoFactorAuthentication twoFactorAuthentication = authInfo.getTwoFactorAuthentication();
        // Any required action other than empty or "NONE" (case ignored) starts two-factor set-up.
        // For example, "none" goes straight on and any other non-empty value opens the set-up
        // screen.
        if (twoFactorAuthentication != null && !TextUtils.isEmpty(twoFactorAuthentication.getRequiredAction())
                && !"NONE".equalsIgnoreCase(twoFactorAuthentication.getRequiredAction())) {
            String csrPhone = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
            // The set-up is marked optional only when the configuration equals "optional", case
            // ignored.
            boolean optional = "optional".equalsIgnoreCase(twoFactorAuthentication.getConfiguration());
            // the set-up screen's terms of use and privacy policy are read at the login's legal notice link
            RestLink legalNotices = authInfo.getLink("anonymousLegalNotice");
            // The legal notice extra is null when the auth info has no such link. The return below
            // means continueLogin is not run from here on this path.
            startActivity(TwoFactorAuthenticationActivity.makeIntent(this, authInfo, csrPhone, optional)
                    .putExtra(TwoFactorAuthenticationActivity.LEGAL_NOTICE_URL, legalNotices != null ? legalNotices.getUrl() : null));
            return;
        }
        continueLogin();
    }

    /**
     * The legal residence and the updated terms of use come before the account.
     */
    private void continueLogin() {
        // Order is residence, then terms, then the account. Each screen returns to
        // onActivityResult, which clears its flag and calls this again, so with both flags set
        // both screens appear in turn. A null authInfo goes straight to the account.
        if (authInfo != null && authInfo.isMissingLegalResidency()) {
            startActivityForResult(new Intent(this, ChangeLocationActivity.class), CHANGE_LOCATION_REQUEST);
        } else if (authInfo != null && authInfo.isUpdatedDisclaimer()) {
            startActivityForResult(UpdatedTermsOfUseActivity.makeIntent(this), UPDATED_TERMS_REQUEST);
        } else {
            requestAccountInfo();
        }
    }

    private void requestAccountInfo() {
        // Reads the account key from MemberAppData at call time, so the key must already be set.
        // The biometric path sets it just before calling.
        addResponder(GetAccountInfoResponderFragment.newInstance(MemberAppData.getInstance().getAccountKey()),
                ACCOUNT_INFO_RESPONDER_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Completed enrollment re-enters the normal success path with the auth info the enrollment
        // screen returns under "auth_info".
        if (requestCode == COMPLETE_ENROLLMENT_REQUEST && resultCode == Activity.RESULT_OK) {
            onAuthenticationSuccessful(data.getParcelableExtra("auth_info"));
        } else if (requestCode == CHANGE_LOCATION_REQUEST || requestCode == UPDATED_TERMS_REQUEST) {
            // Accepting clears only that screen's flag before continuing. Backing out or
            // cancelling clears the account and leaves the member on the login screen.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CHANGE_LOCATION_REQUEST) {
                    authInfo.setMissingLegalResidency(false);
                } else {
                    authInfo.setUpdatedDisclaimer(false);
                }
                continueLogin();
            } else {
                MemberAppData.getInstance().clearAccount();
            }
        }
    }

    @Override
    public void onCompleteEnrollment(String enrollmentUsername, String enrollmentPassword, boolean missingLegalResidency,
                                     UnenrolledMember unenrolledDetails) {
        // An account that still needs enrollment goes to the enrollment screen with the entered
        // credentials. Its result arrives under COMPLETE_ENROLLMENT_REQUEST.
        startActivityForResult(CompleteEnrollmentActivity.makeIntent(this, enrollmentUsername, enrollmentPassword,
                missingLegalResidency, unenrolledDetails), COMPLETE_ENROLLMENT_REQUEST);
    }

    @Override
    public void onInvalidUsernamePassword() {
        LogUtil.d(LOG_TAG, "onInvalidUsernamePassword");
        EventTrackerCollection tracker = MemberAppData.getInstance().getEventTrackerCollection();
        // The tracker collection may be null, so the failure is recorded only when it exists.
        if (tracker != null) {
            tracker.trackLoginFail();
        }
        // Clears the wrong password and puts the error on that field, so the username stays for a
        // retry.
        passwordInput.setText("");
        passwordInput.setError(getString(R.string.login_invalid_credentials));
    }

    @Override
    public void onAccountInfoRetrieved(Member member) {
        LogUtil.d(LOG_TAG, "onAccountInfoRetrieved");
        EventTrackerCollection tracker = MemberAppData.getInstance().getEventTrackerCollection();
        if (tracker != null) {
            tracker.trackSuccessfulLogin();
        }
        // Before leaving, an account key that still needs saving is encrypted behind a biometric
        // prompt. Without a cipher the member goes on without the prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && BiometricLoginHelper.needToSaveAccountKey(this)) {
            Cipher cipher = BiometricLoginHelper.retrieveCipherToEncryptAccountKey();
            if (cipher != null) {
                showBiometricPrompt(cipher, true);
                // Returns so the screen stays until the prompt ends. Both prompt callbacks call
                // goAfterLogin on the encrypt path.
                return;
            }
        }
        goAfterLogin();
    }

    private void goAfterLogin() {
        Intent intent = new Intent(this, AfterLoginActivity.class);
        // No animation on the switch. finish() then removes the login screen from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    private void startBiometricLogin() {
        // Below Android M there is no biometric login, so the tap does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            Cipher cipher = BiometricLoginHelper.retrieveCipherToDecryptAccountKey(this);
            // A null cipher shows no prompt.
            if (cipher != null) {
                showBiometricPrompt(cipher, false);
            }
        } catch (KeyPermanentlyInvalidatedException e) {
            // New biometrics were enrolled: the stored key is gone, so the password is needed.
            BiometricLoginHelper.checkSecretKeyRemoved(this);
            // Dropping the unusable stored key and hiding the button leaves only the password
            // login.
            BiometricLoginHelper.clearStoredAccountKey(this);
            findViewById(R.id.login_by_biometric).setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the fingerprint or face; to store the account key after a password login
     * (encrypt), or to read it back for a login (decrypt).
     */
    private void showBiometricPrompt(Cipher cipher, final boolean encrypt) {
        // The main executor runs the callbacks on the UI thread, so they can start activities and
        // change views.
        BiometricPrompt prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        // Encrypt path: the password login has already succeeded, so after storing
                        // the key the member goes on.
                        if (encrypt) {
                            BiometricLoginHelper.saveAccountKey(LoginActivity.this, result.getCryptoObject());
                            goAfterLogin();
                            return;
                        }
                        // Decrypt path: the key read back becomes the account key and the account
                        // is fetched. An empty key leaves the member on this screen.
                        String accountKey = BiometricLoginHelper.retrieveAccountKey(LoginActivity.this, result.getCryptoObject());
                        if (!TextUtils.isEmpty(accountKey)) {
                            MemberAppData.getInstance().setAccountKey(accountKey);
                            requestAccountInfo();
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        // If the member cancels or the prompt fails while saving, the login still
                        // goes on without storing the key. On the decrypt path the screen simply
                        // stays.
                        if (encrypt) {
                            goAfterLogin();
                        }
                    }
                });
        // The negative button text is required by the prompt builder whenever device-credential
        // fallback is not allowed.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.login_biometric_title))
                .setNegativeButtonText(getString(R.string.misc_cancel))
                .build();
        // Wrapping the cipher lets the result hand back the cipher unlocked by the biometric
        // check, which the save and retrieve helpers need.
        prompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
    }
}
