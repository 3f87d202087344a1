package com.taldavo.android.member.entities.member;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * Provides the current information regarding whether a user is enrolled and ready for an appointment.
 */
public class AppointmentReadiness extends AbsEntity {
    public static final AbsParcelableEntity.AbsParcelableCreator<AppointmentReadiness> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(
            AppointmentReadiness.class);

    private boolean enrolled;

    private boolean readyForAppointment;

    private boolean techCheckEnabled;

    private Boolean techCheckPassed;

    private boolean getEnrolled() {
        return enrolled;
    }

    private void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    /**
     * Whether the user is ready for an appointment.
     *
     * @return boolean
     */
    public boolean getReadyForAppointment() {
        return readyForAppointment;
    }

    /**
     * Whether the tech check is enabled.
     *
     * @return boolean
     */
    public boolean getTechCheckEnabled() {
        return techCheckEnabled;
    }

    /**
     * Whether the member passed the tech test.
     *
     * @return Boolean
     */
    public Boolean getTechCheckPassed() {
        return techCheckPassed;
    }

    /**
     * The user is tech check ready if tech check is enabled and they have passed tech check.
     *
     * @return boolean
     */
    public boolean isTechCheckReady() {
        return ((techCheckEnabled) && (techCheckPassed != null && techCheckPassed));
    }

    /**
     * Set whether the member is ready for an appointment.
     *
     * @param readyForAppointment Whether the member is ready for an appointment
     */
    public void setReadyForAppointment(boolean readyForAppointment) {
        this.readyForAppointment = readyForAppointment;
    }

    /**
     * Sets whether tech check is enabled.
     *
     * @param techCheckEnabled Whether tech check is enabled.
     */
    public void setTechCheckEnabled(boolean techCheckEnabled) {
        this.techCheckEnabled = techCheckEnabled;
    }

    /**
     * Set whether the member passed tech check.
     *
     * @param techCheckPassed Whether the member passed tech check.
     */
    public void setTechCheckPassed(Boolean techCheckPassed) {
        this.techCheckPassed = techCheckPassed;
    }
}
