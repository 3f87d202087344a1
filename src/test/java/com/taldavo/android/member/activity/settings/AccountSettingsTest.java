/*
 * Settings tests in which each change is checked against the server or the app's stored state.
 * open starts SettingsActivity, clicks the menu row whose text equals a string resource and
 * returns the activity that opens. member fetches the account JSON so assertions can see what the
 * server kept. confirm waits for a DialogFragment by tag and clicks the button1 view in its
 * dialog. MemberAppData's singleton is cleared or set inside the tests whose flow depends on it.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.activity.providers.Taps;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 46 from the settings menu: the account edited, the legal residence, the time zone and the
 * group key changed, and the account deleted, each kept by the server (the menu's other screens:
 * SettingsScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class AccountSettingsTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();
    /**
     * Fields initialize in declaration order, so support already holds the rule object when its
     * driver is read here.
     */
    private final AppDriver driver = support.driver;

    /** Opens the settings menu, taps the item and returns the screen it opens. */
    private Activity open(final int menuItem) throws Exception {
        // Menu rows are found by their displayed text, so each adapter item is compared with the
        // resolved label.
        final Activity settings = driver.startActivity(new Intent(driver.app, SettingsActivity.class));
        final ListView menu = settings.findViewById(R.id.settings_list);
        final String label = settings.getString(menuItem);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (label.equals(menu.getAdapter().getItem(i))) {
                shadowOf(menu).performItemClick(i);
                // Returns right after the first matching row is clicked; when no row matches, the
                // error names the missing label.
                return driver.next();
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    private String member() throws Exception {
        return support.get("/restws/mem/entities/member/", support.memberAuthorization());
    }

    private void confirm(final FragmentActivity activity, final String dialogTag) throws Exception {
        // The dialog is added asynchronously, so the wait polls the fragment manager by tag before
        // the dialog's button is looked up.
        driver.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(dialogTag) != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag)).requireDialog()
                .findViewById(R.id.button1).performClick();
    }

    @Test
    public void theEditedAccountShowsAfterReopening() throws Exception {
        final Activity account = open(R.string.settings_menuItem_account);
        account.findViewById(R.id.myAccount_editButton).performClick();
        final MyAccountEditActivity edit = driver.next(MyAccountEditActivity.class);
        ((EditText) edit.findViewById(R.id.my_account_edit_first_name)).setText("Alexis");
        ((EditText) edit.findViewById(R.id.my_account_edit_city)).setText("Cambridge");
        edit.findViewById(R.id.my_account_edit_saveButton).performClick();
        // Saving finishes the edit screen, so the wait ends on isFinishing before the account is
        // read again.
        driver.runUntil(edit::isFinishing);

        // a new session reads the account from the server
        MemberAppData.getInstance().clearAccount();
        // Clearing the cached account before logging in means the reopened screen cannot show the
        // edit from memory.
        support.logIn();
        final Activity reopened = open(R.string.settings_menuItem_account);
        // The full name joins the edited first name with the unchanged last name; the city is
        // checked in the server's member JSON instead.
        assertEquals("Alexis Morgan", ((TextView) reopened.findViewById(R.id.myAccount_name_text)).getText().toString());
        assertTrue(member().contains("\"city\":\"Cambridge\""));
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedAndTheFieldsEmptied() throws Exception {
        final MyAccountEditActivity edit = (MyAccountEditActivity) driver.startActivity(new Intent(driver.app, MyAccountEditActivity.class));
        final EditText current = edit.findViewById(R.id.my_account_edit_current_password);
        // Only the current password is wrong, because the new password and its confirmation match.
        current.setText("not-my-password");
        ((EditText) edit.findViewById(R.id.my_account_edit_new_password)).setText("Password2!");
        ((EditText) edit.findViewById(R.id.my_account_edit_confirm_new_password)).setText("Password2!");
        edit.findViewById(R.id.my_account_edit_saveButton).performClick();

        driver.runUntil(() -> edit.getSupportFragmentManager().findFragmentByTag("BAD_PASSWORD_DIALOG_TAG") != null);
        // One extra step lets the dialog lay out its text before visibleTexts reads it.
        driver.step();
        assertTrue("the dialog says why", driver.visibleTexts().contains("Your current password is not the one you entered."));
        // The refusal empties the current-password field and leaves the edit screen open.
        assertEquals("", current.getText().toString());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theChosenStateIsKeptOnTheServer() throws Exception {
        MemberAppData.getInstance().setLocation("US", "MA"); // as the login keeps it
        final Activity location = open(R.string.settings_menuItem_changeState);
        // The tap target is the label of the state set just above, so the two must agree.
        Taps.tap(location.getWindow().getDecorView(), "Massachusetts");
        final Activity picker = driver.next(LocationPickerActivity.class);
        final RadioGroup states = picker.findViewById(R.id.radio_group_country_state);
        // Radio buttons are matched by their label, and checking one selects it within the group.
        for (int i = 0; i < states.getChildCount(); i++) {
            if ("New York".equals(((RadioButton) states.getChildAt(i)).getText().toString())) {
                ((RadioButton) states.getChildAt(i)).setChecked(true);
            }
        }
        picker.findViewById(R.id.save_location_button).performClick();
        assertTrue(picker.isFinishing());
        // The picker's own start intent stands as the request, and its result reaches the location
        // screen as onActivityResult would deliver it.
        shadowOf(location).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // MemberAppData's state code changes only after the save goes through, so the wait polls
        // it before the server JSON is read.
        driver.runUntil(() -> "NY".equals(MemberAppData.getInstance().getStateCode()));
        // The member JSON is matched as raw text, so the check depends on the server's field order
        // and spacing.
        assertTrue(member().contains("\"state\":{\"code\":\"NY\""));
    }

    @Test
    public void theDeviceTimeZoneIsChosenInsteadOfTheMembers() throws Exception {
        final Activity timeZone = open(R.string.settings_menuItem_timeZone);
        Taps.tap(timeZone.getWindow().getDecorView(), timeZone.getString(R.string.timeZone_member));
        // Each tap is followed at once by a read of the stored preference, so both choices are
        // shown to take effect.
        assertTrue(Utils.isUseMemberTimeZone(timeZone));
        Taps.tap(timeZone.getWindow().getDecorView(), timeZone.getString(R.string.timeZone_device));
        assertFalse(Utils.isUseMemberTimeZone(timeZone));
    }

    @Test
    public void aGroupKeyIsSavedAndAnUnknownOneRefused() throws Exception {
        final GroupKeyActivity groupKey = (GroupKeyActivity) open(R.string.settings_menuItem_group_key);
        final EditText key = groupKey.findViewById(R.id.groupKey_key);
        // the info icon says what a service key is
        groupKey.findViewById(R.id.groupKey_hint).performClick();
        // One step lets the hint show before its text is searched.
        driver.step();
        assertTrue(driver.visibleTexts().stream().anyMatch(text -> text.startsWith("A service key is")));
        // This key is expected to be refused; the error appears asynchronously, hence the wait on
        // getError.
        key.setText("GROUP-42");
        groupKey.findViewById(R.id.groupKey_btn_Save).performClick();
        driver.runUntil(() -> key.getError() != null);
        assertEquals(groupKey.getString(R.string.groupKey_error), key.getError().toString());

        // one of the service's keys
        key.setText("SUMMIT2025");
        groupKey.findViewById(R.id.groupKey_btn_Save).performClick();
        // accepted: back to the settings menu
        assertTrue(driver.next() instanceof SettingsActivity);
    }

    @Test
    public void aDeletedAccountCanNoLongerLogIn() throws Exception {
        final SettingsActivity settings = (SettingsActivity) driver.startActivity(new Intent(driver.app, SettingsActivity.class));
        final ListView menu = settings.findViewById(R.id.settings_list);
        // Every row with the delete label is clicked, and the confirmation dialog must then be
        // accepted.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (settings.getString(R.string.settings_menuItem_delete).equals(menu.getAdapter().getItem(i))) {
                shadowOf(menu).performItemClick(i);
            }
        }
        confirm(settings, "delete_account_alert");

        // After deletion the app returns to the splash screen, and toLogin moves on to the login
        // screen.
        assertTrue(driver.next() instanceof SplashActivity);
        final LoginActivity login = driver.toLogin();
        ScreenTestSupport.enterLogin(login, "member@example.com", "Password1!");
        // Logging in with the deleted account's credentials must show the invalid-credentials hint
        // under the password field.
        driver.runUntil(() -> login.getString(R.string.login_invalid_credentials).equals(
                ((TextView) login.findViewById(R.id.login_password_input).findViewById(R.id.underneath_hint_text_view)).getText().toString()));
        // No account key is stored, so no session was started for the deleted account.
        assertEquals(null, MemberAppData.getInstance().getAccountKey());
    }
}
