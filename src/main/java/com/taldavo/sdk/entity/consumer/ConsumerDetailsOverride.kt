package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKLocalDate

/**
 * A def to hold consumer details that can be used to update a consumer or dependent
 */
interface ConsumerDetailsOverride {
    /**
     * The first name of the consumer.
     */
    var firstName: String?

    /**
     * The middle name of the consumer.
     */
    var middleName: String?

    /**
     * The last name of the consumer.
     */
    var lastName: String?

    /**
     * The Date of birth of the consumer.
     */
    fun setDob(dob: SDKLocalDate)

    /**
     * The gender of the consumer.
     */
    var gender: String?

    /**
     * Consumer's gender identity
     */
    var genderIdentity: String?

    /**
     * The phone number associated with the consumer.
     */
    var phone: String?

    /**
     * The email address of the consumer.
     */
    var email: String?

    /**
     * The unique Patient MRN id assigned to the consumer by an external system.
     */
    var consumerMrnId: String?

    /**
     * The physical address of the consumer.
     */
    fun setAddress(address: Address)
}
