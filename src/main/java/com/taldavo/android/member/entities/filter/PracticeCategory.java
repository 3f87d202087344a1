/*
 * Holds a practice category with an identity, a title and a list of subcategories, read and
 * written through plain getters and setters. Its CREATOR lets Android rebuild it from a Parcel,
 * and toString yields the title alone.
 */
package com.taldavo.android.member.entities.filter;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Identity;
import com.google.gson.annotations.Expose;

import java.util.List;

public class PracticeCategory extends AbsEntity {

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel; it is
     * built from the class object.
     */
    public static final AbsParcelableEntity.AbsParcelableCreator<PracticeCategory> CREATOR =
            new AbsParcelableEntity.AbsParcelableCreator<>(PracticeCategory.class);

    @Expose
    private Identity id;

    @Expose
    List<PracticeSubCategory> subCategories;

    @Expose
    String title;

    public Identity getId() {
        return id;
    }

    public List<PracticeSubCategory> getSubCategories() {
        return subCategories;
    }

    public String getTitle() {
        return title;
    }

    public void setId(Identity id) {
        this.id = id;
    }

    public void setSubCategories(List<PracticeSubCategory> subCategories) {
        this.subCategories = subCategories;
    }

    /**
     * Sets the same title field that getTitle and toString return.
     */
    public void setTittle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
