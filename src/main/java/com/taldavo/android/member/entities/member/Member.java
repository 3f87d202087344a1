/*
 * Member holds one user's profile: identity, name, contact details, a home address, an alternate
 * address, pharmacy, subscription and several account flags, all set and read through plain
 * accessors. It extends AbsEntity and exposes a CREATOR built from AbsParcelableCreator with
 * Member.class, which is how Android rebuilds a Member that was passed between activities. The
 * no-arg constructor leaves every field at its Java default, so reference fields are null and
 * primitive flags are false until setters fill them in. The copy constructor at the end copies
 * each field from another Member. It assigns references, not clones, so the copy and the source
 * share the same Identity, State, Country, Pharmacy, Subscription and GenderIdentity objects.
 */
package com.taldavo.android.member.entities.member;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.countries.Country;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.entities.states.State;

/**
 * A Member represents a user of the application.
 * A member object can be passed from activity to activity, in which case it will be parceled and unparceled.<br/><br/>
 * You can call the constructor with a Member as an argument to create copies of it.
 */
public class Member extends AbsEntity {

    /**
     * Unlike most fields here this is an Identity object rather than a String, and the copy
     * constructor shares the same instance with the source.
     */
    private Identity id;
    private String username;
    private String firstName;
    private String middleInitial;
    private String middleName;
    private String lastName;
    private String email;
    private String gender;
    private String dob;
    private String membershipLevel;
    /**
     * A primitive, so a Member built with the no-arg constructor reports false until
     * setPasswordExpired is called.
     */
    private boolean passwordExpired;
    private State state;
    private String phoneNumber;
    private boolean isSSO;
    private boolean isHP;
    private boolean showDependentsSection;
    private Pharmacy pharmacyInfo;
    /**
     * Protected, unlike the other fields, so subclasses can read or replace the subscription
     * directly without going through setSubscription.
     */
    protected Subscription subscription;
    private String timeZoneID;
    private String address1;
    private String address2;
    private String city;
    private String zipCode;
    private Country country;
    /**
     * Stored independently of address1, address2, city, zipCode and addressState. Changing any of
     * those through its setter does not update this string, so callers must set it themselves to
     * keep the two in step.
     */
    private String formattedAddress;
    private State addressState;
    private Country addressCountry;
    /**
     * Only a flag. The alternate address fields below are kept and copied whether it is true or
     * false, and no accessor in this class switches between the two addresses based on it.
     */
    private boolean useAlternateAddress;
    private String alternateAddress1;
    private String alternateAddress2;
    private String alternateCity;
    private State alternateAddressState;
    private String alternateZipCode;
    private Country alternateAddressCountry;
    /**
     * Like formattedAddress, this is not derived from the alternate address parts and must be set
     * separately.
     */
    private String alternateFormattedAddress;
    private String customConsumerHomepageURL;
    /**
     * Boxed so it can be null, meaning never set. It starts out null, while the other flags start
     * out false.
     */
    private Boolean accessibilityModeEnabled;
    private boolean appointmentReminderTextsEnabled;

    /**
     * Parcel round-trips go through this creator, which is given Member.class.
     */
    public static final AbsParcelableEntity.AbsParcelableCreator<Member> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<Member>(Member.class);

    /**
     * Leaves all fields unset; callers populate the object through the setters below.
     */
    public Member() {}

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public Country getAddressCountry() {
        return addressCountry;
    }

    public State getAddressState() {
        return addressState;
    }

    public String getAlternateAddress1() {
        return alternateAddress1;
    }

    public String getAlternateAddress2() {
        return alternateAddress2;
    }

    public Country getAlternateAddressCountry() {
        return alternateAddressCountry;
    }

    public State getAlternateAddressState() {
        return alternateAddressState;
    }

    public String getAlternateCity() {
        return alternateCity;
    }

    public String getAlternateFormattedAddress() {
        return alternateFormattedAddress;
    }

    public String getAlternateZipCode() {
        return alternateZipCode;
    }

    public String getCity() {
        return city;
    }

    public Country getCountry() {
        return country;
    }

