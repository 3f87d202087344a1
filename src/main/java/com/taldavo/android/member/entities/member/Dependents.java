/*
 * Groups a member record with that member's existing dependents, a proxies string and whether more
 * dependents may be added. The whole graph is parcelled as one Gson JSON string, so the nested
 * Dependent objects are serialised inside that string rather than through their own writeToParcel.
 */
package com.taldavo.android.member.entities.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Dependents implements Parcelable {
    public static final Parcelable.Creator<Dependents> CREATOR = new Parcelable.Creator<Dependents>() {
        @Override
        public Dependents createFromParcel(Parcel parcelable) {
            Gson gson = new Gson();
            return gson.fromJson(parcelable.readString(), Dependents.class);
        }

        @Override
        public Dependents[] newArray(int size) {
            return new Dependents[size];
        }
    };

    private Dependent member;
    /**
     * Starts as an empty list, but setExisting can replace it with null.
     */
    private List<Dependent> existing = new ArrayList<>();
    private String proxies;
    private boolean canAddDependents;

    /**
     * Returns the live list rather than a copy, so changes made through it alter this object.
     */
    public List<Dependent> getExisting() {
        return existing;
    }

    public Dependent getMember() {
        return member;
    }

    public int getNumberOfExistingDependents() {
        // Treats a null list as zero dependents, so callers can count without checking for null
        // first.
        return existing == null ? 0 : existing.size();
    }

    public String getProxies() {
        return proxies;
    }

    public boolean isCanAddDependents() {
        return canAddDependents;
    }

    public void setCanAddDependents(boolean canAddDependents) {
        this.canAddDependents = canAddDependents;
    }

    public void setExisting(List<Dependent> existing) {
        this.existing = existing;
    }

    public void setMember(Dependent member) {
        this.member = member;
    }

    public void setProxies(String proxies) {
        this.proxies = proxies;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Gson gson = new Gson();
        dest.writeString(gson.toJson(this));
    }
}
