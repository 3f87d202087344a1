/*
 * Carries the identity fields common to every consumer or dependent update: names, date of birth,
 * gender, brandings, source and SDK user ids, and the required and protected field names. copyFrom
 * seeds an update from an existing consumer and keeps that consumer in memory without exposing it.
 * isEditable and isPropertyProtected both answer from protectedFields.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.consumer.BaseConsumerUpdate
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

open class BaseConsumerUpdateImpl() : AbsSDKEntity(), BaseConsumerUpdate {

    /** An update of the dependent, starting from its current details. */
    constructor(consumer: Consumer) : this() {
        // Seeds the update from the consumer. requiredFields is left empty, unlike in the
        // subclasses' constructors.
        copyFrom(consumer)
    }

    /**
     * Only names, dob and gender are copied; genderIdentityKey, brandings, sourceId and sdkUserId
     * keep their defaults. The cast fails for any Consumer that is not a ConsumerImpl.
     */
    protected fun copyFrom(consumer: Consumer) {
        this.consumer = consumer as ConsumerImpl
        firstName = consumer.firstName
        middleName = consumer.middleName
        middleInitial = consumer.middleInitial
        lastName = consumer.lastName
        // A null dob leaves the 1900-01-01 default in place instead of clearing it.
        consumer.dob?.let { dob = it }
        gender = consumer.gender
    }

    @Expose
    var requiredFields: Set<String> = emptySet()

    private var consumer: ConsumerImpl? = null

    fun getConsumer(): ConsumerImpl? = consumer

    @Expose
    override var firstName: String? = null

    @Expose
    override var middleName: String? = null

    @Expose
    override var middleInitial: String? = null

    @Expose
    override var lastName: String? = null

    @Expose
    override var dob: SDKLocalDate = SDKLocalDate(1900, 1, 1)

    @Expose
    override var gender: String? = null

    @Expose
    override var genderIdentityKey: String? = null

    @Expose
    override var brandings: List<String?> = emptyList()

    override fun setSourceId(sourceId: String) {
        this.sourceId = sourceId
    }

    @Expose
    private var sourceId: String? = null

    override fun setSdkUserId(sdkUserId: String) {
        this.sdkUserId = sdkUserId
    }

    @Expose
    private var sdkUserId: String? = null

    override fun addBranding(newBranding: String) {
        // Builds a new list each time and never removes duplicates. For example, adding "a" to
        // ["a"] gives ["a", "a"].
        brandings = brandings + newBranding
    }

    override fun addBrandings(newBrandings: List<String>) {
        brandings = brandings + newBrandings
    }

    /**
     * The inverse of isPropertyProtected. With the default empty protectedFields, every name is
     * editable.
     */
    override fun isEditable(fieldName: String): Boolean = !isPropertyProtected(fieldName)

    override fun isPropertyProtected(fieldName: String): Boolean = protectedFields.contains(fieldName)

    /**
     * Private with no setter, so only deserialization can fill it.
     */
    @Expose
    private var protectedFields: List<String> = emptyList()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(BaseConsumerUpdateImpl::class.java)
    }
}
