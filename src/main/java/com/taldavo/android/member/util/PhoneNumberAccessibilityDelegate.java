/*
 * Changes what accessibility services read for a phone number view: the host's text, passed
 * through AccessibilityHelper.getSpaceSeparatedString, is prefixed with a spoken label string.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taldavo.android.member.R;

public class PhoneNumberAccessibilityDelegate extends View.AccessibilityDelegate {
    private Context context;

    public PhoneNumberAccessibilityDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The super call runs first so that info already holds the host's text before it is
        // rewritten.
        super.onInitializeAccessibilityNodeInfo(host, info);

        // The label resource is always prepended, so the result is non-empty whenever that string
        // is.
        String phoneNumber = context.getResources().getString(R.string.your_visit_img_phone_info_wcag) +
                AccessibilityHelper.getSpaceSeparatedString(info.getText());

        if (!TextUtils.isEmpty(phoneNumber)) {
            info.setText(phoneNumber);
        }
    }
}
