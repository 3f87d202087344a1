/*
 * Describes one reminder choice as a value, a label and a number of minutes; any field missing
 * from the JSON stays an empty string or 0.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.ReminderOption
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class ReminderOptionImpl : AbsIdEntity(), ReminderOption {
    @Expose
    override var value: String = ""

    @Expose
    override var label: String = ""

    /**
     * Stays 0 when the JSON omits it, which looks the same as an explicit zero.
     */
    @Expose
    override var minutes: Int = 0

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ReminderOptionImpl::class.java)
    }
}
