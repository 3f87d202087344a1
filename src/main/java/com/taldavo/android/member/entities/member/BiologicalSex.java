/*
 * Pair of a code string and its display text, set in one step by the constructor and only readable
 * afterwards.
 */
package com.taldavo.android.member.entities.member;

import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * A biological sex the member can choose
 */
public class BiologicalSex extends AbsParcelableEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<BiologicalSex> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(BiologicalSex.class);

    private String genderEnum;
    private String genderText;

    /**
     * There are no setters, so this constructor is the only place in the class that assigns the
     * two fields.
     */
    public BiologicalSex(final String genderEnum, final String genderText) {
        this.genderEnum = genderEnum;
        this.genderText = genderText;
    }

    public String getGenderEnum() {
        return genderEnum;
    }

    public String getGenderText() {
        return genderText;
    }
}
