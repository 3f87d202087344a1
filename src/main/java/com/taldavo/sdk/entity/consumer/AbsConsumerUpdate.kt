/*
 * Adds contact, credential, external MRN, current location, time zone and locale fields to the
 * name, birth date, gender and branding fields of BaseConsumerUpdate. This forms the shared base
 * of ConsumerUpdate. All the added properties are nullable and mutable.
 */
package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.Country
import com.taldavo.sdk.entity.State
import java.util.Locale
import java.util.TimeZone

/**
 * Whether a field may be changed can be checked by its name through isEditable and
 * isPropertyProtected, which come from BaseConsumerUpdate.
 */
interface AbsConsumerUpdate : BaseConsumerUpdate {

    /**
     * The authorization key used by the consumer.
     */
    var consumerAuthKey: String?

    /**
     * The password associated with the consumer.
     */
    var password: String?

    /**
     * The email address of the consumer.
     */
    var email: String?

    /**
     * The phone number associated with the consumer.
     */
    var phone: String?

    /**
     * The unique Patient MRN id assigned to the consumer by an external system.
     */
    var patientMrnId: String?

    /**
     * The physical address of the consumer.
     */
    var address: Address?

    var currentLocationState: State?
    var currentLocationCountry: Country?

    /**
     * The timezone associated with the user.
     */
    var timeZone: TimeZone?

    /**
     * The preferred locale of the consumer.
     */
    var preferredLocale: Locale?
}
