/*
 * Holds one lab order as Gson-mapped fields. Its codes and results are lists that default to
 * empty, and the provider defaults to an empty ProviderImpl. It also holds a requisition id, a
 * vendor name and a resolved flag.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.provider.Provider
import com.taldavo.sdk.entity.visit.LabCode
import com.taldavo.sdk.entity.visit.LabOrder
import com.taldavo.sdk.entity.visit.LabOrderResult
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.provider.ProviderImpl
import java.util.Date

class LabOrderImpl : AbsIdEntity(), LabOrder {
    @Expose
    override val codes: List<LabCodeImpl> = emptyList()

    /**
     * orderDate and reviewDate are lateinit, so reading either before it is written, such as when
     * the JSON omits it, throws UninitializedPropertyAccessException.
     */
    @Expose
    override lateinit var orderDate: Date

    @Expose
    override val provider: ProviderImpl = ProviderImpl()

    @Expose
    override var requisitionId: String = ""

    @Expose
    override var resolved: Boolean = false

    @Expose
    override val results: List<LabOrderResultImpl> = emptyList()

    @Expose
    override lateinit var reviewDate: Date

    @Expose
    override var vendorName: String = ""

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(LabOrderImpl::class.java)
    }
}
