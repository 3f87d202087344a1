/*
 * Displays a chat session as a list and lets the user send messages; the exchange with the server
 * happens elsewhere. Items arrive through addChatItem or addChatItems. Each is kept once per
 * ordinal and only if its message type is not in the reject set, then appended to chatItems, which
 * ChatAdapter renders directly. After a batch, the input controls are hidden when the assistant's
 * exit messages are at least as many as its enter messages. Sending a message adds an
 * AddChatItemResponderFragment built from the host activity's engagement info and chat ordinal, so
 * the activity must implement ChatHost.
 */
package com.taldavo.android.member.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.chat.ChatItem;
import com.taldavo.android.member.entities.user.UserType;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.AddChatItemResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A fragment for supporting chat operations - receiving chat list and sending a new chat item.  This does not
 * handle the actual communicaiton with the server; rather, it shows the chat session and provides the user interface
 * for interacting with it.
 */
public class ChatFragment extends TrackingFragment {

	private static final String LOG_TAG = ChatFragment.class.getName();

	private static final String CHAT_ITEMS = "chatItems";

	private static final String ADD_CHAT_ITEM_RESPONDER_TAG = "AddChatItemResponderTag";
	private final static String MESSAGE_TYPE_ASSISTANT_EXIT = "AssistantExit";
	private final static String ASSISTANT_PREPARATION_MSSG = "AssistantEnter";
	/**
	 * Message types are lower-cased before the lookup, so entries here must be lower case; a type
	 * of "ProviderOnly" is rejected.
	 */
	private static final String[] MESSAGE_TYPES_TO_REJECT = {
			"provideronly",
	};
	private static final Set<String> chatItemMessageTypesToReject = new HashSet<>(Arrays.asList(MESSAGE_TYPES_TO_REJECT));

	private boolean hasShownAssistantEnterMsg = false;
	private LinearLayout chatControls;



	/**
	 * Counts enter and exit markers over all kept items and reports that the assistant has left
	 * when exits >= enters. With no markers, 0 >= 0 gives true; two enters and one exit give
	 * false.
	 */
	private boolean assistantLeftChat() {
		boolean assistantLefChat = false;
		int exitsFound = 0;
		int enterFound = 0;
		for (ChatItem chatItem : chatItems) {
			if (ASSISTANT_PREPARATION_MSSG.equals(chatItem.getMessageType())) {
				enterFound++;
			} else if (MESSAGE_TYPE_ASSISTANT_EXIT.equals(chatItem.getMessageType())) {
				exitsFound++;
			}
		}
		if (exitsFound >= enterFound) {
			assistantLefChat = true;
		}
		return assistantLefChat;
	}

	/**
	 * Backing list handed to ChatAdapter in onCreate, so appending here and then notifying the
	 * adapter updates the ListView; ordinals holds the ordinals of kept items for de-duplication.
	 */
	private ArrayList<ChatItem> chatItems = new ArrayList<>();
	private Set<Long> ordinals = new HashSet<>();
	private ListView chatItemsView;
	private ChatAdapter chatAdapter;

	public static ChatFragment newInstance() {
		return new ChatFragment();
	}

	public interface ChatHost {
		EngagementInfo getEngagementInfo();

		Long getChatOrdinal();

		void showStaffChatTab();
	}

	/**
	 * Throws ClassCastException if the activity does not implement ChatHost.
	 */
	private ChatHost getChatHost() {
		return (ChatHost) getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate rather than onCreateView, so the adapter and its list survive view
		// re-creation and are reattached in onCreateView.
		chatAdapter = new ChatAdapter(getActivity(), chatItems);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.chat_fragment, container, false);

		chatItemsView = (ListView) view.findViewById(R.id.chatItems);
		chatItemsView.setAdapter(chatAdapter);

