/*
 * Parcelable set of three string identifiers for one entity, carried across a Parcel as a single
 * JSON string. AbsIdEntity compares entities by this persistent id, so two such entities are equal
 * when their persistentId strings match.
 */
package com.taldavo.android.member.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Identity implements Parcelable {

    private String encryptedId;

    /**
     * AbsIdEntity.equals calls equals on this value, so it must be non-null for any entity that
     * gets compared.
     */
    private String persistentId;

    private String marketingId;

    public String getEncryptedId() {
        return encryptedId;
    }

    public String getMarketingId() {
        return marketingId;
    }

    public String getPersistentId() {
        return persistentId;
    }

    public void setEncryptedId(final String encryptedId) {
        this.encryptedId = encryptedId;
    }

    public void setMarketingId(final String marketingId) {
        this.marketingId = marketingId;
    }

    public void setPersistentId(final String persistentId) {
        this.persistentId = persistentId;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Identity> CREATOR = new Parcelable.Creator<Identity>() {
        public Identity createFromParcel(final Parcel in) {
            // Reads back the one JSON string written by writeToParcel.
            return new Gson().fromJson(in.readString(), Identity.class);
        }

        public Identity[] newArray(final int size) {
            return new Identity[size];
        }
    };
}
