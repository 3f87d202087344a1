/*
 * Represents one medication with an identity, a name and a detail text. It moves through a Parcel
 * as one Gson JSON string, which writeToParcel writes and CREATOR parses back.
 */
package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Identity;
import com.google.gson.Gson;

/**
 * Simple POJO class representing a medication that may be managed for the user
 *
 */
public class Medication implements Parcelable {

    private String name;
    private Identity id;
    /**
     * No method here assigns detail, so it only holds a value when the object is built from JSON,
     * for example through createFromParcel; otherwise getDetail returns null.
     */
    private String detail;

    public Medication() {
        /** Do Nothing. */
    }

    public Identity getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public void setId(Identity id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson uses the field names as JSON keys.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<Medication> CREATOR = new Parcelable.Creator<Medication>() {
        @Override
        public Medication createFromParcel(Parcel p) {
            return new Gson().fromJson(p.readString(), Medication.class);
        }

        @Override
        public Medication[] newArray(int i) {
            return new Medication[i];
        }
    };
}
