/*
 * Drives the member app's login screens under Robolectric to test biometric login. A JCA provider
 * registered before each test answers the app's key store and AES key requests from the static
 * KEYS map. The prompt's system side is played through reflection on the androidx
 * BiometricViewModel. Each test opens LoginActivity through openLogin and answers the prompt with
 * fingerMatches or a cancel. It then follows the activities the app starts through the driver.
 */
package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.activity.settings.MyPreferencesActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.BiometricLoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Job 6 from the screens a user takes: biometric login switched on in My Preferences, the account key
 * stored under the fingerprint at the next password login, then a login by fingerprint alone that
 * reaches the home screen. The device's fingerprint check and its key store are the system's: the
 * prompt is answered as the system answers it, and keys are kept by a key store in this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class BiometricLoginTest {

    /**
     * This is both the provider's name and the key store type, so tearDown can remove the provider
     * by it and KeyStore lookups of this type reach Store.
     */
    private static final String KEY_STORE = "AndroidKeyStore";
    /** The device key store's keys, by alias. */
    static final Map<String, Key> KEYS = new HashMap<>();

    /**
     * Field initializers run in textual order, so support must come before driver, which reads
     * support.driver.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.started();
    private final AppDriver driver = support.driver;

    @Before
    public void setUp() throws Exception {
        // KEYS is static and outlives a test, so clearing it keeps an earlier test's key from
        // carrying over.
        KEYS.clear();
        // addProvider puts the provider last in preference order. It does nothing if a provider of
        // that name is already installed, which is why tearDown removes it.
        Security.addProvider(new DeviceKeyStoreProvider());
        ShadowBiometricManager biometrics = Shadow.extract(
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // Makes BiometricManager report that the device can authenticate.
        biometrics.setCanAuthenticate(true);
    }

    @After
    public void tearDown() {
        // Without this, the next test's addProvider would be ignored while this instance stayed
        // installed.
        Security.removeProvider(KEY_STORE);
    }

    /** The system's side of the prompt that the login screen shows. */
    private android.hardware.biometrics.BiometricPrompt.AuthenticationCallback prompt(final LoginActivity login) throws Exception {
        // Asking the activity's ViewModelProvider gives the activity-scoped instance, where the
        // androidx prompt keeps its state.
        final BiometricViewModel model = new ViewModelProvider(login).get(BiometricViewModel.class);
        // These members are not public, so they are called reflectively; the loop waits until the
        // prompt is showing.
        driver.runUntil(() -> ReflectionHelpers.<Boolean>callInstanceMethod(model, "isPromptShowing"));
        // This is the framework callback that the androidx library handed to the system; calling
        // it plays the system's part.
        return ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.callInstanceMethod(model, "getAuthenticationCallbackProvider"), "getBiometricCallback");
    }

    /** The system's answer to the prompt on screen: the finger matched, and the cipher handed in is unlocked. */
    private void fingerMatches(final LoginActivity login) throws Exception {
        final android.hardware.biometrics.BiometricPrompt.AuthenticationCallback callback = prompt(login);
        // The cipher the app passed in for authentication is read back here, so that it can be
        // returned in the result.
        final BiometricPrompt.CryptoObject crypto = ReflectionHelpers.callInstanceMethod(
                new ViewModelProvider(login).get(BiometricViewModel.class), "getCryptoObject");
        // AuthenticationResult has no public constructor, so it is built reflectively with the
        // wrapped cipher and a biometric result type.
        callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(
                android.hardware.biometrics.BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(android.hardware.biometrics.BiometricPrompt.CryptoObject.class,
                        new android.hardware.biometrics.BiometricPrompt.CryptoObject(crypto.getCipher())),
                ClassParameter.from(int.class, android.hardware.biometrics.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
    }

    private LoginActivity openLogin() throws Exception {
        // logged out, as the app's log out leaves the member
        MemberAppData.getInstance().clearAccount();
        // Clears the activities started earlier, so driver.next() only sees those the login screen
        // starts.
        shadowOf(driver.app).clearNextStartedActivities();
        // Starts the login screen directly rather than through the launcher flow.
        return (LoginActivity) driver.startActivity(new Intent(driver.app, LoginActivity.class));
    }

    @Test
    public void biometricLoginSwitchedOnInPreferencesLogsInByFingerprint() throws Exception {
        support.logIn();
        final MyPreferencesActivity preferences = (MyPreferencesActivity) driver.startActivity(
                new Intent(driver.app, MyPreferencesActivity.class));
        final SwitchCompat biometric = preferences.findViewById(R.id.change_biometric_mode_switch);
        // The click flips the switch, and the helper's flag is then checked.
        biometric.performClick();
        assertTrue(BiometricLoginHelper.biometricLoginIsEnabled(driver.app));

        // the next password login stores the account key under the fingerprint
        final LoginActivity passwordLogin = openLogin();
        ScreenTestSupport.enterLogin(passwordLogin, "member@example.com", "Password1!");
        // With biometric login enabled, the password login shows a prompt, and the match is what
        // stores the key.
        fingerMatches(passwordLogin);
        assertTrue(driver.next() instanceof AfterLoginActivity);
        // A key now exists, so the helper reports that a fingerprint login can be made.
        assertTrue(BiometricLoginHelper.canLogin(driver.app));

        // later, the fingerprint alone logs the member in
        final LoginActivity login = openLogin();
        // The fingerprint button is shown only once login by fingerprint is possible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_by_biometric).getVisibility());
        login.findViewById(R.id.login_by_biometric).performClick();
        fingerMatches(login);
        assertTrue(driver.next() instanceof AfterLoginActivity);
        // No password was entered, yet the account key is present with this value.
        assertEquals("acct-member-1", MemberAppData.getInstance().getAccountKey());
        // The app goes on by itself from the after-login screen to the appointment check and then
        // home.
        assertTrue(driver.next() instanceof CheckForAppointmentActivity);
        assertTrue(driver.next() instanceof ConsumerHomeActivity);
    }

    @Test
    public void aFingerprintDeclinedAfterThePasswordStillLogsInButStoresNoKey() throws Exception {
        // Turns the setting on directly, without the preferences screen.
        BiometricLoginHelper.setBiometricLoginEnabled(driver.app, true);
        final LoginActivity login = openLogin();
        ScreenTestSupport.enterLogin(login, "member@example.com", "Password1!");
        // Plays the user cancelling the prompt after the password was accepted.
        prompt(login).onAuthenticationError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");

        assertTrue(driver.next() instanceof AfterLoginActivity);
        // The cancelled prompt left no usable key, so no fingerprint login is offered.
        assertFalse(BiometricLoginHelper.canLogin(driver.app));
    }

    /** The device's key store, reduced to what the app asks of it: AES keys kept under an alias. */
    public static final class DeviceKeyStoreProvider extends Provider {
        public DeviceKeyStoreProvider() {
            super(KEY_STORE, "1.0", "device key store of the test");
            // JCA creates these classes by name through their public no-argument constructors,
            // which is why they are public static classes.
            put("KeyStore." + KEY_STORE, Store.class.getName());
            put("KeyGenerator.AES", AesKeys.class.getName());
        }
    }

    public static final class AesKeys extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(final AlgorithmParameterSpec params, final SecureRandom random) {
            // Only a KeyGenParameterSpec is accepted; any other spec fails the cast, and its alias
            // decides where the key is kept.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(final SecureRandom random) {
            // Without a spec there is no alias to store the key under.
            throw new UnsupportedOperationException("keys need an alias");
        }

        @Override
        protected void engineInit(final int keySize, final SecureRandom random) {
            throw new UnsupportedOperationException("keys need an alias");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // A software AES key from the JDK's SunJCE provider does the work of the device's
                // hardware key.
                final KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                aes.init(256);
                final SecretKey key = aes.generateKey();
                // Storing the key under its alias lets Store.engineGetKey return it later. A
                // second key under the same alias replaces the first.
                KEYS.put(alias, key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Every entry lives in the shared KEYS map, so all Store instances see the same keys.
     */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(final String alias, final char[] password) {
            // The password is ignored; the lookup is by alias only.
            return KEYS.get(alias);
        }

        @Override
        public void engineDeleteEntry(final String alias) {
            KEYS.remove(alias);
        }

        @Override
        public boolean engineContainsAlias(final String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(final String alias) {
            return KEYS.containsKey(alias);
        }

        /**
         * There is nothing to load, since the state is held in KEYS.
         */
        @Override
        public void engineLoad(final InputStream stream, final char[] password) {
        }

        @Override
        public Certificate[] engineGetCertificateChain(final String alias) {
            // Entries are keys only, so there are no certificates.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(final String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(final String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(final String alias, final Key key, final char[] password, final Certificate[] chain) {
            // The password and the chain are ignored, and an existing alias is overwritten.
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(final String alias, final byte[] key, final Certificate[] chain) {
            // Keys given as encoded bytes are refused.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(final String alias, final Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsCertificateEntry(final String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(final Certificate cert) {
            return null;
        }

        /**
         * Nothing is written, since the keys stay in memory.
         */
        @Override
        public void engineStore(final OutputStream stream, final char[] password) {
        }
    }
}
