/*
 * A menu screen with two choices, each starting its own activity on top of this one:
 * ForgotPasswordActivity or ForgotEmailActivity. This activity does not finish itself, so it stays
 * under whichever one is opened.
 */
package com.taldavo.android.member.activity.setup;

import android.content.Intent;
import android.os.Bundle;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;

/**
 * Lets a member who cannot log in choose between recovering the password or the email address.
 */
public class LoginAssistanceActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_assistance);
        findViewById(R.id.login_assistance_forgot_password).setOnClickListener(
                v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
        findViewById(R.id.login_assistance_forgot_email).setOnClickListener(
                v -> startActivity(new Intent(this, ForgotEmailActivity.class)));
    }
}
