/*
 * Read-only sub-category entry with an Identity id and a display name.
 */
package com.taldavo.android.member.entities.filter;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Identity;

/**
 * A sub category of practices within a practice category.
 */
public class PracticeSubCategory extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<PracticeSubCategory> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(PracticeSubCategory.class);

    private Identity id;
    private String name;

    public Identity getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the name, so text rendering of the object shows it; returns null when the name is
     * missing.
     */
    @Override
    public String toString() {
        return name;
    }
}
