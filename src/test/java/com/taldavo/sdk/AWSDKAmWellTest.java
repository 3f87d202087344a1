/*
 * Checks how AWSDKAmWell picks a guest video console for a participant. Each test starts an SDK
 * initialized against the stub backend that the rule provides, passes participant JSON whose only
 * variable part is the platform type, and checks the result. A PEXIP_RTC_VIDEO participant yields
 * an Intent aimed at GuestVideoActivity, while VIDYO is rejected with
 * UnsupportedVideoPlatformException.
 */
package com.taldavo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import com.taldavo.sdk.exception.UnsupportedVideoPlatformException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app opens a guest's video console from the video participant the server answered with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AWSDKAmWellTest {
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void aVideoParticipantOpensTheGuestConsole() throws Exception {
        AWSDK sdk = SdkTestSupport.initialized(server.backend, AWSDKInitializeTest.SDK_KEY);
        Intent intent = AWSDKAmWell.getGuestConsoleIntent(sdk, participant("PEXIP_RTC_VIDEO"), new Intent());
        // The Intent passed in comes back with its component set to the guest video activity.
        assertEquals("com.taldavo.sdk.internal.visitconsole.view.GuestVideoActivity", intent.getComponent().getClassName());
    }

    @Test
    public void aParticipantOnAnotherPlatformHasNoConsole() throws Exception {
        AWSDK sdk = SdkTestSupport.initialized(server.backend, AWSDKInitializeTest.SDK_KEY);
        // A participant on another platform gets no Intent; the call throws instead.
        assertThrows(UnsupportedVideoPlatformException.class,
                () -> AWSDKAmWell.getGuestConsoleIntent(sdk, participant("VIDYO"), new Intent()));
    }

    private static String participant(String platformType) {
        // Participant JSON in the shape the server answers with; only platformType changes between
        // tests.
        return "{\"videoParticipant\":{\"id\":{\"encryptedId\":\"invite-1\"},\"conferenceStatus\":\"Started\",\"displayName\":\"Guest\","
                + "\"conference\":{\"host\":\"https://127.0.0.1\",\"roomId\":\"room-1\"},\"platform\":{\"platformType\":\"" + platformType + "\"}}}";
    }
}
