/*
 * Checks ConferenceController's disconnection timeouts on Robolectric's main looper, whose clock
 * idleFor advances without real waiting. The listener hands the controller four observable flags
 * and records each timeout callback by name in fired. The assertions therefore check both which
 * timeouts fire and in what order.
 */
package com.taldavo.sdk.internal.visit.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.databinding.ObservableBoolean;

import com.taldavo.sdk.internal.logging.LogcatLogger;
import com.taldavo.sdk.internal.util.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceControllerTest {

    /**
     * Names of the timeout callbacks, in the order they fire.
     */
    private final List<String> fired = new ArrayList<>();
    private final ObservableBoolean backgrounded = new ObservableBoolean(false);
    private final ObservableBoolean userDown = new ObservableBoolean(false);
    private final ObservableBoolean providerDown = new ObservableBoolean(false);
    private final ObservableBoolean networkDown = new ObservableBoolean(false);

    @Test
    public void timesOutOnlyWhatStaysDownForItsWholeTimeout() {
        Logger.setDelegate(LogcatLogger.getInstance(RuntimeEnvironment.getApplication()));
        ConferenceController controller = new ConferenceController(RuntimeEnvironment.getApplication(), true);
        controller.setListener(new ConferenceController.ConferenceListener() {
            @Override public void onApplicationBackgroundedTimeout() { fired.add("background"); }
            @Override public void onUserConferenceTimeout() { fired.add("user"); }
            @Override public void onProviderConferenceTimeout() { fired.add("provider"); }
            @Override public void onNetworkConnectionTimeout() { fired.add("network"); }
            @Override public ObservableBoolean applicationBackgrounded() { return backgrounded; }
            @Override public ObservableBoolean userConference() { return userDown; }
            @Override public ObservableBoolean providerConference() { return providerDown; }
            @Override public ObservableBoolean networkConnection() { return networkDown; }
        });

        // the provider drops and comes back within its minute; the network stays down
        providerDown.set(true);
        networkDown.set(true);
        // Twenty seconds pass with provider and network both down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        providerDown.set(false);
        // Forty seconds in, the network has been down throughout and its timeout has fired, while
        // the provider was down only twenty seconds and has not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(List.of("network"), fired);

        // the user stays disconnected past the visitor timeout
        userDown.set(true);
        // 61 seconds with the user down; exact list equality also shows the network timeout did
        // not fire a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(List.of("network", "user"), fired);
    }
}
