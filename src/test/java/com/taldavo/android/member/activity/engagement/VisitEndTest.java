/*
 * Drives two end-of-visit flows under Robolectric through the shared ScreenTestSupport rule and
 * its driver. One test walks a visit for a child through each intake step, the payment screen and
 * the skipped tech check into the waiting room. It then expects the ended-visit screen to show the
 * provider's note and the no-charge line. The other test builds the end-of-conversation screen
 * directly from an engagement and its wrap-up fetched from the stub service. It follows the
 * started intents into the summary and then home, checking which summary sections show.
 */
package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldavo.android.member.R;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * End of a visit: a provider who declines it tells the member why; a visit that took place ends in
 * its summary, which the member has emailed before going home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class VisitEndTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn().onWifi().grantingCameraAndAudio();
    /**
     * This field must stay below the rule. Java runs field initialisers in declaration order, so
     * placed above it would read support before it is assigned and throw a NullPointerException.
     */
    private final AppDriver driver = support.driver;

    /** Runs the app until the intake shows the step, with its view made. */
    private void step(StartVisitActivity visit, Class<? extends androidx.fragment.app.Fragment> type) throws Exception {
        // The condition holds only when the fragment in the content container is of the requested
        // type and has already made its view. Without that, the findViewById calls that follow
        // could run against the previous step and get null.
        driver.runUntil(() -> {
            androidx.fragment.app.Fragment f = visit.getSupportFragmentManager().findFragmentById(android.R.id.content);
            return type.isInstance(f) && f.getView() != null;
        });
    }

    @Test
    public void aProviderWhoDeclinesTheVisitEndsItWithHerNoteAndNoCharge() throws Exception {
        // Dr. Park sees adults only: a visit for the member's son Sam, paid, through the intake to the waiting room
        StartVisitActivity visit = support.talkNowFromHome("Harbor Behavioral Health", "Robin Park");
        // The list must exist and hold more than two entries before position 2, the third row, is
        // clicked; with fewer rows there would be nothing at that position to click.
        driver.runUntil(() -> visit.findViewById(R.id.get_started_list) != null && ((ListView) visit.findViewById(R.id.get_started_list)).getCount() > 2);
        shadowOf((ListView) visit.findViewById(R.id.get_started_list)).performItemClick(2);
        visit.findViewById(R.id.get_started_ContinueBtn).performClick();
        // Waiting for each step's fragment before touching its checkbox or button keeps the
        // lookups from hitting the step that is leaving.
        step(visit, YourVisitFragment.class);
        ((CheckBox) visit.findViewById(R.id.your_visit_disclaimer_checkbox)).setChecked(true);
        visit.findViewById(R.id.your_visit_continue_btn).performClick();
        step(visit, MedicalHistoryFragment.class);
        visit.findViewById(R.id.medical_history_continue_btn).performClick();
        step(visit, MedicationsFragment.class);
        visit.findViewById(R.id.medications_continue_btn).performClick();
        step(visit, VitalsFragment.class);
        visit.findViewById(R.id.vitals_continue_btn).performClick();
        // Sam has no health plan
        driver.runUntil(() -> visit.findViewById(R.id.review_insurance_no_insurance_check) != null);
        visit.findViewById(R.id.review_insurance_no_insurance_check).performClick();
        visit.findViewById(R.id.review_insurance_btnContinue).performClick();
        // driver.next is given the payment screen's class and returns that screen once the review
        // step has opened it.
        PaymentInfoActivity payment = driver.next(PaymentInfoActivity.class);
        driver.runUntil(() -> payment.findViewById(R.id.addCreditCard) != null);
        AddCreditCardActivity add = PaymentInfoTest.addCard(driver, payment, 4, 3);
        driver.runUntil(add::isFinishing);
        // The driver is pointed back at the payment screen. The card screen's result is then
        // handed over by hand through the shadow, using the intent, result code and result data
        // the card screen set as it finished.
        driver.current = payment;
        shadowOf(payment).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The expected label ends in the last four digits of the added card, so seeing it confirms
        // that the handed-over result was applied.
        driver.runUntil(() -> driver.visibleTexts().contains("Visa - 1111"));
        payment.findViewById(R.id.btnContinue).performClick();
        driver.runUntil(() -> payment.findViewById(R.id.tech_check_skip_button) != null);
        payment.findViewById(R.id.tech_check_skip_button).performClick();
        driver.next(WaitingRoomActivity.class);

        // she declines it: the member is told why, with her note, and that nothing is charged
        driver.next(VisitEndedActivity.class);
        // containsAll passes only if each of the four strings is among the visible texts, in any
        // order.
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList("Robin Park declined the visit.",
                "Robin Park left a note: I see adults only. Please find a therapist who sees children.",
                "You will not be charged for this visit.", "Find another provider")));
    }

    @Test
    public void theSummaryIsEmailedAndTheMemberGoesHome() throws Exception {
        final Gson gson = new Gson();
        // An engagement is created by POSTing a provider and a modality to the stub service. Its
        // encrypted id then addresses the wrap-up GET, which is sent with the member's
        // authorization.
        final EngagementInfo engagementInfo = gson.fromJson(
                support.post("/restws/mem/entities/vidyoEngagement/", "providerId", "prov-1", "modality", "VIDEO"), EngagementInfo.class);
        final String id = engagementInfo.getEngagementId().getEncryptedId();
        final WrapUp wrapUp = gson.fromJson(
                support.get("/restws/mem/entities/engagement/" + id + "/wrapUp/", support.memberAuthorization()), WrapUp.class);

        // The end screen is built straight from an intent carrying both objects, without going
        // through a waiting room. setup() takes it through create, start and resume so its views
        // exist before the click.
        final EndConversationActivity end = Robolectric.buildActivity(EndConversationActivity.class,
                EndConversationActivity.makeIntent(RuntimeEnvironment.getApplication(), engagementInfo, wrapUp)).setup().get();
        end.findViewById(R.id.btn_continue).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so it is kept here and
        // reused both for the class check and to build the summary screen.
        final Intent summaryIntent = shadowOf(end).getNextStartedActivity();
        assertEquals(WrapUpActivity.class.getName(), summaryIntent.getComponent().getClassName());

        final WrapUpActivity summary = Robolectric.buildActivity(WrapUpActivity.class, summaryIntent).setup().get();
        assertEquals("Rest, drink fluids and call us if the fever lasts past three days.", ((TextView) summary.findViewById(R.id.txt_wrapup_notes)).getText().toString());
        // under their headings; the sections the visit has none of are not shown
        assertTrue(summary.findViewById(R.id.txt_notes_heading).isShown() && summary.findViewById(R.id.txt_wrapup_cost).isShown());
        // The pharmacy and prescription views are expected to be hidden because this wrap-up has
        // none of those sections.
        assertTrue(!summary.findViewById(R.id.txt_wrapup_pharmacy_name).isShown() && !summary.findViewById(R.id.txt_prescriptions).isShown());
        ((CheckBox) summary.findViewById(R.id.hipaa_releases_checkbox)).setChecked(true);
        summary.findViewById(R.id.btn_wrapup_done).performClick();

        // peekNextStartedActivity leaves the intent in place so the next line can still take it.
        // assertTrue fails if runRequestsUntil returns false, meaning no activity was started.
        assertTrue(support.runRequestsUntil(() -> shadowOf(summary).peekNextStartedActivity() != null));
        assertEquals(ConsumerHomeActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
    }
}
