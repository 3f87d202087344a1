package com.taldavo.android.member.activity.messages;

/**
 * Listener interface to claim that a delete message has been clicked and the user has confirmed that they wish to
 * delete.
 * 
 */
public interface OnMsgDeleteConfirmListener {
	public void onMsgDeleteConfirmed();
}
