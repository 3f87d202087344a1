/*
 * Holds intake data as Gson-mapped lists of allergies, conditions, medications and topics. All
 * four lists are null when absent. The three health-item lists also allow null entries, so callers
 * must check both the list and each element; topics holds non-null TopicImpl items.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.health.ConsumerHealthItemImpl
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.health.ConsumerHealthItem
import com.taldavo.sdk.entity.visit.Intake
import com.taldavo.sdk.entity.visit.Topic
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class IntakeImpl : AbsIdEntity(), Intake {
    @Expose
    override val allergies: List<ConsumerHealthItemImpl?>? = null

    @Expose
    override val conditions: List<ConsumerHealthItemImpl?>? = null

    @Expose
    override val medications: List<ConsumerHealthItemImpl?>? = null

    @Expose
    override val topics: List<TopicImpl>? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(IntakeImpl::class.java)
    }
}
