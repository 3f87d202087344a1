/*
 * Opens the passcode screen against a backend rule made for one device id and types a six-digit
 * PIN that is not that device's. It then runs the pending work and checks four things: the field
 * is cleared, no account key is stored, the error dialog fragment is attached and no next screen
 * is started.
 */
package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.restws.RestWork;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 7: PIN login on a paired device. A PIN that is not the device's is refused: the boxes are
 * emptied, the error is shown and no account is loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class EnterPasscodeActivityTest {

    @Rule
    public final RestWork.Backend backend = RestWork.backend("paired-device-1");

    @Test
    public void unknownPinIsRefused() {
        EnterPasscodeActivity activity = Robolectric.buildActivity(EnterPasscodeActivity.class).setup().get();
        EditText passcode = activity.findViewById(R.id.passcode);

        // No button is tapped; the test relies on the typed digits alone to start the PIN check.
        passcode.setText("999999");
        RestWork.runAll();

        assertEquals("", passcode.getText().toString());
        assertNull(MemberAppData.getInstance().getAccountKey());
        // Found by its fragment tag, so the dialog counts as shown once that tag is in the
        // fragment manager.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PasscodeErrorDialog"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
