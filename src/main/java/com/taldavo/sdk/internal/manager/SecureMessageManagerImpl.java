/*
 * Turns secure-messaging requests into asynchronous HTTP calls. Mailbox, contact and send requests
 * resolve a named link on the consumer, while per-message operations use the message's own href.
 * Each call builds a SecureMessageAPI service for that URL, passes the auth token and endpoint
 * derived from the same URL, and enqueues it so the result reaches the caller's SDKCallback
 * through a CallbackAdapter. Drafts are created locally, either empty or copied from an original
 * message, and sendMessage validates them before splitting them into text parts plus an optional
 * file part. Paging arguments become a start index and a result limit, and GET_ALL_MESSAGES drops
 * both.
 */
package com.taldavo.sdk.internal.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.entity.AttachmentReference;
import com.taldavo.sdk.entity.FileAttachment;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.securemessage.TopicType;
import com.taldavo.sdk.entity.securemessage.detail.AddressableMessageDraft;
import com.taldavo.sdk.entity.securemessage.detail.MessageDetail;
import com.taldavo.sdk.entity.securemessage.detail.MessageDraft;
import com.taldavo.sdk.entity.securemessage.detail.NewMessageDraft;
import com.taldavo.sdk.entity.securemessage.detail.SecureMessageContact;
import com.taldavo.sdk.entity.securemessage.mailbox.Inbox;
import com.taldavo.sdk.entity.securemessage.mailbox.InboxMessage;
import com.taldavo.sdk.entity.securemessage.mailbox.MailboxMessage;
import com.taldavo.sdk.entity.securemessage.mailbox.SentMessages;
import com.taldavo.sdk.exception.MessageNotReplyableException;
import com.taldavo.sdk.internal.api.ConfigurationAPI;
import com.taldavo.sdk.internal.api.SecureMessageAPI;
import com.taldavo.sdk.internal.callback.CallbackAdapter;
import com.taldavo.sdk.internal.callback.FileAttachmentCallback;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.UploadAttachmentImpl;
import com.taldavo.sdk.internal.entity.securemessage.detail.MessageDraftImpl;
import com.taldavo.sdk.internal.entity.securemessage.detail.SecureMessageContactImpl;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.util.QrPayloadBuilder;
import com.taldavo.sdk.internal.util.Validator;
import com.taldavo.sdk.manager.SDKCallback;
import com.taldavo.sdk.manager.SDKValidatedCallback;
import com.taldavo.sdk.manager.SecureMessageManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implementation for the {@link SecureMessageManager}: the consumer's mailboxes and contacts at the
 * consumer's links, each message at its own href.
 */
public class SecureMessageManagerImpl extends BaseManager implements SecureMessageManager {
    private static final String TAG = SecureMessageManagerImpl.class.getName();

    public SecureMessageManagerImpl(AWSDK sdkInstance) {
        super(sdkInstance);
    }

