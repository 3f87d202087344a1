/*
 * Pairs an identity with a display name and moves through a Parcel as one Gson JSON string,
 * written in writeToParcel and parsed back in CREATOR.
 */
package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Identity;
import com.google.gson.Gson;

public class Term implements Parcelable {

    private Identity id;
    private String 	 displayName;
    
    public Term() { /* Nothing */ }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public Identity getId() {
        return id;
    }

    /**
     * The value is stored under displayName, which is also the JSON key Gson writes, whatever the
     * parameter is called.
     */
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public void setId(Identity tid) {
        this.id = tid;
    }
    
    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<Term> CREATOR = new Parcelable.Creator<Term>() {
        @Override
        public Term createFromParcel(Parcel p) {
            return new Gson().fromJson(p.readString(), Term.class);
        }

        @Override
        public Term[] newArray(int i) {
            return new Term[i];
        }
    };
}
