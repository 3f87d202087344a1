package com.taldavo.android.member.activity.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubs.backend.Devices;

/**
 * Job 40: in the intake of a practice that takes exams from the member's exam device, the member pairs the device
 * with the code sent to them (a mistyped code is refused), shares one of its exams, and the intake goes on with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class ExamDevicePairingTest {

    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
        support.logIn();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theMemberPairsTheExamDeviceAndSharesAnExamWithTheVisit() throws Exception {
        String found = support.get("/restws/mem/entities/provider/prov-1", support.memberAuthorization());
        // the practice's exam device mode, as the provider's screen hands it to the intake
        Intent start = StartVisitActivity.makeIntent(RuntimeEnvironment.getApplication(), new Gson().fromJson(found, Provider.class),
                new Gson().fromJson(found, ProviderInfo.class), false, false, false, null, null,
                new ArrayList<>(Collections.singletonList(Modality.PHONE_MODALITY)))
                .putExtra("deviceIntegrationMode", "TYTO_STOREANDFORWARD");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<StartVisitActivity> controller = Robolectric.buildActivity(StartVisitActivity.class, start).setup();
        StartVisitActivity intake = controller.get();
        idle();
        ((TextView) intake.findViewById(R.id.get_started_phone_number_text)).setText("6175550100");
        intake.findViewById(R.id.get_started_ContinueBtn).performClick();
        idle();
        Intent check = shadowOf(intake).getNextStartedActivityForResult().intent;
        assertEquals(DeviceIntegrationActivity.class.getName(), check.getComponent().getClassName());

        // the member's device is not paired yet: they ask for a code and enter the one sent to them
        DeviceIntegrationActivity devices = Robolectric.buildActivity(DeviceIntegrationActivity.class, check).setup().get();
        assertTrue(support.runRequestsUntil(() -> shadowOf(devices).peekNextStartedActivityForResult() != null));
        Intent pairing = shadowOf(devices).getNextStartedActivityForResult().intent;
        TytoIntegrationActivity tyto = Robolectric.buildActivity(TytoIntegrationActivity.class, pairing).setup().get();
        idle();
        tyto.findViewById(R.id.pair_my_acct_Btn).performClick();
        assertTrue(support.runRequestsUntil(() -> tyto.findViewById(R.id.submit_pairing_code_Btn) != null));
        String code = Devices.pairingCode(support.backend, "mem-1");
        assertNotNull(code);
        // a mistyped code is refused
        ((TextView) tyto.findViewById(R.id.pairing_code_field)).setText("000000");
        tyto.findViewById(R.id.submit_pairing_code_Btn).performClick();
        assertTrue(support.runRequestsUntil(
                () -> tyto.getSupportFragmentManager().findFragmentByTag("error_invalid_pairingCode") != null));
        ((DialogFragment) tyto.getSupportFragmentManager().findFragmentByTag("error_invalid_pairingCode")).dismiss();
        idle();
        ((TextView) tyto.findViewById(R.id.pairing_code_field)).setText(code);
        tyto.findViewById(R.id.submit_pairing_code_Btn).performClick();
        String paired = tyto.getString(R.string.account_paired_text);
        TextView info = tyto.findViewById(R.id.send_pairing_code_label);
        assertTrue(support.runRequestsUntil(() -> info.getText().toString().startsWith(paired)));

        // the device's exams show; the member picks the first and shares it
        tyto.findViewById(R.id.submit_pairing_code_Btn).performClick();
        idle();
        ListView exams = tyto.findViewById(R.id.exam_data_list);
        assertEquals(2, exams.getAdapter().getCount());
        exams.performItemClick(exams.getAdapter().getView(0, null, exams), 0, 0);
        tyto.findViewById(R.id.exam_data_continue_btn).performClick();
        assertTrue(support.runRequestsUntil(tyto::isFinishing));
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(tyto).getResultCode());
        assertNotNull(shadowOf(tyto).getResultIntent().getStringExtra("deviceIntegrationId"));

        // the result goes back through the device check to the intake, which builds the visit on
        shadowOf(devices).receiveResult(pairing, Activity.RESULT_FIRST_USER, shadowOf(tyto).getResultIntent());
        assertTrue(devices.isFinishing());
        shadowOf(intake).receiveResult(check, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        assertTrue(support.runRequestsUntil(() -> intake.getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof YourVisitFragment));
    }
}
