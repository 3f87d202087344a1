package com.taldavo.android.member.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The text view of a floating-label dropdown: a choice from a list, not typed text, so every entry
 * shows whatever the field holds.
 */
public class MaterialAutoCompleteTextView
        extends com.google.android.material.textfield.MaterialAutoCompleteTextView {

    public MaterialAutoCompleteTextView(Context context) {
        super(context);
        setKeyListener(null);
    }

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering("", keyCode);
    }
}
