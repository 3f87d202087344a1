/*
 * Mutable result pairing one provider search result with a date and the free time slots on that
 * date, all replaceable through setters.
 */
package com.taldavo.android.member.entities.providers;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * A provider with the appointment times available on a date.
 */
public class ProviderAvailabilitySearchResult extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<ProviderAvailabilitySearchResult> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(ProviderAvailabilitySearchResult.class);

    /**
     * The date is kept as a String; this class fixes no format.
     */
    private String date;
    private ProviderSearchResult providerSearchResult;
    /**
     * Slots are Strings in whatever format was supplied; the setter keeps the caller's array, not
     * a copy, so later edits to it show here.
     */
    private String[] availableAppointmentTimeSlots;

    public String getDate() {
        return date;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public ProviderSearchResult getProviderSearchResult() {
        return providerSearchResult;
    }

    public void setProviderSearchResult(final ProviderSearchResult providerSearchResult) {
        this.providerSearchResult = providerSearchResult;
    }

    public String[] getAvailableAppointmentTimeSlots() {
        return availableAppointmentTimeSlots;
    }

    public void setAvailableAppointmentTimeSlots(final String[] availableAppointmentTimeSlots) {
        this.availableAppointmentTimeSlots = availableAppointmentTimeSlots;
    }
}
