package com.taldavo.android.member.activity.messages;

import android.view.View;

/**
 * Listener interface to claim that a reply/forward message has been clicked.
 * 
 */
public interface OnMsgReplyFwdClickListener {
	public void onMsgReplyFwdClicked(View layout);
}
