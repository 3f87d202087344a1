/*
 * Holds an insurance subscription parsed from JSON: the plan, relationship, subscriber details and
 * coverage dates, plus the eligibility response the server attached. The setters let a caller fill
 * in subscriber details before the object travels inside a SubscriptionUpdateRequestImpl. Start
 * and end dates and the eligibility response have no setters and can only be read.
 */
package com.taldavo.sdk.internal.entity.insurance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.insurance.HealthPlan
import com.taldavo.sdk.entity.insurance.Relationship
import com.taldavo.sdk.entity.insurance.Subscription
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class SubscriptionImpl : AbsIdEntity(), Subscription {
    /**
     * Public and without a setter. It carries the id of the eligibility request the server
     * started, or null when none was sent.
     */
    @Expose
    val eligibilityResponse: EligibilityResponse? = null

    @Expose
    @SerializedName("endDate")
    private var _endDate: SDKLocalDate? = null

    @Expose
    @SerializedName("healthPlan")
    private var _healthPlan: HealthPlanImpl? = null

    @Expose
    @SerializedName("primarySubscriberDateOfBirth")
    private var _primarySubscriberDateOfBirth: SDKLocalDate? = null

    @Expose
    @SerializedName("primarySubscriberFirstName")
    private var _primarySubscriberFirstName: String? = null

    @Expose
    @SerializedName("primarySubscriberLastName")
    private var _primarySubscriberLastName: String? = null

    @Expose
    @SerializedName("relationship")
    private var _relationship: RelationshipImpl? = null

    @Expose
    @SerializedName("startDate")
    private var _startDate: SDKLocalDate? = null

    @Expose
    @SerializedName("subscriberId")
    private var _subscriberId: String? = null

    @Expose
    @SerializedName("subscriberSuffix")
    private var _subscriberSuffix: String? = null

    override fun getEndDate(): SDKLocalDate? = _endDate

    override fun getHealthPlan(): HealthPlan? = _healthPlan

    override fun getPrimarySubscriberDateOfBirth(): SDKLocalDate? = _primarySubscriberDateOfBirth

    override fun getPrimarySubscriberFirstName(): String? = _primarySubscriberFirstName

    override fun getPrimarySubscriberLastName(): String? = _primarySubscriberLastName

    override fun getRelationship(): Relationship? = _relationship

    override fun getStartDate(): SDKLocalDate? = _startDate

    override fun getSubscriberId(): String? = _subscriberId

    override fun getSubscriberSuffix(): String? = _subscriberSuffix

    /**
     * Accepts only a HealthPlanImpl; any other HealthPlan implementation makes the cast throw
     * ClassCastException.
     */
    override fun setHealthPlan(healthPlan: HealthPlan) {
        _healthPlan = healthPlan as HealthPlanImpl?
    }

    /**
     * Kotlin inserts a null check on the non-null parameter, so a Java caller passing null gets an
     * exception instead of clearing the field. This and the other String setters offer no way to
     * reset a value to null.
     */
    override fun setPrimarySubscriberDateOfBirth(primarySubscriberDateOfBirth: SDKLocalDate) {
        _primarySubscriberDateOfBirth = primarySubscriberDateOfBirth as SDKLocalDate??
    }

    override fun setPrimarySubscriberFirstName(primarySubscriberFirstName: String) {
        _primarySubscriberFirstName = primarySubscriberFirstName as String??
    }

    override fun setPrimarySubscriberLastName(primarySubscriberLastName: String) {
        _primarySubscriberLastName = primarySubscriberLastName as String??
    }

    /**
     * Like setHealthPlan, this needs the concrete RelationshipImpl, or the cast throws
     * ClassCastException.
     */
    override fun setRelationship(relationship: Relationship) {
        _relationship = relationship as RelationshipImpl?
    }

    /**
     * Stores the id as given; no check against the plan's subscriberIdPattern happens here.
     */
    override fun setSubscriberId(subscriberId: String) {
        _subscriberId = subscriberId as String??
    }

    override fun setSubscriberSuffix(subscriberSuffix: String) {
        _subscriberSuffix = subscriberSuffix as String??
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SubscriptionImpl::class.java)
    }
}
