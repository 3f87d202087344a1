/*
 * Holds one page of secure messages together with the mailbox's unread count. Both are read-only
 * through getters, and the public CREATOR follows Android's Parcelable convention for rebuilding
 * the page.
 */
package com.taldavo.android.member.entities.secureMessages;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import java.util.List;

/**
 * A page of a mailbox
 */
public class SecureMessages extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<SecureMessages> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(SecureMessages.class);

    private List<SecureMessage> messages;
    private int unreadCount;

    public List<SecureMessage> getMessages() {
        return messages;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
