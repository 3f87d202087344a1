package com.taldavo.android.member.activity.messages;

import com.taldavo.android.member.entities.secureMessages.SecureMessage;

/**
 * A listener to capture when the message detail fragment is loaded.
 */
public interface OnMsgDetailRefreshListener {
	public void onMsgDetailRefresh(SecureMessage message);
}
