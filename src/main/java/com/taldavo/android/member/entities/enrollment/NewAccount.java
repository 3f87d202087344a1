/*
 * Mutable form bean collecting everything entered at enrollment: identity, credentials,
 * demographics, address, contact details, group keys and a subscription. Callers fill it field by
 * field through the setters and read it back through the getters. No field is validated, trimmed
 * or cross-checked here, so the caller must keep the fields consistent with each other.
 */
package com.taldavo.android.member.entities.enrollment;

import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Subscription;

/**
 * What the member enters to enroll.
 */
public class NewAccount extends AbsParcelableEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<NewAccount> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(NewAccount.class);

    private String firstName;
    /**
     * A String, so nothing here limits it to one character.
     */
    private String middleInitial;
    private String lastName;
    private String email;
    private String password;
    /**
     * Date of birth is kept as a String; this class fixes no format, so whoever writes and reads
     * it must agree on one.
     */
    private String dob;
    /**
     * gender and genderIdentityKey are separate fields; setting one leaves the other untouched.
     */
    private String gender;
    private String genderIdentityKey;
    /**
     * state and country are independent of addressStateCode and addressCountryCode below; filling
     * one pair does not fill the other.
     */
    private String state;
    private String country;
    /**
     * Held as a String, not a boolean, so whatever text the caller sets is kept as it is.
     */
    private String ignoreExisting;
    private String enrollmentCode;
    private String address1;
    private String address2;
    private String city;
    private String addressStateCode;
    private String addressCountryCode;
    /**
     * A String, so leading zeros and letters in postal codes are kept.
     */
    private String zipCode;
    private String phoneNumber;
    private String governmentId;
    /**
     * setGroupKeys stores the caller's array itself, not a copy, so later changes to that array
     * are seen here and by callers of getGroupKeys.
     */
    private String[] groupKeys;
    /**
     * Null until setSubscription is called.
     */
    private Subscription subscription;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleInitial() {
        return middleInitial;
    }

    public void setMiddleInitial(final String middleInitial) {
        this.middleInitial = middleInitial;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(final String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public String getGenderIdentityKey() {
        return genderIdentityKey;
    }

    public void setGenderIdentityKey(final String genderIdentityKey) {
        this.genderIdentityKey = genderIdentityKey;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public String getIgnoreExisting() {
        return ignoreExisting;
    }

    public void setIgnoreExisting(final String ignoreExisting) {
        this.ignoreExisting = ignoreExisting;
    }

    public String getEnrollmentCode() {
        return enrollmentCode;
    }

    public void setEnrollmentCode(final String enrollmentCode) {
        this.enrollmentCode = enrollmentCode;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(final String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(final String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getAddressStateCode() {
        return addressStateCode;
    }

    public void setAddressStateCode(final String addressStateCode) {
        this.addressStateCode = addressStateCode;
    }

    public String getAddressCountryCode() {
        return addressCountryCode;
    }

    public void setAddressCountryCode(final String addressCountryCode) {
        this.addressCountryCode = addressCountryCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(final String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getGovernmentId() {
        return governmentId;
    }

    public void setGovernmentId(final String governmentId) {
        this.governmentId = governmentId;
    }

    public String[] getGroupKeys() {
        return groupKeys;
    }

    public void setGroupKeys(final String[] groupKeys) {
        this.groupKeys = groupKeys;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(final Subscription subscription) {
        this.subscription = subscription;
    }
}
