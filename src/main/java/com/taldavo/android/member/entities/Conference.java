/*
 * Parcelable holder of a single room id, written to a Parcel as one JSON string and read back by
 * CREATOR.
 */
package com.taldavo.android.member.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Conference implements Parcelable {

    /**
     * No setter exists, so only Gson deserialization fills this; a missing key leaves it null.
     */
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Conference> CREATOR = new Creator<Conference>() {
        public Conference createFromParcel(final Parcel in) {
            return new Gson().fromJson(in.readString(), Conference.class);
        }

        public Conference[] newArray(final int size) {
            return new Conference[size];
        }
    };
}
