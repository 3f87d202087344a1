/*
 * Gives server entities identity by their Id, with equals and hashCode both following it.
 */
package com.taldavo.sdk.internal.entity;

import com.google.gson.annotations.Expose;

/**
 * An entity identified by its {@link Id}.
 */
public abstract class AbsIdEntity extends AbsSDKEntity {
    @Expose
    private Id id;

    public Id getId() {
        return id;
    }

    public Id getEntityId() {
        return id;
    }

    public void setId(final Id id) {
        this.id = id;
    }

    @Override
    public boolean equals(final Object o) {
        // The subclass is ignored, so an AccountImpl and an AddressImpl with equal ids are equal.
        // With a null id, an entity equals only itself.
        return o == this || o instanceof AbsIdEntity && id != null && id.equals(((AbsIdEntity) o).getId());
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
