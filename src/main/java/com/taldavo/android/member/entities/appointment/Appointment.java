/*
 * Holds one appointment's details as a mutable bean and passes it between Android components by
 * flattening the whole object into a single JSON string with Gson. writeToParcel and the CREATOR
 * must stay symmetric: one writes exactly one string and the other reads exactly one string back
 * at the same parcel position. Because the round trip goes through Gson reflection, every
 * non-static field, including nested objects such as the provider and dependent, travels without
 * per-field parcel code. The nested enums fix the allowed values for check-in timing and the
 * appointment's state.
 */
package com.taldavo.android.member.entities.appointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.provider.info.Specialty;
import com.taldavo.android.member.entities.providers.Provider;
import com.google.gson.Gson;

public class Appointment implements Parcelable {

    /**
     * Rebuilds an Appointment by reading the one JSON string that writeToParcel wrote; reading
     * anything else first would hand Gson the wrong data.
     */
    public static final Parcelable.Creator<Appointment> CREATOR = new Parcelable.Creator<Appointment>() {
        public Appointment createFromParcel(Parcel in) {
            Gson gson = new Gson();
            // Gson fills the fields by reflection, so no setters run, and any field absent from
            // the JSON keeps its default of null, 0 or false.
            return gson.fromJson(in.readString(), Appointment.class);
        }

        // Slots in the returned array start out null.
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };

    private CheckInStatus checkInStatus;
    private Dependent dependent;
    private Identity engagementId;
    private MobileDisposition mobileDisposition;
    /**
     * A free-form String rather than an enum, so any value in the JSON is accepted unchecked.
     */
    private String modality;
    private long scheduledStartTimestamp;
    /**
     * Also kept as an unparsed String; no format is enforced here.
     */
    private String startMargin;
    private boolean acceptInsuranceEnabled;
    private String initiatorPhoneNumber;
    private boolean showAppointmentCancelLink;
    private String practiceName;
    private String practicePhoneNumber;
    private Provider provider;
    private Specialty specialty;

    public CheckInStatus getCheckInStatus() {
        return checkInStatus;
    }

    public Dependent getDependent() {
        return dependent;
    }

    public Identity getEngagementId() {
        return engagementId;
    }

    public MobileDisposition getMobileDisposition() {
        return mobileDisposition;
    }

    public String getModality() {
        return modality;
    }

    public long getScheduledStartTimestamp() {
        return scheduledStartTimestamp;
    }

    public String getStartMargin() {
        return startMargin;
    }

    public boolean isAcceptInsuranceEnabled() {
        return acceptInsuranceEnabled;
    }

    public String getInitiatorPhoneNumber() {
        return initiatorPhoneNumber;
    }

    public boolean isShowAppointmentCancelLink() {
        return showAppointmentCancelLink;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public String getPracticePhoneNumber() {
        return practicePhoneNumber;
    }

    public Provider getProvider() {
        return provider;
    }

    public Specialty getSpecialty() {
        return specialty;
    }

    public void setAcceptInsuranceEnabled(boolean acceptInsuranceEnabled) {
        this.acceptInsuranceEnabled = acceptInsuranceEnabled;
    }

    public void setCheckInStatus(CheckInStatus checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public void setDependent(Dependent dependent) {
        this.dependent = dependent;
    }

    public void setEngagementId(Identity engagementId) {
        this.engagementId = engagementId;
    }

    public void setInitiatorPhoneNumber(String initiatorPhoneNumber) {
        this.initiatorPhoneNumber = initiatorPhoneNumber;
    }

    public void setMobileDisposition(MobileDisposition mobileDisposition) {
        this.mobileDisposition = mobileDisposition;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    public void setPracticePhoneNumber(String practicePhoneNumber) {
        this.practicePhoneNumber = practicePhoneNumber;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setScheduledStartTimestamp(long scheduledStartTimestamp) {
        this.scheduledStartTimestamp = scheduledStartTimestamp;
    }

    public void setShowAppointmentCancelLink(boolean showAppointmentCancelLink) {
        this.showAppointmentCancelLink = showAppointmentCancelLink;
    }

    public void setSpecialty(Specialty specialty) {
        this.specialty = specialty;
    }

    public void setStartMargin(String startMargin) {
        this.startMargin = startMargin;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel only ever carries one string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as a single JSON string instead of field by field.
        Gson gson = new Gson();
        // A new Gson instance is built per call, and nested objects are serialized recursively, so
        // their own fields must be representable by Gson too.
        dest.writeString(gson.toJson(this));
    }

    /**
     * Gson maps these by constant name, and a JSON value matching no constant becomes null.
     */
    public enum CheckInStatus {ON_TIME, EARLY, LATE, NO_PROVIDER}

    /**
     * An unrecognized value does not fall back to OTHER; Gson yields null for it.
     */
    public enum MobileDisposition {SCHEDULED, EXPIRED, CANCELLED, IN_PROGRESS, COMPLETE, OTHER}

}
