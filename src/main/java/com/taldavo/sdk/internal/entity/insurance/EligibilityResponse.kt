package com.taldavo.sdk.internal.entity.insurance

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * The eligibility request a subscription update started, with the link to poll its check.
 */
class EligibilityResponse : AbsSDKEntity() {
    @Expose
    val eligibilityRequestId: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(EligibilityResponse::class.java)
    }
}
