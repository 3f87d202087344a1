/*
 * These tests cover the search for the first available provider. setUp creates an on-demand video
 * visit on the backend. searchFromHome walks from the home page through the practice's providers
 * and every intake step until the matchmaker opens. One test follows a found provider through the
 * device check into the waiting room. Another first starts the setUp visit, so the only provider
 * is busy and the search runs out. A third starts the matchmaker directly, backs out, confirms,
 * and checks that the server no longer reports a search.
 */
package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.providers.ShowPracticeProvidersActivity;
import com.taldavo.android.member.activity.providers.Taps;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 34: the search for the first available provider, started at the end of the visit intake, finds a
 * provider and goes on to the waiting room; a search the member leaves is cancelled on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class MatchmakerTest {

    /**
     * A logged-in member on a connection reported as Wi-Fi.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn().onWifi();
    /**
     * The visit made in setUp. withNoProviderFreeTheSearchEndsWithNone starts it to occupy the
     * provider, and leavingTheSearchCancelsIt searches for it.
     */
    private EngagementInfo visit;
    private OnDemandSpecialty specialty;

    @Before
    public void setUp() throws Exception {
        // the visit the intake made for an on-demand specialty
        visit = new Gson().fromJson(support.post("/restws/mem/entities/vidyoEngagement/", "modality", "VIDEO"), EngagementInfo.class);
        // Only the specialty's id, "ods-1", is set. The specialty is used by
        // leavingTheSearchCancelsIt's intent.
        specialty = new OnDemandSpecialty();
        final Identity id = new Identity();
        id.setEncryptedId("ods-1");
        specialty.setId(id);
    }

    /**
     * The status answer carries an errorCode when no search is running, so its absence means a
     * search is active.
     */
    private boolean searching() throws Exception {
        return !JsonParser.parseString(support.get("/restws/mem/commands/matchmakerCommand/matchmakerStatus", support.memberAuthorization()))
                .getAsJsonObject().has("errorCode");
    }

    /** The search as the member starts it from home. */
    private MatchmakerActivity searchFromHome() throws Exception {
        final AppDriver driver = support.driver;
        // Camera and microphone are granted up front, since the path goes through a video visit
        // and its device check.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // from home: all services, the practice's providers available now, its on-demand specialty
        Taps.tapLink(support.openHomePage(), "All services");
        final android.view.View screen = driver.next(ShowPracticeProvidersActivity.class).getWindow().getDecorView();
        // Each tap waits until its target text is on screen, since the lists fill from backend
        // answers.
        driver.runUntil(() -> Taps.find(screen, "Free Clinic Online") != null);
        Taps.tap(screen, "Available now");
        driver.runUntil(() -> Taps.find(screen, "Urgent Care") != null);
        Taps.tap(screen, "Urgent Care");
        final StartVisitActivity intake = driver.next(StartVisitActivity.class);
        // The reason list counts as loaded once it has more than two entries. Position 1 is then
        // clicked.
        driver.runUntil(() -> intake.findViewById(R.id.get_started_list) != null
                && ((android.widget.ListView) intake.findViewById(R.id.get_started_list)).getCount() > 2);
        shadowOf((android.widget.ListView) intake.findViewById(R.id.get_started_list)).performItemClick(1);
        intake.findViewById(R.id.get_started_ContinueBtn).performClick();
        // a long wait is expected for video: the member keeps the video visit
        driver.runUntil(() -> intake.getSupportFragmentManager().findFragmentByTag("long_wait_times") != null);
        driver.step();
        assertTrue(driver.visibleTexts().contains("Keep the video visit"));
        ((DialogFragment) intake.getSupportFragmentManager().findFragmentByTag("long_wait_times")).getDialog().findViewById(R.id.button2).performClick();
        // Each intake step appears only after the previous step's request is answered, so each
        // button is awaited before its click.
        driver.runUntil(() -> intake.findViewById(R.id.your_visit_disclaimer_checkbox) != null);
        ((android.widget.CheckBox) intake.findViewById(R.id.your_visit_disclaimer_checkbox)).setChecked(true);
        intake.findViewById(R.id.your_visit_continue_btn).performClick();
        driver.runUntil(() -> intake.findViewById(R.id.medical_history_continue_btn) != null);
        intake.findViewById(R.id.medical_history_continue_btn).performClick();
        driver.runUntil(() -> intake.findViewById(R.id.medications_continue_btn) != null);
        intake.findViewById(R.id.medications_continue_btn).performClick();
        driver.runUntil(() -> intake.findViewById(R.id.vitals_continue_btn) != null);
        intake.findViewById(R.id.vitals_continue_btn).performClick();
        // After vitals the intake hands over to the matchmaker, which is returned still searching.
        return driver.next(MatchmakerActivity.class);
    }

    @Test
    public void foundProviderLeadsToTheWaitingRoom() throws Exception {
        final AppDriver driver = support.driver;
        // the visit has no provider yet: the search finds one, who is met after the camera and microphone check
        final MatchmakerActivity matchmaker = searchFromHome();
        // The search is in progress: its heading and waiting text show, and "Search again" does
        // not.
        assertTrue(driver.visibleTexts().containsAll(java.util.Arrays.asList("First available provider", "Looking for the first available provider…"))
                && !driver.visibleTexts().contains("Search again"));
        // A found provider brings up the camera and microphone check, whose continue button leads
        // on.
        driver.runUntil(() -> matchmaker.findViewById(R.id.tech_check_continue_button) != null);
        matchmaker.findViewById(R.id.tech_check_continue_button).performClick();
        assertTrue(driver.next() instanceof WaitingRoomActivity);
        // The waiting room's contacting text names the provider the search found.
        driver.runUntil(() -> driver.visibleTexts().contains("Contacting Dana Reyes, Family Medicine..."));
    }

    @Test
    public void withNoProviderFreeTheSearchEndsWithNone() throws Exception {
        // Dana Reyes, the practice's only available provider, has a patient waiting
        support.put("/restws/mem/entities/vidyoEngagement/" + visit.getEngagementId().getEncryptedId() + "/startEngagement/");
        final MatchmakerActivity matchmaker = searchFromHome();
        // isShown waits for the exhausted button to become visible, not merely to exist.
        support.driver.runUntil(() -> matchmaker.findViewById(R.id.matchmaker_exhausted_btn).isShown());
        assertTrue(support.driver.visibleTexts().contains(matchmaker.getString(R.string.matchmaker_exhausted)));
        matchmaker.findViewById(R.id.matchmaker_exhausted_btn).performClick();
        // The exhausted button closes the matchmaker.
        assertTrue(matchmaker.isFinishing());
    }

    @Test
    public void leavingTheSearchCancelsIt() throws Exception {
        // The matchmaker is opened straight from setUp's visit and specialty, skipping the intake.
        final MatchmakerActivity matchmaker = (MatchmakerActivity) support.driver.startActivity(
                MatchmakerActivity.makeIntent(support.driver.app, visit, specialty));
        // The polling responder's fragment shows that the search is running before back is
        // pressed.
        support.driver.runUntil(() -> matchmaker.getSupportFragmentManager().findFragmentByTag("matchmakerPollingResponder") != null);
        // Back does not leave at once. It asks for confirmation in a dialog tagged
        // verifyCancelTag.
        matchmaker.onBackPressed();
        support.driver.runUntil(() -> matchmaker.getSupportFragmentManager().findFragmentByTag("verifyCancelTag") != null);
        ((DialogFragment) matchmaker.getSupportFragmentManager().findFragmentByTag("verifyCancelTag"))
                .getDialog().findViewById(R.id.button1).performClick();
        support.driver.runUntil(matchmaker::isFinishing);
        // The status check now finds no search running.
        assertEquals(false, searching());
    }
}
