/*
 * Implements VisitProcedure as Gson-mapped fields. Name, description, code and modifiers stay null
 * when the JSON omits them, priority defaults to 0, and isBillable defaults to false. CREATOR lets
 * Android rebuild it from a parcel.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.visit.VisitProcedure
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class VisitProcedureImpl : AbsIdEntity(), VisitProcedure {
    @Expose
    override var name: String? = null

    @Expose
    override var description: String? = null

    @Expose
    override var code: String? = null

    @Expose
    override var priority: Int = 0

    @Expose
    override var modifiers: String? = null

    @Expose
    override var isBillable: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitProcedureImpl::class.java)
    }
}
