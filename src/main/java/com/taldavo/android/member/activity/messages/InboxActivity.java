/*
 * Inbox mailbox list that plugs inbox-specific parts into AbstractMailboxActivity: the INBOX type,
 * MessageDetailInboxActivity as the detail screen, a list adapter that shows sender names, and a
 * visible delete button. After each message update it also refreshes the unread count from the
 * returned messages.
 */
package com.taldavo.android.member.activity.messages;

import android.content.Context;
import android.content.Intent;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.entities.secureMessages.SecureMessages;
import com.taldavo.android.member.util.MessageConstants;
import com.taldavo.android.member.util.MessageUtils;

/**
 * Inbox activity.
 */
public class InboxActivity extends AbstractMailboxActivity {

    public static Intent makeIntent(Context context) {
        Intent inboxIntent = new Intent(context, InboxActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP means that when an inbox is already in the task, the activities
        // above it are closed instead of another inbox being stacked.
        inboxIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return inboxIntent;
    }

    @Override
    public MessageConstants.MailboxType getMailboxType() {
        return MessageConstants.MailboxType.INBOX;
    }

    @Override
    protected Intent getMessageDetailIntent() {
        return new Intent(this, MessageDetailInboxActivity.class);
    }

    @Override
    public int getNameResourceId() {
        return R.string.messageList_title_inbox;
    }

    @Override
    public MessageListAdapter newMessageListAdapter(MessageListFragment fragment,
                                                    int layout,
                                                    int textViewResourceId) {

        return new InboxListAdapter(fragment, layout, textViewResourceId);
    }

    @Override
    public void onMessagesUpdated(SecureMessages messages) {
        // The base class handles the update first. A null result leaves the unread count
        // unchanged.
        super.onMessagesUpdated(messages);
        if (messages != null) {
            refreshUnreadCount(messages.getUnreadCount());
        }
    }

    @Override
    protected boolean showDeleteButton() {
        return true;
    }

    /**
     * List rows show the sender name formatted for the mailbox.
     */
    public static class InboxListAdapter extends MessageListAdapter {

        private InboxListAdapter(MessageListFragment fragment, int layout, int textViewResourceId) {
            super(fragment, layout, textViewResourceId);
        }

        @Override
        protected String getListItemText(SecureMessage message) {
            return MessageUtils.getSenderNameFormattedForMailbox(getContext(), message);
        }
    }
}
