package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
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
 * End of a visit: the member is told why it ended, then sees the summary, has it emailed and goes
 * home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class VisitEndTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @Test
    public void theSummaryIsEmailedAndTheMemberGoesHome() throws Exception {
        final Gson gson = new Gson();
        final EngagementInfo engagementInfo = gson.fromJson(
                support.post("/restws/mem/entities/vidyoEngagement/", "providerId", "prov-1", "modality", "VIDEO"), EngagementInfo.class);
        final String id = engagementInfo.getEngagementId().getEncryptedId();
        final WrapUp wrapUp = gson.fromJson(
                support.get("/restws/mem/entities/engagement/" + id + "/wrapUp/", support.memberAuthorization()), WrapUp.class);

        final EndConversationActivity end = Robolectric.buildActivity(EndConversationActivity.class,
                EndConversationActivity.makeIntent(RuntimeEnvironment.getApplication(), engagementInfo, wrapUp)).setup().get();
        end.findViewById(R.id.btn_continue).performClick();
        final Intent summaryIntent = shadowOf(end).getNextStartedActivity();
        assertEquals(WrapUpActivity.class.getName(), summaryIntent.getComponent().getClassName());

        final WrapUpActivity summary = Robolectric.buildActivity(WrapUpActivity.class, summaryIntent).setup().get();
        assertEquals("Rest and drink fluids.", ((TextView) summary.findViewById(R.id.txt_wrapup_notes)).getText().toString());
        // under their headings; the sections the visit has none of are not shown
        assertTrue(summary.findViewById(R.id.txt_notes_heading).isShown() && summary.findViewById(R.id.txt_wrapup_cost).isShown());
        assertTrue(!summary.findViewById(R.id.txt_wrapup_pharmacy_name).isShown() && !summary.findViewById(R.id.txt_prescriptions).isShown());
        ((CheckBox) summary.findViewById(R.id.hipaa_releases_checkbox)).setChecked(true);
        summary.findViewById(R.id.btn_wrapup_done).performClick();

        assertTrue(support.runRequestsUntil(() -> shadowOf(summary).peekNextStartedActivity() != null));
        assertEquals(ConsumerHomeActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
    }
}
