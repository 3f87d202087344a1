package com.taldavo.android.member.entities.matchmaker;

import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;

/**
 * Represents the Matchmaker status.
 */
public class MatchmakerStatus {
    private Long firstAvailProvAskCount;
    private String firstAvailSearchEndTm;
    private String firstAvailSearchStartTm;
    private MatchmakerStatusCode matchmakerStatus;
    private Provider provider;
    private ProviderInfo providerInfo;
    private String providerSearchType;

    /**
     * Provides the current count of how many times the matchmaker has asked a provider if they are available.
     *
     * @return Long
     */
    public Long getFirstAvailProvAskCount() {
        return firstAvailProvAskCount;
    }

    /**
     * Provides that time that Matchmaker stops searching for an available provider.
     *
     * @return String
     */
    public String getFirstAvailSearchEndTm() {
        return firstAvailSearchEndTm;
    }

    /**
     * Provides the time that Matchmaker starts searching for an available provider.
     *
     * @return String
     */
    public String getFirstAvailSearchStartTm() {
        return firstAvailSearchStartTm;
    }

    /**
     * Provides the current status of the Matchmaker.
     *
     * @return MatchmakerStatusCode
     */
    public MatchmakerStatusCode getMatchmakerStatus() {
        return matchmakerStatus;
    }

    /**
     * Provides the matched provider.
     *
     * @return Provider
     */
    public Provider getProvider() {
        return provider;
    }

    /**
     * Provides detailed information for the matched provider.
     *
     * @return ProviderInfo
     */
    public ProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public String getProviderSearchType() {
        return providerSearchType;
    }

    public void setFirstAvailProvAskCount(Long firstAvailProvAskCount) {
        this.firstAvailProvAskCount = firstAvailProvAskCount;
    }

    public void setFirstAvailSearchEndTm(String firstAvailSearchEndTm) {
        this.firstAvailSearchEndTm = firstAvailSearchEndTm;
    }

    public void setFirstAvailSearchStartTm(String firstAvailSearchStartTm) {
        this.firstAvailSearchStartTm = firstAvailSearchStartTm;
    }

    public void setMatchmakerStatus(MatchmakerStatusCode matchmakerStatus) {
        this.matchmakerStatus = matchmakerStatus;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setProviderInfo(ProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    public void setProviderSearchType(String providerSearchType) {
        this.providerSearchType = providerSearchType;
    }

    /**
     * All values possible for the Matchmaker status.
     */
    public enum MatchmakerStatusCode {
        /**
         * No providers were available to take the visit, or the search has otherwise completed.
         */
        PROVIDER_LIST_EXHAUSTED,

        /**
         * The Matchmaker Flow has been set, the search has not started yet.
         */
        CREATED,

        /**
         * Run the Matchmaker Flow to find a provider to match with.
         */
        TICKET_ACQUIRED,

        /**
         * A provider and patient are available for making visit (after availability call) and the patient has enough credits for the given
         * provider to connect.
         */
        AWAITING_CONTACT_PERMISSION,

        /**
         * The contact with the provider is in progress.
         */
        CONTACTING_PROVIDER,

        /**
         * The provider is available and will accept the visit that will be created.
         */
        PROVIDER_ACCEPTED,

        /**
         * The provider has to be available and the visit needs to be created before proceeding.
         */
        PROVIDER_AVAILABLE,

        /**
         * Wait for a specified time, then continue processing from the point the matchmaker left off.
         */
        COOL_DOWN
    }
}
