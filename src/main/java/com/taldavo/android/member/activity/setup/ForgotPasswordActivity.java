/*
 * Collects an email address and hands it to a FindMemberResponderFragment, whose
 * ForgotPasswordFindMemberListener this activity implements. If the member is found, the whole
 * screen is replaced by a success layout that names the address and gives the support number. If
 * not, a dialog is shown and the form stays so the member can try again. Each submit replaces the
 * earlier responder under a fixed tag, so only one lookup is attached at a time.
 */
package com.taldavo.android.member.activity.setup;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.fragment.FindMemberResponderFragment;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.widget.FloatingLabelTextInput;

/**
 * Asks for the account's email address and has the server send its password reset there.
 */
public class ForgotPasswordActivity extends BaseApplicationFragmentActivity implements
        FindMemberResponderFragment.ForgotPasswordFindMemberListener {

    private static final String FIND_MEMBER_RESPONDER_TAG = "FindMemberResponder";
    private static final String MEMBER_NOT_FOUND_DIALOG_TAG = "MemberNotFoundDialog";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_improved);
        final FloatingLabelTextInput emailInput = findViewById(R.id.forgot_pw_email);
        emailInput.setHint(getString(R.string.forgot_password_email_hint));
        findViewById(R.id.forgot_pw_submit_btn).setOnClickListener(v -> {
            // Validation runs before any request, so an invalid address never adds a responder.
            if (Utils.validateEmail(this, emailInput.getEditText(), R.string.enrollment_validation_email)) {
                final FragmentManager fm = getSupportFragmentManager();
                final FragmentTransaction ft = fm.beginTransaction();
                // Removing and adding in one transaction keeps at most one responder under the
                // tag; a second submit replaces the first.
                final Fragment old = fm.findFragmentByTag(FIND_MEMBER_RESPONDER_TAG);
                if (old != null) {
                    ft.remove(old);
                }
                // Leading and trailing spaces are removed before the address is sent.
                ft.add(FindMemberResponderFragment.newInstance(emailInput.getText().toString().trim()), FIND_MEMBER_RESPONDER_TAG);
                ft.commit();
            }
        });
    }

    @Override
    public void onForgotPasswordFindMemberFound(final String email) {
        // The form layout is replaced entirely, and the only control set up on the new layout is
        // the button, which finishes the activity.
        setContentView(R.layout.forgot_password_reset_success);
        ((TextView) findViewById(R.id.forgotPassword_instructions)).setText(getString(R.string.forgot_password_instructions, email));
        ((TextView) findViewById(R.id.forgotPassword_need_assistance)).setText(getString(R.string.forgot_password_need_assistance,
                MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber()));
        findViewById(R.id.forgotPassword_checkEmailButton).setOnClickListener(v -> finish());
    }

    @Override
    public void onForgotPasswordFindMemberNotFound(final RestClientError error) {
        // A fixed message is shown, and the entered address stays in the form so it can be
        // corrected.
        CustomAlertDialogFragment.showSimpleDialog(this, MEMBER_NOT_FOUND_DIALOG_TAG, R.string.forgot_password_member_not_found);
    }
}