		chatControls = (LinearLayout) view.findViewById(R.id.chatControls);
		final EditText chatItemEdit = (EditText) view.findViewById(R.id.chatItemEdit);
		Button chatSendButton = (Button) view.findViewById(R.id.chatSendButton);
		AccessibilityHelper.applyButtonBackground(getContext(), chatSendButton, R.drawable.btn_green_hi_contrast);
		chatSendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Empty input is ignored; otherwise the trimmed text is sent, then the field is
				// cleared.
				if (!TextUtils.isEmpty(chatItemEdit.getText())) {
					sendAddChatItem(chatItemEdit.getText().toString().trim());
					chatItemEdit.getText().clear();
				}

			}
		});
		LogUtil.d(LOG_TAG, "onCreateView completed");
		return view;
	}

	/**
	 * Add a ChatItem to this Chat session.
	 *
	 * @param chatItem the chatItem
	 */
	public void addChatItem(ChatItem chatItem) {
		LogUtil.d(LOG_TAG, "addChatItem");
		// An item whose ordinal was already kept is dropped silently. Rejected items do not record
		// their ordinal, so a later item with the same ordinal is checked again.
		if (!ordinals.contains(chatItem.getOrdinal())) {
			if (isValidChatItem(chatItem)) {
				ordinals.add(chatItem.getOrdinal());
				chatItems.add(chatItem);
				// The adapter exists only after onCreate; before that, items are stored but the
				// list and host are not updated. Otherwise this path relies on chatItemsView
				// having been set in onCreateView.
				if (chatAdapter != null) {
					chatAdapter.notifyDataSetChanged();
					// ListView children are only the rows on screen, so the child index is last
					// minus first visible position; with positions 10 to 14 visible, child 4 is
					// the last row, and it gets accessibility focus.
					View lastvisibleItem = chatItemsView.getChildAt(chatItemsView.getLastVisiblePosition() - chatItemsView.getFirstVisiblePosition());
					if (lastvisibleItem != null) {
						lastvisibleItem.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
					}
					// Every newly kept item asks the host to bring the staff chat tab forward.
					getChatHost().showStaffChatTab();
				}
			}
		}
	}

	private boolean isValidChatItem(ChatItem chatItem) {
		String messageType = chatItem.getMessageType();
		boolean isValid = true;
		// A null or empty type is always valid; only a listed type makes the item invalid.
		if (!TextUtils.isEmpty(messageType)) {
			if (messageType.equals(ASSISTANT_PREPARATION_MSSG) && !hasShownAssistantEnterMsg) {
				hasShownAssistantEnterMsg = true;
			}
			if (chatItemMessageTypesToReject.contains(messageType.toLowerCase())) {
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * Add a List of ChatItems to this chat session.
	 *
	 * @param items a List of ChatItems
	 */
	public void addChatItems(List<ChatItem> items) {
		LogUtil.d(LOG_TAG, "addChatItems");
		if (items != null) {
			for (ChatItem chatItem : items) {
				addChatItem(chatItem);
			}
			// Control visibility is recomputed once per batch, not in addChatItem; a null list
			// changes nothing.
			showChatControls(!assistantLeftChat());
		}
	}

	private void showChatControls(boolean isVisible) {
		chatControls.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	private void sendAddChatItem(String message) {
		LogUtil.d(LOG_TAG, "Engagement was canceled before provider connected.");
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(AddChatItemResponderFragment.newInstance(getChatHost().getEngagementInfo(), message,
				getChatHost().getChatOrdinal()), ADD_CHAT_ITEM_RESPONDER_TAG);
		transaction.commit();
	}

	/**
	 * Each row keeps its ViewHolder in the row's tag so recycled rows skip findViewById.
	 */
	public class ChatAdapter extends ArrayAdapter<ChatItem> {

		private class ViewHolder {
			public TextView messageView;
			public TextView infoView;
			public LinearLayout chatBubble;
			public LinearLayout chatItem;
		}

		public ChatAdapter(Context context, List<ChatItem> objects) {
			super(context, 0, objects);
		}

		/**
		 * Align the message, chat view, and background.
		 *
		 * @param viewHolder the view holder
		 * @param drawableId the drawable id of the background
		 * @param gravity    the gravity
		 * @param clearRule  the layout rule to remove from the chat item
		 * @param applyRule  the layout rule to apply to the chat item
		 */
		private void align(ViewHolder viewHolder, int drawableId, int gravity, int clearRule, int applyRule) {
			viewHolder.chatBubble.setBackgroundResource(drawableId);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.chatBubble.getLayoutParams();
			lp.gravity = gravity;
			viewHolder.chatBubble.setLayoutParams(lp);

			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) viewHolder.chatItem.getLayoutParams();
			// Passing 0 removes the opposite anchor; without it, a recycled row could keep both
			// the start and end anchors.
			rlp.addRule(clearRule, 0);
			rlp.addRule(applyRule);
			viewHolder.chatItem.setLayoutParams(rlp);

			lp = (LinearLayout.LayoutParams) viewHolder.messageView.getLayoutParams();
			lp.gravity = gravity;
			viewHolder.messageView.setLayoutParams(lp);

			lp = (LinearLayout.LayoutParams) viewHolder.infoView.getLayoutParams();
			lp.gravity = gravity;
			viewHolder.infoView.setLayoutParams(lp);
		}

		private void handleMessage(ViewHolder viewHolder, ChatItem chatItem) {
			// Alignment is reapplied on every bind because a recycled row may previously have
			// shown a message from the other side.
			setAlignment(viewHolder, chatItem.isSelf());

			LogUtil.d(LOG_TAG, "handling message.  type = " + chatItem.getMessageType());
			String infoString = null;
			boolean isAdmin = chatItem.getUserType().equals(UserType.ADMIN);
			int infoVisibility = View.GONE;
			int bubbleVisibility = View.VISIBLE;

			// Admin items show their text in the info line with a trailing newline and hide the
			// bubble. Other people's items show the sender's name above the bubble, and the user's
			// own items show no info line.
			if (isAdmin) {
				infoString = (chatItem.getDecodedMessage() + "\n");
				infoVisibility = View.VISIBLE;
				bubbleVisibility = View.GONE;
			} else if (!chatItem.isSelf()) {
				infoString = chatItem.getFullName();
				infoVisibility = View.VISIBLE;
			}

			// Text and visibility are set on every bind, including a null infoString, so recycled
			// rows never show stale content.
			viewHolder.infoView.setText(infoString);
			viewHolder.infoView.setVisibility(infoVisibility);
			viewHolder.chatBubble.setVisibility(bubbleVisibility);
			viewHolder.messageView.setText(chatItem.getDecodedMessage());
		}

		private void setAlignment(ViewHolder viewHolder, boolean isSelf) {
			if (isSelf) {
				align(viewHolder, R.drawable.chat_item_me_bg, Gravity.END, RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_END);
			} else {
				align(viewHolder, R.drawable.chat_item_them_bg, Gravity.START, RelativeLayout.ALIGN_PARENT_END, RelativeLayout.ALIGN_PARENT_START);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.chat_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.messageView = (TextView) convertView.findViewById(R.id.chatMessage);
				viewHolder.infoView = (TextView) convertView.findViewById(R.id.chatInfo);
				viewHolder.chatBubble = (LinearLayout) convertView.findViewById(R.id.chatBubble);
				viewHolder.chatItem = (LinearLayout) convertView.findViewById(R.id.chatItem);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final ChatItem chatItem = this.getItem(position);
			handleMessage(viewHolder, chatItem);

			return convertView;
		}

	}

}
