package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;

import com.taldavo.sdk.entity.device.DeviceData;
import com.taldavo.sdk.entity.device.DevicePairingStatus;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StubBackend;

/**
 * The device pairing manager asks the server whether the consumer's exam device is paired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DevicePairingManagerTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
        AWSDKAmWell.clearAuthTokens();
    }

    @Test
    public void readsThePairingStatus() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(backend);
        DeviceData device = new DeviceData();
        device.setConsumer(session.consumer);
        SdkTestSupport.Result<DevicePairingStatus> status = new SdkTestSupport.Result<>();
        session.sdk.getDevicePairingManager().getDevicePairingStatus(device, status);
        assertEquals("NOT_PAIRED", status.await().check().value.getDevicePairingStatus());
    }
}
