package com.taldavo.android.member.entities.provider.engage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Supporting class for providing all <b>Engage</b> information.
 */
public class Engage implements Parcelable {

    String emailAddress;
    String attachedImageFilename;
    boolean confirmRelationship;
    String phoneNumber;
    String pin;
    String[] disclaimerIds;
    boolean emailReport;
    boolean shareHealthSummary;

    /**
     * Creator that restores instances from their parceled JSON form.
     */
    public static final Creator<Engage> CREATOR = new Creator<Engage>() {
        @Override
        public Engage createFromParcel(final Parcel source) {
            return new Gson().fromJson(source.readString(), Engage.class);
        }

        @Override
        public Engage[] newArray(final int size) {
            return new Engage[size];
        }
    };

    /**
     * Getter.
     *
     * @return the attachedImageFilename
     */
    public String getAttachedImageFilename() {
        return attachedImageFilename;
    }

    /**
     * Getter.
     *
     * @return the disclaimerIds
     */
    public String[] getDisclaimerIds() {
        return disclaimerIds;
    }

    /**
     * Getter.
     *
     * @return the emailAddress
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Getter.
     *
     * @return the phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Getter.
     *
     * @return the pin
     */
    public String getPin() {
        return pin;
    }

    /**
     * Getter for whether to send email summary or not.
     *
     * @return true to send email summary or false not to send.
     */
    public boolean isEmailReport() {
        return emailReport;
    }

    /**
     * Getter.
     *
     * @return the confirmRelationship
     */
    public boolean isConfirmRelationship() {
        return confirmRelationship;
    }

    /**
     * Getter.
     *
     * @return the shareHealthSummary
     */
    public boolean isShareHealthSummary() {
        return shareHealthSummary;
    }

    /**
     * Setter.
     *
     * @param attachedImageFilename the attachedImageFilename.
     */
    public void setAttachedImageFilename(final String attachedImageFilename) {
        this.attachedImageFilename = attachedImageFilename;
    }

    /**
     * Setter to confirm relationship agreement.
     *
     * @param confirmRelationship value to set.
     */
    public void setConfirmRelationship(final boolean confirmRelationship) {
        this.confirmRelationship = confirmRelationship;
    }

    /**
     * Setter for disclaimer IDs.
     *
     * @param disclaimerIds IDs to set.
     */
    public void setDisclaimerIds(final String[] disclaimerIds) {
        this.disclaimerIds = disclaimerIds;
    }

    /**
     * Setter for email address.
     *
     * @param emailAddress address to set.
     */
    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Setter to indicate whether to send email report or not.
     *
     * @param emailReport true to send report or false to not send.
     */
    public void setEmailReport(final boolean emailReport) {
        this.emailReport = emailReport;
    }

    /**
     * Setter.
     *
     * @param phoneNumber the phone number
     */
    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Setter.
     *
     * @param pin the pin
     */
    public void setPin(final String pin) {
        this.pin = pin;
    }

    /**
     * Setter to indicate whether to share health summary or not.
     * @param shareHealthSummary share Health Summary flag
     */
    public void setShareHealthSummary(final boolean shareHealthSummary) {
        this.shareHealthSummary = shareHealthSummary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
