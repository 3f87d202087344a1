/*
 * Exposes a message_account layout: a LinearLayout root containing two TableRows, two TextViews
 * and an ImageView, each found by id. Either inflate overload produces the tree and passes it to
 * bind. bind runs five lookups in a fixed order, and the first absent id aborts binding with a
 * NullPointerException that names it. On success the binding keeps references only and has no
 * further state.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * 
 * @see R.layout#message_account
 */
public final class MessageAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The TableRows are exposed as whole rows, so a caller can set click listeners or visibility
     * on the row as a unit.
     */
    @NonNull
    public final TableRow inbox;

    @NonNull
    public final TextView messageAccountName;

    @NonNull
    public final TextView msgInboxUnread;

    @NonNull
    public final TableRow sent;

    @NonNull
    public final ImageView sentEnvelope;

    private MessageAccountBinding(@NonNull LinearLayout rootView, @NonNull TableRow inbox,
                                  @NonNull TextView messageAccountName, @NonNull TextView msgInboxUnread, @NonNull TableRow sent,
                                  @NonNull ImageView sentEnvelope) {
        this.rootView = rootView;
        this.inbox = inbox;
        this.messageAccountName = messageAccountName;
        this.msgInboxUnread = msgInboxUnread;
        this.sent = sent;
        this.sentEnvelope = sentEnvelope;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.message_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageAccountBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // Lookups go in field order. For example, with inbox present and message_account_name
            // absent, the block is left while id holds message_account_name, so that name appears
            // in the error and sent is never looked up.
            id = R.id.inbox;
            TableRow inbox = rootView.findViewById(id);
            if (inbox == null) {
                break missingId;
            }

            id = R.id.message_account_name;
            TextView messageAccountName = rootView.findViewById(id);
            if (messageAccountName == null) {
                break missingId;
            }

            id = R.id.msg_inbox_unread;
            TextView msgInboxUnread = rootView.findViewById(id);
            if (msgInboxUnread == null) {
                break missingId;
            }

            id = R.id.sent;
            TableRow sent = rootView.findViewById(id);
            if (sent == null) {
                break missingId;
            }

            id = R.id.sent_envelope;
            ImageView sentEnvelope = rootView.findViewById(id);
            if (sentEnvelope == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all five lookups; a root of another type
            // throws ClassCastException here.
            return new MessageAccountBinding((LinearLayout) rootView, inbox,
                    messageAccountName, msgInboxUnread, sent, sentEnvelope);
        }
        // getResourceName converts the int id into a readable package:id/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
