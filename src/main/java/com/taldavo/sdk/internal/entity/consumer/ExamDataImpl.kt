/*
 * One exam record read from a device integration, holding an id, a timestamp, a type and a url.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.AbsExamData
import com.taldavo.sdk.entity.consumer.ExamData
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import java.util.Date

class ExamDataImpl : AbsIdEntity(), ExamData {
    /**
     * This string id is separate from any id the AbsIdEntity base keeps.
     */
    @Expose
    override var id: String? = null

    /**
     * lateinit: reading it before deserialization sets it throws.
     */
    @Expose
    override lateinit var dateTime: Date

    @Expose
    override var type: String? = null

    @Expose
    override var url: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ExamDataImpl::class.java)
    }
}
