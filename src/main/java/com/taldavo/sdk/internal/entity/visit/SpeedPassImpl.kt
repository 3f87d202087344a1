/*
 * Extends a visit with a selected provider and a first available configuration, and turns them
 * into a VisitRequest. The two setters accept the public interface types but keep a value only
 * when it is the internal implementation; anything else is stored as null. The two id getters
 * unwrap the stored entity's id and return its encrypted form, or null when either step is
 * missing. getVisitRequest reads these getters together with the inherited id, consumer and
 * modality.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.entity.practice.FirstAvailableConfiguration
import com.taldavo.sdk.entity.provider.Provider
import com.taldavo.sdk.entity.visit.SpeedPass
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.practice.FirstAvailableConfigurationImpl
import com.taldavo.sdk.internal.entity.provider.ProviderImpl

/**
 * A visit that keeps a selected provider and a first available configuration.
 */
class SpeedPassImpl : VisitImpl(), SpeedPass {

    private var firstAvailableConfiguration: FirstAvailableConfigurationImpl? = null
    private var selectedProvider: ProviderImpl? = null
    private var pendingProviderId: String? = null

    /**
     * Requires assignedProvider to be set, because the cast to a non-null Provider throws on null.
     */
    override fun getPreviousProvider(): Provider {
        return assignedProvider as Provider
    }

    override fun getSelectedProvider(): Provider? {
        return selectedProvider
    }

    /**
     * Returns null when no provider is selected or when its id is null; otherwise returns the
     * encrypted form of that id.
     */
    private fun getProviderId(): String? {
        val provider = selectedProvider
        if (provider != null) {
            val providerId = provider.id
            if (null != providerId) {
                return providerId.getEncryptedId()
            }
        }
        return null
    }

    /**
     * Follows the same two null checks as getProviderId, applied to the stored configuration.
     */
    fun getFirstAvailableConfigurationId(): String? {
        val configuration = firstAvailableConfiguration
        if (configuration != null) {
            val firstAvailableConfigurationId = configuration.id
            if (null != firstAvailableConfigurationId) {
                return firstAvailableConfigurationId.getEncryptedId()
            }
        }
        return null
    }

    override fun getFirstAvailableConfiguration(): FirstAvailableConfiguration? {
        return firstAvailableConfiguration
    }

    fun setPendingProviderId(pendingProviderId: String?) {
        this.pendingProviderId = pendingProviderId
    }

    override fun setSelectedProvider(selectedProvider: Provider?) {
        // A Provider from any other implementation clears the selection, so getProviderId then
        // returns null.
        this.selectedProvider = if (selectedProvider is ProviderImpl) selectedProvider else null
    }

    override fun setFirstAvailableConfiguration(configuration: FirstAvailableConfiguration?) {
        // Only FirstAvailableConfigurationImpl is kept; any other value clears the configuration.
        this.firstAvailableConfiguration = if (configuration is FirstAvailableConfigurationImpl) configuration else null
    }

    /**
     * Fills a new request on every call. With no id, no selected provider and no modality, the
     * encrypted id, persistent id, provider id and modality type are all null.
     */
    fun getVisitRequest(): VisitRequest {
        val visitRequest = VisitRequest()
        visitRequest.setEncryptedVisitId(if (id == null) null else id!!.getEncryptedId())
        visitRequest.setPersistentVisitId(if (id == null) null else id!!.getPersistentId())
        visitRequest.setConsumer(consumer)
        visitRequest.setProviderId(getProviderId())
        visitRequest.setFirstAvailableConfigurationId(getFirstAvailableConfigurationId())
        visitRequest.setModalityType(modality.modalityType)
        return visitRequest
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SpeedPassImpl::class.java)
    }
}
