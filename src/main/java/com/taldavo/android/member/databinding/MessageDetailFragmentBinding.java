/*
 * Gives typed access to the twenty views of the message_detail_fragment layout under a
 * RelativeLayout root. These are three divider Views, four LinearLayouts, one RelativeLayout, ten
 * TextViews and two ImageViews. inflate builds the tree and delegates to bind. bind looks every id
 * up in alphabetical order of id and constructs the binding only once all twenty are found. The
 * result holds references only; its fields are final and never reassigned.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * 
 * @see R.layout#message_detail_fragment
 */
public final class MessageDetailFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The three dividers are typed as plain View, so only View methods such as setVisibility apply
     * to them without a cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    /**
     * Typed as LinearLayout rather than TextView, so it offers no setText; text goes into TextView
     * fields.
     */
    @NonNull
    public final LinearLayout messagePersonName;

    @NonNull
    public final LinearLayout msgAttachmentList;

    @NonNull
    public final TextView msgBody;

    /**
     * The only RelativeLayout among the fields besides the root, so RelativeLayout-specific calls
     * work on it without a cast.
     */
    @NonNull
    public final RelativeLayout msgBtnContainer;

    @NonNull
    public final TextView msgCost;

    @NonNull
    public final LinearLayout msgCostContainer;

    /**
     * Both message actions are plain ImageViews, not Buttons; they take click listeners through
     * the ordinary View API.
     */
    @NonNull
    public final ImageView msgDeleteBtn;

    @NonNull
    public final TextView msgDisposition;

    @NonNull
    public final TextView msgDispositionDetail;

    @NonNull
    public final ImageView msgReplyFwdBtn;

    @NonNull
    public final TextView onBehalfOf;

    @NonNull
    public final TextView recipient;

    @NonNull
    public final TextView sender;

    @NonNull
    public final TextView subject;

    @NonNull
    public final LinearLayout subjectTopicTimestamp;

    @NonNull
    public final TextView timestamp;

    @NonNull
    public final TextView topicType;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * Ten parameters share the type TextView, so swapping two in the call from bind would still
     * compile but expose the wrong views.
     */
    private MessageDetailFragmentBinding(@NonNull RelativeLayout rootView, @NonNull View divider1,
                                         @NonNull View divider2, @NonNull View divider3,
                                         @NonNull LinearLayout messagePersonName, @NonNull LinearLayout msgAttachmentList,
                                         @NonNull TextView msgBody, @NonNull RelativeLayout msgBtnContainer,
                                         @NonNull TextView msgCost, @NonNull LinearLayout msgCostContainer,
                                         @NonNull ImageView msgDeleteBtn, @NonNull TextView msgDisposition,
                                         @NonNull TextView msgDispositionDetail, @NonNull ImageView msgReplyFwdBtn,
                                         @NonNull TextView onBehalfOf, @NonNull TextView recipient, @NonNull TextView sender,
                                         @NonNull TextView subject, @NonNull LinearLayout subjectTopicTimestamp,
                                         @NonNull TextView timestamp, @NonNull TextView topicType) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.messagePersonName = messagePersonName;
        this.msgAttachmentList = msgAttachmentList;
        this.msgBody = msgBody;
        this.msgBtnContainer = msgBtnContainer;
        this.msgCost = msgCost;
        this.msgCostContainer = msgCostContainer;
        this.msgDeleteBtn = msgDeleteBtn;
        this.msgDisposition = msgDisposition;
        this.msgDispositionDetail = msgDispositionDetail;
        this.msgReplyFwdBtn = msgReplyFwdBtn;
        this.onBehalfOf = onBehalfOf;
        this.recipient = recipient;
        this.sender = sender;
        this.subject = subject;
        this.subjectTopicTimestamp = subjectTopicTimestamp;
        this.timestamp = timestamp;
        this.topicType = topicType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. With attachToParent true, parent must be non-null or the
        // addView below throws.
        View root = inflater.inflate(R.layout.message_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageDetailFragmentBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // id is overwritten before each of the twenty lookups, so when a break leaves the
            // block it names the failing view. For example, if msg_cost is absent, the block exits
            // with id equal to R.id.msg_cost and the remaining eleven lookups never run.
            id = R.id.divider1;
            View divider1 = rootView.findViewById(id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = rootView.findViewById(id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = rootView.findViewById(id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.message_person_name;
            LinearLayout messagePersonName = rootView.findViewById(id);
            if (messagePersonName == null) {
                break missingId;
            }

            id = R.id.msg_attachment_list;
            LinearLayout msgAttachmentList = rootView.findViewById(id);
            if (msgAttachmentList == null) {
                break missingId;
            }

            id = R.id.msg_body;
            TextView msgBody = rootView.findViewById(id);
            if (msgBody == null) {
                break missingId;
            }

            id = R.id.msg_btn_container;
            RelativeLayout msgBtnContainer = rootView.findViewById(id);
            if (msgBtnContainer == null) {
                break missingId;
            }

            id = R.id.msg_cost;
            TextView msgCost = rootView.findViewById(id);
            if (msgCost == null) {
                break missingId;
            }

            id = R.id.msg_cost_container;
            LinearLayout msgCostContainer = rootView.findViewById(id);
            if (msgCostContainer == null) {
                break missingId;
            }

            id = R.id.msg_delete_btn;
            ImageView msgDeleteBtn = rootView.findViewById(id);
            if (msgDeleteBtn == null) {
                break missingId;
            }

            id = R.id.msg_disposition;
            TextView msgDisposition = rootView.findViewById(id);
            if (msgDisposition == null) {
                break missingId;
            }

            id = R.id.msg_disposition_detail;
            TextView msgDispositionDetail = rootView.findViewById(id);
            if (msgDispositionDetail == null) {
                break missingId;
            }

            id = R.id.msg_reply_fwd_btn;
            ImageView msgReplyFwdBtn = rootView.findViewById(id);
            if (msgReplyFwdBtn == null) {
                break missingId;
            }

            id = R.id.on_behalf_of;
            TextView onBehalfOf = rootView.findViewById(id);
            if (onBehalfOf == null) {
                break missingId;
            }

            id = R.id.recipient;
            TextView recipient = rootView.findViewById(id);
            if (recipient == null) {
                break missingId;
            }

            id = R.id.sender;
            TextView sender = rootView.findViewById(id);
            if (sender == null) {
                break missingId;
            }

            id = R.id.subject;
            TextView subject = rootView.findViewById(id);
            if (subject == null) {
                break missingId;
            }

            id = R.id.subject_topic_timestamp;
            LinearLayout subjectTopicTimestamp = rootView.findViewById(id);
            if (subjectTopicTimestamp == null) {
                break missingId;
            }

            id = R.id.timestamp;
            TextView timestamp = rootView.findViewById(id);
            if (timestamp == null) {
                break missingId;
            }

            id = R.id.topic_type;
            TextView topicType = rootView.findViewById(id);
            if (topicType == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. The cast to
            // RelativeLayout happens only here, so a root of another type passes every lookup and
            // then fails with ClassCastException.
            return new MessageDetailFragmentBinding((RelativeLayout) rootView, divider1, divider2,
                    divider3, messagePersonName, msgAttachmentList, msgBody, msgBtnContainer, msgCost,
                    msgCostContainer, msgDeleteBtn, msgDisposition, msgDispositionDetail, msgReplyFwdBtn,
                    onBehalfOf, recipient, sender, subject, subjectTopicTimestamp, timestamp, topicType);
        }
        // Only the first missing id is reported even when several are absent, because the block
        // exits at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
