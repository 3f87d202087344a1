/*
 * Array adapter that draws one mailbox row per message. The base class creates or reuses the row,
 * then getView fills in the correspondent text chosen by the subclass, subject and formatted time,
 * in bold while the message is unread. The envelope and paperclip icons show unread state and
 * attachments.
 */
package com.taldavo.android.member.activity.messages;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.util.Utils;

/**
 * A row of a mailbox: the correspondent (as the mailbox names it), subject and date, with an
 * envelope for an unread message and a paperclip for attachments.
 */
public abstract class MessageListAdapter extends ArrayAdapter<SecureMessage> {

    protected MessageListAdapter(final MessageListFragment fragment, final int layout, final int textViewResourceId) {
        super(fragment.getActivity(), layout, textViewResourceId);
    }

    /**
     * @return the text naming the other party of the message
     */
    protected abstract String getListItemText(SecureMessage message);

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row and writes the item's toString into
        // textViewResourceId; the fields set below then overwrite the row's views.
        final View view = super.getView(position, convertView, parent);
        final SecureMessage message = getItem(position);
        final boolean unread = message.isUnread();
        final int style = unread ? Typeface.BOLD : Typeface.NORMAL;

        final TextView name = view.findViewById(R.id.message_name);
        name.setText(getListItemText(message));
        name.setTypeface(null, style);
        final TextView subject = view.findViewById(R.id.subject);
        subject.setText(message.getSubject());
        subject.setTypeface(null, style);
        ((TextView) view.findViewById(R.id.timestamp)).setText(
                Utils.getDateFormat(getContext()).format(new java.util.Date(message.getTimestamp())));
        // INVISIBLE keeps the envelope's space so rows stay aligned, while GONE removes the
        // paperclip, preview and on-behalf-of views from the layout.
        view.findViewById(R.id.envelope).setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.paperclip).setVisibility(message.getAttachmentCount() > 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.on_behalf_of).setVisibility(View.GONE);
        view.findViewById(R.id.preview).setVisibility(View.GONE);
        return view;
    }
}
