/*
 * Checks how the biometric login setting depends on the device, using Robolectric's shadow
 * BiometricManager to say whether the device can authenticate. Turning biometric login on takes
 * effect only when the device can authenticate. Even then, login stays unavailable until an
 * account key is saved.
 */
package com.taldavo.android.member.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.biometrics.BiometricManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BiometricLoginHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets what the shadowed system BiometricManager will report for canAuthenticate, which
     * BiometricLoginHelper is expected to consult.
     */
    private void deviceCanAuthenticate(boolean can) {
        BiometricManager manager = app.getSystemService(BiometricManager.class);
        ShadowBiometricManager shadow = Shadow.extract(manager);
        shadow.setCanAuthenticate(can);
    }

    @Test
    public void enabledLoginNeedsTheAccountKeySavedOnceTheDeviceCanAuthenticate() {
        deviceCanAuthenticate(true);
        BiometricLoginHelper.setBiometricLoginEnabled(app, true);

        assertTrue(BiometricLoginHelper.biometricLoginIsEnabled(app));
        // Enabled is not enough to log in: with no account key stored yet, canLogin is false and
        // needToSaveAccountKey asks for one.
        assertFalse(BiometricLoginHelper.canLogin(app));
        assertTrue(BiometricLoginHelper.needToSaveAccountKey(app));
    }

    @Test
    public void noBiometricLoginWithoutBiometricsOnTheDevice() {
        deviceCanAuthenticate(false);
        BiometricLoginHelper.setBiometricLoginEnabled(app, true);

        // The same enable request reads back as off when the device cannot authenticate, and no
        // key is asked for.
        assertFalse(BiometricLoginHelper.biometricLoginIsEnabled(app));
        assertFalse(BiometricLoginHelper.needToSaveAccountKey(app));
    }
}
