package com.taldavo.android.member.activity.messages;

/**
 * Listener interface for cancelling the creation of a new message.
 * 
 */
public interface OnCancelNewMsgListener {
	public void onCancelNewMessage();
}
