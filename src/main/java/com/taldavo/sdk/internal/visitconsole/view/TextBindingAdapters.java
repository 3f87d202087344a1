/*
 * Data-binding adapters that set TextView text from string resource ids, with optional formatting,
 * underlining and accessibility focus.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * {@link BindingAdapter}s for applying String resources to {@link TextView}s
 */
public class TextBindingAdapters {

    @SuppressWarnings("unused")
    @BindingAdapter("textRes")
    public static void setTextRes(TextView view, int resId) {
        // Same as formatText with no value to insert, so resource id 0 clears the text.
        setFormattedText(view, resId, null);
    }

    @SuppressWarnings("unused")
    @BindingAdapter(value = {"formatText", "formatValue"}, requireAll = false)
    public static void setFormattedText(TextView view, int resId, String replace) {

        String value = null;

        // Resource id 0, which is what arrives when formatText is not set, leaves value null and
        // clears the text. A non-null replace fills the string's format placeholder; for example,
        // "Hi %s" with "Ann" becomes "Hi Ann".
        if (0 != resId) {
            value = view.getResources().getString(resId);

            if (null != replace) {
                value = String.format(value, replace);
            }
        }

        view.setText(value);
    }

    @SuppressWarnings("unused")
    @BindingAdapter(value = "setRequestAccessibilityFocus")
    public static void requestAccessibilityFocus(TextView view, boolean requestFocus) {

        // A false value does nothing; it does not clear focus.
        if (requestFocus) {
            view.requestFocus();
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }

    }

    @SuppressWarnings("unused")
    @BindingAdapter("underlineText")
    public static void setUnderlineText(TextView view, int stringRes) {

        // Id 0 gives empty text with a zero-length underline span rather than null.
        String text = "";
        if (stringRes != 0) {
            text = view.getResources().getString(stringRes);
        }

        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        view.setText(content);
    }

}
