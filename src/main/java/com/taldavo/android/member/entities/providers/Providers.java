package com.taldavo.android.member.entities.providers;

/**
 * This class represents a list of searched providers.
 */
public class Providers {
    Provider[] providers;
    int totalProviderCount;

    /**
     * Gets the providers.
     *
     * @return the providers
     */
    public Provider[] getProviders() {
        return providers;
    }

    /**
     * Gets the total provider count.
     *
     * @return the total provider count
     */
    public int getTotalProviderCount() {
        return totalProviderCount;
    }

    /**
     * Sets the providers.
     *
     * @param providers a Provider[] to set
     */
    public void setProviders(Provider[] providers) {
        this.providers = providers;
    }

    /**
     * Sets the total provider count.
     *
     * @param totalProviderCount a int to set
     */
    public void setTotalProviderCount(int totalProviderCount) {
        this.totalProviderCount = totalProviderCount;
    }
}
