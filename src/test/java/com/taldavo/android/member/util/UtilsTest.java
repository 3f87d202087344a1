/*
 * Checks the shared Utils helpers against a Robolectric application: the base URL override, the
 * field validators that set an error on the EditText, zip code rules that depend on the
 * installation configuration, date and card checks against today, government ID length, formatting
 * in the member's time zone and a PDF download that must not block the caller. setUp puts in place
 * an installation configuration with a government ID length of 4, and configure swaps it for each
 * case that needs different settings.
 */
package com.taldavo.android.member.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Member;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        configure("{\"governmentIdLength\":4}");
    }

    private static void configure(final String json) {
        // Gson fills only the fields named in the JSON, so each call replaces the whole
        // configuration with one that sets just those keys.
        MemberAppData.getInstance().setInstallationConfiguration(new Gson().fromJson(json, InstallationConfiguration.class));
    }

    private EditText field(final String text) {
        final EditText editText = new EditText(app);
        editText.setText(text);
        return editText;
    }

    @Test
    public void theBaseUrlSettingOverridesTheResource() {
        // With no stored setting the resource value is used; a value under "online_care_base_url"
        // in MyPrefsFile takes over. commit writes at once, so the next read sees it.
        assertEquals(app.getString(R.string.online_care_base_url), Utils.getOnlineCareBaseUrl(app));
        app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("online_care_base_url", "http://localhost:9999").commit();
        assertEquals("http://localhost:9999", Utils.getOnlineCareBaseUrl(app));
    }

    @Test
    public void validatorsFlagBadInputOnTheField() {
        final EditText email = field("member@example");
        // "member@example" has no dot after the @ and fails, and the given message string is set
        // as the field's error.
        assertFalse(Utils.validateEmail(app, email, R.string.enrollment_validation_email));
        assertEquals(app.getString(R.string.enrollment_validation_email), email.getError().toString());
        final EditText fixed = field("member@example.com");
        assertTrue(Utils.validateEmail(app, fixed, R.string.enrollment_validation_email));
        // A passing check leaves no error on the field.
        assertNull(fixed.getError());

        // Hyphens, apostrophes and spaces between letters pass as a first name; digits fail, and
        // so does a name that is only blank.
        assertTrue(Utils.validateFirstName(app, field("Anne-Marie O'Neil"), R.string.enrollment_validation_firstName));
        assertFalse(Utils.validateFirstName(app, field("R2D2"), R.string.enrollment_validation_firstName));
        assertFalse(Utils.validateFirstName(app, field(" "), R.string.enrollment_validation_firstName));
        // The middle initial may be empty, but two letters are too many.
        assertTrue(Utils.validateMiddleInitial(app, field(""), R.string.enrollment_validation_middleInitial));
        assertFalse(Utils.validateMiddleInitial(app, field("AB"), R.string.enrollment_validation_middleInitial));

        assertTrue(Utils.validateHasText(app, field("ab"), R.string.enrollment_validation_city, 2));
        // The minimum of 2 is not met by "a ", so the trailing space is not counted.
        assertFalse(Utils.validateHasText(app, field("a "), R.string.enrollment_validation_city, 2));
    }

    @Test
    public void zipCodesAreUsOnesUnlessTheInstallationSpansCountries() {
        // Without the multi-country flag a zip is five digits or ZIP+4; four digits fail.
        assertTrue(Utils.validateZipCode(app, field("02110"), null, R.string.enrollment_validation_zip_code));
        assertTrue(Utils.validateZipCode(app, field("02110-1234"), null, R.string.enrollment_validation_zip_code));
        assertFalse(Utils.validateZipCode(app, field("0211"), null, R.string.enrollment_validation_zip_code));
        configure("{\"isMultiCountry\":true}");
        // With isMultiCountry set, a non-US postal code with a letter and a space passes.
        assertTrue(Utils.validateZipCode(app, field("K1A 0B1"), null, R.string.enrollment_validation_zip_code));
    }

    @Test
    public void datesOfBirthAndCardsAreCheckedAgainstToday() {
        final Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // A birth date tomorrow fails, a missing date fails, and one thirty years back passes.
        assertFalse(Utils.validateDOB(app, tomorrow, field("x"), R.string.enrollment_validation_dob));
        assertFalse(Utils.validateDOB(app, null, field(""), R.string.enrollment_validation_dob));
        final Calendar past = Calendar.getInstance();
        past.add(Calendar.YEAR, -30);
        assertTrue(Utils.validateDOB(app, past, field("x"), R.string.enrollment_validation_dob));

        final Calendar now = Calendar.getInstance();
        final String thisYear = String.valueOf(now.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based and is passed as is: the current month of this year is not
        // expired, while month 11 of last year is.
        assertFalse(Utils.isCreditCardExpired(thisYear, now.get(Calendar.MONTH)));
        assertTrue(Utils.isCreditCardExpired(String.valueOf(now.get(Calendar.YEAR) - 1), 11));
    }

    @Test
    public void governmentIdsHaveTheConfiguredLengthAndConfirmationsMatch() {
        assertTrue(Utils.isGovernmentIdValid(app, false, ""));
        // An empty ID passes only when the ID is not required; when it is, the length must equal
        // the configured 4, so "12345" fails.
        assertFalse(Utils.isGovernmentIdValid(app, true, ""));
        assertTrue(Utils.isGovernmentIdValid(app, true, "1234"));
        assertFalse(Utils.isGovernmentIdValid(app, true, "12345"));

        // true makes the match ignore case.
        assertTrue(Utils.confirmTextMatch(app, field("Member@Example.com"), field("member@example.com"), true));
        final EditText confirm = field("secret1");
        // With false the match is case-sensitive, and the mismatch message is set on the
        // confirmation field, not the first one.
        assertFalse(Utils.confirmTextMatch(app, field("Secret1"), confirm, false));
        assertEquals(app.getString(R.string.myAccount_edit_new_password_mismatch), confirm.getError().toString());
    }

    @Test
    public void timesShowInTheMembersTimeZoneOnlyWhenTheMemberChoseIt() {
        final Member member = new Member();
        member.setTimeZoneID("America/Denver");
        MemberAppData.getInstance().setMemberInfo(member);
        // Rounds 1_700_000_000_000 ms down to midnight UTC by removing the remainder of a day
        // (86_400_000 ms), then adds 43_200_000 ms (12 h) to reach noon UTC.
        final java.util.Date noonUtc = new java.util.Date(1_700_000_000_000L - 1_700_000_000_000L % 86_400_000L + 43_200_000L);

        // Until the member_timezone flag is set, the device's default zone is used even though the
        // member has one set.
        assertEquals(java.util.TimeZone.getDefault(), Utils.getMemberTimeZone(app));
        Utils.writeSharedPreferenceBoolean(app, "member_timezone", true);
        assertEquals("America/Denver", Utils.getMemberTimeZone(app).getID());
        // At that instant Denver is on UTC-7, so 12:00 UTC shows as 05:00.
        assertEquals("At 05:00", Utils.formatMessageTimeZone(app, Utils.getMemberTimeZone(app), "At {0,time,HH:mm}", noonUtc));
    }

    @Test
    public void messagesAndStatesAreFormatted() {
        // The lone apostrophe is expected to stay in the output, although plain MessageFormat
        // would read a single quote as the start of quoted text.
        assertEquals("Call 555 for help's sake", Utils.formatMessage(app, "Call {0} for help's sake", "555"));
        assertEquals("Massachusetts", Utils.getStateNameFromCode("MA"));
        assertEquals("MA", Utils.getStates().get("Massachusetts"));
    }

    @Test
    public void openingAPdfDoesNotWaitOnTheMainThreadForTheServer() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CountDownLatch opened = new CountDownLatch(1);
        final AtomicBoolean answered = new AtomicBoolean();
        // Loopback socket on a free port with a backlog of 1; one connection is all the test
        // needs.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // the server answers once the call has returned, or after 5 s
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    // The server holds its reply until the latch opens after the call returns, or
                    // for at most 5 s, then marks that it answered.
                    opened.await(5, TimeUnit.SECONDS);
                    answered.set(true);
                    socket.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            PDFTools.downloadAndOpenPDF(activity, "http://127.0.0.1:" + server.getLocalPort() + "/summary.pdf");
            // If downloadAndOpenPDF waited for the reply, the server would answer after 5 s and
            // set the flag before the call returned, so this check would fail.
            assertFalse("returned before the server answered", answered.get());
            // Releases the server thread so it can answer and end before the socket is closed.
            opened.countDown();
        }
    }
}