    /**
     * Fetches one inbox page from the consumer's "secureMessages" link. startIndex and maxResults
     * turn the page number into an offset and a limit. A null since sends no change filter; any
     * other value is sent as its decimal string.
     */
    @Override
    public void getInbox(@NonNull Consumer consumer, @Nullable Integer pageIndex, @NonNull Integer pageSize, @Nullable Long since,
                         @NonNull SDKCallback<Inbox, SDKError> callback) {
        Logger.debug(TAG, "getInbox starting");
        String link = consumerLink(consumer, "secureMessages");
        api(link).getInboxMessages(getAuthToken(link), getEndpoint(link), startIndex(pageIndex, pageSize), maxResults(pageSize),
                since != null ? since.toString() : null).enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * Follows the same paging and since rules as getInbox, but against the consumer's
     * "sentMessages" link.
     */
    @Override
    public void getSentMessages(@NonNull Consumer consumer, @Nullable Integer pageIndex, @NonNull Integer pageSize, @Nullable Long since,
                                @NonNull SDKCallback<SentMessages, SDKError> callback) {
        Logger.debug(TAG, "getSentMessages starting");
        String link = consumerLink(consumer, "sentMessages");
        api(link).getSentMessages(getAuthToken(link), getEndpoint(link), startIndex(pageIndex, pageSize), maxResults(pageSize),
                since != null ? since.toString() : null).enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void updateMessageRead(@NonNull MessageDetail messageDetail, @NonNull SDKCallback<MessageDetail, SDKError> callback) {
        markRead(messageDetail, callback);
    }

    @Override
    public void updateMessageRead(@NonNull InboxMessage message, @NonNull SDKCallback<MessageDetail, SDKError> callback) {
        markRead(message, callback);
    }

    /**
     * Both updateMessageRead overloads end up here. The message must be an AbsSDKEntity, because
     * its href supplies the request URL, token and endpoint, and the cast throws
     * ClassCastException otherwise.
     */
    private void markRead(Object message, SDKCallback<MessageDetail, SDKError> callback) {
        String href = ((AbsSDKEntity) message).getHref();
        api(href).updateMessageRead(getAuthToken(href), getEndpoint(href)).enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * The kind returned by messageType tells the server whether the href refers to a sent copy or
     * an inbox copy.
     */
    @Override
    public void getMessageDetail(@NonNull Consumer consumer, @NonNull MailboxMessage message,
                                 @NonNull SDKCallback<MessageDetail, SDKError> callback) {
        String href = ((AbsSDKEntity) message).getHref();
        api(href).getMessageDetail(getAuthToken(href), getEndpoint(href), messageType(message)).enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * Removing from a detail view sends a null message type, unlike the MailboxMessage overload
     * below, which sends "SENT" or "INBOX".
     */
    @Override
    public void removeMessage(@NonNull Consumer consumer, @NonNull MessageDetail messageDetail,
                              @NonNull SDKCallback<MessageDetail, SDKError> callback) {
        String href = ((AbsSDKEntity) messageDetail).getHref();
        api(href).removeMessage(getAuthToken(href), getEndpoint(href), null).enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void removeMessage(@NonNull Consumer consumer, @NonNull MailboxMessage message,
                              @NonNull SDKCallback<MessageDetail, SDKError> callback) {
        String href = ((AbsSDKEntity) message).getHref();
        api(href).removeMessage(getAuthToken(href), getEndpoint(href), messageType(message)).enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * Asks for changes since the page's own timestamp, so the page passed in must come from an
     * earlier getSentMessages or update call.
     */
    @Override
    public void updateSentMessages(@NonNull Consumer consumer, @NonNull SentMessages sentMessagesPage,
                                   @NonNull SDKCallback<SentMessages, SDKError> callback) {
        String link = consumerLink(consumer, "sentMessages");
        api(link).getSentMessagesChanges(getAuthToken(link), getEndpoint(link), Long.toString(sentMessagesPage.getTimestamp()))
                .enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * Works like updateSentMessages for the inbox, keyed by the inbox page's timestamp.
     */
    @Override
    public void updateInbox(@NonNull Consumer consumer, @NonNull Inbox inboxPage, @NonNull SDKCallback<Inbox, SDKError> callback) {
        String link = consumerLink(consumer, "secureMessages");
        api(link).getInboxMessagesChanges(getAuthToken(link), getEndpoint(link), Long.toString(inboxPage.getTimestamp()))
                .enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * Validation runs first. A draft that fails validation gets onValidationFailure, and an
     * unreadable attachment gets onFailure; in both cases no network call is made.
     */
    @Override
    public void sendMessage(@NonNull Consumer consumer, @NonNull MessageDraft address,
                            @NonNull SDKValidatedCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "sendMessage starting");
        // The map collects every problem rather than stopping at the first, so the caller sees all
        // missing fields at once.
        Map<String, String> errors = new HashMap<>();
        validateMessageDraft(address, errors);
        if (!errors.isEmpty()) {
            reportFailures("sendMessage", errors);
            callback.onValidationFailure(errors);
            return;
        }
        // The casts assume the draft and its contact are the implementation types produced by this
        // manager's factory methods.
        MessageDraftImpl draft = (MessageDraftImpl) address;
        String link = consumerLink(consumer, "secureMessages");
        SecureMessageContactImpl contact = (SecureMessageContactImpl) draft.getRecipientContact();
        UploadAttachmentImpl attachment = draft.getAttachment();
        RequestBody file = null;
        // The attachment stream is read fully into memory here. An IOException while reading ends
        // sendMessage through callback.onFailure.
        if (attachment != null && attachment.getInputStream() != null) {
            try {
                file = RequestBody.create(MediaType.parse(attachment.getType()), QrPayloadBuilder.readAllBytes(attachment.getInputStream()));
            } catch (IOException e) {
                callback.onFailure(e);
                return;
            }
        }
        // Each argument is wrapped by text, so an absent recipient, source message, action type or
        // attachment becomes a null part. The health-summary flag is always sent as "true" or
        // "false".
        api(link).sendMessage(getAuthToken(link), getEndpoint(link),
                text(contact != null && contact.getId() != null ? contact.getId().getEncryptedId() : null),
                text(draft.getSubject()), text(draft.getTopicType().getName()), text(draft.getBody()),
                text(draft.getSourceMessageId()), text(draft.getActionType()), text(draft.getSourceMessageType()), file,
                text(attachment != null ? attachment.getType() : null), text(attachment != null ? attachment.getName() : null),
                text(Boolean.toString(draft.isAttachHealthSummary())))
                .enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * Attachments are fetched through ConfigurationAPI rather than SecureMessageAPI.
     * FileAttachmentCallback receives the reference's name together with the response.
     */
    @Override
    public void getAttachment(@NonNull Consumer consumer, @NonNull AttachmentReference attachmentReference,
                              @NonNull SDKCallback<FileAttachment, SDKError> callback) {
        String href = ((AbsSDKEntity) attachmentReference).getHref();
        apiServiceFactory.create(href, ConfigurationAPI.class).getAttachment(getAuthToken(href), getEndpoint(href))
                .enqueue(new FileAttachmentCallback(callback, attachmentReference.getName()));
    }

    @NonNull
    @Override
    public NewMessageDraft getNewMessageDraft() {
        return new MessageDraftImpl();
    }

    /**
     * Adds entries to the caller's map and never removes existing ones. The keys are "subject",
     * "body" and "recipientContact", each with the value "FIELD_REQUIRED". TextUtils.isEmpty
     * treats null and "" alike, so an empty subject or body counts as missing.
     */
    @Override
    public void validateMessageDraft(@NonNull MessageDraft messageDraft, @NonNull Map<String, String> errors) {
        if (TextUtils.isEmpty(messageDraft.getSubject())) {
            errors.put("subject", "FIELD_REQUIRED");
        }
        if (TextUtils.isEmpty(messageDraft.getBody())) {
            errors.put("body", "FIELD_REQUIRED");
        }
        // A recipient is required only for addressable drafts that have no source message id. A
        // forward built by draftFrom carries the source id, so it passes this check without a
        // contact.
        if (messageDraft instanceof AddressableMessageDraft && ((MessageDraftImpl) messageDraft).getSourceMessageId() == null
                && ((AddressableMessageDraft) messageDraft).getRecipientContact() == null) {
            errors.put("recipientContact", "FIELD_REQUIRED");
        }
    }

    @NonNull
    @Override
    public List<TopicType> getTopicTypes() {
        // The double cast reuses the topic-type list loaded at SDK initialization as a List of
        // TopicType.
        return (List<TopicType>) (List) getSdk().getInitialization().getTopicTypes();
    }

    @Override
    public void getContacts(@NonNull Consumer consumer, @NonNull SDKCallback<List<SecureMessageContact>, SDKError> callback) {
        String link = consumerLink(consumer, "contacts");
        api(link).getContacts(getAuthToken(link), getEndpoint(link)).enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * Throws before any draft is built when canReply is false. Otherwise the recipient name is
     * taken from the original sender's full name.
     */
    @NonNull
    @Override
    public MessageDraft getReplyDraft(@NonNull MessageDetail originalMessage) throws MessageNotReplyableException {
        if (!originalMessage.canReply()) {
            throw new MessageNotReplyableException();
        }
        MessageDraftImpl draft = draftFrom(originalMessage, "REPLY");
        draft.setRecipientName(originalMessage.getSender().getFullName());
        return draft;
    }

    @NonNull
    @Override
    public AddressableMessageDraft getForwardDraft(@NonNull MessageDetail originalMessage) {
        return draftFrom(originalMessage, "FORWARD");
    }

    /**
     * Copies the subject, topic, attachments and the original's encrypted id into a fresh draft.
     * It then tags the draft with "REPLY" or "FORWARD", which sendMessage later sends as the
     * action type.
     */
    private MessageDraftImpl draftFrom(MessageDetail original, String actionType) {
        MessageDraftImpl draft = new MessageDraftImpl();
        draft.setSubject(original.getSubject());
        draft.setTopicType(original.getTopicType());
        draft.setSourceMessageId(((AbsIdEntity) original).getId().getEncryptedId());
        draft.setSourceMessageType(messageType(original));
        draft.setActionType(actionType);
        draft.setSourceAttachments(original.getAttachments());
        return draft;
    }

    private SecureMessageAPI api(String link) {
        return apiServiceFactory.create(link, SecureMessageAPI.class);
    }

    /**
     * The named link is checked through Validator.validateAll before getLink(name).getUrl() is
     * read.
     */
    private String consumerLink(Consumer consumer, String name) {
        Validator.validateAll(new Validator.LinkCheck((AbsSDKEntity) consumer, name));
        return ((AbsSDKEntity) consumer).getLink(name).getUrl();
    }

    /**
     * Only SentMessage instances map to "SENT". Every other object maps to "INBOX", including a
     * MessageDetail that is not also a SentMessage, as in draftFrom.
     */
    private static String messageType(Object message) {
        return message instanceof com.taldavo.sdk.entity.securemessage.mailbox.SentMessage ? "SENT" : "INBOX";
    }

    /**
     * Converts a page number to an item offset: pageIndex 2 with pageSize 10 gives 20, and page 0
     * gives 0. A null pageIndex or the GET_ALL_MESSAGES size gives null, so no offset is sent.
     */
    private static Integer startIndex(@Nullable Integer pageIndex, Integer pageSize) {
        return pageIndex == null || pageSize == GET_ALL_MESSAGES ? null : pageIndex * pageSize;
    }

    /**
     * The page size passes through unchanged, except GET_ALL_MESSAGES, which becomes null so no
     * limit is sent.
     */
    private static Integer maxResults(Integer pageSize) {
        return pageSize == GET_ALL_MESSAGES ? null : pageSize;
    }

    /**
     * Wraps a value as a text/plain part. Null stays null, so optional form fields are passed as
     * absent.
     */
    @Nullable
    private static RequestBody text(@Nullable String value) {
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
