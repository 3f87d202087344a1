/*
 * Compound text field inflated from a layout: a Material TextInputLayout with its EditText, and a
 * line below that shows either guidance or an error. The guidance field is the shared state.
 * setGuidance stores it, setError() with no argument shows it in the error colour, and clearError,
 * which runs on every text change, brings it back. The error state lives in the edit text's
 * background tint, and hasError reads it from there.
 */
package com.taldavo.android.member.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.taldavo.android.member.R;

/**
 * A text field with a floating label (android:hint) and a line of guidance under it that turns
 * into the error message when {@link #setError()} is called. android:inputType sets the keyboard.
 */
public class FloatingLabelTextInput extends FrameLayout {

    private final EditText editText;
    private final TextInputLayout inputLayout;
    private final TextView underneathHint;
    /**
     * The colours of the line under the field as inflated, kept so clearError can undo the red
     * text.
     */
    private final ColorStateList hintColors;
    private CharSequence guidance;

    public FloatingLabelTextInput(Context context) {
        this(context, null);
    }

    public FloatingLabelTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.floating_label_text_input, this, true);
        editText = findViewById(R.id.floating_label_edit_text);
        inputLayout = findViewById(R.id.floating_label_layout);
        underneathHint = findViewById(R.id.underneath_hint_text_view);
        hintColors = underneathHint.getTextColors();

        // Index 0 reads hint and index 1 reads inputType, following the order of this array.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.hint, android.R.attr.inputType});
        try {
            setHint(a.getText(0));
            // TYPE_NULL marks an absent attribute, so the inflated layout's input type stays
            // unless the XML gives one.
            int inputType = a.getInt(1, InputType.TYPE_NULL);
            if (inputType != InputType.TYPE_NULL) {
                editText.setInputType(inputType);
            }
        } finally {
            a.recycle();
        }
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.FloatingLabelTextInput);
        // getText returns null when the attribute is absent, and setGuidance then hides the line
        // under the field.
        setGuidance(styled.getText(R.styleable.FloatingLabelTextInput_guidance));
        styled.recycle();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including a setText from code, clears an error that is showing.
                clearError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setHint(CharSequence hint) {
        // The hint goes to the TextInputLayout only when that layout is the field's grandparent,
        // which makes the label float. In any other nesting it is set directly on the EditText.
        if (editText.getParent() != null && ((View) editText.getParent()).getParent() == inputLayout) {
            inputLayout.setHint(hint);
        } else {
            editText.setHint(hint);
        }
    }

    /** The guidance under the field; it shows as the error message when no other is given. */
    public void setGuidance(CharSequence text) {
        guidance = text;
        underneathHint.setText(text);
        underneathHint.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Adds a watcher rather than replacing one, so each call adds another watcher next to the
        // one that clears errors.
        editText.addTextChangedListener(textWatcher);
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }

    public void setError() {
        setError(guidance);
    }

    public void setError(CharSequence message) {
        int errorColor = ContextCompat.getColor(getContext(), android.R.color.holo_red_dark);
        underneathHint.setText(message);
        underneathHint.setTextColor(errorColor);
        // An empty message hides the line, but the field is still tinted red and hasError becomes
        // true.
        underneathHint.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        editText.setBackgroundTintList(ColorStateList.valueOf(errorColor));
        if (!TextUtils.isEmpty(message)) {
            // Screen readers hear only messages that have text.
            announceForAccessibility(message);
        }
    }

    public boolean hasError() {
        // Any background tint on the field counts as an error, so a tint set elsewhere would also
        // make clearError reset the line under the field.
        return editText.getBackgroundTintList() != null;
    }

    public void clearError() {
        if (hasError()) {
            editText.setBackgroundTintList(null);
            underneathHint.setTextColor(hintColors);
            // Restores the guidance text and its visibility, hiding the line again when there is
            // no guidance.
            setGuidance(guidance);
        }
    }
}
