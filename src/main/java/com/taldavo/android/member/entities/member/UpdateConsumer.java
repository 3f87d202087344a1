/*
 * Write-only update bean: the caller sets just the account fields it wants to send, and any field
 * left unset stays null. It extends none of the entity bases and declares no CREATOR, unlike the
 * other member types.
 */
package com.taldavo.android.member.entities.member;

/**
 * The member's account fields sent to update the account.
 */
public class UpdateConsumer {

    private String firstName;
    private String middleName;
    private String lastName;
    private String gender;
    private String genderIdentityKey;
    /**
     * Named phone here, while Consumer exposes phoneNumber, so watch the names when copying values
     * across.
     */
    private String phone;
    private String email;
    private String governmentId;
    private String dob;
    private String address1;
    private String address2;
    private String city;
    private String zipCode;
    /**
     * Address state and country are plain strings here, whereas Consumer.Address holds State and
     * Country objects, so a value taken from Consumer must be turned into a string first.
     */
    private String addressState;
    private String addressCountry;
    /**
     * Current and new password are set independently; setting one does not set the other.
     */
    private String currentPassword;
    private String newPassword;

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(final String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public void setGenderIdentityKey(final String genderIdentityKey) {
        this.genderIdentityKey = genderIdentityKey;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setGovernmentId(final String governmentId) {
        this.governmentId = governmentId;
    }

    public void setDob(final String dob) {
        this.dob = dob;
    }

    public void setAddress1(final String address1) {
        this.address1 = address1;
    }

    public void setAddress2(final String address2) {
        this.address2 = address2;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setZipCode(final String zipCode) {
        this.zipCode = zipCode;
    }

    public void setAddressState(final String addressState) {
        this.addressState = addressState;
    }

    public void setAddressCountry(final String addressCountry) {
        this.addressCountry = addressCountry;
    }

    public void setCurrentPassword(final String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(final String newPassword) {
        this.newPassword = newPassword;
    }
}
