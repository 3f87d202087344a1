package com.taldavo.android.member.entities.providers;

import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.util.Utils;

/**
 * This class contains a list of online providers, offline providers, and scheduled providers for a given practice.
 */
public class PracticeProviders extends AbsParcelableEntity {

    /**
     * The creator.
     */
    public static final AbsParcelableCreator<PracticeProviders> CREATOR = new AbsParcelableCreator<PracticeProviders>(
            PracticeProviders.class);

    String appointmentDate;

    boolean filterProvidersByGenderEnabled;
    boolean filterProvidersByLanguageEnabled;

    boolean filterProvidersByProviderTypeEnabled;
    Provider[] offlineProviders;

    OnDemandSpecialty[] onDemandSpecialties;
    Provider[] onlineProviders;
    Practice practice;
    Provider[] scheduledProviders;
    Provider[] searchedProviders;

    /**
     * Gets the appointment date.
     *
     * @return the appointment date
     */
    public String getAppointmentDate() {
        return appointmentDate;
    }

    /**
     * Is filter on gender enabled.
     *
     * @return true if it is, false otherwise
     */
    public boolean getFilterProvidersByGenderEnabled() {
        return filterProvidersByGenderEnabled;
    }

    /**
     * Is filter on language enabled.
     *
     * @return true if it is, false otherwise
     */
    public boolean getFilterProvidersByLanguageEnabled() {
        return filterProvidersByLanguageEnabled;
    }

    /**
     * Is filter on provider type enabled.
     *
     * @return true if it is, false otherwise
     */
    public boolean getFilterProvidersByProviderTypeEnabled() {
        return filterProvidersByProviderTypeEnabled;
    }

    /**
     * Gets the offline providers.
     *
     * @return the offline providers
     */
    public Provider[] getOfflineProviders() {
        return offlineProviders;
    }

    /**
     * Gets the offline providers count.
     *
     * @return the offline providers count
     */
    public int getOfflineProvidersCount() {
        return offlineProviders != null ? offlineProviders.length : 0;
    }

    /**
     * Gets the on-demand specialties.
     *
     * @return the on-demand specialties
     */
    public OnDemandSpecialty[] getOnDemandSpecialties() {
        return onDemandSpecialties;
    }

    /**
     * Gets the on-demand specialties count.
     *
     * @return the on-demand specialties count
     */
    public int getOnDemandSpecialtiesCount() {
        return onDemandSpecialties != null ? onDemandSpecialties.length : 0;
    }

    /**
     * Gets the online providers.
     *
     * @return the online providers
     */
    public Provider[] getOnlineProviders() {
        return onlineProviders;
    }

    /**
     * Gets the online providers count.
     *
     * @return the online providers count
     */
    public int getOnlineProvidersCount() {
        return onlineProviders != null ? onlineProviders.length : 0;
    }

    /**
     * Gets the practice.
     *
     * @return the practice
     */
    public Practice getPractice() {
        return practice;
    }

    /**
     * Gets the scheduled providers.
     *
     * @return the scheduled providers
     */
    public Provider[] getScheduledProviders() {
        return scheduledProviders;
    }

    /**
     * Gets the scheduled providers count.
     *
     * @return the scheduled providers count
     */
    public int getScheduledProvidersCount() {
        return scheduledProviders != null ? scheduledProviders.length : 0;
    }

    /**
     * Gets the searched providers.
     *
     * @return the searched providers
     */
    public Provider[] getSearchedProviders() {
        return searchedProviders;
    }

    /**
     * Gets the searched providers count.
     *
     * @return the searched providers count
     */
    public int getSearchedProvidersCount() {
        return searchedProviders != null ? searchedProviders.length : 0;
    }

    /**
     * Has scheduled providers available.
     *
     * @return true, if successful
     */
    public boolean hasScheduledProvidersAvailable() {
        return !Utils.isBlank(appointmentDate);
    }

    /**
     * Sets the appointment date.
     *
     * @param appointmentDate the new appointment date
     */
    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    /**
     * Sets the offline providers.
     *
     * @param offlineProviders the new offline providers
     */
    public void setOfflineProviders(Provider[] offlineProviders) {
        this.offlineProviders = offlineProviders;
    }

    /**
     * Sets the on-demand specialties.
     *
     * @param onDemandSpecialties the new on-demand specialties
     */
    public void setOnDemandSpecialties(OnDemandSpecialty[] onDemandSpecialties) {
        this.onDemandSpecialties = onDemandSpecialties;
    }

    /**
     * Sets the online providers.
     *
     * @param onlineProviders the new online providers
     */
    public void setOnlineProviders(Provider[] onlineProviders) {
        this.onlineProviders = onlineProviders;
    }

    /**
     * Sets the practice.
     *
     * @param practice the new practice
     */
    public void setPractice(Practice practice) {
        this.practice = practice;
    }

    /**
     * Sets the scheduled providers.
     *
     * @param scheduledProviders the new scheduled providers
     */
    public void setScheduledProviders(Provider[] scheduledProviders) {
        this.scheduledProviders = scheduledProviders;
    }

    /**
     * Sets the searched providers.
     *
     * @param searchedProviders the new searched providers
     */
    public void setSearchedProviders(Provider[] searchedProviders) {
        this.searchedProviders = searchedProviders;
    }
}
