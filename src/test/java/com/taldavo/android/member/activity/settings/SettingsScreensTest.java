/*
 * Checks the settings screens of a logged-in member, mostly by building each activity with
 * Robolectric from the Intent the previous screen started rather than following it through a
 * driver. open clicks a menu row by its label and returns the Intent that the click started. The
 * tests then build the target screen from that Intent and read its views. Changes that reach the
 * server are awaited with runRequestsUntil and confirmed by reading the backend's records with the
 * member's authorization. The rotation test recreates screens that need no Intent, and the
 * language test compares the saved key with the installation configuration's first spoken
 * language.
 */
package com.taldavo.android.member.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.taldavo.android.member.R;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.healthplan.MyHealthPlanActivity;
import com.taldavo.android.member.activity.engagement.SecurityCodesActivity;
import com.taldavo.android.member.activity.providers.Taps;
import com.taldavo.android.member.activity.payment.AddCreditCardForPaymentActivity;
import com.taldavo.android.member.entities.MemberAppData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Settings: the menu opens the member's account, and a preference changed there is saved on the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class SettingsScreensTest {

    /**
     * Logs the member in before each test. The email, name and plan asserted below belong to that
     * member on the stub backend.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    /**
     * Builds a fresh settings screen, clicks the row whose label is the string resource menuItem,
     * and returns the Intent that the click started. getNextStartedActivity takes that Intent off
     * the screen's queue, so it can be read only once. A label that no row shows fails with an
     * AssertionError naming the label.
     */
    private Intent open(final int menuItem) {
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final ListView menu = settings.findViewById(R.id.settings_list);
        final String label = settings.getString(menuItem);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (label.equals(menu.getAdapter().getItem(i))) {
                shadowOf(menu).performItemClick(i);
                return shadowOf(settings).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void theSettingsScreenIsTitledSettings() {
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The title comes from settings_title and no subtitle is set, so the action bar shows the
        // title alone.
        assertEquals(settings.getString(R.string.settings_title), settings.getSupportActionBar().getTitle().toString());
        assertNull("no providers subtitle", settings.getSupportActionBar().getSubtitle());
    }

    @Test
    public void myAccountShowsTheMembersDetails() {
        final Intent intent = open(R.string.settings_menuItem_account);
        // The menu click only records an Intent. The account screen is then built from that
        // Intent, so its extras reach the activity as they would in the app.
        assertEquals(MyAccountActivity.class.getName(), intent.getComponent().getClassName());

        final MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();
        assertEquals("member@example.com", ((TextView) account.findViewById(R.id.myAccount_email_text)).getText().toString());
        assertEquals("Alex Morgan", ((TextView) account.findViewById(R.id.myAccount_name_text)).getText().toString());
        // A null from Taps.find over the decor view is taken to mean that no view shows that text.
        assertNull("no government ID, no label for one", Taps.find(account.getWindow().getDecorView(), "Government ID"));

        account.findViewById(R.id.myAccount_editButton).performClick();
        // The edit button's Intent is only inspected; the edit screen itself is never built here.
        assertEquals(MyAccountEditActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myHealthPlanShowsThePlanUnderItsLabel() {
        final MyHealthPlanActivity plan = Robolectric.buildActivity(MyHealthPlanActivity.class, open(R.string.settings_my_health_plan)).setup().get();
        final android.view.View screen = plan.getWindow().getDecorView();
        // Within my_health_plan_found, child 0 is the label and child 1 is the plan's name, and
        // the checks depend on that order.
        final android.widget.LinearLayout found = plan.findViewById(R.id.my_health_plan_found);
        assertEquals("Health plan", ((TextView) found.getChildAt(0)).getText().toString());
        assertEquals("Bay Health Plan", ((TextView) found.getChildAt(1)).getText().toString());
        assertNull("no suffix, no suffix label", Taps.find(screen, "Suffix"));
        assertNull("the member has a plan to edit, not one to add", Taps.find(screen, "Add health plan"));
    }

    @Test
    public void textRemindersPreferenceIsSaved() throws Exception {
        final Intent intent = open(R.string.settings_menuItem_my_preferences);
        final MyPreferencesActivity preferences = Robolectric.buildActivity(MyPreferencesActivity.class, intent).setup().get();
        final SwitchCompat reminders = preferences.findViewById(R.id.appointment_reminder_switch);
        // The switch's starting state is kept, so the test works whichever way the preference was
        // stored before.
        final boolean before = reminders.isChecked();

        reminders.performClick();
        // Drives the pending requests until the app's kept member info shows the flipped value,
        // and asserts the boolean result.
        assertTrue(support.runRequestsUntil(
                () -> MemberAppData.getInstance().getMemberInfo().isAppointmentReminderTextsEnabled() != before));
        // The server's record must also hold the flipped value. For example, with before false the
        // text searched for is "appointmentReminderTextsEnabled":true.
        assertTrue(support.get("/restws/mem/entities/member/", support.memberAuthorization())
                .contains("\"appointmentReminderTextsEnabled\":" + !before));
    }

    @Test
    public void paymentInformationAddsACardReadBackAsItsTypeWithItsZip() throws Exception {
        // Unlike the other menu rows, the payment row's screen is awaited with runRequestsUntil.
        // peekNextStartedActivity leaves the Intent in place for getNextStartedActivity to take on
        // the next line.
        final SettingsActivity settings = support.openSettings();
        final ListView menu = settings.findViewById(R.id.settings_list);
        final String label = settings.getString(R.string.settings_menuItem_paymentInformation);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (label.equals(menu.getAdapter().getItem(i))) {
                shadowOf(menu).performItemClick(i);
            }
        }
        assertTrue(support.runRequestsUntil(() -> shadowOf(settings).peekNextStartedActivity() != null));
        final Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PaymentInformationActivity.class.getName(), intent.getComponent().getClassName());

        final PaymentInformationActivity payment = Robolectric.buildActivity(PaymentInformationActivity.class, intent).setup().get();
        assertNull("no card on file yet, no card details", Taps.find(payment.getWindow().getDecorView(), "Card details"));
        Taps.tap(payment.getWindow().getDecorView(), payment.getString(R.string.add_credit_card));
        final Intent add = shadowOf(payment).getNextStartedActivity();
        assertEquals(AddCreditCardForPaymentActivity.class.getName(), add.getComponent().getClassName());
        // The add screen receives the card types in the creditCard extra, and the list must not be
        // empty.
        assertTrue("the card types go along", add.getParcelableArrayListExtra("creditCard").size() > 0);

        final AddCreditCardForPaymentActivity card = Robolectric.buildActivity(AddCreditCardForPaymentActivity.class, add).setup().get();
        // The security code image starts the security codes help screen; that Intent is only
        // checked, not followed.
        card.findViewById(R.id.paymentInfo_secCode_img).performClick();
        assertEquals(SecurityCodesActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());

        // a MasterCard (of its 2-series), billed at the home address: read back as a MasterCard, with the zip kept
        ((EditText) card.findViewById(R.id.nameOnCreditCard)).setText("Alex Morgan");
        ((EditText) card.findViewById(R.id.creditCardNumber)).setText("2223003122003222");
        ((EditText) card.findViewById(R.id.ccSecCode)).setText("123");
        // No address is typed, so the zip later found on the server must come from the member's
        // home address chosen by this click.
        card.findViewById(R.id.sameAsHomeAddress).performClick();
        ((Spinner) card.findViewById(R.id.ccMonthSpinner)).setSelection(4);
        ((Spinner) card.findViewById(R.id.ccYearSpinner)).setSelection(3);
        card.findViewById(R.id.btnContinue).performClick();
        // Continue sends the card to the server, and the card screen finishing marks that this has
        // returned.
        assertTrue(support.runRequestsUntil(card::isFinishing));
        // The card screen's result is handed to the payment screen by hand, because the two
        // activities were built separately. The list then shows the card's type and its last four
        // digits, 3222, taken from the number entered above.
        shadowOf(payment).receiveResult(add, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertNotNull(Taps.find(payment.getWindow().getDecorView(), "MasterCard - 3222"));
        // The payment record under mem-1 is read with the member's authorization to confirm the
        // zip was kept.
        assertTrue(support.get("/restws/api/member/mem-1/payment", support.memberAuthorization()).contains("\"zipCode\":\"02110\""));
    }

    @Test
    public void settingsScreensAreShownAgainAfterARotation() {
        // recreate() destroys and rebuilds each screen as a rotation does. Finding a view from its
        // layout afterwards shows that the screen came back.
        assertNotNull(Robolectric.buildActivity(ChangeTimeZoneActivity.class).setup().recreate().get()
                .findViewById(R.id.choose_device_time_zone_section));
        assertNotNull(Robolectric.buildActivity(ContactActivity.class).setup().recreate().get()
                .findViewById(R.id.about_csr_layout));
        assertNotNull(Robolectric.buildActivity(GroupKeyActivity.class).setup().recreate().get()
                .findViewById(R.id.groupKey_btn_Save));
        assertNotNull(Robolectric.buildActivity(ChangeLocationActivity.class).setup().recreate().get()
                .findViewById(R.id.country_layout));
    }

    @Test
    public void theChosenProviderLanguageIsKept() {
        // Position 0 of the spinner is the device setting, so position 1 is the first spoken
        // language. After saving, the app's language key must equal getSpokenLanguages().get(0)'s
        // key.
        final ChangeLanguageActivity language = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        final Spinner spinner = language.findViewById(R.id.choose_language_view_filter);
        assertTrue("device setting and the spoken languages", spinner.getAdapter().getCount() > 1);
        spinner.setSelection(1);
        language.findViewById(R.id.btn_Save).performClick();
        assertEquals(MemberAppData.getInstance().getInstallationConfiguration().getSpokenLanguages().get(0).getKey(),
                MemberAppData.getInstance().getLanguageKey(false));
    }
}
