/*
 * Watches one single-character field of a verification code. After each edit it moves focus to the
 * field on the left or right, which focusSearch finds, then tells the listener whether input
 * should hide. That happens only when the last field is filled.
 */
package com.taldavo.android.member.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class VerificationCodeTextWatcher (private val codeTextWatcherListener: VerificationCodeTextWatcherListener, private val currentTextField: EditText) : TextWatcher {

    interface VerificationCodeTextWatcherListener {
        fun handleTextChange(hide: Boolean)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //Not implemented.
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //Not implemented.
    }

    private fun cursorToEnd(text: EditText) {
        // The caret moves after the character only when the field holds exactly one; the field is
        // focused in every case.
        if (text.length() == 1) {
            text.setSelection(1)
        }

        text.requestFocus()
    }

    private fun setHideToTrue(): Boolean {
        // The last field gives up focus, and true becomes the hide flag.
        currentTextField.clearFocus()
        return true
    }

    // Moves focus between the single-character code fields as characters are typed or deleted
    override fun afterTextChanged(input: Editable) {
        val s = input.toString()
        var hide = false
        val len = s.length
        // Both casts require the neighbouring focusable view to be an EditText or absent; any
        // other view type throws ClassCastException.
        val previousField = currentTextField.focusSearch(View.FOCUS_LEFT) as EditText?
        val nextField = currentTextField.focusSearch(View.FOCUS_RIGHT) as EditText?

        if (len == 0) {
            // Deleting the character moves back to the previous field.
            if (previousField != null) {
                cursorToEnd(previousField)
            }
        } else if (len == 1) {
            if (nextField == null) {
                hide = setHideToTrue()
            } else {
                cursorToEnd(nextField)
            }
        } else if (len == 2) {
            // Two characters mean a filled field got another keystroke. For example, "4" becomes
            // "47", the field keeps "4", and "7" goes into the next field if that is empty.
            // Otherwise focus just moves there.
            currentTextField.setText(s[0].toString())
            if (nextField == null) {
                hide = setHideToTrue()
            } else {
                if (nextField.length() == 0) {
                    nextField.append(s[1].toString())
                } else {
                    cursorToEnd(nextField)
                }
            }
        }
        // The listener is called after every edit; three or more characters leave hide false and
        // focus unchanged.
        codeTextWatcherListener.handleTextChange(hide)
    }

}
