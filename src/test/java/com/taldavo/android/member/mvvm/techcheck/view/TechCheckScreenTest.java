package com.taldavo.android.member.mvvm.techcheck.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.engagement.MatchmakerActivity;
import com.taldavo.android.member.activity.engagement.WaitingRoomActivity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 26 on its screen: the device check that opens once a visit has its provider takes the member's answer for
 * the camera, microphone, speaker and connection in turn, and continues to the waiting room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class TechCheckScreenTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn().readyForVideo();
    private final AppDriver driver = support.driver;

    @Test
    public void eachAnswerOpensTheNextCheckAndContinueGoesToTheWaitingRoom() throws Exception {
        // the visit the intake made for an on-demand specialty; the search for its first available provider finds one
        final EngagementInfo visit = new Gson().fromJson(support.post("/restws/mem/entities/vidyoEngagement/", "modality", "VIDEO"),
                EngagementInfo.class);
        final OnDemandSpecialty specialty = new OnDemandSpecialty();
        final Identity id = new Identity();
        id.setEncryptedId("ods-1");
        specialty.setId(id);
        final MatchmakerActivity host = (MatchmakerActivity) driver.startActivity(MatchmakerActivity.makeIntent(driver.app, visit, specialty));
        driver.runUntil(() -> host.getSupportFragmentManager().findFragmentByTag("IntakeTechCheckFragment") != null);
        final IntakeTechCheckFragment check = (IntakeTechCheckFragment) host.getSupportFragmentManager().findFragmentByTag("IntakeTechCheckFragment");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(driver.visibleTexts().contains(host.getString(R.string.intake_tech_check_title_message)));

        final RecyclerView list = host.findViewById(R.id.tech_check_recyclerview);
        // the connection check runs the service's speed test page in place
        final android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(3)
                .itemView.findViewById(R.id.tech_check_test_layout)).getChildAt(0);
        assertTrue(support.get(new java.net.URL(shadowOf(page).getLastLoadedUrl()).getPath(), support.memberAuthorization())
                .contains("Testing your connection"));
        for (int position = 0; position < 4; position++) {
            // the check being made is the one open
            assertEquals(Integer.valueOf(position), check.mViewModel.getExpandedPositionLiveData().getValue());
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tech_check_yes_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ThreeStateBoolean.TRUE, check.mViewModel.getTechCheckLiveDataList().getValue().get(position).getState());
        }

        host.findViewById(R.id.tech_check_continue_button).performClick();
        driver.next(WaitingRoomActivity.class);
    }
}
