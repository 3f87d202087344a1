/*
 * Prefixes a localized label to the text an accessibility service reads for the host view, so the
 * label is spoken before the field's own text.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taldavo.android.member.R;

/**
 * 
 * Delegate for email address field. Prior text is read before email address.
 */
public class EmailAddressAccessibilityDelegate extends
		View.AccessibilityDelegate {

	private Context context;

	public EmailAddressAccessibilityDelegate(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host,
			AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(host, info);

		String nodeText = null;

		// A null node text becomes an empty suffix, so the label is set on its own instead of
		// having the word null appended.
		nodeText = context.getResources().getString(
				R.string.your_visit_img_email_info_wcag)
				+ (info.getText() != null ? info.getText() : "");

		if (!TextUtils.isEmpty(nodeText)) {
			info.setText(nodeText);
		}
	}
}
