package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate

/**
 * Represents the follow-up information for an appointment's agenda item.
 */
interface AgendaItemFollowUp : SDKEntity {

    /**
     * The date this agenda item follow up was created.
     */
    val createdDate: SDKLocalDate

    /**
     * The description of this agenda item follow up.
     */
    val description: String

    /**
     * The duration for this agenda item follow up.
     */
    val duration: String

    /**
     * The frequency of recurring agenda item follow up.
     */
    val frequency: String

    /**
     * The type for this agenda item follow up.
     */
    val type: String

    /**
     * Indicates whether this agenda item follow up is for recurring item or not.
     */
    val isRecurring: Boolean
}
