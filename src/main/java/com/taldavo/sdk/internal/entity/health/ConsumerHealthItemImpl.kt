/*
 * A consumer health item that also serves as an Allergy and a Condition. It has a name, a current
 * flag under the JSON key current, and a numeric healthItemId; isCurrent and setCurrent read and
 * write that private flag.
 */
package com.taldavo.sdk.internal.entity.health

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.health.Condition
import com.taldavo.sdk.entity.health.Allergy
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.health.ConsumerHealthItem
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class ConsumerHealthItemImpl : AbsIdEntity(), ConsumerHealthItem, Allergy, Condition {
    @Expose
    override var name: String? = null

    @Expose
    @SerializedName("current")
    private var _current: Boolean = false

    override fun isCurrent(): Boolean = _current

    override fun setCurrent(current: Boolean) {
        _current = current
    }

    /**
     * Starts at 0 until it is filled from JSON or set.
     */
    @Expose
    var healthItemId: Long = 0

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ConsumerHealthItemImpl::class.java)
    }
}
