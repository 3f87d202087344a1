package com.taldavo.android.member.entities.engagement;

import com.taldavo.android.member.entities.providers.Provider;

/**
 * A cancel before transfer response.
 */
public class CancelBeforeTransferResponse {

    private boolean eligibleForQuickTransfer;

    private boolean providerAvailable;

    private Provider transferToProvider;

    /**
     * Gets transferToProvider
     *
     * @return transferToProvider
     */
    public Provider getTransferToProvider() {
        return transferToProvider;
    }

    /**
     * Gets whether eligible for quick transfer
     *
     * @return true if eligible for quick transfer
     */
    public boolean isEligibleForQuickTransfer() {
        return eligibleForQuickTransfer;
    }

    /**
     * Gets whether provider is available
     *
     * @return true if provider is available
     */
    public boolean isProviderAvailable() {
        return providerAvailable;
    }

    /**
     * Sets eligibleForQuickTransfer
     */
    public void setEligibleForQuickTransfer(boolean eligibleForQuickTransfer) {
        this.eligibleForQuickTransfer = eligibleForQuickTransfer;
    }

    /**
     * Sets providerAvailable
     */
    public void setProviderAvailable(boolean providerAvailable) {
        this.providerAvailable = providerAvailable;
    }

    /**
     * Sets transferToProvider
     */
    public void setTransferToProvider(Provider transferToProvider) {
        this.transferToProvider = transferToProvider;
    }
}
