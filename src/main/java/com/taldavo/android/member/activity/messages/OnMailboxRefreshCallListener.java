package com.taldavo.android.member.activity.messages;

/**
 * Listener interface to notify that refresh has been called on the MessageListFragment.
 * 
 */
public interface OnMailboxRefreshCallListener {
	public void onMailboxRefreshCalled();
}
