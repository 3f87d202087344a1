/*
 * A linked device integration: its type, an encrypted id and its exam data. Exam data is held as a
 * private list of ExamDataImpl under the JSON key "examData" and exposed as ExamData.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.DeviceIntegration
import com.taldavo.sdk.entity.consumer.ExamData
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class DeviceIntegrationImpl : AbsIdEntity(), DeviceIntegration {
    @Expose
    override var type: String? = null

    @Expose
    override var encryptedId: String? = null

    @Expose
    @SerializedName("examData")
    private var _examData: List<ExamDataImpl?>? = null

    /**
     * The setter cast is unchecked because of generic erasure. A list holding other ExamData types
     * is accepted here and fails only when an element is later used as ExamDataImpl.
     */
    @Suppress("UNCHECKED_CAST")
    override var examData: List<ExamData?>?
        get() = _examData
        set(value) {
            _examData = value as List<ExamDataImpl?>?
        }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(DeviceIntegrationImpl::class.java)
    }
}
