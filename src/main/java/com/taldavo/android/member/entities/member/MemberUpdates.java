/*
 * MemberUpdates carries a batch of member update data: an unread inbox count, appointment
 * reminders, an appointment count and timestamp, and two flags. To parcel it, writeToParcel
 * serializes the whole object to one JSON string with Gson. CREATOR.createFromParcel reads that
 * single string back and lets Gson rebuild the object. Both sides must stay symmetric, writing and
 * reading exactly one string.
 */
package com.taldavo.android.member.entities.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.secureMessages.UnreadCount;
import com.google.gson.Gson;

import java.util.List;

/**
 * Holds member update data, such as unread inbox counts or appointment reminders.
 * Parceled as a JSON string.
 */
public class MemberUpdates implements Parcelable {

    private UnreadCount inbox;
    private List<AppointmentReminder> appointmentReminders;
    /**
     * Boxed, so it stays null when the JSON lacks a count; callers unboxing it must check for null
     * first.
     */
    private Integer appointmentCount;
    private boolean appointmentsModified;
    private boolean notifyLinkDependent;
    private long appointmentsTimestamp;

    public Integer getAppointmentCount() {
        return appointmentCount;
    }

    public List<AppointmentReminder> getAppointmentReminders() {
        return appointmentReminders;
    }

    public long getAppointmentsTimestamp() {
        return appointmentsTimestamp;
    }

    public UnreadCount getInbox() {
        return inbox;
    }

    public boolean isAppointmentsModified() {
        return appointmentsModified;
    }

    public boolean isNotifyLinkDependent() {
        return notifyLinkDependent;
    }

    public void setAppointmentCount(Integer appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    public void setAppointmentReminders(List<AppointmentReminder> appointmentReminders) {
        this.appointmentReminders = appointmentReminders;
    }

    public void setAppointmentsModified(boolean appointmentsModified) {
        this.appointmentsModified = appointmentsModified;
    }

    public void setAppointmentsTimestamp(long appointmentsTimestamp) {
        this.appointmentsTimestamp = appointmentsTimestamp;
    }

    public void setInbox(UnreadCount inbox) {
        this.inbox = inbox;
    }

    public void setNotifyLinkDependent(boolean notifyLinkDependent) {
        this.notifyLinkDependent = notifyLinkDependent;
    }

    /**
     * Gson skips static fields by default, so this creator never appears in the JSON.
     */
    public static final Creator<MemberUpdates> CREATOR = new Creator<MemberUpdates>() {
        @Override
        public MemberUpdates createFromParcel(Parcel in) {
            Gson gson = new Gson();
            // Gson fills fields by reflection from the string written in writeToParcel.
            // UnreadCount and AppointmentReminder must therefore be Gson-deserializable as well.
            return gson.fromJson(in.readString(), MemberUpdates.class);
        }

        @Override
        public MemberUpdates[] newArray(int size) {
            return new MemberUpdates[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Gson gson = new Gson();
        // Gson writes every non-static, non-transient field, including the nested inbox and
        // reminder list; null fields are omitted from the output by default.
        String json = gson.toJson(this);
        dest.writeString(json);
    }
}
