/*
 * Offers appointment text reminders to a phone number, then moves to CheckDeviceForVisitActivity,
 * passing the appointment, tech-ready and email-link extras forward unchanged. Continue validates
 * the number with the locale's PhoneNumberFormatter and, if it is valid, adds an
 * UpdateMemberResponderFragment whose success callback moves on. A failed update shows a dialog
 * and stays. No thanks moves on without saving.
 */
package com.taldavo.android.member.activity.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.UpdateMemberResponderFragment;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.PhoneNumberFormatter;
import com.taldavo.android.member.util.Utils;

/**
 * Appointment readiness step: offers text reminders of the appointment to the member's phone,
 * then goes on to ask whether the visit will be on this device.
 */
public class TextRemindersActivity extends BaseApplicationFragmentActivity implements UpdateMemberResponderFragment.onUpdateMemberListener {

    /**
     * Extra keys read back in startNextActivity.
     */
    private static final String APPOINTMENT = "appointment";
    private static final String FROM_EMAIL_LINK = "fromEmailLink";
    private static final String TECH_CHECK_READY = "techCheckReady";

    private EditText phoneNumberText;

    public static Intent makeIntent(final Context context, final boolean techReady, final Appointment appointment, final boolean fromEmailLink) {
        final Intent intent = new Intent(context, TextRemindersActivity.class);
        intent.putExtra(APPOINTMENT, appointment);
        intent.putExtra(FROM_EMAIL_LINK, fromEmailLink);
        intent.putExtra(TECH_CHECK_READY, techReady);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appt_ready_text_reminders);
        setTitle(R.string.appt_ready_upcoming_appointment);

        phoneNumberText = findViewById(R.id.phone_number_text);
        final Member member = MemberAppData.getInstance().getMemberInfo();
        // Prefills only on first creation, so the number being typed is not overwritten after
        // recreation.
        if (member != null && savedInstanceState == null) {
            phoneNumberText.setText(member.getPhoneNumber());
        }
        findViewById(R.id.continue_btn).setOnClickListener(v -> saveTextReminders());
        findViewById(R.id.no_thanks_btn).setOnClickListener(v -> startNextActivity());
    }

    private void saveTextReminders() {
        final PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstanceForLocale(Utils.getSupportedLocale(this));
        final String phoneNumber = phoneNumberText.getText().toString();
        // An invalid number keeps the member here. The error text includes the digit count of the
        // locale's format.
        if (!formatter.isValidPhoneNumber(phoneNumber, false)) {
            phoneNumberText.setError(Utils.formatMessage(this, getString(R.string.myAccount_edit_phone_error), formatter.countDigitsInFormat()));
            phoneNumberText.requestFocus();
            return;
        }
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The number is sent as the formatter's normalized digits, not as typed.
        ft.add(UpdateMemberResponderFragment.newInstance(formatter.normalizedRawPhoneNumberForDigits(phoneNumber), true, null),
                UpdateMemberResponderFragment.UPDATE_MEMBER_RESPONDER_TAG);
        ft.commit();
    }

    /**
     * This screen is not finished, so back from the next step returns here.
     */
    private void startNextActivity() {
        final Intent intent = getIntent();
        startActivity(CheckDeviceForVisitActivity.makeIntent(this, intent.getBooleanExtra(TECH_CHECK_READY, false),
                intent.getParcelableExtra(APPOINTMENT), intent.getBooleanExtra(FROM_EMAIL_LINK, false)));
    }

    @Override
    public void onUpdateMemberResponse() {
        startNextActivity();
    }

    @Override
    public void onUpdateMemberResponseError() {
        // The member stays on this screen and can retry or tap no thanks.
        CustomAlertDialogFragment.showSimpleDialog(this, "member_update_error_dialog_tag", R.string.appt_ready_member_update_error);
    }
}
