/*
 * Shows a summary of one upcoming appointment before the readiness steps, and lets the member
 * either continue those steps or put them off. makeIntent packs the appointment, the tech-check
 * flag and the email-link flag as extras, and onCreate reads them back into fields. onCreate then
 * fills the included appointment row and wires three click targets. Continue passes the same three
 * values on to TextRemindersActivity. Tapping the details block opens an appointment view chosen
 * by device type. Both remind-later and the back key leave the flow through startNextActivity,
 * which returns to AfterLoginActivity and finishes this screen.
 */
package com.taldavo.android.member.activity.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.AfterLoginActivity;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.util.Date;

/**
 * Activity to flow (if necessary) into the Appointment Readiness
 * check process.
 */
public class CheckForAppointmentReadinessActivity extends BaseApplicationFragmentActivity {

    private static final String LOG_TAG = CheckForAppointmentReadinessActivity.class.getName();

    // set when the activity was started from the link in the appointment email
    private static final String FROM_EMAIL_LINK = "fromEmailLink";

    // intent extras
    private static final String APPOINTMENT = "appointment";
    /**
     * Extra key put on the intent back to AfterLoginActivity; startNextActivity always sets it to
     * SHOW_SERVICES.
     */
    private static final String FINISH_APPOINTMENT_READINESS_FLOW = "finishAppointmentReadinessFlow";
    // value passed to the next activity when the appointment readiness flow is left
    private static final String SHOW_SERVICES = "showServices";
    private static final String TECH_CHECK_READY = "techCheckReady";

    /**
     * Copied from the FROM_EMAIL_LINK extra in onCreate and passed on unchanged to
     * TextRemindersActivity and to both appointment detail screens.
     */
    boolean fromEmailLink;

    /**
     * Parcelled appointment from the intent. onCreate reads its start time, provider, specialty
     * and dependent straight away, so every launch must carry one.
     */
    Appointment appointment;

    /**
     * Tech-check flag, false when the extra is absent. It is passed to TextRemindersActivity and,
     * on tablets only, to ShowAppointmentsActivity.
     */
    boolean techReady;

