/*
 * Implements VisitDiagnosis as Gson-mapped fields: name, description and code stay null when the
 * JSON omits them, and priority defaults to 0. CREATOR lets Android rebuild it from a parcel.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.visit.VisitDiagnosis
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class VisitDiagnosisImpl : AbsIdEntity(), VisitDiagnosis {
    @Expose
    override var name: String? = null

    @Expose
    override var description: String? = null

    @Expose
    override var code: String? = null

    @Expose
    override var priority: Int = 0

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitDiagnosisImpl::class.java)
    }
}
