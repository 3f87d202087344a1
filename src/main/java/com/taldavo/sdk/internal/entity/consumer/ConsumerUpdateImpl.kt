/*
 * Full update of a consumer, pre-filled from that consumer through the constructor. It adds the
 * reminder-text setting to the inherited identity and contact fields.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.AWSDK
import com.taldavo.sdk.entity.consumer.ConsumerUpdate
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class ConsumerUpdateImpl() : AbsConsumerUpdateImpl(), ConsumerUpdate {

    /** An update of the consumer, starting from its current details. */
    constructor(consumer: Consumer, requiredFields: Set<String>, sdk: AWSDK) : this() {
        // Runs copyFrom first, then the fields it does not cover. The address assignment goes
        // through a casting setter, so the consumer's address must be an AddressImpl or null.
        copyFrom(consumer)
        this.requiredFields = requiredFields
        email = consumer.email
        phone = consumer.phone
        address = consumer.address
        // For example, a consumer with no preferred locale gets the SDK-wide one, so the update
        // always carries a locale whenever the SDK has one.
        preferredLocale = consumer.preferredLocale ?: sdk.preferredLocale
        isAppointmentReminderTextsEnabled = consumer.isAppointmentReminderTextsEnabled
    }

    @Expose
    override var isAppointmentReminderTextsEnabled: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ConsumerUpdateImpl::class.java)
    }
}
