package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.practice.FirstAvailableConfiguration
import com.taldavo.sdk.entity.provider.Provider

/**
 * This class represents the speed pass information.
 */
interface SpeedPass : SDKEntity {
    /**
     * The first available configuration for this SpeedPass.
     */
    fun getFirstAvailableConfiguration(): FirstAvailableConfiguration?
    fun setFirstAvailableConfiguration(firstAvailableConfiguration: FirstAvailableConfiguration?)
    /**
     * The consumer for this SpeedPass.
     */
    val consumer: Consumer

    /**
     * The disposition of the visit.
     */
    @Disposition
    val disposition: String?

    /**
     * The provider the consumer had previously, if any.
     */
    fun getPreviousProvider(): Provider?
    /**
     * The provider selected for the consumer.
     */
    fun getSelectedProvider(): Provider?
    fun setSelectedProvider(selectedProvider: Provider?)
    /**
     * The speedpass ending reason will provide available details on the speedpass end state.
     */
    val endReason: String?
}
