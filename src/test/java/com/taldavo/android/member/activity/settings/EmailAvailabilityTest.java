/*
 * Drives the account edit screen of a logged-in member against the stub backend and checks both
 * sides of an email change: the member info the app keeps and the server's member record, which
 * member() reads back. The first test reaches the edit screen through the settings menu and the
 * account screen before saving a free address. The second test starts the edit screen directly and
 * waits for the in-use dialog. Both tests rely on the rule having logged in before each test, and
 * on the driver's runUntil letting the requests finish before anything is asserted.
 */
package com.taldavo.android.member.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.MemberAppData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 16: a new email (the new username) on the account edit screen is first checked with the
 * server; one that another account holds is refused before anything is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class EmailAvailabilityTest {

    /**
     * The rule logs the member in before each test. The driver field below is read from this rule
     * when the fields are initialised, so it is that rule's driver.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();
    private final AppDriver driver = support.driver;

    /**
     * Fetches the logged-in member's record from the backend as raw text, using that member's
     * authorization, so the tests check what the server stored rather than what the app holds.
     */
    private String member() throws Exception {
        return support.get("/restws/mem/entities/member/", support.memberAuthorization());
    }

    @Test
    public void aFreeEmailIsCheckedThenSaved() throws Exception {
        final Activity settings = driver.startActivity(new Intent(driver.app, SettingsActivity.class));
        final ListView menu = settings.findViewById(R.id.settings_list);
        // Finds the account row by comparing each adapter item with its label, so the row's
        // position in the menu does not matter.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (settings.getString(R.string.settings_menuItem_account).equals(menu.getAdapter().getItem(i))) {
                shadowOf(menu).performItemClick(i);
            }
        }
        // driver.next() yields the account screen that the menu click started. Its edit button
        // starts the edit screen that is taken on the next line.
        driver.next().findViewById(R.id.myAccount_editButton).performClick();
        final MyAccountEditActivity edit = driver.next(MyAccountEditActivity.class);
        ((EditText) edit.findViewById(R.id.my_account_edit_email)).setText("alexis@example.com");
        edit.findViewById(R.id.my_account_edit_saveButton).performClick();

        // Waits for the edit screen to finish before reading the server's record and the app's
        // kept member. The username is expected to follow the new email.
        driver.runUntil(edit::isFinishing);
        assertTrue(member().contains("\"email\":\"alexis@example.com\""));
        assertEquals("alexis@example.com", MemberAppData.getInstance().getMemberInfo().getUsername());
    }

    @Test
    public void anEmailOfAnotherAccountIsRefusedAndNotSaved() throws Exception {
        // Opens the edit screen directly from an Intent; the menu path is already walked by the
        // first test.
        final MyAccountEditActivity edit = (MyAccountEditActivity) driver.startActivity(new Intent(driver.app, MyAccountEditActivity.class));
        ((EditText) edit.findViewById(R.id.my_account_edit_email)).setText("web@example.com");
        edit.findViewById(R.id.my_account_edit_saveButton).performClick();

        // The dialog tagged EMAIL_IN_USE_DIALOG shows that the server reported the address as
        // taken, and the edit screen must still be open after it appears.
        driver.runUntil(() -> edit.getSupportFragmentManager().findFragmentByTag("EMAIL_IN_USE_DIALOG") != null);
        assertFalse(edit.isFinishing());
        // neither the member kept by the app nor the server's took the other account's email
        assertEquals("member@example.com", MemberAppData.getInstance().getMemberInfo().getEmail());
        assertTrue(member().contains("\"email\":\"member@example.com\""));
    }
}
