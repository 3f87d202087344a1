package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate

/**
 * Def for base consumer update def
 */
interface BaseConsumerUpdate : SDKEntity {

    /**
     * A unique id to be assigned to the Consumer on their profile in the application system or by the consumer's inviter.
     */
    fun setSourceId(sourceId: String)

    /**
     * The unique user id of the consumer.
     */
    fun setSdkUserId(sdkUserId: String)

    /**
     * The first name of the consumer.
     */
    var firstName: String?

    /**
     * The middle name of the consumer.
     */
    var middleName: String?

    /**
     * The middle initial of the consumer.
     */
    var middleInitial: String?

    /**
     * The last name of the consumer.
     */
    var lastName: String?

    /**
     * The date of birth of the consumer.
     */
    var dob: SDKLocalDate

    /**
     * The gender of the consumer.
     */
    @Gender
    var gender: String?

    /**
     * the gender identity key of the consumer
     */
    var genderIdentityKey: String?

    /**
     * The branding id associated with the consumer.
     */
    val brandings: List<String?>

    /**
     * Adds a new branding, if it is not already present.
     */
    fun addBranding(newBranding: String)

    /**
     * Adds multiple brandings, if any are not already present.
     */
    fun addBrandings(newBrandings: List<String>)

    /**
     * Whether the named field can be edited by the consumer.
     *
     * @param fieldName the field on the object
     * @return `true` if it can be edited, `false` otherwise.
     */
    fun isEditable(fieldName: String): Boolean

    /**
     * Whether the named field is protected for a consumer update.
     *
     * @param fieldName the field on the object
     * @return `true` if it is protected, `false` otherwise.
     */
    fun isPropertyProtected(fieldName: String): Boolean
}
