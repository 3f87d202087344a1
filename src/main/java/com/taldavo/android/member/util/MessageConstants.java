/*
 * Shared string keys and the mailbox enum that MessageUtils and the message screens use to tag
 * fragments and to pass extras between activities and fragments.
 */
package com.taldavo.android.member.util;

public class MessageConstants {

    /**
     * Type of mailbox.
     */
    public enum MailboxType {
        /**
         * MessageUtils builds the inbox detail fragment for INBOX and the sent one for any other
         * value. The name string, "INBOX" or "SENT", is what travels under ARG_MAILBOXTYPE.
         */
        INBOX,
        SENT
    }

    // fragment tags
    public static final String TAG_MENUFRAGMENT = "MenuFragment";
    public static final String TAG_CONFIRMDELETEDIALOG = "ConfirmDeleteDialog";
    public static final String TAG_MESSAGEDETAILRESPONDER = "MessageDetailResponder";
    public static final String TAG_MESSAGEDELETERESPONDER = "MessageDeleteResponder";
    /**
     * MessageUtils looks up the fragment under this tag and removes it in the same transaction
     * that adds a new one, so each mark-as-read request replaces the previous responder.
     */
    public static final String TAG_MESSAGEREADRESPONDER = "MessageReadResponder";
    public static final String TAG_ATTACHMENTRESPONDERFRAGMENT = "AttachmentResponderFragment";
    public static final String TAG_MAILBOXREFRESHRESPONDER = "MailboxRefreshResponder";
    // argument keys placed into intents
    public static final String ARG_REPLIEDMSGID = "repliedMsgId";
    /**
     * MessageUtils puts the source message, action type, dual-pane flag and mailbox type under
     * these keys when it builds a reply or forward intent.
     */
    public static final String ARG_SRCMSG = "srcMsg";
    public static final String ARG_ACTIONTYPE = "actionType";
    public static final String ARG_DUALPANE = "dualPane";
    public static final String ARG_MAILBOXTYPE = "mailboxType";
    public static final String ARG_CURCHOICE = "curChoice";
    public static final String ARG_MSGTOTAL = "msgTotal";
    public static final String ARG_MESSAGELIST = "messageList";
    public static final String ARG_READMSGIDS = "readMsgIds";
    public static final String ARG_REPLIEDMSGIDS = "repliedMsgIds";
    public static final String ARG_DELETEDMSGID = "deletedMsgId";
    public static final String ARG_MSGINDEX = "msgIndex";
    // key used to get text for horizontal style dividers (e.g., from theme)
    public static final String KEY_DIVIDER = "#msgHorizontalDivider";
    // default text used to construct the signature divider
    public static final String MSG_DIVIDER = "-------------------------------";
    public static final String ARG_SELECTEDMSGID = "selectedMsgId";
}
