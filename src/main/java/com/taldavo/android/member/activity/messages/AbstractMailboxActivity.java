/*
 * Base activity for a mailbox screen: it checks that a device token and account key exist, hosts a
 * MessageListFragment, and loads messages through responder fragments that it adds and replaces by
 * tag. Pages of PAGE_SIZE messages come in through onMessagesUpdated, newer messages are fetched
 * since the newest timestamp in the list, and a full message is fetched and marked read before its
 * detail shows. Subclasses supply the mailbox type, the detail intent, the mailbox name and the
 * row adapter. Read-status changes lower the stored unread count and are then passed on to the
 * list.
 */
package com.taldavo.android.member.activity.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.entities.secureMessages.SecureMessages;
import com.taldavo.android.member.fragment.MailboxRefreshResponderFragment;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.fragment.MessageDetailResponderFragment;
import com.taldavo.android.member.fragment.MessagesResponderFragment;
import com.taldavo.android.member.util.MessageConstants;
import com.taldavo.android.member.util.MessageUtils;

/**
 * Base of the Inbox and Sent Items mailboxes (reached from the menu drawer): a
 * {@link MessageListFragment} filled page by page from the server, refreshed with the mailbox
 * changes, and an action to write a new message.
 */
public abstract class AbstractMailboxActivity extends AbsMessageRelatedActivity implements
        MessagesResponderFragment.OnMessagesUpdatedListener, OnMsgNewClickListener,
        OnMailboxRefreshCallListener, OnMsgListScrollToEndListener,
        MessageDetailResponderFragment.OnMessageDetailUpdatedListener, OnMessageStatusChangedListener {

    private static final String MESSAGES_RESPONDER_TAG = "MessagesResponder";
    private static final String MESSAGE_LIST_TAG = "MessageList";
    /**
     * Page length; a start index is a page number times this, so page 2 starts at message 50.
     */
    static final int PAGE_SIZE = 25;
    private static final int MENU_NEW_MESSAGE = 1;

    /**
     * True when the message detail shows beside the list (no separate detail screen).
     */
    public static boolean dualPane = false;

    public abstract MessageConstants.MailboxType getMailboxType();

    protected abstract Intent getMessageDetailIntent();

    public abstract int getNameResourceId();

    public abstract MessageListAdapter newMessageListAdapter(MessageListFragment fragment, int layout, int textViewResourceId);

    protected abstract boolean showDeleteButton();

    public void setTitle() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getNameResourceId());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MemberAppData memberAppData = MemberAppData.getInstance();
        // Without a device token or account key, the login request happens and setContentView
        // never runs, so no list or requests are set up.
        if (memberAppData.getDeviceToken() == null || memberAppData.getAccountKey() == null) {
            requestLogin(false);
            return;
        }
        setContentView(R.layout.mailbox);
        setTitle();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Only on first creation; after a restore, the fragment manager brings back the list and
        // poller, and no new first page is requested.
        if (savedInstanceState == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.mailbox_list, new MessageListFragment(), MESSAGE_LIST_TAG);
            ft.add(new MemberUpdatesPollingResponderFragment(), "memberUpdatesPollingResponder");
            ft.commit();
            requestPage(0);
        }
    }

    /**
     * Fetches a page of this mailbox.
     */
    void requestPage(final int startIndex) {
        // Removing the responder under the same tag first keeps only one page request at a time;
        // commitAllowingStateLoss lets this run even after the activity state has been saved.
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        final Fragment old = fm.findFragmentByTag(MESSAGES_RESPONDER_TAG);
        if (old != null) {
            ft.remove(old);
        }
        ft.add(MessagesResponderFragment.newInstance(getMailboxType(), startIndex, PAGE_SIZE, null), MESSAGES_RESPONDER_TAG);
        ft.commitAllowingStateLoss();
    }

    protected MessageListFragment getMessageListFragment() {
        return (MessageListFragment) getSupportFragmentManager().findFragmentByTag(MESSAGE_LIST_TAG);
    }

    /**
     * Keeps the member's count of unread messages, which the menu drawer shows.
     */
    protected void refreshUnreadCount(final int unreadCount) {
        // Invalidating the options menu makes the action bar redraw after the count changes.
        MemberAppData.getInstance().setUnreadCount(unreadCount);
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean allowSuperOnBackPressed() {
        return true;
    }

    @Override
    public void onBackPressedWithMenuDrawer() {
        // nothing more than leaving the mailbox
    }

    @Override
    public void onMessagesUpdated(final SecureMessages messages) {
        final MessageListFragment fragment = getMessageListFragment();
        // A null result or a list that is not present (such as during setup) is ignored.
        if (fragment != null && messages != null) {
            fragment.updateMessages(messages.getMessages());
        }
    }

    @Override
    public void onMailboxRefreshCalled() {
        final MessageListFragment fragment = getMessageListFragment();
        // With no list or no newest timestamp yet, the whole first page is loaded again instead of
        // fetching changes since a time.
        final String since = fragment == null ? null : fragment.getNewestTimestamp();
        if (since == null) {
            requestPage(0);
            return;
        }
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        final Fragment old = fm.findFragmentByTag(MessageConstants.TAG_MAILBOXREFRESHRESPONDER);
        if (old != null) {
            ft.remove(old);
        }
        ft.add(MailboxRefreshResponderFragment.newInstance(since, getMailboxType()), MessageConstants.TAG_MAILBOXREFRESHRESPONDER);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onMsgListScrolledToEnd(final int nextPageNo) {
        requestPage(nextPageNo * PAGE_SIZE);
    }

    @Override
    public void onMsgNewClicked() {
        final Intent intent = new Intent(this, NewMessageActivity.class);
        intent.putExtra(MessageConstants.ARG_DUALPANE, dualPane);
        intent.putExtra(MessageConstants.ARG_MAILBOXTYPE, getMailboxType().toString());
        startActivity(intent);
    }

    /**
     * Fetches the whole message (with its body) before its detail shows.
     */
    void getMessageDetail(final Identity id) {
        // Like requestPage, this replaces any pending detail request, so only the latest selected
        // message is fetched.
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        final Fragment old = fm.findFragmentByTag(MessageConstants.TAG_MESSAGEDETAILRESPONDER);
        if (old != null) {
            ft.remove(old);
        }
        ft.add(MessageDetailResponderFragment.newInstance(id, getMailboxType()), MessageConstants.TAG_MESSAGEDETAILRESPONDER);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onMessageDetailUpdated(final SecureMessage message) {
        final MessageListFragment fragment = getMessageListFragment();
        if (message != null && fragment != null) {
            // The message is marked read before its detail is shown.
            MessageUtils.markMessageAsRead(getSupportFragmentManager(), message, this, false);
            fragment.showMessageDetail(message);
        }
    }

    @Override
    public void onMessageStatusChanged(final String messageId, final MessageStatusChange status, final boolean newValue) {
        final MessageListFragment fragment = getMessageListFragment();
        // The unread check runs before the list learns of the change, while the message still
        // counts as unread; Math.max keeps the total at or above zero, so 0 − 1 gives 0.
        if (status == MessageStatusChange.READ && fragment != null && fragment.isUnread(messageId)) {
            refreshUnreadCount(Math.max(0, MemberAppData.getInstance().getUnreadMsgTotal() - 1));
        }
        if (fragment != null) {
            fragment.onMessageStatusChanged(messageId, status);
        }
    }

    /**
     * Starts the detail screen of the message at the given position of the list.
     */
    void showMessageDetail(final Bundle args, final MessageListFragment fragment) {
        final Intent intent = getMessageDetailIntent();
        intent.putExtras(args);
        // Starting from the fragment sends the result to the fragment's onActivityResult under
        // REQ_MESSAGE_DETAIL.
        fragment.startActivityForResult(intent, MessageListFragment.REQ_MESSAGE_DETAIL);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menu.add(Menu.NONE, MENU_NEW_MESSAGE, Menu.NONE, R.string.composeMessage_title_new)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The compose item is handled here before super, where the drawer toggle and home button
        // are handled.
        if (item.getItemId() == MENU_NEW_MESSAGE) {
            onMsgNewClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
