/*
 * Carries only the inbox's unread message count, read through getUnreadCount. The int stays 0
 * unless something fills it, and CREATOR follows Android's Parcelable convention.
 */
package com.taldavo.android.member.entities.secureMessages;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * The number of unread messages in the inbox.
 */
public class UnreadCount extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<UnreadCount> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(UnreadCount.class);

    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
