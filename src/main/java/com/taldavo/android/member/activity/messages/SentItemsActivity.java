package com.taldavo.android.member.activity.messages;

import android.content.Context;
import android.content.Intent;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.util.MessageConstants;
import com.taldavo.android.member.util.MessageUtils;

/**
 * Activity to handle the Sent Items mailbox.
 * 
 */
public class SentItemsActivity extends AbstractMailboxActivity {

	/**
	 * Static method to create an Intent to navigate to this activity from the messages home screen.
	 * 
	 * @param context
	 *            A context
	 * 
	 * @return Intent
	 */
	public static Intent makeIntentForMessagesHome(Context context) {
		Intent intent = new Intent(context, SentItemsActivity.class);
		intent.putExtra("fromMessagesHome", true);
		return intent;
	}

	@Override
	public MessageConstants.MailboxType getMailboxType() {
		return MessageConstants.MailboxType.SENT;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean showDeleteButton() {
		// No delete button in Sent Items.
		return false;
	}

	@Override
	public int getNameResourceId() {
		return R.string.messageList_title_sent;
	}

	/**
	 * Override to create an Sent Items specific MessageListAdapter.
	 */
	@Override
	public MessageListAdapter newMessageListAdapter(MessageListFragment frag, int layout, int textView) {
		return new SentItemsListAdapter(frag, layout, textView);
	}

	/**
	 * An specific MessageListAdapter for Sent Items mailbox.
	 * 
	 */
	public static class SentItemsListAdapter extends MessageListAdapter {

		/**
		 * Constructor providing some defaults for this adapter.
		 * 
		 * @param frag
		 *            The MessageListFragment with which this adapter is associated
		 * @param layout
		 *            The resource ID of a layout file containing a TextView to use when instantiating views.
		 * @param textViewResourceId
		 *            The id of the TextView within the layout to populate
		 */
		private SentItemsListAdapter(final MessageListFragment frag, final int layout, final int textViewResourceId) {
			super(frag, layout, textViewResourceId);
		}

		@Override
		protected String getListItemText(SecureMessage msg) {
			return MessageUtils.getRecipientNamesFormattedForMailbox(getContext(), msg);
		}
	}

	/**
	 * Sets the action bar title for the Sent Items mailbox.
	 */
	@Override
	public void setTitle() {
		getSupportActionBar().setTitle(getString(R.string.messageList_title_sent));
	}

	@Override
	protected Intent getMessageDetailIntent() {
		return new Intent(this, MessageDetailSentActivity.class);
	}

}
