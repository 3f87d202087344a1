/*
 * Holds a live-stream exam device pairing with plain getters and setters, and CREATOR follows
 * Android's Parcelable convention. The pairing itself is stored as text, while whether the device
 * is online is a boolean.
 */
package com.taldavo.android.member.entities.tyto;

import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * The member's live-stream exam device pairing, as the visit builder reports it.
 */
public class TytoLSPairingDetails extends AbsParcelableEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<TytoLSPairingDetails> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(TytoLSPairingDetails.class);

    /**
     * Kept as a String rather than a boolean, so callers compare its text; it stays null until
     * set.
     */
    private String paired;
    private boolean online;

    public String getPaired() {
        return paired;
    }

    public void setPaired(final String paired) {
        this.paired = paired;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(final boolean online) {
        this.online = online;
    }
}
