package com.taldavo.android.member.activity.messages;

/**
 * A listener to capture when the message list is scrolled to the end.
 */
public interface OnMsgListScrollToEndListener {
	public void onMsgListScrolledToEnd(int nextPageNo);
}
