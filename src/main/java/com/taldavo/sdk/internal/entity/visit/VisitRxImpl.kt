/*
 * Implements VisitRx as Gson-mapped prescription fields. The text fields stay null when absent,
 * refills defaults to 0, and the boolean flags default to false. createDate is lateinit and has no
 * default, and CREATOR lets Android rebuild the object from a parcel.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.visit.VisitRx
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class VisitRxImpl : AbsIdEntity(), VisitRx {
    @Expose
    override var name: String? = null

    @Expose
    override var rxInstructions: String? = null

    @Expose
    override var dosage: String? = null

    @Expose
    override var quantity: String? = null

    @Expose
    override var duration: String? = null

    @Expose
    override var refills: Int = 0

    @Expose
    override var instructions: String? = null

    @Expose
    override var description: String? = null

    /**
     * lateinit: reading createDate before Gson or a caller sets it throws
     * UninitializedPropertyAccessException, unlike the nullable fields around it.
     */
    @Expose
    override lateinit var createDate: SDKLocalDate

    @Expose
    override var isStopWhenDirected: Boolean = false

    @Expose
    override var isAsNeeded: Boolean = false

    @Expose
    override var isDispenseAsWritten: Boolean = false

    @Expose
    override var frequency: String? = null

    @Expose
    override var addlInstr: String? = null

    @Expose
    override var measurementUnitQualifier: String? = null

    @Expose
    override var pharmacyNote: String? = null

    /**
     * Defaults to false when the JSON omits it, like the other boolean flags.
     */
    @Expose
    override var isHasBeenReported: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitRxImpl::class.java)
    }
}
