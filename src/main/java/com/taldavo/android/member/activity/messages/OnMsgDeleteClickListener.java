package com.taldavo.android.member.activity.messages;

/**
 * Listener interface to claim that a delete message has been clicked.
 * 
 */
public interface OnMsgDeleteClickListener {
	public void onMsgDeleteClicked();
}
