/*
 * Holds one entry of a visit report list as Gson maps it: schedule, consumer and provider names,
 * specialty, outcome strings, dates and completion flag. schedule and specialty start as empty
 * objects, and CREATOR rebuilds it from a parcel.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.provider.ProviderType
import com.taldavo.sdk.entity.visit.VisitReport
import com.taldavo.sdk.entity.visit.VisitSchedule
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.provider.ProviderTypeImpl

class VisitReportImpl : AbsIdEntity(), VisitReport {
    @Expose
    override val schedule: VisitScheduleImpl = VisitScheduleImpl()

    @Expose
    override var consumerName: String? = null

    @Expose
    override var providerName: String? = null

    @Expose
    override val specialty: ProviderTypeImpl = ProviderTypeImpl()

    @Expose
    override var disposition: String? = null

    @Expose
    override var endReason: String? = null

    /**
     * lateinit: reading date before Gson or a caller has set it throws
     * UninitializedPropertyAccessException. rawDate beside it is a Long that defaults to 0.
     */
    @Expose
    override lateinit var date: SDKLocalDate

    @Expose
    override var isCompleted: Boolean = false

    @Expose
    override var rawDate: Long = 0

    @Expose
    override var consumerProxyName: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitReportImpl::class.java)
    }
}
