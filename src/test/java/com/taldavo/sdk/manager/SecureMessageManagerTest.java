/*
 * Checks two flows of the secure message manager against the backend that SdkTestSupport supplies
 * through a JUnit rule, and each test first signs in to get a session. One test reads the contact
 * list. The other builds a draft addressed to the first contact, attaches a small text file and
 * sends it. It then reads the message back through the sent items, the message detail and the
 * attachment download, each step taking its input from the one before.
 */
package com.taldavo.sdk.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.taldavo.sdk.entity.FileAttachment;
import com.taldavo.sdk.entity.UploadAttachment;
import com.taldavo.sdk.entity.securemessage.detail.MessageDetail;
import com.taldavo.sdk.entity.securemessage.detail.NewMessageDraft;
import com.taldavo.sdk.entity.securemessage.detail.SecureMessageContact;
import com.taldavo.sdk.entity.securemessage.mailbox.SentMessage;
import com.taldavo.sdk.entity.securemessage.mailbox.SentMessages;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import com.taldavo.sdk.SdkTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The secure message manager lists whom the consumer may write to; a message sent shows in the sent items, its attachment
 * downloadable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecureMessageManagerTest {
    /**
     * A new rule comes with each test instance, and its backend is what signedIn uses to open the
     * session.
     */
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void listsTheConsumersContacts() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        SdkTestSupport.Result<List<SecureMessageContact>> contacts = new SdkTestSupport.Result<>();
        session.sdk.getSecureMessageManager().getContacts(session.consumer, contacts);
        assertEquals("Dana", contacts.await().check().value.get(0).getFirstName());
        // contacts.value is read directly because the line above already awaited and checked this
        // same result.
        assertEquals("Dana Reyes, MD", contacts.value.get(0).getName());
    }

    @Test
    public void aSentMessageShowsInTheSentItemsAndItsAttachmentDownloads() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        SecureMessageManager manager = session.sdk.getSecureMessageManager();
        SdkTestSupport.Result<List<SecureMessageContact>> contacts = new SdkTestSupport.Result<>();
        manager.getContacts(session.consumer, contacts);
        NewMessageDraft draft = manager.getNewMessageDraft();
        draft.setRecipientContact(contacts.await().check().value.get(0));
        // The topic type is taken from the manager's own list, index 0, rather than being built by
        // the test.
        draft.setTopicType(manager.getTopicTypes().get(0));
        draft.setSubject("Refill");
        draft.setBody("Could you renew my prescription?");
        byte[] readings = "120/80 at 9am".getBytes(StandardCharsets.UTF_8);
        UploadAttachment file = session.sdk.getNewUploadAttachment();
        file.setName("readings.txt");
        file.setType("text/plain");
        // The stream holds the same bytes as readings, so the download at the end can be compared
        // byte for byte.
        file.setInputStream(new ByteArrayInputStream(readings));
        draft.setAttachment(file);
        SdkTestSupport.Validated<Void> sent = new SdkTestSupport.Validated<>();
        // The sent-items query below runs only after check() passes on the send.
        manager.sendMessage(session.consumer, draft, sent);
        sent.await().check();

        SdkTestSupport.Result<SentMessages> sentItems = new SdkTestSupport.Result<>();
        manager.getSentMessages(session.consumer, null, 10, null, sentItems);
        SentMessage message = sentItems.await().check().value.getMessages().get(0);
        assertEquals("Refill", message.getSubject());
        // The sent item names the recipient without the credential suffix that the contact's
        // getName showed.
        assertEquals("Dana Reyes", message.getRecipientsNames());
        SdkTestSupport.Result<MessageDetail> detail = new SdkTestSupport.Result<>();
        manager.getMessageDetail(session.consumer, message, detail);
        assertEquals("Could you renew my prescription?", detail.await().check().value.getBody());
        assertEquals("Dana Reyes", detail.value.getRecipientsNames());
        SdkTestSupport.Result<FileAttachment> attached = new SdkTestSupport.Result<>();
        // What gets downloaded is the detail's first attachment, not the upload object, so the
        // bytes must survive the round trip through the server.
        manager.getAttachment(session.consumer, detail.value.getAttachments().get(0), attached);
        assertArrayEquals(readings, attached.await().check().value.getInputStream().readAllBytes());
    }
}
