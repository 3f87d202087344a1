/*
 * Maps a full consumer to a light visit consumer that keeps only its id, links and href.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl

/**
 * A simple Consumer mapping, taking the id, links and href of a full consumer.
 */
open class VisitConsumer : AbsIdEntity {

    /**
     * Reads only these three values from the consumer; every other consumer field is left out.
     */
    constructor(consumer: ConsumerImpl) : super() {
        id = consumer.id
        links = consumer.links
        href = consumer.href
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VisitConsumer::class.java)
    }
}
