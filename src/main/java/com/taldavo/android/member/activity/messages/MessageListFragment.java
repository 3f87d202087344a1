/*
 * Shows one mailbox's messages newest first, merging each page or change set into its own list by
 * persistent id and rebuilding the adapter from that list after every change. Its activity must be
 * an AbstractMailboxActivity that also implements the scroll-to-end and refresh listener
 * interfaces: it supplies the adapter, fetches pages and fetches a message's full text. The user
 * scrolling to the end after a full page asks for the next page, and each resume after the first
 * load asks for a refresh. A click saves the detail screen's arguments and requests the full
 * message, and showMessageDetail opens the screen with them once the message arrives. Read and
 * deleted ids reported back through onActivityResult update the list.
 */
package com.taldavo.android.member.activity.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.util.MessageConstants;
import com.taldavo.android.member.util.MessageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list of a mailbox's messages. Opens a message's detail, keeps read and deleted states that
 * the detail screen reports back, and asks its activity for the next page at the end of the list.
 */
public class MessageListFragment extends ListFragment {

    /**
     * onActivityResult only reads results that carry this request code.
     */
    static final int REQ_MESSAGE_DETAIL = 11;

    /**
     * The list the adapter is refilled from, kept sorted newest first with at most one entry per
     * persistent id.
     */
    private final ArrayList<SecureMessage> messages = new ArrayList<>();
    private MessageListAdapter adapter;
    private View footer;
    /**
     * True when the latest page came back full, so more may follow. It is cleared as soon as the
     * next page is asked for.
     */
    private boolean lastPageFull = false;
    /**
     * Set by the first updateMessages. Until then the empty prompt stays hidden and resuming asks
     * for no refresh.
     */
    private boolean loaded = false;
    /**
     * Null whenever no detail is waiting, so a showMessageDetail call that was not started by a
     * click opens nothing.
     */
    private Bundle pendingDetailArgs;

