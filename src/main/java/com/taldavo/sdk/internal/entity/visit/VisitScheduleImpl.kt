/*
 * Implements VisitSchedule as Gson-mapped timing fields for one visit: event times, scheduling
 * flags and durations. CREATOR lets Android rebuild it from a parcel.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.visit.VisitSchedule
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class VisitScheduleImpl : AbsIdEntity(), VisitSchedule {
    /**
     * The six event times are nullable Longs that stay null when absent. scheduledStartTime, the
     * durations and waitDurationSecs default to 0 instead, so a 0 there cannot be told from a
     * missing value.
     */
    @Expose
    override var actualStartTime: Long? = null

    @Expose
    override var postVisitEndTime: Long? = null

    @Expose
    override var postVisitStartTime: Long? = null

    @Expose
    override var waitingRoomEntryTime: Long? = null

    @Expose
    override var cancelledEventTime: Long? = null

    @Expose
    override var initialPreVisitStartTime: Long? = null

    @Expose
    override var waitDurationSecs: Int = 0

    @Expose
    override var isScheduled: Boolean = false

    @Expose
    override var scheduledStartTime: Long = 0

    @Expose
    override var allotedDurationMs: Int = 0

    @Expose
    override var allotedBufferMs: Int = 0

    @Expose
    override var actualDurationMs: Int = 0

    @Expose
    override var allotedExtensionDurationMins: Int = 0

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitScheduleImpl::class.java)
    }
}
