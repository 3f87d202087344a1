/*
 * Keeps the member's account key encrypted under an AES key held in the Android keystore, so a
 * later login can recover it after a biometric prompt. retrieveCipherToEncryptAccountKey creates
 * the key if absent and returns a cipher to wrap in a BiometricPrompt.CryptoObject. Because the
 * key requires user authentication, doFinal on that cipher only works after the prompt succeeds;
 * saveAccountKey then stores the ciphertext and the cipher's IV as Base64 preference strings. For
 * login, retrieveCipherToDecryptAccountKey rebuilds a decrypt cipher from the stored IV, and
 * retrieveAccountKey decrypts with it after the prompt. The enabled flag and the stored ciphertext
 * together drive canLogin and needToSaveAccountKey.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Helper class for biometric authentication functionality.
 */
public class BiometricLoginHelper {

    /**
     * Provider name of the platform keystore. Keys generated through it stay inside the keystore,
     * which is loaded with a null parameter.
     */
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    /**
     * Preference key for the Base64 text of the encrypted account key; a non-empty value is what
     * canLogin checks for.
     */
    private static final String ENCRYPTED_ACCOUNT_KEY = "encrypted_account_key";

    /**
     * Preference key for the Base64 IV chosen during encryption. CBC decryption needs this exact
     * IV, so it must be kept alongside the ciphertext.
     */
    private static final String ENCRYPTION_IV = "encryption_iv";

    /**
     * Alias of the one AES key that both the encrypt and the decrypt ciphers use.
     */
    private static final String KEY_NAME = "biometric_key";

    private static final String LOG_TAG = BiometricLoginHelper.class.getName();

    /**
     * API 23; isMinSdk compares against it.
     */
    public static final int MIN_SDK = Build.VERSION_CODES.M;

    /**
     * Preference key for the user's on/off choice, read with a default of false when absent.
     */
    private static final String SHARED_PREF_BIOMETRIC_LOGIN_ENABLED = "biometric_login_enabled";

    /**
     * Only static members; the class is not meant to be instantiated.
     */
    private BiometricLoginHelper() {
    }

    /**
     * Checks if biometrics are available and biometric login is enabled by the user.
     *
     * @param context The context.
     * @return True if biometric login is enabled by the user.
     */
    public static boolean biometricLoginIsEnabled(final Context context) {
        // Both must hold: a stored true flag on a device whose biometrics are no longer available
        // still gives false.
        return canAuthenticate(context)
                && Utils.getSharedPreferenceBoolean(context, SHARED_PREF_BIOMETRIC_LOGIN_ENABLED, false);
    }

    /**
     * Checks if there are biometrics available on device.
     *
     * @param context The context.
     * @return True if there are biometrics available on device.
     */
    public static boolean canAuthenticate(Context context) {
        // The SDK check runs first, so BiometricManager is only queried on API 23 and above. Any
        // result other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, counts as
        // unavailable.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Checks if biometrics are available and an encrypted account key is stored.
     *
     * @param context The context.
     * @return True if biometrics are available and an encrypted account key is stored.
     */
    public static boolean canLogin(final Context context) {
        // Only checks that ciphertext is stored, not that the keystore key can still decrypt it;
        // checkSecretKeyRemoved covers the invalidated-key case.
        return canAuthenticate(context)
                && !TextUtils.isEmpty(Utils.getSharedPreferenceString(context, ENCRYPTED_ACCOUNT_KEY));
    }

    /**
     * Builds a decrypt cipher only to see whether its init throws
     * KeyPermanentlyInvalidatedException, which happens once the key is invalidated, for example
     * after new biometric enrollment on N and above. In that case the key and the stored
     * ciphertext are removed; the built cipher is discarded, and other failures pass silently.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void checkSecretKeyRemoved(Context context) {
        try {
            LogUtil.d(LOG_TAG, "Check secret key removed");
            retrieveCipherToDecryptAccountKey(context);
        } catch (KeyPermanentlyInvalidatedException e) {
            // The key was invalidated, delete it together with the stored account key
            LogUtil.d(LOG_TAG, "Secret key removed");
            // Removing both makes canLogin false, so the account key has to be saved again under a
            // freshly generated key.
            deleteSecretKey(context);
        }
    }

    /**
     * Putting null for a key removes that entry, and apply writes asynchronously. The keystore key
     * itself is left in place.
     */
    public static void clearStoredAccountKey(Context context) {
        LogUtil.d(LOG_TAG, "Clear stored account key");
        SharedPreferences preferences = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ENCRYPTED_ACCOUNT_KEY, null);
        editor.putString(ENCRYPTION_IV, null);
        editor.apply();
    }

    /**
     * The preference clear sits inside the try after deleteEntry, so if keystore access throws,
     * the stored ciphertext is also left untouched.
     */
    private static void deleteSecretKey(Context context) {
        try {
            LogUtil.d(LOG_TAG, "Delete secrete key ");
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            keyStore.deleteEntry(KEY_NAME);
            clearStoredAccountKey(context);
        } catch (Exception e) {
            LogUtil.d(LOG_TAG, "Failed to delete secret key", e);
        }
    }

