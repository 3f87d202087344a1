package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.health.ConsumerHealthItem

/**
 * The [Intake] entity represents intake assigned during visit.
 */
interface Intake : SDKEntity {

    /**
     * The [ConsumerHealthItem]s representing the consumer's allergies.
     */
    val allergies: List<ConsumerHealthItem?>?

    /**
     * The [ConsumerHealthItem]s representing the consumer's conditions.
     */
    val conditions: List<ConsumerHealthItem?>?

    /**
     * The [ConsumerHealthItem]s representing the consumer's current prescriptions.
     */
    val medications: List<ConsumerHealthItem?>?

    /**
     * List of [Topic]s associated with this intake.
     */
    val topics: List<Topic>?
}
