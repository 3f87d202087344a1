/*
 * Holds one lab test code and its name as Gson-mapped strings on top of AbsIdEntity, both
 * defaulting to "".
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.visit.LabCode
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class LabCodeImpl : AbsIdEntity(), LabCode {
    @Expose
    override var testCode: String = ""

    @Expose
    override var testName: String = ""

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(LabCodeImpl::class.java)
    }
}
