package com.taldavo.android.member.entities.provider.reviewConnection;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Admittance;
import com.taldavo.android.member.entities.engagement.Disclaimer;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.google.gson.Gson;

import java.util.Date;

public class ReviewConnection implements Parcelable {

    public static final Creator<ReviewConnection> CREATOR = new Creator<ReviewConnection>() {
        public ReviewConnection createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), ReviewConnection.class);
        }

        public ReviewConnection[] newArray(int size) {
            return new ReviewConnection[size];
        }
    };

    /**
     * Instantiates a new review connection.
     */
    public ReviewConnection() {
    }

    Admittance admittance;
    String dependentId;

    Disclaimer[] disclaimers;

    Date dob;

    String emailAddress;

    String firstName;

    String gender;

    boolean hasHealthHistory;

    String lastName;

    Pharmacy pharmacyInfo;

    String phoneNumber;

    String pin;

    boolean providerCanPrescribe;

    /**
     * Gets the admittance.
     *
     * @return the admittance
     */
    public Admittance getAdmittance() {
        return admittance;
    }

    /**
     * Gets the dependent id.
     *
     * @return the dependent id
     */
    public String getDependentId() {
        return dependentId;
    }

    /**
     * Gets the disclaimers.
     *
     * @return the disclaimers
     */
    public Disclaimer[] getDisclaimers() {
        return disclaimers;
    }

    /**
     * Gets the dob.
     *
     * @return the dob
     */
    public Date getDob() {
        return dob;
    }

    /**
     * Gets the email address.
     *
     * @return the email address
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Gets the first name.
     *
     * @return the first name
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Gets the gender.
     *
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * Gets the last name.
     *
     * @return the last name
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Gets the pharmacy info.
     *
     * @return the pharmacy info
     */
    public Pharmacy getPharmacyInfo() {
        return pharmacyInfo;
    }

    /**
     * Gets the phone number.
     *
     * @return the phone number
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Gets the pin.
     *
     * @return the pin
     */
    public String getPin() {
        return pin;
    }

    /**
     * Checks if is checks for health history.
     *
     * @return true, if checks for health history
     */
    public boolean isHasHealthHistory() {
        return hasHealthHistory;
    }

    /**
     * Checks if is provider can prescribe.
     *
     * @return true, if provider can prescribe
     */
    public boolean isProviderCanPrescribe() {
        return providerCanPrescribe;
    }

    /**
     * Sets the admittance.
     *
     * @param admittance the new admittance
     */
    public void setAdmittance(Admittance admittance) {
        this.admittance = admittance;
    }

    /**
     * Sets the dependent id.
     *
     * @param dependentId the new dependent id
     */
    public void setDependentId(String dependentId) {
        this.dependentId = dependentId;
    }

    /**
     * Sets the disclaimers.
     *
     * @param disclaimers the new disclaimers
     */
    public void setDisclaimers(Disclaimer[] disclaimers) {
        this.disclaimers = disclaimers;
    }

    /**
     * Sets the dob.
     *
     * @param dob the new dob
     */
    public void setDob(Date dob) {
        this.dob = dob;
    }

    /**
     * Sets the email address.
     *
     * @param emailAddress the new email address
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Sets the first name.
     *
     * @param firstName the new first name
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Sets the gender.
     *
     * @param gender the new gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Sets the checks for health history.
     *
     * @param hasHealthHistory the new checks for health history
     */
    public void setHasHealthHistory(boolean hasHealthHistory) {
        this.hasHealthHistory = hasHealthHistory;
    }

    /**
     * Sets the last name.
     *
     * @param lastName the new last name
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Sets the pharmacy info.
     *
     * @param pharmacyInfo the new pharmacy info
     */
    public void setPharmacyInfo(Pharmacy pharmacyInfo) {
        this.pharmacyInfo = pharmacyInfo;
    }

    /**
     * Sets the phone number.
     *
     * @param phoneNumber the new phone number
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Sets the pin.
     *
     * @param pin the new pin
     */
    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * Sets the provider can prescribe.
     *
     * @param providerCanPrescribe the new provider can prescribe
     */
    public void setProviderCanPrescribe(boolean providerCanPrescribe) {
        this.providerCanPrescribe = providerCanPrescribe;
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