    /**
     * Removes only the keystore entry and leaves the preferences alone; it is used when
     * re-creating the key for encryption, where new ciphertext will follow.
     */
    private static void deleteSecretKeyEntry() {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            keyStore.deleteEntry(KEY_NAME);
        } catch (Exception e) {
            LogUtil.d(LOG_TAG, "Failed to delete secret key", e);
        }
    }

    /**
     * Creates an AES key for CBC with PKCS7 padding, usable for both directions. It requires user
     * authentication, so a cipher using it can only complete after the user authenticates, such as
     * through the biometric prompt.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void generateKey(final String keyName, final boolean invalidatedByBiometricEnrollment)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {

        KeyGenParameterSpec.Builder keyGenParameterSpecBuilder = new KeyGenParameterSpec.Builder(keyName,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true);

        // Invalidate the keys if the user has registered a new biometric credential, such as a new fingerprint.
        // Can call this method only on Android N and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setInvalidatedByBiometricEnrollment exists only from API 24; on API 23 the
            // keystore's default behaviour applies.
            keyGenParameterSpecBuilder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        keyGenerator.init(keyGenParameterSpecBuilder.build());
        keyGenerator.generateKey();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {

        // Produces "AES/CBC/PKCS7Padding". It must match the block mode and padding the key was
        // generated with, or cipher init fails.
        final String transformation = KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7;
        return Cipher.getInstance(transformation);
    }

    /**
     * Wraps the string in a span that colours the whole text with the accessible blue.
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either end uncoloured.
     */
    public static Spannable getNegativeButtonTextColor(Context context, @StringRes int negativeButtonStringId) {
        String text = context.getString(negativeButtonStringId);
        int finalColor = ContextCompat.getColor(context, R.color.color_accessible_blue);
        final Spannable spannable = new SpannableString(text);
        spannable.setSpan(
                new ForegroundColorSpan(finalColor),
                0,
                text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    /**
     * Keystore keys have no password, hence null. The result is null when nothing is stored under
     * the alias.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static SecretKey getSecretKey(final String keyName)
            throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException, UnrecoverableKeyException {

        final KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null);
        return (SecretKey) keyStore.getKey(keyName, null);
    }

    /**
     * Same threshold as canAuthenticate, but without asking whether biometric hardware or
     * enrollment exists.
     */
    public static boolean isMinSdk() {
        return Build.VERSION.SDK_INT >= MIN_SDK;
    }

    /**
     * True when the user has turned the feature on but no ciphertext is stored, for example right
     * after enabling or after an invalidated key was removed.
     */
    public static boolean needToSaveAccountKey(final Context context) {
        return biometricLoginIsEnabled(context) && !canLogin(context);
    }

    /**
     * Decrypts the stored ciphertext with the prompt-authorized cipher, which
     * retrieveCipherToDecryptAccountKey initialised with the stored IV. The bytes are turned back
     * into text with the default charset, the same one saveAccountKey encoded with. Returns null
     * when the cipher is missing or decryption fails.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static String retrieveAccountKey(final Context context, BiometricPrompt.CryptoObject cryptoObject) {
        Cipher cipher = cryptoObject.getCipher();
        if (cipher != null) {
            String encodedEncryptedKey = Utils.getSharedPreferenceString(context, ENCRYPTED_ACCOUNT_KEY);
            // DEFAULT matches the flag saveAccountKey encoded with; the line breaks that encoding
            // inserts are skipped when decoding.
            byte[] encryptedKey = Base64.decode(encodedEncryptedKey, Base64.DEFAULT);
            try {
                byte[] decryptedKey = cipher.doFinal(encryptedKey);
                if(decryptedKey != null) {
                    return  new String(decryptedKey, Charset.defaultCharset());
                }
            } catch (BadPaddingException | IllegalBlockSizeException e) {
                LogUtil.d(LOG_TAG, "Failed to decrypt", e);
            }
        }
        return null;
    }

    /**
     * Passes false, so no key is ever generated here. A decrypt cipher is returned only when the
     * keystore key, the cipher and a non-empty stored IV all exist; otherwise the result is null.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static Cipher retrieveCipherToDecryptAccountKey(Context context) throws KeyPermanentlyInvalidatedException {
        SecretKey secretKey = retrieveSecretKey(false);
        Cipher cipher = null;
        try {
            cipher = getCipher();
        } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
            LogUtil.d(LOG_TAG, "Failed to get cipher", e);
        }
        String encodedIv = Utils.getSharedPreferenceString(context, ENCRYPTION_IV);

        if(cipher != null && secretKey != null && !TextUtils.isEmpty(encodedIv)) {
            byte[] iv = Base64.decode(encodedIv, Base64.DEFAULT);
            try {
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
                LogUtil.d(LOG_TAG, "Started authentication with a crypto object");
                return cipher;
            } catch (KeyPermanentlyInvalidatedException e) {
                // Rethrown as the declared checked type so that it leaves the method. The
                // InvalidKeyException catch below would otherwise never see it, since this
                // subclass must be caught first.
                throw new KeyPermanentlyInvalidatedException(e.getMessage());
            } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                LogUtil.d(LOG_TAG, "Failed to init cipher", e);
            }
        }
        return null;
    }

    /**
     * No IV is supplied, so init picks a random one, which saveAccountKey later reads through
     * getIV. On invalidation the key is replaced and init is retried once with the new key.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static Cipher retrieveCipherToEncryptAccountKey() {
        SecretKey secretKey = retrieveSecretKey(true);
        Cipher cipher = null;
        try {
            cipher = getCipher();
        } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
            LogUtil.d(LOG_TAG, "Failed to get cipher", e);
        }
        if(cipher != null && secretKey != null) {
            try {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                LogUtil.d(LOG_TAG, "Started authentication with a crypto object");
                return cipher;
            } catch (KeyPermanentlyInvalidatedException e) {
                LogUtil.d(LOG_TAG, "Secret key invalidated, generating a new one", e);
                // Only the keystore entry goes; any old ciphertext and IV remain stored until
                // saveAccountKey overwrites them.
                deleteSecretKeyEntry();
                SecretKey newSecretKey = retrieveSecretKey(true);
                if (newSecretKey != null) {
                    try {
                        cipher.init(Cipher.ENCRYPT_MODE, newSecretKey);
                        LogUtil.d(LOG_TAG, "Started authentication with a crypto object");
                        return cipher;
                    } catch (InvalidKeyException e2) {
                        LogUtil.d(LOG_TAG, "Failed to init cipher", e2);
                    }
                }
            } catch (InvalidKeyException e) {
                LogUtil.d(LOG_TAG, "Failed to init cipher", e);
            }
        }
        return null;
    }

    /**
     * A lookup that throws is logged and treated like a missing key. A key is generated only when
     * generateIfMissing is true, and null is returned if both the lookup and the generation fail.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static SecretKey retrieveSecretKey(boolean generateIfMissing) {
        SecretKey secretKey = null;
        try {
            secretKey = getSecretKey(KEY_NAME);
        } catch (KeyStoreException | CertificateException
                | NoSuchAlgorithmException | IOException
                | UnrecoverableKeyException e) {
            LogUtil.d(LOG_TAG, "Failed to get secret key", e);
        }

        if (secretKey == null && generateIfMissing) {
            try {
                // Passing true asks the keystore to invalidate the key when a new biometric is
                // enrolled, on N and above.
                generateKey(KEY_NAME, true);
                secretKey = getSecretKey(KEY_NAME);
                LogUtil.d(LOG_TAG, "Generated a key");
            } catch (InvalidAlgorithmParameterException
                    | CertificateException | NoSuchAlgorithmException
                    | NoSuchProviderException | KeyStoreException
                    | IOException | UnrecoverableKeyException e) {
                LogUtil.d(LOG_TAG, "Failed to generate key", e);
            }
        }
        return secretKey;
    }

    /**
     * Encrypts the current account key from app data with the authorized cipher and stores the
     * ciphertext and IV. Returns false when the account key is empty, the cipher is missing, or
     * encryption throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean saveAccountKey(final Context context, BiometricPrompt.CryptoObject cryptoObject) {
        String accountKey = MemberAppData.getInstance().getAccountKey();
        if(!TextUtils.isEmpty(accountKey)) {
            Cipher cipher = cryptoObject.getCipher();
            if (cipher != null) {
                try {
                    byte[] encryptedAccountKey = cipher.doFinal(accountKey.getBytes(Charset.defaultCharset()));
                    // getIV returns the IV chosen at init; without storing it the ciphertext could
                    // not be decrypted later.
                    byte[] encryptionIv = cipher.getIV();
                    if (encryptedAccountKey != null && encryptionIv != null) {
                        String encodedEncryptedKey = Base64.encodeToString(encryptedAccountKey, Base64.DEFAULT);
                        String encodedIv = Base64.encodeToString(encryptionIv, Base64.DEFAULT);

                        SharedPreferences preferences = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(ENCRYPTED_ACCOUNT_KEY, encodedEncryptedKey);
                        editor.putString(ENCRYPTION_IV, encodedIv);
                        editor.apply();
                    }
                    return true;
                } catch (BadPaddingException | IllegalBlockSizeException e) {
                    LogUtil.d(LOG_TAG, "Failed to encrypt", e);
                }
            }
        }
        return false;
    }

    /**
     * Sets the biometric login enabled/disabled mode. Disabling it clears the stored account key.
     *
     * @param context The context.
     * @param enabled True to enable, false to disable.
     */
    public static void setBiometricLoginEnabled(final Context context, final boolean enabled) {
        // Enabling stores only the flag, so needToSaveAccountKey stays true until saveAccountKey
        // runs. Disabling clears the ciphertext and IV but keeps the keystore key.
        Utils.writeSharedPreferenceBoolean(context, SHARED_PREF_BIOMETRIC_LOGIN_ENABLED, enabled);
        if (!enabled) {
            clearStoredAccountKey(context);
        }
    }
}
