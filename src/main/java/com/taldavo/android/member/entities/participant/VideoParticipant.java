package com.taldavo.android.member.entities.participant;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Conference;
import com.taldavo.android.member.entities.Identity;
import com.google.gson.Gson;

/**
 * An entity capturing information about a waiting room exam association.
 */
public class VideoParticipant implements Parcelable {

    /**
     * Default constructor, public because it has to get created from JSON via reflection.
     */

    public VideoParticipant() {
        //empty constructor
    }

    /**
     * The possible states of a waiting room exam check in.
     */
    public enum CheckInStatus {
        ON_TIME,
        /**
         * The user has checked in too early.
         */
        EARLY,
        /**
         * The user has checked in late.
         */
        LATE,
        NO_PROVIDER
    }

    /**
     * The possible states of a waiting room exam conference.
     */
    public enum ConferenceStatus {
        /**
         * The conference is waiting to be started.
         */
        Waiting,
        /**
         * The conference is in progress.
         */
        Started,
        /**
         * The conference has ended.
         */
        Ended,
        /**
         * The conference has been cancelled.
         */
        Cancelled,
        /**
         * The conference has been disabled.
         */
        Disabled,
        /**
         * The conference is scheduled for the future.
         */
        Scheduled
    }

    /**
     * The time remaining until the appointment.
     */
    private Long remainingMins;
    /**
     * The identifier of the waiting room exam conference.
     */
    private String conferenceId;
    /**
     * The identifier of the user accessing the waiting room.
     */
    private String memberEntityId;
    /**
     * The identifier of the provider associated with the waiting room exam.
     */
    private String providerEntityId;
    /**
     * The id of this participant.
     */
    private Identity id;

    private Conference conference;
    /**
     * The state of the user check in.
     */
    private CheckInStatus checkInStatus;
    /**
     * The state of the conference.
     */
    private ConferenceStatus conferenceStatus;

    /**
     * Whether or not the ramaining time indicator should be hidden.
     */
    private boolean hidePatientTimer;
    /**
     * An REST API for the waiting room exam participant.
     */
    private String href;

    /**
     * The vidyo portal which hosts this conference.
     */
    private String vidyoPortal;

    /**
     * Returns the {@code CheckInStatus} of the user.
     *
     * @return The {@code CheckInStatus} of the user.
     */
    public CheckInStatus getCheckInStatus() {
        return checkInStatus;
    }

    /**
     * Returns the identifier for the conference.
     *
     * @return The identifier for the conference.
     */
    public String getConferenceId() {
        return conferenceId;
    }

    /**
     * Returns the {@code ConferenceStatus} for the conference.
     *
     * @return The {@code ConferenceStatus} for the conference.
     */
    public ConferenceStatus getConferenceStatus() {
        return conferenceStatus;
    }

    /**
     * Returns the REST API for this participant.
     *
     * @return The REST API for this participant.
     */
    public String getHref() {
        return href;
    }

    /**
     * Returns the {@link Identity} of the participant.
     *
     * @return The {@link Identity} of the participant.
     */
    public Identity getId() {
        return id;
    }

    /**
     * Returns the identifier for the user's entity.
     *
     * @return The identifier for the user's entity.
     */
    public String getMemberEntityId() {
        return memberEntityId;
    }

    /**
     * Returns the identifier for the provider's entity.
     *
     * @return The identifier for the provider's entity.
     */
    public String getProviderEntityId() {
        return providerEntityId;
    }

    /**
     * Returns the number of minutes till the visit starts.
     *
     * @return The number of minutes till the visit starts.
     */
    public Long getRemainingMins() {
        return remainingMins;
    }

    /**
     * Returns whether or not the time indicator should be hidden.
     *
     * @return Whether or not the time indicator should be hidden.
     */
    public boolean isHidePatientTimer() {
        return hidePatientTimer;
    }

    /**
     * Sets the id for the conference.
     *
     * @param conferenceId The id for the conference.
     */
    public void setConferenceRoomId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * Sets the status of the conference.
     *
     * @param conferenceStatus The status of the conference.
     */
    public void setConferenceStatus(ConferenceStatus conferenceStatus) {
        this.conferenceStatus = conferenceStatus;
    }

    /**
     * Sets whether or not the time remaining indicator should be hidden.
     *
     * @param hidePatientTimer Whether or not the time remaining indicator should be hidden.
     */
    public void setHidePatientTimer(boolean hidePatientTimer) {
        this.hidePatientTimer = hidePatientTimer;
    }

    /**
     * Sets the REST API for this participant.
     *
     * @param href The REST API for this participant.
     */
    public void setHref(String href) {
        this.href = href;
    }

    /**
     * Sets the {@link Identity} for this participant.
     *
     * @param id The {@link Identity} for this participant.
     */
    public void setId(Identity id) {
        this.id = id;
    }

    /**
     * Sets the id of the user entity.
     *
     * @param memberEntityId The id of the user entity.
     */
    public void setMemberEntityId(String memberEntityId) {
        this.memberEntityId = memberEntityId;
    }

    /**
     * Sets the id of the provider entity.
     *
     * @param providerEntityId The id of the provider entity.
     */
    public void setProviderEntityId(String providerEntityId) {
        this.providerEntityId = providerEntityId;
    }

    /**
     * Sets the time till the start of the appointment.
     *
     * @param remainingMins The time till the start of the appointment.
     */
    public void setRemainingMins(Long remainingMins) {
        this.remainingMins = remainingMins;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The {@link Parcelable.Creator} implementation.
     */
    public static final Parcelable.Creator<VideoParticipant> CREATOR = new Parcelable.Creator<VideoParticipant>() {

        @Override
        public VideoParticipant createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), VideoParticipant.class);
        }

        @Override
        public VideoParticipant[] newArray(int size) {
            return new VideoParticipant[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
