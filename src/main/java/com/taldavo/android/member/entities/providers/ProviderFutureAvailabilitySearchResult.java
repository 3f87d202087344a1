package com.taldavo.android.member.entities.providers;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

import java.util.List;

/**
 * This class represents the providers' future availability on a given date
 */
public class ProviderFutureAvailabilitySearchResult extends AbsEntity {

    /**
     * The creator.
     */
    public static final AbsParcelableEntity.AbsParcelableCreator<ProviderFutureAvailabilitySearchResult> CREATOR
            = new AbsParcelableEntity.AbsParcelableCreator<ProviderFutureAvailabilitySearchResult>(ProviderFutureAvailabilitySearchResult.class);

    private String date;
    private List<ProviderAvailabilitySearchResult> futureAvailableProviders;

    /**
     * Gets the date.
     *
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * Gets the future available providers.
     * Future available providers on this date
     *
     * @return the future available providers
     */
    public List<ProviderAvailabilitySearchResult> getFutureAvailableProviders() {
        return futureAvailableProviders;
    }

    /**
     * Sets the date.
     *
     * @param date date to set
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Set the future available providers.
     * Future available providers on this date
     *
     * @param futureAvailableProviders list of future available providers to set
     */
    public void setFutureAvailableProviders(List<ProviderAvailabilitySearchResult> futureAvailableProviders) {
        this.futureAvailableProviders = futureAvailableProviders;
    }
}