    public String getCustomConsumerHomepageURL() {
        return customConsumerHomepageURL;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getGender() {
        return gender;
    }

    public Identity getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Declared among the getters rather than with the other fields, but the copy constructor still
     * copies both of these.
     */
    private String governmentId;
    private GenderIdentity genderIdentity;

    public String getUsername() {
        return username;
    }

    public String getMembershipLevel() {
        return membershipLevel;
    }

    public String getMiddleInitial() {
        return middleInitial;
    }

    public String getMiddleName() {
        return middleName;
    }

    public Pharmacy getPharmacyInfo() {
        return pharmacyInfo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public State getState() {
        return state;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public String getTimeZoneID() {
        return timeZoneID;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * May return null. A caller that assigns the result to a primitive boolean unboxes it and gets
     * a NullPointerException when the value was never set.
     */
    public Boolean isAccessibilityModeEnabled() {
        return accessibilityModeEnabled;
    }

    public boolean isAppointmentReminderTextsEnabled() {
        return appointmentReminderTextsEnabled;
    }

    public boolean isHP() {
        return isHP;
    }

    public boolean isPasswordExpired() {
        return passwordExpired;
    }

    public boolean isSSO() {
        return isSSO;
    }

    public boolean isShowDependentsSection() {
        return showDependentsSection;
    }

    public void setAccessibilityModeEnabled(Boolean accessibilityModeEnabled) {
        this.accessibilityModeEnabled = accessibilityModeEnabled;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddressCountry(Country addressCountry) {
        this.addressCountry = addressCountry;
    }

    public void setAddressState(State addressState) {
        this.addressState = addressState;
    }

    public void setAlternateAddress1(String alternateAddress1) {
        this.alternateAddress1 = alternateAddress1;
    }

    public void setAlternateAddress2(String alternateAddress2) {
        this.alternateAddress2 = alternateAddress2;
    }

    public void setAlternateAddressCountry(Country alternateAddressCountry) {
        this.alternateAddressCountry = alternateAddressCountry;
    }

    public void setAlternateAddressState(State alternateAddressState) {
        this.alternateAddressState = alternateAddressState;
    }

    public void setAlternateCity(String alternateCity) {
        this.alternateCity = alternateCity;
    }

    public void setAlternateFormattedAddress(String alternateFormattedAddress) {
        this.alternateFormattedAddress = alternateFormattedAddress;
    }

    public void setAlternateZipCode(String alternateZipCode) {
        this.alternateZipCode = alternateZipCode;
    }

    public void setAppointmentReminderTextsEnabled(boolean appointmentReminderTextsEnabled) {
        this.appointmentReminderTextsEnabled = appointmentReminderTextsEnabled;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setCustomConsumerHomepageURL(String customConsumerHomepageURL) {
        this.customConsumerHomepageURL = customConsumerHomepageURL;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGovernmentId() {
        return governmentId;
    }

    public GenderIdentity getGenderIdentity() {
        return genderIdentity;
    }

    public void setGovernmentId(String governmentId) {
        this.governmentId = governmentId;
    }

    public void setGenderIdentity(GenderIdentity genderIdentity) {
        this.genderIdentity = genderIdentity;
    }

    /**
     * Writes the isHP field; the parameter name differs from the field, so no this-qualifier is
     * needed.
     */
    public void setHP(boolean aHP) {
        isHP = aHP;
    }

    public void setId(Identity id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMembershipLevel(String membershipLevel) {
        this.membershipLevel = membershipLevel;
    }

    public void setMiddleInitial(String middleInitial) {
        this.middleInitial = middleInitial;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPasswordExpired(boolean passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    public void setPharmacyInfo(Pharmacy pharmacyInfo) {
        this.pharmacyInfo = pharmacyInfo;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Writes the isSSO field that isSSO() returns.
     */
    public void setSSO(boolean SSO) {
        isSSO = SSO;
    }

    public void setShowDependentsSection(boolean showDependentsSection) {
        this.showDependentsSection = showDependentsSection;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public void setTimeZoneID(String timeZoneID) {
        this.timeZoneID = timeZoneID;
    }

    /**
     * Getter for the useAlternateAddress flag. It has no is prefix, and the copy constructor calls
     * it by this name.
     */
    public boolean useAlternateAddress() {
        return useAlternateAddress;
    }

    public void setUseAlternateAddress(boolean useAlternateAddress) {
        this.useAlternateAddress = useAlternateAddress;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Copies field by field through the source's getters. Each getter returns its field directly,
     * so object fields end up shared between the two Members, and a later setter on one does not
     * affect the other. Mutating a shared nested object does show up in both. A null member
     * argument throws NullPointerException on the first getter call.
     */
    public Member(Member member){
        this.id = member.getId();
        this.username = member.getUsername();
        this.firstName = member.getFirstName();
        this.middleInitial = member.getMiddleInitial();
        this.middleName = member.getMiddleName();
        this.lastName = member.getLastName();
        this.email = member.getEmail();
        this.gender = member.getGender();
        this.dob = member.getDob();
        this.membershipLevel = member.getMembershipLevel();
        this.passwordExpired = member.isPasswordExpired();
        this.state = member.getState();
        this.phoneNumber = member.getPhoneNumber();
        this.isSSO = member.isSSO();
        this.isHP = member.isHP();
        this.showDependentsSection = member.isShowDependentsSection();
        this.pharmacyInfo = member.getPharmacyInfo();
        this.subscription = member.getSubscription();
        this.timeZoneID = member.getTimeZoneID();
        this.address1 = member.getAddress1();
        this.address2 = member.getAddress2();
        this.city = member.getCity();
        this.zipCode = member.getZipCode();
        this.country = member.getCountry();
        this.formattedAddress = member.getFormattedAddress();
        this.addressState = member.getAddressState();
        this.addressCountry = member.getAddressCountry();
        this.useAlternateAddress = member.useAlternateAddress();
        this.alternateAddress1 = member.getAlternateAddress1();
        this.alternateAddress2 = member.getAlternateAddress2();
        this.alternateCity = member.getAlternateCity();
        this.alternateAddressState = member.getAlternateAddressState();
        this.alternateZipCode = member.getAlternateZipCode();
        this.alternateAddressCountry = member.getAlternateAddressCountry();
        this.alternateFormattedAddress = member.getAlternateFormattedAddress();
        this.customConsumerHomepageURL = member.getCustomConsumerHomepageURL();
        // Copies the boxed value as is, so a null (unset) flag stays null in the copy rather than
        // turning into false.
        this.accessibilityModeEnabled = member.isAccessibilityModeEnabled();
        this.appointmentReminderTextsEnabled = member.isAppointmentReminderTextsEnabled();
        this.governmentId = member.getGovernmentId();
        this.genderIdentity = member.getGenderIdentity();
    }
}
