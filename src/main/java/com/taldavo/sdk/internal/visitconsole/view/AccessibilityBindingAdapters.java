/*
 * Data-binding adapter for views with optional activated and actionDescription attributes. Because
 * requireAll is false, either attribute can be left out and then arrives as null.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.BindingAdapter;

import com.taldavo.sdk.internal.util.Logger;

/**
 * {@link BindingAdapter}s for accessibility related events in views
 */
public class AccessibilityBindingAdapters {

    private static final String TAG = "com.taldavo.sdk.internal.visitconsole.view.b";

    @SuppressWarnings("unused")
    @BindingAdapter(value = {"actionDescription", "activated"}, requireAll = false)
    public static void bindAccessibility(View view, final String actionDescription, final Boolean activated) {

        Logger.debug("VISIT", TAG, "activated" + activated);
        Logger.debug("VISIT", TAG, "action description" + actionDescription);

        // A null Boolean leaves the view's activated state untouched.
        if (null != activated) {
            view.setActivated(activated);
        }

        // A non-empty description installs a delegate that labels the click action, so screen
        // readers announce that text as what a tap does. It replaces any delegate already on the
        // view; an empty or null description leaves the existing one in place.
        if (!TextUtils.isEmpty(actionDescription)) {
            ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, actionDescription));
                }
            });
        }
    }
}
