/*
 * Provides a text view whose text data binding can set from a string resource plus one optional
 * token value.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.BindingAdapter;

/**
 * Subclass of {@link AppCompatTextView} with a binding adapter, {@link #setFormattedText(FormattedTextView, int, String)},
 * that sets a formatted string resource as text.
 */
public class FormattedTextView extends AppCompatTextView {

    public FormattedTextView(Context context) {
        super(context);
    }

    /**
     * requireAll = false lets a layout set either attribute alone. A missing textRes arrives as 0
     * and clears the text, and a missing formatValue leaves the resource string unformatted.
     * Example: a resource "Joined %s" with formatValue "guest" yields "Joined guest".
     */
    @BindingAdapter(
            requireAll = false,
            value={"textRes", "formatValue"})
    public static void setFormattedText(FormattedTextView textView, int textRes, String tokenValue) {
        String text = textRes != 0 ? textView.getResources().getString(textRes) : null;
        if (text != null && tokenValue != null) {
            text = String.format(text, tokenValue);
        }
        textView.setText(text);
    }

    public FormattedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormattedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
