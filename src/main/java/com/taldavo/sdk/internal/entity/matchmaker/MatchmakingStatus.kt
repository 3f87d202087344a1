/*
 * Receives a matchmaking result from JSON. All three properties are read-only and keep their
 * defaults (null, null, false) when keys are missing.
 */
package com.taldavo.sdk.internal.entity.matchmaker

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.taldavo.sdk.internal.entity.provider.ProviderImpl

/**
 * Where a first-available-provider search stands: its status and the provider it found.
 */
class MatchmakingStatus : AbsSDKEntity() {
    @Expose
    val status: String? = null

    @Expose
    val provider: ProviderImpl? = null

    /**
     * The backing field keeps the is prefix, so Gson reads it from the JSON key isCollaborative.
     */
    @Expose
    val isCollaborative: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(MatchmakingStatus::class.java)
    }
}
