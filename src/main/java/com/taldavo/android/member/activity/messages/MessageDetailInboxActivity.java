/*
 * Inbox variant of the message detail screen: it addresses the INBOX mailbox, and its fragment
 * writes the sender name into the sender view, showing that view and hiding the recipient view.
 */
package com.taldavo.android.member.activity.messages;

import android.view.View;

import com.taldavo.android.member.R;
import com.taldavo.android.member.util.MessageConstants;
import com.taldavo.android.member.util.MessageUtils;

/**
 * Message detail for the inbox.
 */
public class MessageDetailInboxActivity extends AbstractMessageDetailActivity {

    @Override
    protected MessageConstants.MailboxType getMailboxType() {
        return MessageConstants.MailboxType.INBOX;
    }

    public static class MessageDetailInboxFragment extends MessageDetailFragment {

        @Override
        protected String getNameText() {
            return MessageUtils.getSenderNameFormattedForMailbox(activity, message);
        }

        @Override
        protected int getNameViewId() {
            return R.id.sender;
        }

        @Override
        protected void handleNameViewVisibility(View detailView) {
            // Only the sender view is shown, because inbox messages display who sent them.
            View view = detailView.findViewById(R.id.sender);
            view.setVisibility(View.VISIBLE);
            view = detailView.findViewById(R.id.recipient);
            view.setVisibility(View.GONE);
        }
    }
}
