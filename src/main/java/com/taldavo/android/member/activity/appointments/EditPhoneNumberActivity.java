/*
 * Lets the member change the phone number for one engagement and returns the updated appointment
 * to the caller. onCreate reads the engagement id and starting number from the intent.
 * setUpEditPhoneNumber then shows the number formatted for the supported locale and keeps
 * formatting it as the user types. Save runs validatePhoneNumber, which stores the normalized
 * number in a field. Only on success is an AppointmentUpdateResponderFragment added to send the
 * change. That fragment reports back through onAppointmentUpdated, which sets RESULT_OK with the
 * appointment and finishes, or through onAppointmentError, which only logs.
 */
package com.taldavo.android.member.activity.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.fragment.AppointmentUpdateResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.PhoneNumberFormatter;
import com.taldavo.android.member.util.Utils;

/**
 * This Activity presents the user with a facility to edit the current
 * phone number for an appointment.
 */
public class EditPhoneNumberActivity extends BaseApplicationFragmentActivity
        implements AppointmentUpdateResponderFragment.OnAppointmentUpdatedListener {

    /**
     * Tag for the responder fragment, which is added without a view container. A new one is added
     * on each valid save.
     */
    private static final String APPOINTMENT_UPDATE_RESPONDER_TAG = "AppointmentUpdateResponder";

    // the extras fields for this activity
    private static final String UPDATED_APPOINTMENT = "updatedAppointment";
    /**
     * Extra keys written by makeIntent and read back in onCreate.
     */
    private static final String ENGAGEMENT_ID = "engagementId";
    private static final String PHONE_NUMBER = "phoneNumber";

    private EditText phoneNumberEditText;
    /**
     * Set only when savedInstanceState is null. After a recreation it stays null, so
     * setUpEditPhoneNumber writes no text into the field.
     */
    private String phoneNumber;
    /**
     * Written by validatePhoneNumber on success and sent by the save handler, so it always holds
     * the last successfully validated number.
     */
    private String normalizedPhoneNumber;
    private String engagementId;

    /**
     * Used for display formatting, validation and normalization, so all three follow the same
     * locale.
     */
    private PhoneNumberFormatter phoneFormatter;
    private View phoneNumberEditTextLabel;

    private Button saveBtn;

    /**
     * Create a launching intent for this activity.
     *
     * @param engagementId the engagementId whose phone number to edit
     * @param phoneNumber  the current phone number for the given engagementId
     * @return the launching intent
     */
    public static Intent makeIntent(Context context, String engagementId, String phoneNumber) {
        Intent intent = new Intent(context, EditPhoneNumberActivity.class);
        intent.putExtra(ENGAGEMENT_ID, engagementId);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_phone_number);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must be created before setUpEditPhoneNumber runs, because that method formats the
        // starting number with it.
        phoneFormatter = PhoneNumberFormatter.getInstanceForLocale(Utils.getSupportedLocale(getBaseContext()));

        // Read on every creation, unlike the phone number, because it is the key the update is
        // sent for.
        engagementId = getIntent().getStringExtra(ENGAGEMENT_ID);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            phoneNumber = intent.getStringExtra(PHONE_NUMBER);
        }

        setUpEditPhoneNumber();
    }

    private void setUpEditPhoneNumber() {
        phoneNumberEditText = findViewById(R.id.phone_number);
        saveBtn = findViewById(R.id.save_phone_number);
        phoneNumberEditTextLabel = findViewById(R.id.phone_number_editText_label);

        // An empty or missing starting number leaves the field blank instead of formatting
        // nothing.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumberEditText.setText(phoneFormatter.displayStringForDigits(phoneNumber));
        }

        AccessibilityHelper.initViewContentDescription(phoneNumberEditText, phoneNumberEditTextLabel);
        // super keeps the platform's as-you-type formatting. Afterwards, the field's content
        // description is refreshed from its label, but only while no error is set on the field.
        phoneNumberEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {

            @Override
            public synchronized void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                if (TextUtils.isEmpty(phoneNumberEditText.getError())) {
                    AccessibilityHelper.setViewContentDescription(phoneNumberEditText, phoneNumberEditTextLabel);
                }
            }
        });

        // Applies the high-contrast green drawable to the save button through the accessibility
        // helper.
        AccessibilityHelper.applyButtonBackground(this, saveBtn, R.drawable.btn_green_hi_contrast);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When validation fails, nothing is sent and the error stays on the field.
                if (validatePhoneNumber()) {
                    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                    trans.add(AppointmentUpdateResponderFragment.newInstance(engagementId, normalizedPhoneNumber), APPOINTMENT_UPDATE_RESPONDER_TAG);
                    // commitAllowingStateLoss lets the add go through even after state was saved,
                    // at the risk of the fragment being lost if the activity is then recreated.
                    trans.commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onAppointmentError() {
        // The screen stays open, so the member can try saving again.
        LogUtil.e(LOG_TAG, "error trying to update appointment for engagemetId=" + engagementId);
    }

    @Override
    public void onAppointmentUpdated(Appointment appointment) {
        Intent returnIntent = new Intent();
        // The caller reads the appointment from the updatedAppointment extra of this result.
        returnIntent.putExtra(UPDATED_APPOINTMENT, appointment);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/home is treated like the back key, and the event still falls through to super.
        if (item.getItemId() == android.R.id.home) { // back button
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the entered phone number; on success stores its normalized form,
     * otherwise shows an error.
     */
    public boolean validatePhoneNumber() {
        // The text is validated as displayed, including formatting, and the second argument is
        // passed as false. On success, normalizedRawPhoneNumberForDigits turns that same text into
        // the form that is sent.
        String rawPhoneString = phoneNumberEditText.getText().toString();
        boolean valid = phoneFormatter.isValidPhoneNumber(rawPhoneString, false);
        if (!valid) {
            String errorMsg = getString(R.string.get_started_phoneNumber_text);
            Utils.setError(phoneNumberEditText, phoneNumberEditTextLabel, errorMsg, true);
        } else {
            normalizedPhoneNumber = phoneFormatter.normalizedRawPhoneNumberForDigits(rawPhoneString);
            Utils.clearError(phoneNumberEditText, phoneNumberEditTextLabel);
        }
        return valid;
    }

}
