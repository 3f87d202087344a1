/*
 * Reaches the intake's your-visit step and opens its privacy notice. The provider JSON is fetched
 * from the backend as the logged-in member and fed into the intake's intent, and the location
 * prompt is answered with a denial. A phone number is then entered and continued past, and tapping
 * the info icon yields an intent that the driver starts. The test waits until the legal screen's
 * WebView has been given data, then checks the title and the backend's sentence.
 */
package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.activity.engagement.YourVisitFragment;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Job 11 from the visit intake: the privacy notice's info icon shows the legal text that the backend holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class MemberLegalEntityActivityTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    @Test
    public void theIntakesPrivacyNoticeShowsTheServersLegalText() throws Exception {
        // One response body is parsed twice, as Provider and as ProviderInfo, so both intent
        // arguments come from the same server record.
        String found = support.get("/restws/mem/entities/provider/prov-1", support.memberAuthorization());
        ActivityController<StartVisitActivity> controller = Robolectric.buildActivity(StartVisitActivity.class, StartVisitActivity.makeIntent(
                RuntimeEnvironment.getApplication(), new Gson().fromJson(found, Provider.class), new Gson().fromJson(found, ProviderInfo.class),
                false, false, true, null, null, new ArrayList<>(Collections.singletonList(Modality.PHONE_MODALITY)))).setup();
        StartVisitActivity intake = controller.get();
        // Letting a second of main-looper time pass runs delayed tasks, so the location prompt has
        // been requested before it is read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the member declines the location prompt that the intake opens first
        Intent prompt = shadowOf(intake).getNextStartedActivityForResult().intent;
        String[] permissions = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // One denial per requested name, in the same order: two names asked for give two
        // PERMISSION_DENIED entries.
        int[] denied = new int[permissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Paused before the result and resumed after it, as the activity would be while a
        // permission dialog covers it.
        controller.pause();
        shadowOf(intake).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) intake.findViewById(R.id.get_started_phone_number_text)).setText("6175550100");
        intake.findViewById(R.id.get_started_ContinueBtn).performClick();
        support.runRequestsUntil(() -> intake.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof YourVisitFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View info = intake.findViewById(R.id.your_visit_disclaimer_image);
        // isShown alone would pass for a view laid out at zero size, so the width and height are
        // checked too.
        assertTrue("the info icon is shown with a size", info.isShown() && info.getWidth() > 0 && info.getHeight() > 0);
        info.performClick();
        // The click only records the intent; starting it through the driver makes the legal screen
        // actually run.
        MemberLegalEntityActivity legal = (MemberLegalEntityActivity) support.driver.startActivity(shadowOf(intake).getNextStartedActivity());
        // The view is checked before the cast because the content may not be inflated yet, and
        // getLastLoadData stays null until loadData has been called on the WebView.
        support.runRequestsUntil(() -> legal.findViewById(R.id.disclaimer_content) != null
                && shadowOf((WebView) legal.findViewById(R.id.disclaimer_content)).getLastLoadData() != null);
        String shown = shadowOf((WebView) legal.findViewById(R.id.disclaimer_content)).getLastLoadData().data;
        assertEquals("Notice of Privacy Practices", legal.getTitle().toString());
        assertTrue(shown.contains("How your information is used."));
    }
}
