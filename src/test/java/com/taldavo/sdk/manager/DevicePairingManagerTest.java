/*
 * Covers the device pairing manager for the signed-in consumer. One test reads the pairing status
 * of a device that has only its consumer set. The other test adds network details and has the
 * manager draw a QR code into an ImageView. It then checks both that the callback reported true
 * and that the view now holds a bitmap.
 */
package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.taldavo.sdk.entity.device.DeviceData;
import com.taldavo.sdk.entity.device.DevicePairingStatus;
import com.taldavo.sdk.SdkTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device pairing manager asks the server whether the consumer's exam device is paired, and
 * shows the QR code of the pairing code that the server gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DevicePairingManagerTest {
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void readsThePairingStatus() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        // The DeviceData is built directly, and only its consumer identifies whose device is asked
        // about.
        DeviceData device = new DeviceData();
        device.setConsumer(session.consumer);
        SdkTestSupport.Result<DevicePairingStatus> status = new SdkTestSupport.Result<>();
        session.sdk.getDevicePairingManager().getDevicePairingStatus(device, status);
        assertEquals("NOT_PAIRED", status.await().check().value.getDevicePairingStatus());
    }

    @Test
    public void showsTheQrCodeOfTheServersPairingCode() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        DeviceData device = new DeviceData();
        device.setConsumer(session.consumer);
        // The network name and password are set for the pairing code; the status test does not set
        // them.
        device.setNetworkSsid("HomeNet");
        device.setNetworkPassword("secret12");
        ImageView qrCode = new ImageView(RuntimeEnvironment.getApplication());
        SdkTestSupport.Result<Boolean> shown = new SdkTestSupport.Result<>();
        // The manager sets the drawable on the passed view and reports the outcome through the
        // Boolean callback.
        session.sdk.getDevicePairingManager().buildQRCodeObject(device, qrCode, shown);
        assertEquals(Boolean.TRUE, shown.await().check().value);
        // The cast fails with ClassCastException if the view holds any drawable other than a
        // BitmapDrawable, so this also checks the drawable's type.
        assertNotNull(((BitmapDrawable) qrCode.getDrawable()).getBitmap());
    }
}
