/*
 * Runs in two stages within one activity. First comes a form for last name and date of birth. Once
 * both pass validation, a second setContentView swaps in a support view with the support phone
 * number and login and cancel buttons. Nothing is sent to the server; the entered values are only
 * validated.
 */
package com.taldavo.android.member.activity.setup;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.Utils;

/**
 * Asks for the member's last name and date of birth and then shows how to recover the account's
 * email address through customer support.
 */
public class ForgotEmailActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_email);
        final EditText lastName = findViewById(R.id.forgot_e_mail_last_name);
        final EditText dob = findViewById(R.id.forgot_e_mail_dob);
        findViewById(R.id.forgot_e_mail_find_account).setOnClickListener(v -> {
            // Because of &&, the date of birth is checked only after the last name passes
            // validation.
            if (Utils.validateLastName(this, lastName, R.string.enrollment_validation_lastName)
                    && Utils.validateHasText(this, dob, R.string.enrollment_validation_dob, 1)) {
                showSupport();
            }
        });
    }

    private void showSupport() {
        // Replacing the content view throws away the form, so the lastName and dob references no
        // longer point at anything on screen.
        setContentView(R.layout.forgot_email_member_found);
        final String csrPhone = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
        ((TextView) findViewById(R.id.forgot_pw_member_found_csr_number_text)).setText(csrPhone);
        findViewById(R.id.forgot_pw_login_btn).setOnClickListener(v -> requestLogin(false));
        findViewById(R.id.forgot_pw_cancel_btn).setOnClickListener(v -> finish());
    }
}
