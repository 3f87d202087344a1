/*
 * Robolectric tests that walk the member app from the home screen through the intake to the
 * exam-device pairing screen, then pair with a code, resend a code, refuse a wrong code, and check
 * which exam ids count as selected. Each screen test first calls toPairingCode, which leaves the
 * activity showing the pairing code field. The test backend behind the support rule issues the
 * codes for account acct-member-1, and the REST endpoint reports the paired device back. The
 * driver starts each activity in turn and runs pending work until a condition holds.
 */
package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.providers.Taps;
import com.taldavo.android.member.entities.member.TytoExamData;
import com.taldavo.android.member.entities.member.TytoExamDataList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;

/**
 * The exam device before a visit: the member asks for a pairing code, enters the code the device
 * shows, the device is paired and its exam shared with the visit; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class TytoIntegrationTest {

    /**
     * The rule must be public for JUnit; it gives a logged-in member on Wi-Fi for each test.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn().onWifi();
    /**
     * Field initializers run in order, so support is already built when its driver is read here.
     */
    private final AppDriver driver = support.driver;

    /** The device check that the intake opens for the practice with exam devices, found from home, up to the pairing code entry. */
    private TytoIntegrationActivity toPairingCode() throws Exception {
        StartVisitActivity visit = support.talkNowFromHome("Home Exam Clinic", "Kim Osei");
        // The list needs at least two rows because row 1 is clicked next.
        driver.runUntil(() -> visit.findViewById(R.id.get_started_list) != null && ((ListView) visit.findViewById(R.id.get_started_list)).getCount() > 1);
        // the visit is for the member
        shadowOf((ListView) visit.findViewById(R.id.get_started_list)).performItemClick(1);
        visit.findViewById(R.id.get_started_ContinueBtn).performClick();
        // The device check activity opens first and must be taken before the exam-device activity
        // can be reached.
        driver.next(DeviceIntegrationActivity.class);
        TytoIntegrationActivity tyto = driver.next(TytoIntegrationActivity.class);
        // The pair button only appears once the screen has loaded, so the click waits for it.
        driver.runUntil(() -> tyto.findViewById(R.id.pair_my_acct_Btn) != null);
        tyto.findViewById(R.id.pair_my_acct_Btn).performClick();
        driver.runUntil(() -> tyto.findViewById(R.id.pairing_code_field) != null);
        return tyto;
    }

    @Test
    public void theCodeTheDeviceShowsPairsItAndItsExamIsShared() throws Exception {
        TytoIntegrationActivity tyto = toPairingCode();
        // The code is the one the backend issued for the member's account, so a correct entry is
        // certain.
        String code = support.backend.tytoPairingCode("acct-member-1");
        ((EditText) tyto.findViewById(R.id.pairing_code_field)).setText(code);
        tyto.findViewById(R.id.submit_pairing_code_Btn).performClick();
        driver.runUntil(() -> driver.visibleTexts().contains(tyto.getString(R.string.account_paired_text)));
        // The first device integration the member has is the one just paired; its status must be
        // PATIENT_PAIRED.
        JsonObject device = JsonParser.parseString(support.get("/restws/api/deviceIntegrations", support.memberAuthorization()))
                .getAsJsonObject().getAsJsonArray("deviceIntegrations").get(0).getAsJsonObject();
        assertEquals("PATIENT_PAIRED", device.get("status").getAsString());

        // the device's exam is shared with the visit, which goes on with the device's id
        tyto.findViewById(R.id.submit_pairing_code_Btn).performClick();
        // At least one exam row must be listed because row 0 is selected next.
        driver.runUntil(() -> tyto.findViewById(R.id.exam_data_list) != null && ((ListView) tyto.findViewById(R.id.exam_data_list)).getCount() > 0);
        shadowOf((ListView) tyto.findViewById(R.id.exam_data_list)).performItemClick(0);
        tyto.findViewById(R.id.exam_data_continue_btn).performClick();
        driver.runUntil(tyto::isFinishing);
        // The activity finishes with RESULT_FIRST_USER and hands back the paired integration's
        // encryptedId as deviceIntegrationId.
        assertEquals(android.app.Activity.RESULT_FIRST_USER, shadowOf(tyto).getResultCode());
        assertEquals(device.get("encryptedId").getAsString(), shadowOf(tyto).getResultIntent().getStringExtra("deviceIntegrationId"));
        // The integration is read again after Continue; its sharedExamIds must equal the id of the
        // one exam chosen.
        String shared = JsonParser.parseString(support.get("/restws/api/deviceIntegrations", support.memberAuthorization()))
                .getAsJsonObject().getAsJsonArray("deviceIntegrations").get(0).getAsJsonObject().get("sharedExamIds").getAsString();
        assertEquals(device.getAsJsonArray("examData").get(0).getAsJsonObject().get("id").getAsString(), shared);
    }

    @Test
    public void aCodeNotReceivedIsSentAgainToTheMembersEmailAndPairs() throws Exception {
        TytoIntegrationActivity tyto = toPairingCode();
        Taps.tap(tyto.getWindow().getDecorView(), tyto.getString(R.string.did_not_receive_pairing_code));
        // Before resending, the screen names the address the new code will go to.
        driver.runUntil(() -> driver.visibleTexts().contains("We will send a new pairing code to member@example.com."));
        Taps.tap(tyto.getWindow().getDecorView(), tyto.getString(R.string.resend_pairing_code));
        driver.runUntil(() -> driver.visibleTexts().contains("A new pairing code was sent to member@example.com."));
        // The code is read again after the resend, so the new one is entered.
        String code = support.backend.tytoPairingCode("acct-member-1");
        ((EditText) tyto.findViewById(R.id.pairing_code_field)).setText(code);
        tyto.findViewById(R.id.submit_pairing_code_Btn).performClick();
        driver.runUntil(() -> driver.visibleTexts().contains(tyto.getString(R.string.account_paired_text)));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        TytoIntegrationActivity tyto = toPairingCode();
        ((EditText) tyto.findViewById(R.id.pairing_code_field)).setText("000000");
        tyto.findViewById(R.id.submit_pairing_code_Btn).performClick();
        driver.runUntil(() -> driver.visibleTexts().contains(tyto.getString(R.string.invalid_pairing_code)));
    }

    @Test
    public void anExamTheMemberDeselectedIsNotAmongTheSelectedIds() {
        // A plain unit check with no screen; kept is never marked selected, so the expected result
        // relies on a new exam starting out selected.
        TytoExamData kept = new TytoExamData(new Date(), "HEART", "exam-1");
        TytoExamData deselected = new TytoExamData(new Date(), "LUNGS", "exam-2");
        deselected.setSelected(false);
        // Only ids of selected exams are returned, in list order: exam-1 stays and exam-2 is
        // dropped.
        assertArrayEquals(new String[] {"exam-1"}, new TytoExamDataList(Arrays.asList(kept, deselected)).getSelectedExamDataIds());
    }
}
