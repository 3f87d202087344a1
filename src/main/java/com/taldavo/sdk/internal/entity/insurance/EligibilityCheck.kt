package com.taldavo.sdk.internal.entity.insurance

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

/**
 * The state of an eligibility check the server runs: whether it completed, and its error if it failed.
 */
class EligibilityCheck : AbsSDKEntity() {
    @Expose
    val isCompleted: Boolean = false

    @Expose
    val errorReason: String? = null

    @Expose
    val errorMessage: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(EligibilityCheck::class.java)
    }
}
