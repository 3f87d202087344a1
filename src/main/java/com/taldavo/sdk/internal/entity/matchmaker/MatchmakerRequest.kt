package com.taldavo.sdk.internal.entity.matchmaker

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.provider.ProviderType
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * The body that starts a search for the first available provider of a practice.
 */
class MatchmakerRequest : AbsSDKEntity() {
    @Expose
    var practiceId: String? = null

    @Expose
    var providerTypes: Set<ProviderType>? = null

    @Expose
    var onDemandSpecialty: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(MatchmakerRequest::class.java)
    }
}
