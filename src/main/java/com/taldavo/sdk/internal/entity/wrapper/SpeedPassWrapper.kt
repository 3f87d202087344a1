/*
 * Reads the "speedPassEligibility" object of a response into a SpeedPassImpl, which getEntity
 * returns; the field stays null when the key is absent from the JSON.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.visit.SpeedPassImpl
import com.taldavo.sdk.internal.entity.visit.VisitImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The ValueWrapper subclass for the Speed Pass response.
 */
internal class SpeedPassWrapper : ValueWrapper<SpeedPassImpl>() {
    @SerializedName("speedPassEligibility")
    @Expose
    private var speedPassEligibility: SpeedPassImpl? = null
    override fun getEntity() = speedPassEligibility

    fun getSpeedPass() = speedPassEligibility
}
