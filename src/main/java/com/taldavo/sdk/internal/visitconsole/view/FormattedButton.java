/*
 * Declares an AppCompatButton subclass that adds no behavior of its own, only the three standard
 * view constructors so it can be built in code or inflated from XML.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Plain subclass of {@link AppCompatButton}.
 */
public class FormattedButton extends AppCompatButton {
    public FormattedButton(Context context) {
        super(context);
    }

    public FormattedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormattedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
