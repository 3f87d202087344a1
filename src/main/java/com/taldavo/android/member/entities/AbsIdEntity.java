package com.taldavo.android.member.entities;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;

/**
 * Base entity from which all entities with ids should inherit.
 *
 */
public abstract class AbsIdEntity extends AbsEntity {

    @Expose
    private Identity id;

    @Override
    public boolean equals(final Object o) {
        return (o != null) && (o instanceof AbsIdEntity) 
            && ((AbsIdEntity) o).getId().getPersistentId().equals(getId().getPersistentId());
    }

    public Identity getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * To be used with testing, not application code.
     *
     * @param id the new id
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public void setId(final Identity id) {
        this.id = id;
    }
}