    /**
     * @param startedFromEmail be set if the activity is being started by user clicking the link on Appointment Email.
     * @return intent that gets you to this activity
     */
    public static Intent makeIntent(Context context, boolean techReady, Appointment appointment, boolean startedFromEmail) {
        // The three extra keys written here must match the ones onCreate reads. An intent built
        // elsewhere without them yields false for both flags.
        Intent intent = new Intent(context, CheckForAppointmentReadinessActivity.class);
        intent.putExtra(APPOINTMENT, appointment);
        intent.putExtra(FROM_EMAIL_LINK, startedFromEmail);
        intent.putExtra(TECH_CHECK_READY, techReady);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(LOG_TAG, "Showing Let's get Ready Screen for appointment readiness");
        // The action bar can be absent for some themes, so it is checked before the home icon is
        // hidden.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowHomeEnabled(false); // hide the home button

        // The layout must be set before the findViewById calls below; otherwise each lookup finds
        // nothing.
        setContentView(R.layout.appt_ready_check_for_appointment_readiness);
        setTitle(R.string.appt_ready_upcoming_appointment);

        Intent intent = getIntent();
        appointment = intent.getParcelableExtra(APPOINTMENT);
        fromEmailLink = intent.getBooleanExtra(FROM_EMAIL_LINK, false);
        techReady = intent.getBooleanExtra(TECH_CHECK_READY, false);

        LinearLayout appointmentDetailsLayout = findViewById(R.id.appointment_details);

        // update appointment details
        LinearLayout appointmentLayout = findViewById(R.id.included_appointment_layout);
        // The shared appointment row includes an image, and this screen collapses it with GONE.
        ImageView appointmentImageView = appointmentLayout.findViewById(R.id.appointments_menu_item_appointment_image);
        appointmentImageView.setVisibility(View.GONE);
        LinearLayout appointmentItemLayout = appointmentLayout.findViewById(R.id.appointment_item_details);

        TextView dateTextView = appointmentLayout.findViewById(R.id.appointments_menu_item_when);
        TextView whatTextView = appointmentLayout.findViewById(R.id.appointments_menu_item_with);
        TextView forDependentTextView = appointmentLayout.findViewById(R.id.appointments_menu_item_forDependent);
        // Replaces the row details' params with wrap-content ones plus a bottom margin.
        // getDimension returns pixels as a float, which the cast truncates, so 12.6 becomes 12.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.appt_ready_info_text_margin));
        appointmentItemLayout.setLayoutParams(lp);

        // show start date and time
        Date date = new Date(appointment.getScheduledStartTimestamp());
        // The start timestamp is formatted in the member's time zone rather than the device's,
        // using the appointments_list_startDateTime pattern.
        String timeZoneFormat = getString(R.string.appointments_list_startDateTime);
        String dateStr = Utils.formatMessageTimeZone(this, Utils.getMemberTimeZone(this), timeZoneFormat, date);
        dateTextView.setText(dateStr);
        //if a provider is available, show provider first_name, last_name, and provider specialty/title
        Provider provider = appointment.getProvider();
        // With a provider, the line fills the with-provider template with first name, last name
        // and the provider's specialty title. Without one, it falls back to the appointment's own
        // specialty title. Whichever branch runs, that specialty must be present.
        if (provider != null) {
            whatTextView.setText(Utils.formatMessage(this, getString(R.string.appointments_list_with_provider), provider.getFirstName(), provider.getLastName(), provider.getSpecialty().getTitle()));
        } else { // else, show the appointment's specialty title
            whatTextView.setText(appointment.getSpecialty().getTitle());
        }

        // show dependent name
        Member appointmentDependent = appointment.getDependent();
        // The dependent line is visible only when the appointment is for a dependent. Otherwise
        // GONE removes it from layout so it takes no space.
        forDependentTextView.setVisibility(appointmentDependent != null ? View.VISIBLE : View.GONE);
        if (appointmentDependent != null) {
            // Utils.isShowMiddleName decides whether the full middle name or only the middle
            // initial goes into the dependent's display name.
            String fullName = Utils.getFullName(this, appointmentDependent.getFirstName(), Utils.isShowMiddleName() ? appointmentDependent.getMiddleName() : appointmentDependent.getMiddleInitial(), appointmentDependent.getLastName());
            forDependentTextView.setText(Utils.formatMessage(this, getString(R.string.appointments_list_for), fullName));
        }

        // The whole details block, not just the row, opens the appointment details.
        appointmentDetailsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showAppointmentDetails();
            }
        });

        Button continueBtn = findViewById(R.id.continue_btn);
        Button remindLaterBtn = findViewById(R.id.remind_later_btn);

        continueBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View buttonView) {
                // This screen is not finished here, so back from the next readiness step returns
                // to it.
                Intent newIntent = TextRemindersActivity.makeIntent(CheckForAppointmentReadinessActivity.this, techReady, appointment, fromEmailLink);
                startActivity(newIntent);
            }
        });

        remindLaterBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View buttonView) {
                // Remind later ends the readiness flow for now, exactly as the back key does.
                startNextActivity();
            }
        });

    }


    private void startNextActivity() {
        // CLEAR_TOP pops any activities above an existing AfterLoginActivity in the task, and
        // NO_ANIMATION suppresses the transition. finish() then removes this screen even when no
        // AfterLoginActivity sat below it.
        Intent intent = new Intent(CheckForAppointmentReadinessActivity.this, AfterLoginActivity.class);
        intent.putExtra(FINISH_APPOINTMENT_READINESS_FLOW, SHOW_SERVICES);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen; it always leaves through startNextActivity.
        startNextActivity();
    }


    public void showAppointmentDetails() {

        Intent nextActivity;

        // Tablets open ShowAppointmentsActivity, which also receives techReady. Phones open
        // ShowAppointmentDetailActivity without that flag. Both are passed true as their last
        // argument.
        if (getResources().getBoolean(R.bool.isTablet)) {
            nextActivity = ShowAppointmentsActivity.makeIntent(CheckForAppointmentReadinessActivity.this, appointment, techReady, fromEmailLink, true);
        } else {
            nextActivity = ShowAppointmentDetailActivity.makeIntent(CheckForAppointmentReadinessActivity.this, appointment, fromEmailLink, true);
        }

        // If the target activity already runs in this task, every activity above it, including
        // this one, is cleared.
        nextActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextActivity);
    }

}
