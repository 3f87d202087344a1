/*
 * Holds one lab result: the Id of its PDF, the received date, a status string and a review flag.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.visit.LabOrderResult
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.Id
import java.util.Date

class LabOrderResultImpl : AbsIdEntity(), LabOrderResult {
    @Expose
    override lateinit var pdfId: Id

    @Expose
    override lateinit var receivedDate: Date

    @Expose
    override var status: String = ""

    /**
     * Not an override, so it is reachable only through this Impl type, not through the
     * LabOrderResult interface.
     */
    @Expose
    var isOrderReviewed: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(LabOrderResultImpl::class.java)
    }
}
