package com.taldavo.android.member.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.messages.AbstractMessageDetailActivity;
import com.taldavo.android.member.activity.messages.MessageDetailInboxActivity;
import com.taldavo.android.member.activity.messages.MessageDetailSentActivity;
import com.taldavo.android.member.activity.messages.NewMessageActivity;
import com.taldavo.android.member.activity.messages.OnMessageStatusChangedListener;
import com.taldavo.android.member.entities.contacts.Contact;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.fragment.MessageReadResponderFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This utility class contains some utilities methods related to messages.
 */
public class MessageUtils {

    private final static String LOG_TAG = MessageUtils.class.getName();

    /**
     * Out variable to hold message. This will later be passed to the next activities.
     */
    private static SecureMessage currentMessage;

    /**
     * Create file available for intent with mapped attachment.
     *
     * @param context    the context
     * @param attachment the attachment object
     */
    public static void createAttachmentFile(Context context, SecureMessage.Attachment attachment) {
        createAttachmentFile(context, attachment.getAttachmentContents(), attachment.getName());
    }

    /**
     * Load the current message.
     *
     * @return the current message.
     */
    @Nullable
    public static SecureMessage getCurrentMessage() {
        return currentMessage;
    }

    /**
     * Get the message detail fragment based on mailbox type.
     *
     * @param mailboxType the mailbox type of the fragment to return
     * @param args        list of arguments to pass to the fragment
     * @return message detail fragment
     */
    public static AbstractMessageDetailActivity.MessageDetailFragment getMessageDetailFragment(
            MessageConstants.MailboxType mailboxType, Bundle args) {
        AbstractMessageDetailActivity.MessageDetailFragment f;
        if (mailboxType == MessageConstants.MailboxType.INBOX) {
            f = new MessageDetailInboxActivity.MessageDetailInboxFragment();
        } else {
            f = new MessageDetailSentActivity.MessageDetailSentFragment();
        }
        f.setArguments(args);

        return f;
    }

    private static String getNameFormattedForMailbox(Context context, Contact contact) {
        final String hiddenMiddleNameFormat = context.getString(
                R.string.format_name_withoutMiddleInitial);
        String name = "";
        if (contact != null) {
            name = String.format(
                Utils.getSupportedLocale(context),
                hiddenMiddleNameFormat, contact.getFirstName(),
                contact.getLastName());
        }
        return name;
    }

    private static String getNamesFormattedForMailbox(Context context, Contact[] contacts) {

        StringBuilder sb = new StringBuilder();
        // start with first recipient
        if (contacts.length > 0 && contacts[0] != null) {
            sb.append(getNameFormattedForMailbox(context, contacts[0]));
        }
        // iterate through others, appending each with a delimiter
        for (int i = 1; i < contacts.length; i++) {
            // append delimiter
            sb.append("; ");
            sb.append(getNameFormattedForMailbox(context, contacts[i]));
        }
        return sb.toString();
    }

    /**
     * This getIntentForReplyOrForward is a general method for constructing an reply/forward intent
     * for a message based on a source passed in.
     *
     * @param context    the context
     * @param sourceMsg  the original message
     * @param actionType the type of action
     * @param mType      the mailbox type of the source message
     */
    public static Intent getNewMessageIntentForReplyOrForward(Context context,
                                                              SecureMessage sourceMsg, Parcelable actionType,
                                                              MessageConstants.MailboxType mType) {
        if (sourceMsg == null) {
            return null;
        }

        for (int n = 0; n < sourceMsg.getAttachmentCount(); n++) {
            sourceMsg.getAttachments()[n].setAttachmentContents(null);
        }

        Intent intent = new Intent(context, NewMessageActivity.class);
        intent.putExtra(MessageConstants.ARG_SRCMSG, sourceMsg);
        intent.putExtra(MessageConstants.ARG_ACTIONTYPE, actionType);
        intent.putExtra(MessageConstants.ARG_DUALPANE, false);
        intent.putExtra(MessageConstants.ARG_MAILBOXTYPE, mType.toString());

        return intent;
    }

    /**
     * Get a formatted list of recipients suitable for display in a mailbox.
     *
     * @param context calling context
     * @param msg     the message
     * @return the names of the recipients
     */
    public static String getRecipientNamesFormattedForMailbox(Context context, SecureMessage msg) {
        return getNamesFormattedForMailbox(context, msg.getRecipients());
    }

    /**
     * Get a formatted sender name suitable for display in a mailbox.
     *
     * @param context calling context
     * @param msg     the message
     * @return the name of the sender
     */
    public static String getSenderNameFormattedForMailbox(Context context, SecureMessage msg) {
        String ret = null;
        if (msg.isSystemNotification()) {
            ret = context.getString(R.string.secureMessage_systemMessageSenderName);
        } else {
            ret = getNameFormattedForMailbox(context, msg.getSender());
        }
        return ret;
    }

