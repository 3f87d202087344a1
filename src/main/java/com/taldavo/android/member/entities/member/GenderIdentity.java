/*
 * Pair of a key and its display text, set once through the constructor and only readable
 * afterwards.
 */
package com.taldavo.android.member.entities.member;

import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * A gender identity the member can choose
 */
public class GenderIdentity extends AbsParcelableEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<GenderIdentity> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(GenderIdentity.class);

    private String genderKey;
    private String genderText;

    /**
     * There are no setters, so these two assignments are the only writes to the fields in this
     * class.
     */
    public GenderIdentity(final String genderKey, final String genderText) {
        this.genderKey = genderKey;
        this.genderText = genderText;
    }

    public String getGenderKey() {
        return genderKey;
    }

    public String getGenderText() {
        return genderText;
    }
}
