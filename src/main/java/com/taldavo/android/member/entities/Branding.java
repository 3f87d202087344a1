/*
 * Mutable settings holder with three integer timing values and two feature flags. reset puts every
 * field back to zero or false, which is the same state a new instance starts in.
 */
package com.taldavo.android.member.entities;

public class Branding {

    private int anonWrapUpTimeout;

    private int providersListTimeout;

    private int pollingInterval;

    private boolean forceWifiVidyoConnectivity;

    private boolean openConsumerAccess;

    public int getAnonWrapUpTimeout() {
        return anonWrapUpTimeout;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }

    public int getProvidersListTimeout() {
        return providersListTimeout;
    }

    public boolean isForceWifiVidyoConnectivity() {
        return forceWifiVidyoConnectivity;
    }

    public boolean isOpenConsumerAccess() {
        return openConsumerAccess;
    }

    /**
     * Clears all five fields, so the getters afterwards report what a freshly constructed object
     * would; for example, getPollingInterval returns 0.
     */
    public void reset() {
        anonWrapUpTimeout = 0;
        providersListTimeout = 0;
        pollingInterval = 0;
        forceWifiVidyoConnectivity = false;
        // A field added to this class must also be cleared here, or reset leaves it holding its
        // old value.
        openConsumerAccess = false;
    }

    public void setAnonWrapUpTimeout(final int anonWrapUpTimeout) {
        this.anonWrapUpTimeout = anonWrapUpTimeout;
    }

    public void setForceWifiVidyoConnectivity(final boolean forceWifiVidyoConnectivity) {
        this.forceWifiVidyoConnectivity = forceWifiVidyoConnectivity;
    }

    public void setOpenConsumerAccess(final boolean openConsumerAccess) {
        this.openConsumerAccess = openConsumerAccess;
    }

    public void setPollingInterval(final int pollingInterval) {
        this.pollingInterval = pollingInterval;
    }

    public void setProvidersListTimeout(final int providersListTimeout) {
        this.providersListTimeout = providersListTimeout;
    }
}
