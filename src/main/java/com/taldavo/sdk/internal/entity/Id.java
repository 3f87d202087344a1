/*
 * Server identity of an entity, compared by one key: the persistent id when it is set, otherwise
 * the encrypted id.
 */
package com.taldavo.sdk.internal.entity;

import com.google.gson.annotations.Expose;

import java.util.Objects;

/**
 * The server's identity of an entity: an encrypted id and a persistent id.
 */
public class Id extends AbsParcelableEntity {
    @Expose
    private String encryptedId;

    @Expose
    private String persistentId;

    public String getEncryptedId() {
        return encryptedId;
    }

    public void setEncryptedId(final String encryptedId) {
        this.encryptedId = encryptedId;
    }

    public String getPersistentId() {
        return persistentId;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Id && Objects.equals(key(), ((Id) o).key());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key());
    }

    /**
     * Two ids with persistent id p1 are equal whatever their encrypted ids. With no persistent
     * ids, encrypted ids e1 and e1 are equal, and two Ids with both fields null are also equal.
     */
    private String key() {
        return persistentId != null ? persistentId : encryptedId;
    }

    public static final Creator<Id> CREATOR = new ParcelableCreator<>(Id.class);
}