    private AbstractMailboxActivity getMailbox() {
        return (AbstractMailboxActivity) getActivity();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ListView listView = getListView();
        // Inflated against the list for its layout params but not attached; showMessages adds it
        // only while the mailbox is empty.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.mailbox_footer, listView, false);
        ((TextView) footer.findViewById(R.id.no_messages_prompt)).setText(R.string.mailbox_no_messages);
        adapter = getMailbox().newMessageListAdapter(this, R.layout.message_in_list, R.id.message_name);
        setListAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                // nothing to do
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisible, final int visibleCount, final int totalCount) {
                // True once the last row is on screen: with 10 rows scrolled past, 5 visible and
                // 15 in all, 10 + 5 >= 15.
                if (lastPageFull && firstVisible + visibleCount >= totalCount) {
                    // Cleared before calling out, so the scroll callbacks that follow while the
                    // page loads do not ask again.
                    lastPageFull = false;
                    ((OnMsgListScrollToEndListener) getActivity()).onMsgListScrolledToEnd(messages.size() / AbstractMailboxActivity.PAGE_SIZE);
                }
            }
        });
        // Shows whatever updateMessages merged before the adapter existed.
        showMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume after the first load, such as a return from the detail screen, asks the
        // activity to refresh the mailbox.
        if (loaded) {
            ((OnMailboxRefreshCallListener) getActivity()).onMailboxRefreshCalled();
        }
    }

    /**
     * Merges a page or a set of changes of the mailbox into the list, newest first.
     */
    public void updateMessages(final List<SecureMessage> update) {
        // A null update counts as zero received and only re-sorts and redraws.
        final int received = update == null ? 0 : update.size();
        if (update != null) {
            for (final SecureMessage message : update) {
                // A known id replaces the stored message in place, so change sets update rows
                // instead of duplicating them. Each lookup is a linear scan.
                final int index = indexOf(message.getId().getPersistentId());
                if (index < 0) {
                    messages.add(message);
                } else {
                    messages.set(index, message);
                }
            }
        }
        // Descending timestamps keep the newest message at index 0, which getNewestTimestamp
        // relies on.
        Collections.sort(messages, (a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
        // The first load always sets the flag; later updates only raise it. A refresh bringing 2
        // changes therefore leaves a pending "more pages" state as it was.
        if (!loaded || received >= AbstractMailboxActivity.PAGE_SIZE) {
            lastPageFull = received >= AbstractMailboxActivity.PAGE_SIZE;
        }
        loaded = true;
        showMessages();
    }

    private void showMessages() {
        // Before onActivityCreated there is no adapter; the merged messages are shown later.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        adapter.addAll(messages);
        adapter.notifyDataSetChanged();
        // the prompt is a row of its own, so it is in the list only while the mailbox is empty
        final ListView listView = getListView();
        // The prompt waits for the first load, so an empty list that is still loading does not
        // read as an empty mailbox.
        if (loaded && messages.isEmpty()) {
            // Guards against adding the same footer twice.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footer, null, false);
            }
        } else {
            listView.removeFooterView(footer);
        }
    }

    /**
     * @return the timestamp of the newest message, from which changes are asked, or null when empty
     */
    String getNewestTimestamp() {
        // Returned as a decimal string, or null when no message is loaded.
        return messages.isEmpty() ? null : String.valueOf(messages.get(0).getTimestamp());
    }

    boolean isUnread(final String persistentId) {
        final int index = indexOf(persistentId);
        // An unknown id counts as read.
        return index >= 0 && messages.get(index).isUnread();
    }

    private int indexOf(final String persistentId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId().getPersistentId().equals(persistentId)) {
                return i;
            }
        }
        // -1 when no loaded message has this persistent id.
        return -1;
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // Positions past the messages belong to the footer row and open nothing.
        if (position >= messages.size()) {
            return;
        }
        pendingDetailArgs = new Bundle();
        // A snapshot of the list, so merges made while the detail is fetched do not change what
        // the detail screen gets.
        pendingDetailArgs.putParcelableArrayList(MessageConstants.ARG_MESSAGELIST, new ArrayList<>(messages));
        // The index is 1-based: the top row is message 1 of N.
        pendingDetailArgs.putInt(MessageConstants.ARG_MSGINDEX, position + 1);
        pendingDetailArgs.putInt(MessageConstants.ARG_MSGTOTAL, messages.size());
        pendingDetailArgs.putString(MessageConstants.ARG_MAILBOXTYPE, getMailbox().getMailboxType().toString());
        // The screen itself opens in showMessageDetail, once this message's full text comes back.
        getMailbox().getMessageDetail(messages.get(position).getId());
    }

    /**
     * Opens the detail screen of the message whose full text just came back.
     */
    void showMessageDetail(final SecureMessage message) {
        if (pendingDetailArgs == null) {
            return;
        }
        // Stored before the screen is shown, so the message is already set when it opens.
        MessageUtils.setCurrentMessage(message);
        getMailbox().showMessageDetail(pendingDetailArgs, this);
        // Cleared so that a second reply does not open the screen again.
        pendingDetailArgs = null;
    }

    /**
     * Keeps the list in step with a message read or deleted elsewhere.
     */
    void onMessageStatusChanged(final String messageId, final OnMessageStatusChangedListener.MessageStatusChange change) {
        final int index = indexOf(messageId);
        // Ids not in the loaded list, such as messages on pages not yet fetched, are ignored.
        if (index < 0) {
            return;
        }
        if (change == OnMessageStatusChangedListener.MessageStatusChange.READ) {
            // Changes the stored message itself; the adapter picks it up in showMessages.
            messages.get(index).setUnread(false);
        } else if (change == OnMessageStatusChangedListener.MessageStatusChange.DELETED) {
            messages.remove(index);
        }
        // Any other change value only redraws the list.
        showMessages();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data or no extras, such as a cancel, changes nothing.
        if (requestCode != REQ_MESSAGE_DETAIL || data == null || data.getExtras() == null) {
            return;
        }
        final Bundle result = data.getExtras();
        final String[] readIds = result.getStringArray(MessageConstants.ARG_READMSGIDS);
        if (readIds != null) {
            // Each id is handled on its own, and ids not in the list are skipped.
            for (final String readId : readIds) {
                onMessageStatusChanged(readId, OnMessageStatusChangedListener.MessageStatusChange.READ);
            }
        }
        // A result carries at most one deleted id.
        final String deletedId = result.getString(MessageConstants.ARG_DELETEDMSGID);
        if (deletedId != null) {
            onMessageStatusChanged(deletedId, OnMessageStatusChangedListener.MessageStatusChange.DELETED);
        }
    }
}
