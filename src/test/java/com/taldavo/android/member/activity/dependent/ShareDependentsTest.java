/*
 * Both tests exercise the screen where a member answers another parent's request to share
 * dependents. The first starts signed out and logs in as the parent to post a share request. It
 * then clears the account and signs in as the member through the real login screen, which leads
 * from home to the share screen. There it checks the request text, that granting with nothing
 * checked keeps the screen open, and that granting one checked dependent lets the parent see Sam
 * and clears the member's notifyLinkDependent flag. The second opens the screen directly with a
 * request id and expects an error dialog on deny.
 */
package com.taldavo.android.member.activity.dependent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.activity.providers.ShareDependentsActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Dependents;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 47 from the start: another parent asked to share the member's dependents; after login the services
 * the home opens show the request, and granting it for the dependents checked shares them and settles it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ShareDependentsTest {

    /**
     * started() rather than loggedIn(), because the first test signs in as two different accounts
     * in turn.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.started();

    @Test
    public void anotherParentsRequestShowsAfterLoginAndGrantingSharesTheDependent() throws Exception {
        // Sam's other parent asks from their link-dependent tab (AddDependentTest sends it from the screen)
        support.logIn("parent@example.com");
        // The parent's authorization is saved now, because memberAuthorization returns the
        // member's once the member logs in.
        final String parent = support.memberAuthorization();
        support.post("/restws/mem/entities/dependents/sendShareRequest", "emailAddress", "member@example.com");
        // With the stored account cleared, the app launches to the login screen, so the member
        // signs in the way a user would.
        MemberAppData.getInstance().clearAccount();

        final LoginActivity login = support.driver.launchToLogin();
        ScreenTestSupport.enterLogin(login, "member@example.com", "Password1!");
        // the home page's all-services link
        support.driver.next(ConsumerHomeActivity.class).showAllServices(true);
        final ShareDependentsActivity share = support.driver.next(ShareDependentsActivity.class);
        // The expected text is the request string resource formatted with the requesting parent's
        // name.
        assertEquals(share.getString(R.string.share_dependents_request, "Casey Morgan"),
                ((TextView) share.findViewById(R.id.grant_permission_text)).getText().toString());
        // The member has one dependent not yet shared with this parent.
        final ListView list = share.findViewById(R.id.my_unshared_dependents_list);
        assertEquals(1, list.getAdapter().getCount());

        // The first grant tap comes with no box checked.
        share.findViewById(R.id.grant_access_button).performClick();
        assertTrue("nothing checked, nothing sent", !share.isFinishing());
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.dependent_item_checkbox)).setChecked(true);
        // The second tap follows checking the box in the row built for position 0.
        share.findViewById(R.id.grant_access_button).performClick();
        // runUntil keeps answering requests until the grant's reply finishes the screen.
        support.driver.runUntil(share::isFinishing);

        // Read with the parent's saved authorization, the dependents now include Sam.
        assertTrue(support.get("/restws/mem/entities/dependents/", parent).contains("Sam"));
        // The member's update check now reports notifyLinkDependent as false, so the request
        // counts as settled.
        assertTrue(support.get("/restws/mem/entities/member/checkForUpdates", support.memberAuthorization())
                .contains("\"notifyLinkDependent\":false"));
    }

    @Test
    public void denyingARequestTheServerNoLongerHasShowsAnError() throws Exception {
        support.logIn();
        // The member's real dependents are fetched and parsed so the intent carries a genuine
        // list.
        final Dependents dependents = new Gson().fromJson(
                support.get("/restws/mem/entities/dependents/", support.memberAuthorization()), Dependents.class);
        // "settled-request" is the id handed to the screen for a request the server no longer
        // holds open.
        final ShareDependentsActivity share = (ShareDependentsActivity) support.driver.startActivity(ShareDependentsActivity.makeIntent(
                support.driver.app, false, "someone", "Casey Morgan", "FEMALE", dependents, "settled-request"));
        share.findViewById(R.id.deny_access_button).performClick();
        // The test succeeds once a fragment tagged ErrorDialog has been added after the deny.
        support.driver.runUntil(() -> share.getSupportFragmentManager().findFragmentByTag("ErrorDialog") != null);
    }
}
