package com.taldavo.sdk.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import java.util.List;
import java.util.Map;

/**
 * An interface for all secure messaging manager functionality in the SDK. This manager is responsible for fetching and sending
 * secure messages.
 */
public interface SecureMessageManager {

    /**
     * Value for "pageIndex" to indicate that the full message list is to be fetched
     */
    int GET_ALL_MESSAGES = -1;

    /**
     * Fetches the Consumer's inbox messages as an {@link Inbox} instance.
     *
     * @param consumer the consumer for which we need messages
     * @param pageIndex the page index, or {@link SecureMessageManager#GET_ALL_MESSAGES}
     * @param pageSize the number of message instances per page.
     * @param since optional time from which messages are of interest
     * @param getInboxMessagesCallback callback containing an instance of {@link Inbox}
     */
    void getInbox(@NonNull Consumer consumer, @Nullable Integer pageIndex, @NonNull Integer pageSize, @Nullable Long since,
                  @NonNull SDKCallback<Inbox, SDKError> getInboxMessagesCallback);

    /**
     * Fetches the Consumer's sent messages as a {@link SentMessages} instance.
     *
     * @param consumer the consumer for which we need messages
     * @param pageIndex the page index, or {@link SecureMessageManager#GET_ALL_MESSAGES}
     * @param pageSize the number of message instances per page.
     * @param since optional time from which messages are of interest
     * @param getSentMessagesCallback callback containing an instance of {@link SentMessages}
     */
    void getSentMessages(@NonNull Consumer consumer, @Nullable Integer pageIndex, @NonNull Integer pageSize, @Nullable Long since,
                         @NonNull SDKCallback<SentMessages, SDKError> getSentMessagesCallback);

    /**
     * Marks the given message as read and retrieves its details.
     * @param messageDetail the message of interest
     */
    void updateMessageRead(@NonNull MessageDetail messageDetail, @NonNull SDKCallback<MessageDetail, SDKError> messageDetailSDKCallback);

    /**
     * Marks the given received inbox message as read and retrieves its details.
     * @param message the message of interest
     */
    void updateMessageRead(@NonNull InboxMessage message, @NonNull SDKCallback<MessageDetail, SDKError> messageDetailSDKCallback);

    /**
     * This method will fetch the details for a sent or received message.
     *
     * @param message the message instance for which details will be fetched
     */
    void getMessageDetail(@NonNull Consumer consumer, @NonNull MailboxMessage message, @NonNull SDKCallback<MessageDetail, SDKError> messageDetailSDKCallback);

    /**
     * Allows a consumer to remove a given message.
     *
     * @param messageDetail the message instance to be removed
     */
    void removeMessage(@NonNull Consumer consumer, @NonNull MessageDetail messageDetail, @NonNull SDKCallback<MessageDetail, SDKError> messageDetailSDKCallback);

    /**
     * Allows a consumer to remove a given mailbox message.
     *
     * @param message the message instance to be removed
     */
    void removeMessage(@NonNull Consumer consumer, @NonNull MailboxMessage message, @NonNull SDKCallback<MessageDetail, SDKError> messageDetailSDKCallback);

    /**
     * Persists the update of the given page of sent messages.
     *
     * @param sentMessagesPage the instance containing the current page of sent messages
     */
    void updateSentMessages(@NonNull Consumer consumer, @NonNull SentMessages sentMessagesPage, @NonNull SDKCallback<SentMessages, SDKError> messageDetailSDKCallback);

    /**
     * Persists the update of the given page of received messages.
     *
     * @param inboxPage the instance containing the current page of received messages
     */
    void updateInbox(@NonNull Consumer consumer, @NonNull Inbox inboxPage, @NonNull SDKCallback<Inbox, SDKError> messageDetailSDKCallback);

    /**
     * Use this method in order to send a message. For a reply,
     * invoke {@link #getReplyDraft} for an instance with the message details populated. For a new message,
     * use {@link #getNewMessageDraft()}.
     *
     * @param address the message draft to send
     */
    void sendMessage(
            @NonNull Consumer consumer,
            @NonNull MessageDraft address,
            @NonNull SDKValidatedCallback<Void, SDKError> sendMessageCallback);

    /**
     * Fetches an attachment that belongs to a draft or a received message.
     *
     * @param consumer the owner of the attachment
     * @param attachmentReference the attachment of interest to fetch
     */
    void getAttachment(@NonNull Consumer consumer, @NonNull AttachmentReference attachmentReference, @NonNull SDKCallback<FileAttachment, SDKError> attachmentSDKCallback);

    /**
     * Returns a new instance of the message to be sent.
     * @return new message draft
     */
    @NonNull NewMessageDraft getNewMessageDraft();

    /**
     * Validates a message draft.
     * @param messageDraft the message draft to validate
     * @param errors a map which will hold the errors resulting from this validation.
     */
    void validateMessageDraft(@NonNull MessageDraft messageDraft, @NonNull Map<String, String> errors);

    /**
     * Returns a list of topic types, which can be added to a message.
     * @return a list of topic types, which can be added to a message.
     */
    @NonNull List<TopicType> getTopicTypes();

    /**
     * Fetches the secure message contacts of the given consumer.
     */
    void getContacts(@NonNull Consumer consumer, @NonNull SDKCallback<List<SecureMessageContact>, SDKError> getContactsCallback);

    /**
     * Returns a new instance of the message to be sent as a reply to another message.
     *
     * @param originalMessage the message of interest to reply to
     * @return instance of {@link MessageDraft}
     * @throws MessageNotReplyableException if the message cannot be replied to
     */
    @NonNull MessageDraft getReplyDraft(@NonNull MessageDetail originalMessage) throws MessageNotReplyableException;

    /**
     * Returns a new instance of the message to be sent as a forward of another message.
     */
    @NonNull AddressableMessageDraft getForwardDraft(@NonNull MessageDetail originalMessage);
}
