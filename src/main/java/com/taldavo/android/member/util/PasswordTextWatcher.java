/*
 * Refreshes the password hint pane on every edit of the watched field. Each change reads the
 * trimmed field text, fills the hint rows from configuration again when that text is empty, and
 * then checks every rule again. Failures are shown in the neutral grey state rather than red.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * A {@link TextWatcher} which auto populate/fill the password hints with metadata (i.e. Title, Required count on, special characters) returned by server.
 */
public class PasswordTextWatcher implements TextWatcher {

    private Context context;
    private EditText passwordText;
    private View passwordHints;

    public PasswordTextWatcher(Context context, EditText passwordText, View passwordHints) {
        this.context = context;
        this.passwordText = passwordText;
        this.passwordHints = passwordHints;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than the CharSequence argument. Trimming means leading and
        // trailing spaces are never counted against any rule.
        String password = passwordText.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(password)) {
            // Passing false keeps this step from revealing the maximum length and invalid
            // character rows.
            PasswordHintHelper.initializePasswordHints(context, passwordHints, false);
        }
        // With setHintState false, a failing rule gets the grey check and "not passed" description
        // instead of the red cross.
        PasswordHintHelper.validatePassword(context, password, passwordHints, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
