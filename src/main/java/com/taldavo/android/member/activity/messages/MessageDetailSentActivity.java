/*
 * Shows a message from the Sent Items mailbox by reporting the SENT mailbox type and plugging a
 * nested fragment into the shared detail screen. The fragment fills the name view with recipient
 * names instead of senders and hides the delete button.
 */
package com.taldavo.android.member.activity.messages;

import android.view.View;
import android.widget.ImageView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.util.MessageConstants;
import com.taldavo.android.member.util.MessageUtils;

/**
 * Activity to display the detail for the Sent Items mailbox.
 * 
 */
public class MessageDetailSentActivity extends AbstractMessageDetailActivity {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected MessageConstants.MailboxType getMailboxType() {
		return MessageConstants.MailboxType.SENT;
	}

	/**
	 * Uses the recipient view as the name view, formats recipients rather than senders, and never
	 * shows a delete control.
	 */
	public static class MessageDetailSentFragment extends MessageDetailFragment {

		@Override
		protected int getNameViewId() {
			return R.id.recipient;
		}

		@Override
		protected void handleNameViewVisibility(View layout) {
			layout.findViewById(R.id.sender).setVisibility(View.GONE);
			layout.findViewById(R.id.recipient).setVisibility(View.VISIBLE);
		}

		@Override
		protected void handleDeleteButton(final View layout) {
			ImageView deleteBtn = (ImageView) layout.findViewById(R.id.msg_delete_btn);
			// The layout may lack a delete button, so the lookup can return null; then there is
			// nothing to hide.
			if (deleteBtn != null) {
				deleteBtn.setVisibility(View.GONE);
			}
		}

		@Override
		protected String getNameText() {
			return MessageUtils.getRecipientNamesFormattedForMailbox(activity, message);
		}
	}
}
