/*
 * Opens the inbox's second message, the one with the lab results, by building InboxActivity and
 * then the detail screen from the intent it starts. The tests then check the detail screen's
 * actions against the test backend. The first test opens the attachment and reads the file written
 * under the app's files directory. It then confirms delete and checks that the message is gone
 * from the backend inbox. The second test sends a reply and a forward from the reply-or-forward
 * menu and finds both in the backend's sent batch. openLabResults must run first in each test, and
 * backend reads go through get.
 */
package com.taldavo.android.member.activity.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.providers.Taps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

/**
 * Jobs 44 and 45 from a message's detail: its attachment opens in a viewer, delete takes it out of the
 * inbox, and reply and forward start a message about it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class MessageDetailTest {

    /**
     * The inbox and sent batch listings are read after an action to see what the backend kept.
     */
    private static final String INBOX = "/restws/mem/entities/secureMessages/batchMessages/?messageType=INBOX";
    private static final String SENT = "/restws/mem/entities/secureMessages/batchMessages/?messageType=SENT";

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn();
    /**
     * openLabResults sets this controller, which keeps the inbox that started the detail screen.
     */
    private ActivityController<InboxActivity> inboxController;

    /** Opens the inbox and, in it, the provider's message with the lab results. */
    private MessageDetailInboxActivity openLabResults() throws Exception {
        inboxController = Robolectric.buildActivity(InboxActivity.class, InboxActivity.makeIntent(RuntimeEnvironment.getApplication())).setup();
        final InboxActivity inbox = inboxController.get();
        final ListView list = inbox.getMessageListFragment().getListView();
        // The lab results are at position 1, so the wait needs more than one row. Its result is
        // not asserted, and the subject check below fails if the load was missed.
        support.runRequestsUntil(() -> list.getAdapter().getCount() > 1);
        final TextView subject = list.getAdapter().getView(1, null, list).findViewById(R.id.subject);
        assertEquals("Your lab results", subject.getText().toString());
        // Clicking position 1 starts the detail screen. Robolectric only records that start, so
        // the detail is built from the recorded intent.
        shadowOf(list).performItemClick(1);
        support.runRequestsUntil(() -> shadowOf(inbox).peekNextStartedActivity() != null);
        final Intent detail = shadowOf(inbox).getNextStartedActivity();
        return Robolectric.buildActivity(MessageDetailInboxActivity.class, detail).setup().get();
    }

    /**
     * Reads a backend path as the member and turns any exception into an AssertionError, so
     * callers, including lambdas, need not declare one.
     */
    private String get(final String path) {
        try {
            return support.get(path, support.memberAuthorization());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theAttachmentOpensAndDeleteTakesTheMessageOutOfTheInbox() throws Exception {
        final MessageDetailInboxActivity detail = openLabResults();
        assertEquals("the topic by its title", "General question", ((TextView) detail.findViewById(R.id.topic_type)).getText().toString());
        final ViewGroup attachments = detail.findViewById(R.id.msg_attachment_list);
        assertEquals("results.txt", ((TextView) attachments.getChildAt(0).findViewById(R.id.msg_attach_name)).getText().toString());
        // A null from Taps.find means no view in the list shows the attachment's id as text.
        assertNull("the attachment's id is not shown", Taps.find(attachments, "att-1"));

        // Clicking the attachment row should lead to a VIEW intent. The wait covers any request
        // for the attachment made before that start.
        attachments.getChildAt(0).performClick();
        support.runRequestsUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        final Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The data URI's authority is the app's provider, so the viewer is given a content URI
        // rather than a file path.
        assertEquals("com.taldavo.android.member.provider", view.getData().getAuthority());
        // The file under attachments in the app's files directory must hold the attachment's exact
        // text, trailing newline included, read as UTF-8.
        assertEquals("Hemoglobin A1c: 5.4%\n", new String(Files.readAllBytes(
                new File(detail.getFilesDir(), "attachments/results.txt").toPath()), StandardCharsets.UTF_8));

        // Delete shows a confirmation dialog fragment. Idling commits its transaction so
        // findFragmentByTag can find it, and button1 is the button that confirms.
        detail.findViewById(R.id.msg_delete_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ConfirmDeleteDialog"))
                .getDialog().findViewById(R.id.button1).performClick();
        // The detail screen finishes after the delete. Its result names msg-2, the deleted
        // message, for the inbox to use.
        support.runRequestsUntil(detail::isFinishing);
        assertEquals("msg-2", shadowOf(detail).getResultIntent().getStringExtra("deletedMsgId"));
        // After the delete, the backend inbox must no longer list the message's subject.
        assertFalse(get(INBOX).contains("Your lab results"));
    }

    @Test
    public void aReplyGoesToTheSenderAndAForwardCarriesTheMessage() throws Exception {
        final MessageDetailInboxActivity detail = openLabResults();

        // the reply-or-forward button's menu offers both
        detail.findViewById(R.id.msg_reply_fwd_btn).performClick();
        // Idling shows the popup menu, which ShadowDialog.getLatestDialog then returns for the
        // taps that follow.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("paging is the title bar's", Taps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Previous"));
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reply");
        // Reply starts the compose screen, which is built from the recorded intent.
        final Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        final NewMessageActivity reply = Robolectric.buildActivity(NewMessageActivity.class, replyIntent).setup().get();
        // The reply's recipient is shown in contact_name as the original sender.
        assertEquals("Dana Reyes, MD", ((TextView) reply.findViewById(R.id.contact_name)).getText().toString());
        final String replySubject = ((TextView) reply.findViewById(R.id.subject)).getText().toString();
        assertEquals("RE: Your lab results", replySubject);
        // The reply is sent unedited, and the test waits for the compose screen to finish.
        reply.findViewById(R.id.btn_right).performClick();
        support.runRequestsUntil(reply::isFinishing);
        // The first entry in the sent batch is taken to be the reply just sent.
        final com.google.gson.JsonObject sentReply = com.google.gson.JsonParser.parseString(get(SENT)).getAsJsonObject()
                .getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals(replySubject, sentReply.get("subject").getAsString());
        assertEquals("the reply keeps the message's topic", "General question", sentReply.get("topicType").getAsString());

        // The detail screen is still open after the reply, so its menu is opened again for the
        // forward.
        detail.findViewById(R.id.msg_reply_fwd_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Forward");
        final NewMessageActivity forward = Robolectric.buildActivity(NewMessageActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final String forwardSubject = ((TextView) forward.findViewById(R.id.subject)).getText().toString();
        assertEquals("FW: Your lab results", forwardSubject);
        // The forward's body must include the original message's text.
        assertTrue(((TextView) forward.findViewById(R.id.message_content)).getText().toString().contains("Your results are attached."));
        // a forward goes to a provider the member picks
        final Spinner contacts = forward.findViewById(R.id.contact_spinner);
        // Sending needs a recipient, so the test waits until the one contact has loaded and is
        // selected at position 0.
        support.runRequestsUntil(() -> contacts.getAdapter().getCount() == 1 && contacts.getSelectedItemPosition() == 0);
        forward.findViewById(R.id.btn_right).performClick();
        support.runRequestsUntil(forward::isFinishing);
        assertTrue(get(SENT).contains(forwardSubject));
    }
}
