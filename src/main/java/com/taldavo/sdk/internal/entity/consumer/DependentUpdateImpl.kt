/*
 * Update of a dependent that carries only the base identity fields.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.consumer.DependentUpdate
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class DependentUpdateImpl() : BaseConsumerUpdateImpl(), DependentUpdate {

    /**
     * Copies the dependent's details first, then sets which field names are required.
     */
    constructor(consumer: Consumer, requiredFields: Set<String>) : this() {
        copyFrom(consumer)
        this.requiredFields = requiredFields
    }


    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(DependentUpdateImpl::class.java)
    }
}
