/*
 * Shows one secure message on a detail screen and lets the user step to the previous or next
 * message of a list, reply, forward, delete and open attachments. onCreate reads the current
 * message from MessageUtils, takes the message list, the 1-based index and the total from the
 * Intent extras, and adds the nested detail fragment and a polling responder fragment. Stepping,
 * deleting and downloading each go through a headless responder fragment whose callback then
 * updates the shared message, index and permission fields. The IDs of messages read or replied to
 * here are collected and returned to the caller with result code 11 on back or after a delete.
 * Subclasses supply the mailbox type and the fragment that fills in the sender or recipient name.
 */
package com.taldavo.android.member.activity.messages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.contacts.Contact;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.fragment.AttachmentResponderFragment;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.fragment.MessageDeleteResponderFragment;
import com.taldavo.android.member.fragment.MessageDetailResponderFragment;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.MessageConstants;
import com.taldavo.android.member.util.MessageUtils;
import com.taldavo.android.member.util.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public abstract class AbstractMessageDetailActivity extends BaseApplicationFragmentActivity
        implements OnMsgDeleteClickListener, OnMsgDeleteConfirmListener,
        OnMsgReplyFwdClickListener, MessageDetailResponderFragment.OnMessageDetailUpdatedListener,
        OnMessageStatusChangedListener, AttachmentResponderFragment.OnMessageAttachmentUpdatedListener {
    private static final String LOG_TAG = AbstractMessageDetailActivity.class.getName();
    /**
     * Request code for starting a reply; onActivityResult only looks at results carrying this
     * code, to record the replied message ID.
     */
    public static final int REQ_NEW_MSG_BY_DETAIL = 12;

    /**
     * Both flags start false and are set only for messages without a cost; replying also needs the
     * message's own canReply. They control which context menu items are visible.
     */
    private boolean canForward = false;
    private boolean canReply = false;
    /**
     * msgIndex is 1-based and drives the "index of total" title, while shownMessagePosition is the
     * 0-based list position that prev/next enablement is computed from.
     */
    private int msgIndex = 0;
    private int msgTotal = 0;
    private int shownMessagePosition;
    /**
     * IDs gathered while this screen is open and copied into the result Bundle by getResultArgs.
     */
    private List<String> readList = null;
    private List<String> repliedList = null;
    private List<SecureMessage> messageList = null;
    private SecureMessage message;

    /**
     * Requests the neighbour of the current message, where step is -1 or +1. For example, with
     * msgIndex 3 and step 1 the position becomes 3, the fourth list entry. The menu is invalidated
     * at once so prev/next reflect the new position, but msgIndex and the title only change when
     * onMessageDetailUpdated arrives.
     */
    private void getMessage(int step) {
        shownMessagePosition = msgIndex - 1 + step;
        supportInvalidateOptionsMenu();

        // Positions outside the list, and null entries, cause no request, so the shown message
        // stays as it was.
        if (shownMessagePosition >= 0 && shownMessagePosition < messageList.size()) {
            SecureMessage message = messageList.get(shownMessagePosition);
            if (message == null) {
                return;
            }

            Identity id = message.getId();
            if (id != null) {
                getMessageDetail(id);
            }
        }
    }

    /**
     * Copies the read and replied ID lists into string arrays under "readMsgIds" and
     * "repliedMsgIds". It is used both on back and on delete.
     */
    private Bundle getResultArgs() {
        Bundle args = new Bundle();

        // pass both lists back so the list can be invalidated if necessary
        args.putStringArray("readMsgIds", readList.toArray(new String[readList.size()]));
        args.putStringArray("repliedMsgIds", repliedList.toArray(new String[repliedList.size()]));

        return args;
    }

    /**
     * Linear search by persistent ID that returns the 0-based position or -1. Null entries are
     * skipped. onMessageDetailUpdated adds 1, so a missing ID gives msgIndex 0.
     */
    public int findListItem(String msgId) {
        for (int i = 0; i < messageList.size(); i++) {
            SecureMessage message = messageList.get(i);
            if (message != null) {
                if (message.getId().getPersistentId().equals(msgId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Sends an asynchronous call to retrieve the message detail.
     * 
     * @param id
     */
    public void getMessageDetail(Identity id) {
        // Any earlier responder under the same tag is removed first, so only one detail request is
        // attached at a time. commitAllowingStateLoss lets the request run even after the activity
        // state is saved. The answer comes back through onMessageDetailUpdated.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MessageDetailResponderFragment fragment = (MessageDetailResponderFragment) fm
                .findFragmentByTag("MessageDetailResponder");
        if (fragment != null) {
            ft.remove(fragment);
        }
        fragment = MessageDetailResponderFragment.newInstance(id, getMailboxType());
        ft.add(fragment, "MessageDetailResponder");
        ft.commitAllowingStateLoss();
    }

    /**
     * The mailbox type is passed to every responder and to the MessageUtils helpers, so subclasses
     * decide which mailbox the requests address.
     */
    protected abstract MessageConstants.MailboxType getMailboxType();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from a reply started by onMsgReplyClicked are handled, and only when they
        // carry a "repliedMsgId" extra.
        if (requestCode == REQ_NEW_MSG_BY_DETAIL) {
            if (data != null) {
                String repliedMsgId = data.getExtras().getString("repliedMsgId");
                if (repliedMsgId != null) {
                    repliedList.add(repliedMsgId);
                }
            }
        }
    }

    @Override
    public void onAttachmentDetailUpdated(byte[] att, int index) {
        // index is the attachment array position given to downloadAttachment. The bytes are stored
        // on that attachment, written to a file under the attachment's name, and then opened in a
        // viewer.
        if (att != null && index > -1) {
            SecureMessage.Attachment thisAtt = null;
            SecureMessage.Attachment[] attachments = message.getAttachments();
            if (attachments != null) {
                if (index > -1) {
                    attachments[index].setAttachmentContents(att);
                    thisAtt = attachments[index];
                }
            }

            // Create the attachment file
            MessageUtils.createAttachmentFile(this, att, attachments[index].getName());

            // Open the attachment in a viewer
            MessageUtils.viewAttachment(this, thisAtt);
        }
    }

    @Override
    public void onBackPressed() {
        Intent backIntent = new Intent();
        backIntent.putExtras(getResultArgs());
        // Result code 11 is also used when a message is deleted, so the caller always receives the
        // read and replied lists.
        setResult(11, backIntent);
        super.onBackPressed();
    }

    /**
     * Handle the reply or forward choice from the context menu.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every item is reported as handled, including IDs other than reply and forward.
        int id = item.getItemId();
        if (id == R.id.msg_reply) {
            onMsgReplyClicked();
        } else if (id == R.id.msg_fwd) {
            onMsgFwdClicked();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The content layout must be set before the fragment transaction below can add the
        // fragment to R.id.message_detail_content.
        setContentView(R.layout.message_detail);

        // The lists are created before anything that can append to them, such as status callbacks
        // or activity results.
        readList = new ArrayList<String>();
        repliedList = new ArrayList<String>();

        Intent intent = getIntent();
        Bundle args = intent.getExtras();

        message = MessageUtils.getCurrentMessage();

        // With no current message, both flags stay false and the reply/forward context menu is
        // never inflated.
        if (null != message) {
            boolean hasCost = message.hasCost();
            if (!hasCost) {
                canForward = true;
                if (message.canReply()) {
                    canReply = true;
                }
            }
        }

        /*
         * Get the message list, current index and total count.
         */
        messageList = args.getParcelableArrayList("messageList");
        // Example: msgIndex 1 gives shownMessagePosition 0, so onPrepareOptionsMenu disables
        // "previous".
        msgIndex = args.getInt("msgIndex");
        shownMessagePosition = msgIndex - 1;
        msgTotal = args.getInt("msgTotal");
        String title = Utils.formatMessage(this, getString(R.string.readMessage_indexOfTotal),
                msgIndex, msgTotal);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }

        // Only on first creation. After recreation the fragment manager restores these fragments,
        // and adding them again would duplicate them.
        if (savedInstanceState == null) {
            // The detail fragment receives the same extras this activity was started with.
            MessageDetailFragment msgFrag =
                    MessageUtils.getMessageDetailFragment(getMailboxType(),
                            getIntent().getExtras());
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.message_detail_content, msgFrag);
            // member updates polling responder
            MemberUpdatesPollingResponderFragment pollingResponderFragment = new MemberUpdatesPollingResponderFragment();
            ft.add(pollingResponderFragment, "memberUpdatesPollingResponder");
            ft.commit();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu is only inflated when at least one action is allowed, and each item is then
        // hidden according to its own flag.
        if (canReply || canForward) {
            getMenuInflater().inflate(R.menu.reply_fwd_menu, menu);
            MenuItem reply = menu.findItem(R.id.msg_reply);
            MenuItem fwd = menu.findItem(R.id.msg_fwd);
            reply.setVisible(canReply);
            fwd.setVisible(canForward);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Enablement and icons for prev/next are set later in onPrepareOptionsMenu, which runs
        // again after each supportInvalidateOptionsMenu.
        inflater.inflate(R.menu.msg_detail_menu, menu);
        return true;
    }

    @Override
    public void onMessageDetailUpdated(SecureMessage message) {
        // Called by the detail responder once a stepped-to message is loaded; a null result leaves
        // the current message in place.
        if (message == null) {
            return;
        }
        this.message = message;
        // Same rule as onCreate, recomputed for the new message: forwarding requires no cost, and
        // replying requires both no cost and canReply.
        canForward = !message.hasCost();
        canReply = canForward && message.canReply();
        // Example: a message found at list position 3 gives msgIndex 4 and a title such as "4 of
        // 10".
        msgIndex = findListItem(message.getId().getPersistentId()) + 1;
        String title = Utils.formatMessage(this, getString(R.string.readMessage_indexOfTotal),
                msgIndex, msgTotal);
        getSupportActionBar().setTitle(title);
        FragmentManager fm = getSupportFragmentManager();
        MessageUtils.showMessageDetails(fm, R.id.message_detail_content, message, getMailboxType());
        // Marking as read reports back through onMessageStatusChanged with READ, which records the
        // ID and adjusts the unread count.
        MessageUtils.markMessageAsRead(fm, message, this, true);
    }

    @Override
    public void onMessageStatusChanged(String msgId, MessageStatusChange changeType,
                                       boolean unread) {
        // READ records the ID. When the message was unread, the shared unread total drops by one
        // and the menu is refreshed. Other change types than READ and DELETED are ignored.
        if (changeType == MessageStatusChange.READ) {
            readList.add(msgId);
            if (unread) {
                int count = MemberAppData.getInstance().getUnreadMsgTotal();
                MemberAppData.getInstance().setUnreadCount(count - 1);
                supportInvalidateOptionsMenu();
            }
        } else if (changeType == MessageStatusChange.DELETED) {
            // A delete ends this screen and hands the deleted ID back together with the read and
            // replied lists, using result code 11.
            Intent backIntent = new Intent();
            Bundle bundle = getResultArgs();
            bundle.putString("deletedMsgId", msgId);
            backIntent.putExtras(bundle);
            setResult(11, backIntent);
            finish();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.taldavo.android.member.activity.messages.OnMsgDeleteClickListener#
     * onMsgDeleteClicked()
     */
    @Override
    public void onMsgDeleteClicked() {

        // Two-button dialog: the positive button goes to onMsgDeleteConfirmed, and cancel does
        // nothing.
        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildTwoButtonDialog(getString(R.string.readMessage_confirmDelete_message),
            R.string.misc_delete, R.string.misc_cancel, false);

        CustomAlertDialogFragment.showDialog(this, "ConfirmDeleteDialog", params,
            new CustomAlertDialogFragment.CustomAlertDialogListener() {

                @Override
                public void onPositiveClick(int buttonId) {
                    onMsgDeleteConfirmed();
                }

                @Override
                public void onNegativeClick(int buttonId) {
                    // do nothing
                }
            });
    }

    /*
     * (non-Javadoc)
     * @see com.taldavo.android.member.activity.messages.OnMsgDeleteConfirmListener#
     * onMsgDeleteConfirmed()
     */
    @Override
    public void onMsgDeleteConfirmed() {

        // Without a loaded message nothing is sent. Otherwise the same replace-by-tag pattern as
        // getMessageDetail is used, and the outcome arrives as a DELETED status change.
        if (message == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MessageDeleteResponderFragment fragment = (MessageDeleteResponderFragment) fm
                .findFragmentByTag("MessageDeleteResponder");
        if (fragment != null) {
            ft.remove(fragment);
        }
        fragment = MessageDeleteResponderFragment.newInstance(message, getMailboxType());
        ft.add(fragment, "MessageDeleteResponder");
        ft.commit();
    }

    /**
     * Forward the message
     */
    public void onMsgFwdClicked() {
        // Forwarding uses startActivity, so no result is recorded. Replying uses
        // startActivityForResult so that onActivityResult can store the replied ID. A null intent
        // starts nothing.
        Intent intent =
                MessageUtils.getNewMessageIntentForReplyOrForward(this, message,
                    SecureMessage.ActionType.Forward, getMailboxType());

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Reply to the message
     */
    public void onMsgReplyClicked() {
        Intent intent =
                MessageUtils.getNewMessageIntentForReplyOrForward(this, message,
                    SecureMessage.ActionType.Reply, getMailboxType());
        if (intent != null) {
            startActivityForResult(intent, REQ_NEW_MSG_BY_DETAIL);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.taldavo.android.member.activity.messages.OnMsgReplyFwdClickListener#
     * onMsgReplyFwdClicked(android.view.View)
     */
    @Override
    public void onMsgReplyFwdClicked(View view) {

        // Registering only for the duration of openContextMenu shows the reply/forward menu on
        // this click. The view does not keep a long-press context menu afterwards.
        registerForContextMenu(view);
        openContextMenu(view);
        unregisterForContextMenu(view);
    }

    /**
     * Read the next message in the list
     */
    public void onNextMsgClicked() {
        getMessage(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Prev and next consume the event. Home triggers onBackPressed, which sets the result, and
        // then falls through to the superclass.
        int id = item.getItemId();
        if (id == R.id.msg_prev) {
            onPreviousMsgClicked();
            return true;
        } else if (id == R.id.msg_next) {
            onNextMsgClicked();
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem prev = menu.findItem(R.id.msg_prev);
        MenuItem next = menu.findItem(R.id.msg_next);

        // The icons are loaded again on each call. mutate gives this drawable its own state, so
        // the gray filter does not carry over to other uses of the same resource.
        Drawable up = getResources().getDrawable(R.drawable.ic_action_android_up);
        Drawable down = getResources().getDrawable(R.drawable.ic_action_android_down);

        // Example with msgTotal 10: position 0 disables "previous", position 9 disables "next",
        // and positions 1 to 8 enable both.
        if (shownMessagePosition < 1) {
            up.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            prev.setEnabled(false);
        } else {
            prev.setEnabled(true);
        }

        if (shownMessagePosition < msgTotal - 1) {
            next.setEnabled(true);
        } else {
            down.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            next.setEnabled(false);
        }

        prev.setIcon(up);
        next.setIcon(down);

        return true;
    }

    /**
     * Read the previous message in the list
     */
    public void onPreviousMsgClicked() {
        getMessage(-1);
    }

    /**
     * Renders a message into the detail layout. Subclasses supply the name text, the view it goes
     * into and the visibility of the sender/recipient views, and may override the delete-button
     * hook.
     */
    public static abstract class MessageDetailFragment extends TrackingFragment implements
            View.OnClickListener {

        /**
         * Decimal units (1000, not 1024). GB is 1,000,000,000, which still fits in an int.
         */
        private static final int KB = 1000;
        private static final int MB = 1000 * KB;
        private static final int GB = 1000 * MB;
        protected SecureMessage message;
        protected FragmentActivity activity;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);

            // Kept so that strings can be read from it and it can be cast to the listener
            // interfaces the host must implement.
            this.activity = (FragmentActivity) activity;
        }

        /**
         * Initiate an asynchronous call to download the attachment.
         * 
         * @param attachmentId
         * @param positionId
         */
        public void downloadAttachment(Identity attachmentId, int positionId) {
            // Same replace-by-tag pattern as the activity's requests. positionId is the attachment
            // array index and is returned to the host's onAttachmentDetailUpdated.
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            AttachmentResponderFragment fragment =
                    (AttachmentResponderFragment) fm
                        .findFragmentByTag("AttachmentResponderFragment");
            if (fragment != null) {
                ft.remove(fragment);
            }
            fragment = AttachmentResponderFragment.newInstance(attachmentId, positionId);
            ft.add(fragment, "AttachmentResponderFragment");
            ft.commitAllowingStateLoss();
        }

        protected abstract String getNameText();

        protected abstract int getNameViewId();

        protected abstract void handleNameViewVisibility(View detailView);

        /**
         * Hook for subclasses; the base class leaves the delete button unchanged.
         */
        protected void handleDeleteButton(View detailView) {
            // nothing by default
        }

        public SecureMessage getMessage() {
            return message;
        }

        @Override
        public void onClick(View view) {
            // determine which attachment was clicked based upon index
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                int position = parent.indexOfChild(view);
                if (position > -1) {
                    SecureMessage.Attachment[] attachments = message.getAttachments();
                    for (int i = 0; i < attachments.length; i++) {
                        if (attachments[i] != null && position-- == 0) {
                            downloadAttachment(attachments[i].getId(), i);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle arg2) {
            // Without a container there is nowhere to attach the view, so no view is created.
            if (container == null) {
                return null;
            }

            // The message comes from MessageUtils, not from the fragment arguments.
            message = MessageUtils.getCurrentMessage();
            final View detailView =
                    inflater.inflate(R.layout.message_detail_fragment, container, false);

            // In dual-pane mode the button container is hidden. Otherwise the reply/forward and
            // delete buttons forward to the host activity through casts, so the host must
            // implement both listener interfaces.
            if (AbstractMailboxActivity.dualPane) {
                RelativeLayout btnContainer = (RelativeLayout) detailView
                        .findViewById(R.id.msg_btn_container);
                btnContainer.setVisibility(View.GONE);
            } else {
                ImageView replyFwdBtn = (ImageView) detailView.findViewById(R.id.msg_reply_fwd_btn);
                if (replyFwdBtn != null) {
                    replyFwdBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ((OnMsgReplyFwdClickListener) activity).onMsgReplyFwdClicked(v);
                        }
                    });
                }

                ImageView deleteBtn = (ImageView) detailView.findViewById(R.id.msg_delete_btn);
                if (deleteBtn != null) {
                    deleteBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ((OnMsgDeleteClickListener) activity).onMsgDeleteClicked();
                        }
                    });
                }
            }

            if (message != null) {
                handleMessage(message, inflater, container, detailView);
            }
            return detailView;
        }

        @Override
        public void onSaveInstanceState(Bundle state) {
            super.onSaveInstanceState(state);
        }

        /**
         * Adds one row per non-null attachment, in array order, each showing the encrypted ID
         * (when present), the underlined name and the size. This fragment is the click listener
         * for each row.
         */
        private void handleAttachments(LayoutInflater inflate, ViewGroup container, View view) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.msg_attachment_list);
            SecureMessage.Attachment[] attachments = message.getAttachments();
            if (attachments != null) {
                for (SecureMessage.Attachment attachment : attachments) {
                    if (attachment == null) {
                        continue;
                    }
                    View container1 =
                            inflate.inflate(R.layout.msg_attachment_in_list, container, false);
                    Identity id = attachment.getId();
                    TextView attachId = (TextView) container1.findViewById(R.id.msg_attach_id);
                    if (id != null) {
                        attachId.setText(id.getEncryptedId());
                    }
                    TextView name = ((TextView) container1.findViewById(R.id.msg_attach_name));
                    name.setText(attachment.getName());
                    name.setPaintFlags(name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    name.setLinkTextColor(getResources().getColor(R.color.color_msg_text_secondary));
                    ((TextView) container1.findViewById(R.id.msg_attach_size))
                            .setText(getFileSizeString(attachment.getSize()));
                    container1.setOnClickListener(this);
                    layout.addView(container1);
                }
            }
        }

        private String getFileSizeString(long size) {
            // The size is clamped to int range, and the long value picks the unit. Integer
            // division truncates: 1,500,000 shows as 1 MB, and 999 stays 999 bytes.
            int amount = (int) Math.min(Integer.MAX_VALUE, size);
            String msgPart;
            if (size < KB) {
                msgPart = activity.getString(R.string.format_fileSize_bytes);
            } else if (size < MB) {
                msgPart = activity.getString(R.string.format_fileSize_kilobytes);
                amount /= KB;
            } else if (size < GB) {
                msgPart = activity.getString(R.string.format_fileSize_megabytes);
                amount /= MB;
            } else {
                msgPart = activity.getString(R.string.format_fileSize_gigabytes);
                amount /= GB;
            }

            return Utils.formatMessage(getContext(), msgPart, amount);
        }

        private void handleCost(View detailView) {
            View view = detailView.findViewById(R.id.msg_cost_container);

            // The cost section is shown only for costed messages. Without a currency code, the
            // default locale's currency is used.
            if (message.hasCost()) {
                TextView cost = (TextView) detailView.findViewById(R.id.msg_cost);
                float msgCost = message.getCost();
                NumberFormat moneyFormat = NumberFormat.getCurrencyInstance();
                String currencyCode = message.getCurrencyCode();
                if (currencyCode != null) {
                    Currency currency = Currency.getInstance(currencyCode);
                    moneyFormat.setCurrency(currency);
                }
                cost.setText(moneyFormat.format(msgCost));

                TextView disposition = (TextView) detailView.findViewById(R.id.msg_disposition);
                disposition.setText(message.getDisposition());

                TextView dispositionDetail =
                        ((TextView) detailView.findViewById(R.id.msg_disposition_detail));
                dispositionDetail.setText(message.getDispositionDetail());

                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        private void handleMessage(SecureMessage message, LayoutInflater inflater,
                                   ViewGroup container, View detailView) {
            // Fills the header, the body and the attachments in one pass over the message.
            String nameFormat = activity.getString(R.string.format_name_withoutMiddleInitial);

            // on behalf of
            TextView onBehalfOf = ((TextView) detailView.findViewById(R.id.on_behalf_of));
            Contact sender = message.getOnBehalfOf();
            // The "on behalf of" line appears only when the message names such a contact,
            // formatted as first and last name in the supported locale.
            if (sender == null) {
                onBehalfOf.setVisibility(View.GONE);
            } else {
                String senderName =
                        String.format(Utils.getSupportedLocale(getContext()), nameFormat,
                            sender.getFirstName(), sender.getLastName());
                String msgPart = activity.getString(R.string.messageList_sentOnBehalfOf);
                onBehalfOf.setText(Utils.formatMessage(getContext(), msgPart, senderName));
                onBehalfOf.setVisibility(View.VISIBLE);
            }

            // subject
            ((TextView) detailView.findViewById(R.id.subject)).setText(message.getSubject());

            // topic type
            TextView sys = (TextView) detailView.findViewById(R.id.topic_type);
            // System notifications show no topic type.
            if (message.isSystemNotification()) {
                sys.setVisibility(View.GONE);
            } else {
                sys.setText(message.getTopicType());
                sys.setVisibility(View.VISIBLE);
            }

            // timestamp
            TextView timeStamp = (TextView) detailView.findViewById(R.id.timestamp);
            // The timestamp is formatted in the member's time zone, not the device's.
            long date = message.getTimestamp();
            String msgPart = activity.getString(R.string.readMessage_date);

            timeStamp.setText(Utils.formatMessageTimeZone(getContext(),
                Utils.getMemberTimeZone(getContext()), msgPart, date));

            // cost
            handleCost(detailView);

            // body
            String src = "";
            // A null body leaves the source empty. Otherwise the trimmed body is followed by HTML
            // line breaks and a footer that is only filled for system notifications, and the
            // divider placeholder is replaced with dashes before Utils.fromHtml and
            // Utils.parseOutImages run.
            String body = message.getBody();
            if (body != null) {
                String trimmed = message.getBody().trim();
                String footer = "";
                if (message.isSystemNotification()) {
                    footer = getString(R.string.secure_message_footer_text);
                }
                src = trimmed + "<br/><br/>" + footer + "<br/>";

                src = src.replace("#msgHorizontalDivider", "-------------------------------");
            }

            ((TextView) detailView.findViewById(R.id.msg_body)).setText(Utils.parseOutImages(Utils
                    .fromHtml(src)));

            // sender/recipient
            ((TextView) detailView.findViewById(getNameViewId())).setText(getNameText());

            // The subclass decides which of the sender and recipient views stays visible after its
            // name text is set.
            handleNameViewVisibility(detailView);

            handleDeleteButton(detailView);

            // Attachments are added last; onClick relies on their rows being the children of the
            // attachment list.
            handleAttachments(inflater, container, detailView);
        }
    }
}
