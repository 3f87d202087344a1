package com.taldavo.android.member.entities.pharmacies;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.hours.OpeningHours;
import com.google.gson.Gson;

/**
 * A pharmacy.
 */
public class Pharmacy implements Parcelable {

    /**
     * Default constructor, public because it has to get created from JSON via reflection.
     */
    public Pharmacy() {
        // EMPTY
    }

    /**
     * The pharmacy id.
     */
    private String pharmacyId;
    /**
     * The pharmacy facility id.
     */
    private String facilityId;

    /**
     * Whether the pharmacy is selected.
     */
    private boolean selected;

    /**
     * The pharmacy type.
     */
    private String pharmacyType;
    /**
     * Whether or not it is a CVS pharmacy.
     */
    private boolean isCVS;

    /**
     * Whether it is a mail order pharmacy.
     */
    private boolean isMailOrder;
    /**
     * Whether it is a pill pack pharmacy.
     */
    private boolean isPillPack;
    /**
     * Whether Rx is enabled.
     */
    private boolean rxEnabled;
    /**
     * The name of the pharmacy.
     */
    private String name;
    /**
     * The first line of the address.
     */
    private String address1;
    /**
     * The 2nd line of the address.
     */
    private String address2;
    /**
     * The city.
     */
    private String city;
    /**
     * The state.
     */
    private String state;
    /**
     * The zip code.
     */
    private String zipCode;
    /**
     * The phone number.
     */
    private String phone;
    /**
     * The fax number.
     */
    private String fax;
    /**
     * The email.
     */
    private String email;
    /**
     * The specialities to display.
     */
    private String specialitiesToDisplaystr;
    /**
     * The latitude.
     */
    private float latitude;
    /**
     * The longitude.
     */
    private float longitude;
    /**
     * The distance.
     */
    private float distance;
    /**
     * The opening hours.
     */
    private OpeningHours openingHours;


    /**
     * Returns the address first line.
     *
     * @return The address first line.
     */
    public String getAddress1() {
        return address1;
    }

    /**
     * Returns the second address line.
     *
     * @return The second address line.
     */
    public String getAddress2() {
        return address2;
    }

    /**
     * Returns the city.
     *
     * @return The city.
     */
    public String getCity() {
        return city;
    }

    /**
     * Returns the distance from the search origin.
     *
     * @return The distance from the search origin.
     */
    public float getDistance() {
        return distance;
    }

    /**
     * Returns the email.
     *
     * @return The email.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Returns the facility id.
     *
     * @return The facility id.
     */
    public String getFacilityId() {
        return facilityId;
    }

    /**
     * Returns the fax number.
     *
     * @return The fax number.
     */
    public String getFax() {
        return fax;
    }

    /**
     * Returns the latitude.
     *
     * @return The latitude.
     */
    public float getLatitude() {
        return latitude;
    }

    /**
     * Returns the longitude.
     *
     * @return The longitude.
     */
    public float getLongitude() {
        return longitude;
    }

    /**
     * Returns the name.
     *
     * @return The name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the opening hours.
     *
     * @return The opening hours.
     */
    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    /**
     * Returns the pharmacy id.
     *
     * @return The pharmacy id.
     */
    public String getPharmacyId() {
        return pharmacyId;
    }

    /**
     * Returns the pharmacy type.
     *
     * @return The pharmacy type.
     */
    public String getPharmacyType() {
        return pharmacyType;
    }

    /**
     * Returns the phone number.
     *
     * @return The phone number.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Returns the speciality designations.
     *
     * @return The speciality designations.
     */
    public String getSpecialitiesToDisplaystr() {
        return specialitiesToDisplaystr;
    }

    /**
     * Returns the state.
     *
     * @return The state.
     */
    public String getState() {
        return state;
    }

    /**
     * Returns the zip code.
     *
     * @return The zip code.
     */
    public String getZipCode() {
        return zipCode;
    }

    /**
     * Returns whether or not this is a CVS pharmacy.
     *
     * @return Whether or not this is a CVS pharmacy.
     */
    public boolean isCVS() {
        return isCVS;
    }

    /**
     * Returns the mail-order flag.
     *
     * @return The mail-order flag.
     */
    public boolean isMailOrder() {
        return isMailOrder;
    }

    /**
     * Returns the pill pack flag.
     *
     * @return The pill pack flag.
     */
    public boolean isPillPack() {
        return isPillPack;
    }

    /**
     * Returns the Rx flag.
     *
     * @return The Rx flag.
     */
    public boolean isRxEnabled() {
        return rxEnabled;
    }

    /**
     * Returns whether the pharmacy is selected.
     *
     * @return Whether the pharmacy is selected.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the address first line.
     *
     * @param address1 The address first line.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    /**
     * Sets the second address line.
     *
     * @param address2 The second address line.
     */
    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    /**
     * Sets the CVS flag.
     *
     * @param CVS the CVS flag.
     */
    public void setCVS(boolean CVS) {
        isCVS = CVS;
    }

    /**
     * Sets the city.
     *
     * @param city The city.
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Sets the distance from the search origin.
     *
     * @param distance The distance from the search origin.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Sets the email.
     *
     * @param email The email.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Sets the facility id.
     *
     * @param facilityId The facility id.
     */
    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    /**
     * Sets the fax number.
     *
     * @param fax The fax number.
     */
    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * Sets the latitude.
     *
     * @param latitude The latitude.
     */
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    /**
     * Sets the longitude.
     *
     * @param longitude The longitude.
     */
    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    /**
     * Sets the mail order flag.
     *
     * @param mailOrder The mail order flag.
     */
    public void setMailOrder(boolean mailOrder) {
        isMailOrder = mailOrder;
    }

    /**
     * Sets the name.
     *
     * @param name The name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the opening hours.
     *
     * @param openingHours The opening hours.
     */
    public void setOpeningHours(OpeningHours openingHours) {
        this.openingHours = openingHours;
    }

    /**
     * Sets the pharmacy id.
     *
     * @param pharmacyId The pharmacy id.
     */
    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    /**
     * Sets the phone number.
     *
     * @param phone The phone number.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Sets the pill pack flag.
     *
     * @param pillPack The pill pack flag.
     */
    public void setPillPack(boolean pillPack) {
        isPillPack = pillPack;
    }

    /**
     * Sets the Rx flag.
     *
     * @param rxEnabled The Rx flag.
     */
    public void setRxEnabled(boolean rxEnabled) {
        this.rxEnabled = rxEnabled;
    }

    /**
     * Sets whether the pharmacy is selected.
     *
     * @param selected Whether the pharmacy is selected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Sets the speciality designations.
     *
     * @param specialitiesToDisplaystr The speciality designations.
     */
    public void setSpecialitiesToDisplaystr(String specialitiesToDisplaystr) {
        this.specialitiesToDisplaystr = specialitiesToDisplaystr;
    }

    /**
     * Sets the state.
     *
     * @param state The state.
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Sets the zip code.
     *
     * @param zipCode The zip code.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The {@link Parcelable.Creator} implementation.
     */
    public static final Parcelable.Creator<Pharmacy> CREATOR = new Parcelable.Creator<Pharmacy>() {

        @Override
        public Pharmacy createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Pharmacy.class);
        }

        @Override
        public Pharmacy[] newArray(int size) {
            return new Pharmacy[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
