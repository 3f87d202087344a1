/*
 * Mostly read-only model of one secure message: subject and body, topic, sender and on-behalf-of
 * contacts, recipients, attachments, and optional cost and disposition details. Only the unread
 * flag can change after the message is built. A few derived getters turn nulls and flag
 * combinations into simple answers. The nested ActionType enum writes itself into a parcel by
 * constant name, and Attachment holds file metadata with room for its contents.
 */
package com.taldavo.android.member.entities.secureMessages;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.AbsIdEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.contacts.Contact;
import com.taldavo.android.member.entities.contacts.Recipient;

/**
 * A secure message in the member's inbox or sent items.
 */
public class SecureMessage extends AbsIdEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<SecureMessage> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(SecureMessage.class);

    /**
     * How a new message relates to the message it is written from.
     */
    public enum ActionType implements Parcelable {
        New, Reply, Forward;

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            // Writes the constant's name, so renaming or removing a constant breaks reading
            // parcels written with the old name.
            out.writeString(name());
        }

        @Override
        public int describeContents() {
            // Returns 0 because nothing written holds a file descriptor.
            return 0;
        }

        public static final Parcelable.Creator<ActionType> CREATOR = new Parcelable.Creator<ActionType>() {
            public ActionType createFromParcel(final Parcel in) {
                // valueOf throws IllegalArgumentException for a name that matches no constant, and
                // NullPointerException if the string read is null.
                return ActionType.valueOf(in.readString());
            }

            public ActionType[] newArray(final int size) {
                return new ActionType[size];
            }
        };
    }

    /**
     * A file attached to a message; its contents are fetched separately.
     */
    public static class Attachment {
        private Identity id;
        private String name;
        private long size;
        private String type;
        private boolean sharingEnabled;
        /**
         * Null unless filled in; the setter keeps the given array itself, not a copy.
         */
        private byte[] attachmentContents;

        public Identity getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public String getType() {
            return type;
        }

        public boolean isSharingEnabled() {
            return sharingEnabled;
        }

        public byte[] getAttachmentContents() {
            return attachmentContents;
        }

        public void setAttachmentContents(final byte[] attachmentContents) {
            this.attachmentContents = attachmentContents;
        }
    }

    private String subject;
    private String body;
    private String topicType;
    private String topicTypeKey;
    private long timestamp;
    private boolean unread;
    private boolean systemNotification;
    private boolean replyAllowed;
    private Contact sender;
    private Contact onBehalfOf;
    private Recipient[] recipients;
    private Attachment[] attachments;
    /**
     * A boxed Float, so a missing cost (null) can be told apart from a cost of zero.
     */
    private Float cost;
    private String currencyCode;
    private String disposition;
    private String dispositionDetail;

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getTopicTypeKey() {
        return topicTypeKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(final boolean unread) {
        this.unread = unread;
    }

    public boolean isSystemNotification() {
        return systemNotification;
    }

    /**
     * Both conditions must hold: a message with replyAllowed true that is also a system
     * notification returns false.
     */
    public boolean canReply() {
        return replyAllowed && !systemNotification;
    }

    public Contact getSender() {
        return sender;
    }

    public Contact getOnBehalfOf() {
        return onBehalfOf;
    }

    public Recipient[] getRecipients() {
        return recipients;
    }

    public Attachment[] getAttachments() {
        return attachments;
    }

    /**
     * Treats a null attachments array as empty: null gives 0, and an array of three gives 3.
     */
    public int getAttachmentCount() {
        return attachments == null ? 0 : attachments.length;
    }

    public boolean hasCost() {
        return cost != null;
    }

    /**
     * Unboxes cost and returns 0f when it is null; use hasCost to tell no cost from a cost of 0.
     */
    public float getCost() {
        return cost == null ? 0f : cost;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDisposition() {
        return disposition;
    }

    public String getDispositionDetail() {
        return dispositionDetail;
    }
}
