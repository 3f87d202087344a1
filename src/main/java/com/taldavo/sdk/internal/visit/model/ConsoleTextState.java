/*
 * Holds the provider's picture URL, name and specialty for the chat console's header. Each value
 * is null until its setter runs.
 */
package com.taldavo.sdk.internal.visit.model;

/**
 * What the chat console's header shows of the provider: picture, name and specialty.
 */
public class ConsoleTextState {
    private String providerImageUrl;
    private String providerName;
    private String providerSpecialty;

    public void setProviderImageUrl(String providerImageUrl) {
        this.providerImageUrl = providerImageUrl;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderSpecialty(String providerSpecialty) {
        this.providerSpecialty = providerSpecialty;
    }

    public String getImageUrl() {
        return providerImageUrl;
    }

    /**
     * The subtitle is the provider's name.
     */
    public String getSubtitle() {
        return providerName;
    }

    /**
     * The side text is the provider's specialty.
     */
    public String getSideText() {
        return providerSpecialty;
    }
}
