package com.taldavo.android.member.activity.messages;

/**
 * Listener interface to notify that the status of a secure message has changed.
 * 
 */
public interface OnMessageStatusChangedListener {

	public enum MessageStatusChange {
		READ, DELETED, REPLIED
	};

	public void onMessageStatusChanged(String messageId, MessageStatusChange status, boolean newValue);
}
