/*
 * Drives the secure-message screens under Robolectric for a member who is already logged in. The
 * first test goes from the home page's drawer into the inbox and checks the unread count and the
 * first row. It then opens that message and reads the backend's inbox until its unread count is
 * zero. The second test opens sent items while it is empty, composes a message from its menu and
 * sends it. It then expects the message in the list after the sent screen is paused and resumed.
 * Backend waits go through support.runRequestsUntil, and the main looper is idled where posted UI
 * work must run before a check.
 */
package com.taldavo.android.member.activity.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.RuntimeEnvironment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.providers.Taps;
import com.taldavo.android.member.util.MessageConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * Secure messages: the inbox lists the member's messages and opens one; a message written from a
 * mailbox shows in sent items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class MailboxTest {

    /**
     * Each test gets the logged-in session, the driver and backend access from this rule, all
     * reached through support.
     */
    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();

    /**
     * Inbox and sent items both keep their rows in the message list fragment's ListView, so both
     * tests read rows the same way.
     */
    private static ListView list(final AbstractMailboxActivity mailbox) {
        return mailbox.getMessageListFragment().getListView();
    }

    @Test
    public void inboxListsTheMessagesAndOpensOne() throws Exception {
        // from home's menu: Messages, then Inbox
        final android.app.Activity home = support.openHomePage();
        // The test waits for the unread total to load, because the drawer's Inbox row shows that
        // count and would otherwise be checked before it exists.
        assertTrue(support.runRequestsUntil(() -> com.taldavo.android.member.entities.MemberAppData.getInstance().getUnreadMsgTotal() != null));
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Tapping Messages expands its group, and idling the looper lets the Inbox row be laid out
        // before it is searched for.
        Taps.tap(home.getWindow().getDecorView(), home.getString(R.string.menu_drawer_messages));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse("the Messages group shows no count of its own", support.driver.visibleTexts().contains("0"));
        // The Inbox label's parent is taken as its row, and the count is read as the row's second
        // child, so a change in the row's child order breaks this check.
        final android.view.ViewGroup inboxRow = (android.view.ViewGroup) Taps.find(home.getWindow().getDecorView(), "Inbox").getParent();
        assertEquals("the unread count follows Inbox on its row", "1", ((TextView) inboxRow.getChildAt(1)).getText().toString());
        Taps.tap(home.getWindow().getDecorView(), home.getString(R.string.menu_drawer_inbox));
        final InboxActivity inbox = support.driver.next(InboxActivity.class);
        assertTrue(support.runRequestsUntil(() -> list(inbox).getAdapter().getCount() > 1));

        final ListView listView = list(inbox);
        // ListView.getCount includes footer views, so an empty-prompt footer would raise this from
        // 2 to 3.
        assertEquals("its two messages, and no empty prompt after them", 2, listView.getCount());
        // The row is built straight from the adapter with no recycled view, so its fields can be
        // read without a layout pass of the list.
        final android.view.View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Welcome", ((TextView) row.findViewById(R.id.subject)).getText().toString());

        assertEquals("unread: bold", android.graphics.Typeface.BOLD,
                ((TextView) row.findViewById(R.id.subject)).getTypeface().getStyle());

        shadowOf(listView).performItemClick(0);
        assertTrue(support.runRequestsUntil(() -> shadowOf(inbox).peekNextStartedActivity() != null));
        final Intent detail = shadowOf(inbox).getNextStartedActivity();
        assertEquals(MessageDetailInboxActivity.class.getName(), detail.getComponent().getClassName());
        // The row at position 0 is passed on as message index 1.
        assertEquals(1, detail.getIntExtra(MessageConstants.ARG_MSGINDEX, 0));

        // Robolectric records a started activity without launching it, so the detail screen is
        // built by hand from the recorded intent.
        final MessageDetailInboxActivity message = Robolectric.buildActivity(MessageDetailInboxActivity.class, detail).setup().get();
        assertTrue(((TextView) message.findViewById(R.id.msg_body)).getText().toString().startsWith("Welcome to your telehealth account."));
        // Opening the message is expected to mark it read, so the backend inbox is fetched with
        // the member's authorization until it reports an unread count of 0.
        assertTrue(support.runRequestsUntil(() -> {
            try {
                return support.get("/restws/mem/entities/secureMessages/batchMessages/?messageType=INBOX", support.memberAuthorization())
                        .contains("\"unreadCount\":0");
            } catch (Exception e) {
                // A failed fetch is rethrown as an AssertionError, which ends the test instead of
                // counting as a false result.
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void aWrittenMessageShowsInSentItems() throws Exception {
        // Sent items is built through its messages-home intent and kept as a controller so it can
        // be paused and resumed later.
        final ActivityController<SentItemsActivity> sentController = Robolectric.buildActivity(SentItemsActivity.class,
                SentItemsActivity.makeIntentForMessagesHome(RuntimeEnvironment.getApplication())).setup();
        final SentItemsActivity sent = sentController.get();
        // The single footer is the empty prompt, so a count of 1 means there are no message rows
        // yet.
        assertTrue(support.runRequestsUntil(() -> list(sent).getFooterViewsCount() == 1));
        assertEquals("only the empty prompt", 1, list(sent).getCount());

        // The options item with id 1 is expected to start the compose screen.
        shadowOf(sent).clickMenuItem(1);
        final Intent compose = shadowOf(sent).getNextStartedActivity();
        assertEquals(NewMessageActivity.class.getName(), compose.getComponent().getClassName());

        final NewMessageActivity newMessage = Robolectric.buildActivity(NewMessageActivity.class, compose).setup().get();
        // Attach photo first starts the system's permission request, which the shadow records as
        // the next started activity.
        Taps.tap(newMessage.getWindow().getDecorView(), newMessage.getString(R.string.composeMessage_attachPhoto));
        assertEquals("the photo's permissions are asked", android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(newMessage).getNextStartedActivity().getAction());
        final Spinner contacts = newMessage.findViewById(R.id.contact_spinner);
        final Spinner topics = newMessage.findViewById(R.id.topictype_spinner);
        // the provider who takes messages, then the topic after the prompt
        assertTrue(support.runRequestsUntil(() -> contacts.getAdapter().getCount() == 1 && topics.getAdapter().getCount() > 1));
        // Position 0 is the prompt, so selection 1 is the first real topic. Idling lets the
        // selection be handled before the fields are filled.
        topics.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextView) newMessage.findViewById(R.id.subject)).setText("Refill question");
        ((TextView) newMessage.findViewById(R.id.message_content)).setText("Can I get a refill?");
        // btn_right sends the message, and the compose screen is expected to finish once the send
        // is done.
        newMessage.findViewById(R.id.btn_right).performClick();
        assertTrue(support.runRequestsUntil(newMessage::isFinishing));

        // The sent screen goes through pause and resume, as when returning from compose. The list
        // must then hold one row and no empty-prompt footer.
        sentController.pause().resume();
        assertTrue(support.runRequestsUntil(() -> list(sent).getCount() == 1 && list(sent).getFooterViewsCount() == 0));
        final android.view.View row = list(sent).getAdapter().getView(0, null, list(sent));
        assertEquals("Refill question", ((TextView) row.findViewById(R.id.subject)).getText().toString());
    }
}
