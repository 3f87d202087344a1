/*
 * Parcelable holder of an analytics event's action, label and optional numeric value, moved across
 * a Parcel as one JSON string.
 */
package com.taldavo.android.member.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class AnalyticsEventData implements Parcelable {

    private String action;

    private String label;

    /**
     * Boxed, so an absent value stays null rather than becoming zero.
     */
    private Long value;

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public Long getValue() {
        return value;
    }

    public void setAction(final String action) {
        this.action = action;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setValue(final Long value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The whole object goes out as a single Gson JSON string; createFromParcel must read
        // exactly that one string back.
        out.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AnalyticsEventData> CREATOR = new Parcelable.Creator<AnalyticsEventData>() {
        public AnalyticsEventData createFromParcel(final Parcel in) {
            return new Gson().fromJson(in.readString(), AnalyticsEventData.class);
        }

        public AnalyticsEventData[] newArray(final int size) {
            // Returns an array of nulls of the requested size.
            return new AnalyticsEventData[size];
        }
    };
}