    /**
     * Mark a message as being read.
     *
     * @param fragmentManager the caller's fragment manager
     * @param secureMessage   the message to mark as read
     * @param listener        object to notify of message read
     * @param shouldRefresh   passed on to the listener
     */
    public static void markMessageAsRead(final FragmentManager fragmentManager,
                                         final SecureMessage secureMessage, final OnMessageStatusChangedListener listener,
                                         final boolean shouldRefresh) {

        if (secureMessage.isUnread()) {
    
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            MessageReadResponderFragment existingResponderFragment =
                    (MessageReadResponderFragment) fragmentManager.findFragmentByTag(
                            MessageConstants.TAG_MESSAGEREADRESPONDER);
            if (existingResponderFragment != null) {
                fragmentTransaction.remove(existingResponderFragment);
            }
            // create a new responder fragment and add it to set it up to receive a response when
            // done
            MessageReadResponderFragment responderFragment = MessageReadResponderFragment
                    .newInstance(secureMessage);
            fragmentTransaction.add(responderFragment, MessageConstants.TAG_MESSAGEREADRESPONDER);
    
    
            // notify the listener that this message is read
            listener.onMessageStatusChanged(secureMessage.getId().getPersistentId(),
                    OnMessageStatusChangedListener.MessageStatusChange.READ,
                    shouldRefresh);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Set current message.
     *
     * @param msg the message to set
     */
    public static void setCurrentMessage(SecureMessage msg) {
        currentMessage = msg;
    }

    private static void showAlertDialogFileNotSharable(FragmentActivity fragmentActivity) {
        CustomAlertDialogBuilderParams builderParams = new CustomAlertDialogBuilderParams();
        builderParams.buildOneButtonDialog(R.string.attachment_not_shareable, R
                .string.misc_ok, false);
        CustomAlertDialogFragment.showDialog(fragmentActivity, "attachment_not_shareable",
                builderParams,
                null);
    }

    public static void showAlertDialogWithOptionForPlayStore(final Activity activity) {
        LogUtil.d(LOG_TAG, "showAlertDialogWithOptionForPlayStore");
        CustomAlertDialogBuilderParams builderParams = new CustomAlertDialogBuilderParams();
        builderParams.buildTwoButtonDialog(
                activity.getString(R.string.readMessage_unsupportedAttachment_text),
                R.string.play_store, R.string.misc_ok, false);

        CustomAlertDialogFragment.CustomAlertDialogListener listener =
                new CustomAlertDialogFragment.CustomAlertDialogListener() {
                    @Override
                    public void onNegativeClick(final int buttonIndex) {


                    }

                    @Override
                    public void onPositiveClick(final int buttonIndex) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(activity.getString(R.string.google_play_market_search_uri, "")));
                        activity.startActivity(intent);
                    }
                };

        CustomAlertDialogFragment.showDialog((FragmentActivity) activity, "play_store_search", builderParams,
                listener);
    }

    /**
     * Show details of a message by loading the MessageDetailFragment for mailbox of the
     * associated type and hand it the message. This is a utility method independent of activity
     * type and takes in the container ID for the view to be replaced and the message.
     *
     * @param f          the fragment manager
     * @param layoutID   the ID of the layout where message details should be displayed
     * @param msg        the message to be displayed
     * @param mboxChoice the mailbox type
     */
    public static void showMessageDetails(FragmentManager f, int layoutID, SecureMessage msg,
                                          MessageConstants.MailboxType mboxChoice) {

        Bundle args = new Bundle();
        currentMessage = msg;

        AbstractMessageDetailActivity.MessageDetailFragment messageDetailFragment = MessageUtils
                .getMessageDetailFragment(mboxChoice, args);
        FragmentTransaction ft = f.beginTransaction();

        ft.replace(layoutID, messageDetailFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();

    }

    /**
     * view attachment using {@link Intent#ACTION_VIEW}.
     *
     * @param aAttachment {@link SecureMessage.Attachment}
     */
    public static void viewAttachment(final Activity activity, final SecureMessage.Attachment aAttachment) {
        if (aAttachment == null) {
            return;
        }

        // file names
        final String contentType = aAttachment.getType();
        final File filePath = new File(activity.getFilesDir(), "attachments");
        final File file = new File(filePath + File.separator
                + aAttachment.getName());

        if (!file.exists() || !aAttachment.isSharingEnabled() || !isInsideDirectory(filePath, file)) {
            showAlertDialogFileNotSharable((FragmentActivity) activity);
            return;
        }

        final Uri sharedUri =
                FileProvider.getUriForFile(activity , activity.getPackageName() +
                        ".provider", file);

        Intent viewIntent = ShareCompat.IntentBuilder.from(activity)
                .setStream(sharedUri).setType(contentType).getIntent()
                .setAction(Intent.ACTION_VIEW)
                .setDataAndType(sharedUri, contentType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            activity.startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            showAlertDialogWithOptionForPlayStore(activity);

        }

    }

    public static void createAttachmentFile(Context context, byte[] byteContentArray, String att_name) {
        final File filePath = new File(context.getFilesDir(), "attachments");
        filePath.mkdir();
        final File file = new File(filePath + File.separator + att_name);

        if (!isInsideDirectory(filePath, file)) {
            LogUtil.w(LOG_TAG, "attachment name not usable as a file name: " + att_name);
            return;
        }

        try {
            file.createNewFile();
            if (file.exists()) {
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    outputStream.write(byteContentArray);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                LogUtil.d(LOG_TAG, "file created: " + file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            final String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }
}
