package com.taldavo.android.member.entities.providers;

import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.provider.info.Language;
import com.taldavo.android.member.entities.provider.info.Specialty;

/**
 * This class represents the provider that the user can choose to connect with.
 */
public class Provider extends AbsParcelableEntity {

    /**
     * The creator.
     */
    public static final AbsParcelableCreator<Provider> CREATOR = new AbsParcelableCreator<Provider>(Provider.class);

    private String availability;
    private String[] availableAppointmentTimeSlots;
    private boolean canPrescribe;
    private String firstName;
    private String gender;
    private Identity id;
    private boolean ignoresFormularySetting;
    private Language[] languages;
    private String lastName;
    private boolean phoneAvailable;
    private String providerImageURL;
    private Specialty specialty;
    private boolean supportsAnonymous;
    private boolean supportsMobile;
    private String title;
    private int waitingRoomCount;

    /**
     * The full name of the provider
     *
     * @return the whole name of the provider
     */
    public String fullName(){
        return firstName + " " + lastName;
    }

    /**
     * Gets the availability.
     *
     * @return the availability
     */
    public String getAvailability() {
        return availability;
    }

    /**
     * Gets the available appointment time slots.
     *
     * @return the available appointment time slots
     */
    public String[] getAvailableAppointmentTimeSlots() {
        return availableAppointmentTimeSlots;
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
     * The full name of the provider
     *
     * @return the whole name of the provider
     */
    public String getFullName() {
        return firstName + " " + lastName;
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
     * Gets the id.
     *
     * @return the id
     */
    public Identity getId() {
        return id;
    }

    /**
     * Gets the languages.
     *
     * @return the languages
     */
    public Language[] getLanguages() {
        return languages;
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
     * Gets the mobile availability.
     *
     * @return the mobile availability
     */
    public MobileAvailability getMobileAvailability() {
        MobileAvailability ma = MobileAvailability.OFFLINE;
        if (this.availability == null) {
            return ma;
        }
        try {
            if (this.availability.length() == 1) {
                int i = Integer.valueOf(this.availability);
                if (i < MobileAvailability.values().length && i >= 0) {
                    ma = MobileAvailability.values()[i];
                }
            } else {
                ma = MobileAvailability.valueOf(this.availability);
            }
        } catch (NumberFormatException nfe) {
            ma = MobileAvailability.OFFLINE;
        } catch (IllegalArgumentException iae) {
            ma = MobileAvailability.OFFLINE;
        }

        return ma;
    }

    /**
     * Gets the provider image url.
     *
     * @return the provider image url
     */
    public String getProviderImageURL() {
        return providerImageURL;
    }

    /**
     * Gets the specialty.
     *
     * @return the specialty
     */
    public Specialty getSpecialty() {
        return specialty;
    }

    /**
     * Gets the title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the waiting room count.
     *
     * @return the waiting room count
     */
    public int getWaitingRoomCount() {
        return waitingRoomCount;
    }

    /**
     * Checks if is can prescribe.
     *
     * @return true, if can prescribe
     */
    public boolean isCanPrescribe() {
        return canPrescribe;
    }

    /**
     * Checks if is true if the provider will ignore formulary settings.
     *
     * @return true, if ignoresFormularySetting
     */
    public boolean isIgnoresFormularySetting() {
        return ignoresFormularySetting;
    }

    /**
     * Checks if is phone available.
     *
     * @return true, if phone available
     */
    public boolean isPhoneAvailable() {
        return phoneAvailable;
    }

    /**
     * Checks if is supports anonymous.
     *
     * @return true, if supports anonymous
     */
    public boolean isSupportsAnonymous() {
        return supportsAnonymous;
    }
    
    public boolean isSupportsMobile() {
		return supportsMobile;
	}

    /**
     * Sets the availability.
     *
     * @param availability the new availability
     */
    public void setAvailability(String availability) {
        this.availability = availability;
    }

    /**
     * Sets the available appointment time slots.
     *
     * @param slots the new available appointment time slots
     */
    public void setAvailableAppointmentTimeSlots(String[] slots) {
        this.availableAppointmentTimeSlots = slots;
    }

    /**
     * Sets the can prescribe.
     *
     * @param canPrescribe the new can prescribe
     */
    public void setCanPrescribe(boolean canPrescribe) {
        this.canPrescribe = canPrescribe;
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
     * Sets the id.
     *
     * @param id the new id
     */
    public void setId(Identity id) {
        this.id = id;
    }

    /**
     * Sets the ignores formulary setting.
     *
     * @param ignoresFormularySetting the value for ignoresFormularySetting
     */
    public void setIgnoresFormularySetting(boolean ignoresFormularySetting) {
        this.ignoresFormularySetting = ignoresFormularySetting;
    }

    /**
     * Sets the languages.
     *
     * @param languages the new languages
     */
    public void setLanguages(Language[] languages) {
        this.languages = languages;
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
     * Sets the phone available.
     *
     * @param phoneAvailable the new phone available
     */
    public void setPhoneAvailable(boolean phoneAvailable) {
        this.phoneAvailable = phoneAvailable;
    }

    /**
     * Sets the provider image url.
     *
     * @param providerImageURL the new provider image url
     */
    public void setProviderImageURL(String providerImageURL) {
        this.providerImageURL = providerImageURL;
    }

    /**
     * Sets the specialty.
     *
     * @param specialty the new specialty
     */
    public void setSpecialty(Specialty specialty) {
        this.specialty = specialty;
    }

    /**
     * Sets the supports anonymous.
     *
     * @param supportsAnonymous the new supports anonymous
     */
    public void setSupportsAnonymous(boolean supportsAnonymous) {
        this.supportsAnonymous = supportsAnonymous;
    }

    /**
     * Sets the supports mobile.
     *
     * @param supportsMobile the new supports mobile
     */
	public void setSupportsMobile(boolean supportsMobile) {
		this.supportsMobile = supportsMobile;
	}

    /**
     * Sets the title.
     *
     * @param title the new title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the waiting room count.
     *
     * @param waitingRoomCount the new waiting room count
     */
    public void setWaitingRoomCount(int waitingRoomCount) {
        this.waitingRoomCount = waitingRoomCount;
    }
}
