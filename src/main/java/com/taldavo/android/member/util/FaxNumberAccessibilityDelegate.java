/*
 * Prefixes a localized label to the text an accessibility service reads for the host view, so the
 * label is announced before the fax number itself.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taldavo.android.member.R;

/**
 * 
 * Delegate for fax number field. Prior text is read before fax number.
 */
public class FaxNumberAccessibilityDelegate extends View.AccessibilityDelegate {

	private Context context;

	public FaxNumberAccessibilityDelegate(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host,
			AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(host, info);

		String nodeText = null;

		// Unlike the email delegate, the existing node text goes through
		// AccessibilityHelper.getSpaceSeparatedString before it is appended, so what follows the
		// label depends on that helper.
		nodeText = context.getResources().getString(
				R.string.your_visit_img_fax_info_wcag)
				+ AccessibilityHelper.getSpaceSeparatedString(info.getText());

		if (!TextUtils.isEmpty(nodeText)) {
			info.setText(nodeText);
		}
	}
}
