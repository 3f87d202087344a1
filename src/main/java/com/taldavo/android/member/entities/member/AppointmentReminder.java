/*
 * Holds an appointment's engagement identity and scheduled start time, and moves itself across a
 * Parcel as a single JSON string. writeToParcel serialises the whole object with Gson, and the
 * CREATOR rebuilds it by parsing that string back, so both sides depend only on field names and
 * nothing else is written to the Parcel.
 */
package com.taldavo.android.member.entities.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Identity;
import com.google.gson.Gson;

/**
 * Reminder information for a scheduled appointment.
 */
public class AppointmentReminder implements Parcelable {
    public static final Parcelable.Creator<AppointmentReminder> CREATOR = new Parcelable.Creator<AppointmentReminder>() {
        @Override
        public AppointmentReminder createFromParcel(Parcel parcelable) {
            // The object is rebuilt by Gson reflecting over fields, not through the setters, so
            // any field added later travels without changes here.
            Gson gson = new Gson();
            return gson.fromJson(parcelable.readString(), AppointmentReminder.class);
        }

        @Override
        public AppointmentReminder[] newArray(int size) {
            return new AppointmentReminder[size];
        }
    };

    private Identity engagementId;
    /**
     * Kept as a primitive, so it reads as 0 when the JSON carries no value for it.
     */
    private long scheduledStartTimestamp;

    /**
     * Provides the engagement id for the reminder
     *
     * @return Identity
     */
    public Identity getEngagementId() {
        return engagementId;
    }

    /**
     * Provides the timestamp for when the appointment starts.
     *
     * @return long
     */
    public long getScheduledStartTimestamp() {
        return scheduledStartTimestamp;
    }

    public void setEngagementId(Identity engagementId) {
        this.engagementId = engagementId;
    }

    public void setScheduledStartTimestamp(long scheduledStartTimestamp) {
        this.scheduledStartTimestamp = scheduledStartTimestamp;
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
