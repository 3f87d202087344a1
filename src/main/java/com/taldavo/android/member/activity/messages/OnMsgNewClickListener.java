package com.taldavo.android.member.activity.messages;

/**
 * Listener interface to claim that a new message has been clicked.
 * 
 */
public interface OnMsgNewClickListener {
	public void onMsgNewClicked();
}
