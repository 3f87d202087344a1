/*
 * Shows the outcome of the appointment readiness technical check, then returns the member to
 * AfterLoginActivity. makeIntent packs the pass flag, the appointment and the email-link flag, and
 * onCreate reads them back. A passed check keeps the layout's own image and text. A failed check
 * swaps in a warning image, a not-ready title, support text and an OK label. In both cases the
 * button calls startNextActivity.
 */
package com.taldavo.android.member.activity.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.AfterLoginActivity;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.util.LogUtil;

public class ShowAppointmentReadinessResultsActivity extends BaseApplicationFragmentActivity {

    private static final String LOG_TAG = ShowAppointmentReadinessResultsActivity.class.getName();

    /**
     * Intent extra keys. The last two are the extra key and value handed to AfterLoginActivity in
     * startNextActivity.
     */
    private static final String APPOINTMENT = "appointment";
    private static final String FROM_EMAIL_LINK = "fromEmailLink";
    private static final String TECH_CHECK_PASSED = "techCheckPassed";
    private static final String FINISH_APPOINTMENT_READINESS_FLOW ="finishAppointmentReadinessFlow";
    private static final String SHOW_APPOINTMENTS = "showAppointments";

    Appointment appointment;
    boolean fromEmailLink;
    private boolean techCheckPassed;
    Button techCheckResultBtn;
    ImageView techCheckResultImage;
    TextView techCheckResultTitle;
    TextView techCheckResultInfo;

    public static Intent makeIntent(final Context context, final boolean techCheckPassed, final Appointment appointment, final boolean fromEmailLink) {
        final Intent intent;
        intent = new Intent(context, ShowAppointmentReadinessResultsActivity.class);
        intent.putExtra(APPOINTMENT, appointment);
        intent.putExtra(FROM_EMAIL_LINK, fromEmailLink);
        intent.putExtra(TECH_CHECK_PASSED, techCheckPassed);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "OnCreate called");

        setContentView(R.layout.appt_ready_technical_checks_result);
        setTitle(R.string.appt_ready_upcoming_appointment);

        final Intent intent = getIntent();
        appointment = intent.getParcelableExtra(APPOINTMENT);
        fromEmailLink = intent.getBooleanExtra(FROM_EMAIL_LINK, false);
        // Missing flags default to false, so an intent without TECH_CHECK_PASSED shows the
        // not-ready state.
        techCheckPassed = intent.getBooleanExtra(TECH_CHECK_PASSED, false);

        techCheckResultBtn = (Button) findViewById(R.id.done_btn);
        techCheckResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startNextActivity();
            }
        });

        // The passed state uses the layout as inflated; only a failed check rewrites the image,
        // title, info text and button label.
        if (!techCheckPassed) {
            techCheckResultImage = (ImageView) findViewById(R.id.tech_check_result_image);
            techCheckResultImage.setImageResource(R.drawable.appt_ready_warning);

            techCheckResultTitle = (TextView) findViewById(R.id.tech_check_result_title_text);
            techCheckResultTitle.setText(R.string.appt_ready_tech_check_result_not_ready);

            MemberAppData memberData = MemberAppData.getInstance();
            memberData.getInstallationConfiguration();
            techCheckResultInfo = (TextView) findViewById(R.id.tech_check_result_info_text);
            String info = getString(R.string.appt_ready_tech_check_result_support);
            techCheckResultInfo.setText(info);

            techCheckResultBtn.setText(R.string.misc_ok);
        }
    }

    public void startNextActivity() {
        Intent afterLoginActivityIntent = new Intent(this, AfterLoginActivity.class);
        // AfterLoginActivity receives SHOW_APPOINTMENTS under the
        // FINISH_APPOINTMENT_READINESS_FLOW key.
        afterLoginActivityIntent.putExtra(FINISH_APPOINTMENT_READINESS_FLOW, SHOW_APPOINTMENTS);
        // CLEAR_TOP removes activities above an existing AfterLoginActivity in the task. finish()
        // removes this screen when no such instance exists. NO_ANIMATION suppresses the
        // transition.
        afterLoginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(afterLoginActivityIntent);
        this.finish();
    }


}
