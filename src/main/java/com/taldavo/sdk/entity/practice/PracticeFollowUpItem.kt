package com.taldavo.sdk.entity.practice

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.provider.Provider

import java.util.Date

/**
 * Represents a followup item between a [Consumer] and a [Practice]
 */
interface PracticeFollowUpItem : SDKEntity {

    /**
     * The [Practice] assigned to this followup item
     */
    val assignedPractice: Practice

    /**
     * The [Consumer] of this followup item
     */
    val consumer: Consumer

    /**
     * Any notes that are associated with this followup item
     */
    val notes: String?

    /**
     * The provider that was used as the referring provider for this followup item
     */
    val referringProvider: Provider

    /**
     * The date and time that this followup item was created
     */
    fun createdDate(): Date?
}
