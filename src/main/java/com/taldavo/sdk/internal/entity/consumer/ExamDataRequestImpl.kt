/*
 * One exam measurement sent to the server in a DeviceIntegrationRequest.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.AbsExamData
import com.taldavo.sdk.entity.consumer.ExamDataRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import java.util.Date

class ExamDataRequestImpl() : AbsSDKEntity(), ExamDataRequest {

    /**
     * For example, ("tok", d, "pkg") gives id = "tok", dateTime = d and type = "pkg".
     */
    constructor(deviceToken: String, measurementDate: Date, packageName: String) : this() {
        this.id = deviceToken
        this.dateTime = measurementDate
        this.type = packageName
    }

    @Expose
    override var id: String? = null

    /**
     * Without the constructor, this defaults to the moment the object is created.
     */
    @Expose
    override var dateTime: Date = Date()

    @Expose
    override var type: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ExamDataRequestImpl::class.java)
    }
}
