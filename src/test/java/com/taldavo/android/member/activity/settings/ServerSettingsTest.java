/*
 * Checks the server settings screen reached from the splash screen, using two stub backends: the
 * driver's own, and a second one started before each test and stopped after it. openServerSettings
 * launches the app, finds the settings button by its text and returns the configuration screen.
 * answer clicks a button in a dialog found by its tag. The saved address is read back with
 * Utils.getOnlineCareBaseUrl. After a successful change the first backend is stopped, so reaching
 * the login can only happen through the second server.
 */
package com.taldavo.android.member.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StubBackend;

/**
 * Job 2 in an internal build: the splash screen's server settings point the app at another server, which
 * the app then starts against; an address that is no URL is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ServerSettingsTest {

    /**
     * AppDriver.started() supplies the driver and its own backend. That backend's base URL is the
     * address the settings field is expected to show at first.
     */
    @Rule
    public final AppDriver driver = AppDriver.started();
    private StubBackend other;

    @Before
    public void setUp() throws Exception {
        other = StubBackend.start(0);
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so the second backend does not
        // outlive the test.
        other.stop();
    }

    /** The launch's splash screen, and its server settings button. */
    private ConfigurationActivity openServerSettings() throws Exception {
        driver.launch();
        SplashActivity splash = driver.next(SplashActivity.class);
        Button settings = findButton(splash.findViewById(android.R.id.content), splash.getString(R.string.url_config_button));
        assertNotNull("an internal build offers the server settings", settings);
        settings.performClick();
        return driver.next(ConfigurationActivity.class);
    }

    /**
     * Searches the view tree depth first for a Button whose text equals the given text. It returns
     * the first match in child order, or null when there is none, which openServerSettings turns
     * into a failed assertion.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idles the main looper first, so that a dialog shown by the click just made is attached
     * before it is looked up by tag. It then clicks the dialog's button1 view.
     */
    private static void answer(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.button1).performClick();
    }

    @Test
    public void anotherServerIsSavedAndTheAppStartsOverAgainstIt() throws Exception {
        ConfigurationActivity config = openServerSettings();
        EditText url = config.findViewById(R.id.configuration_online_care_base_url_text);
        // The field starts out holding the driver backend's address, the one the app launched
        // against.
        assertEquals(driver.backend.baseUrl(), url.getText().toString());

        url.setText(other.baseUrl());
        config.findViewById(R.id.configuration_save_btn).performClick();
        // Saving stores the new address at once, before the confirmation dialog is answered.
        assertEquals(other.baseUrl(), Utils.getOnlineCareBaseUrl(config));
        // the first server is gone: reaching the login proves the app started against the other one
        driver.backend.stop();
        // Answering the configuration_updated dialog finishes the configuration screen. toLogin
        // then has to reach the login screen with only the second backend running.
        answer(config, "configuration_updated");
        assertTrue(config.isFinishing());
        driver.toLogin();
    }

    @Test
    public void anAddressThatIsNoUrlIsNotSaved() throws Exception {
        ConfigurationActivity config = openServerSettings();
        ((EditText) config.findViewById(R.id.configuration_online_care_base_url_text)).setText("not a server");
        config.findViewById(R.id.configuration_save_btn).performClick();
        // An address such as "not a server" brings up the invalid_base_url dialog. After the
        // dialog is answered, the stored address is still the driver backend's.
        answer(config, "invalid_base_url");
        assertEquals(driver.backend.baseUrl(), Utils.getOnlineCareBaseUrl(config));
    }
}
