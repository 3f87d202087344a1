package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.provider.Provider

/**
 * A simple representation of an intended Visit transfer operation to another [Provider]. Returned by
 * [Visit.getSuggestedTransfer] and [Visit.getDeclineAndTransfer]
 */
interface VisitTransfer : SDKEntity {

    /**
     * Returned if the transfer request was quick connect
     */
    fun isQuick(): Boolean

    /**
     * The [Provider] to whom the transfer is being made
     */
    fun getProvider(): Provider
}
