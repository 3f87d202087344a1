/*
 * The body sent for device integration data: the visit and the exam data that goes with it. The
 * visit is stored in a private VisitImpl field under the key "visit".
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.DeviceIntegrationRequest
import com.taldavo.sdk.entity.consumer.ExamDataRequest
import com.taldavo.sdk.entity.visit.Visit
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.taldavo.sdk.internal.entity.visit.VisitImpl

class DeviceIntegrationRequestImpl() : AbsSDKEntity(), DeviceIntegrationRequest {

    /**
     * Goes through the property setter, so null is allowed and any Visit that is not a VisitImpl
     * throws ClassCastException.
     */
    constructor(visit: Visit?) : this() {
        this.visit = visit
    }

    @Expose
    @SerializedName("visit")
    private var _visit: VisitImpl? = null
    override var visit: Visit?
        get() = _visit
        set(value) { _visit = value as VisitImpl? }

    /**
     * Holds interface-typed items; the request does not check or convert them.
     */
    @Expose
    override var examData: List<ExamDataRequest?>? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(DeviceIntegrationRequestImpl::class.java)
    }
}
