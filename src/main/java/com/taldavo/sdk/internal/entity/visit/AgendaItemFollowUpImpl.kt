/*
 * Holds one agenda follow-up as Gson-mapped fields: text fields default to "", isRecurring
 * defaults to false, and the class is open for subclassing.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.visit.AgendaItemFollowUp
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

open class AgendaItemFollowUpImpl : AbsIdEntity(), AgendaItemFollowUp {
    /**
     * This is lateinit, so reading it before a value is written, for example when the JSON lacked
     * it, throws UninitializedPropertyAccessException.
     */
    @Expose
    override lateinit var createdDate: SDKLocalDate

    @Expose
    override var description: String = ""

    @Expose
    override var duration: String = ""

    @Expose
    override var frequency: String = ""

    @Expose
    override var type: String = ""

    @Expose
    override var isRecurring: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(AgendaItemFollowUpImpl::class.java)
    }
}
