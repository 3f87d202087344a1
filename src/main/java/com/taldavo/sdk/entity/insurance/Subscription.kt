package com.taldavo.sdk.entity.insurance

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate

/**
 * An insurance subscription that identifies how a consumer may be insured, or how they may be charged. A subscription is defined by: <br></br>
 * <br></br>
 * *  The `Payer` (which then has one or more `HealthPlan` entities) responsible for the consumer <br></br>
 * *  The `HealthPlan` selected by the consumer <br></br>
 * *  Start and End dates of the subscription <br></br>
 * *  The subscriber id (such as "12345546" for the meaning the ID that is associated with the insured on the insurance card) <br></br>
 * *  The relationship the consumer has with the primary subscriber (in most cases this is "Subscriber"; children may have parents <br></br>
 *
 * A consumer may have several `Subscription`s. All of them must have a start date, but most will not have an end date. Ended
 * subscriptions have an end date.
 */
interface Subscription : SDKEntity {

    /**
     * The date on which the insurance ends/ended. If the consumer is still insured, this date is null.
     * @return end date of this subscription. Null if it is still in effect.
     */
    fun getEndDate(): SDKLocalDate?

    /**
     * Returns the health plan under which this subscription falls.
     * @return the health plan under which this subscription falls.
     */
    fun getHealthPlan(): HealthPlan?

    /**
     * Primary Subscriber's date of birth.
     * @return Primary Subscriber's date of birth.
     */
    fun getPrimarySubscriberDateOfBirth(): SDKLocalDate?

    /**
     * Primary Subscriber's first name.
     * @return Primary Subscriber's first name.
     */
    fun getPrimarySubscriberFirstName(): String?

    /**
     * Primary Subscriber's last name.
     * @return Primary Subscriber's last name
     */
    fun getPrimarySubscriberLastName(): String?

    /**
     * The Consumer's relationship to the Subscriber to the health plan.
     * @return the Consumer's relationship to the Subscriber to the health plan
     */
    fun getRelationship(): Relationship?

    /**
     * The date on which the insurance becomes active.
     * @return start date of this subscription
     */
    fun getStartDate(): SDKLocalDate?

    /**
     * The consumer's subset of identification for given health plan.
     * @return the consumer's subset identification for given health plan
     */
    fun getSubscriberId(): String?

    /**
     * Consumer's suffix of the subscriber ID (e.g., `1234567890A01`, contains the suffix `01`)
     * @return the consumer's suffix of the subscriber ID.
     */
    fun getSubscriberSuffix(): String?

    /**
     * Sets the health plan under which this subscription falls.
     * @param healthPlan the health plan under which this subscription falls.
     */
    fun setHealthPlan(healthPlan: HealthPlan)

    /**
     * Sets the Primary Subscriber's date of birth.
     * @param primarySubscriberDateOfBirth Primary Subscriber's date of birth
     */
    fun setPrimarySubscriberDateOfBirth(primarySubscriberDateOfBirth: SDKLocalDate)

    /**
     * Sets the Primary Subscriber's first name.
     * @param primarySubscriberFirstName Primary Subscriber's first name
     */
    fun setPrimarySubscriberFirstName(primarySubscriberFirstName: String)

    /**
     * Sets the Primary Subscriber's last name.
     * @param primarySubscriberLastName Primary Subscriber's last name
     */
    fun setPrimarySubscriberLastName(primarySubscriberLastName: String)

    /**
     * Sets the Consumer's relationship to the Subscriber (themselves or others) related to insurance.
     * @param relationship the Consumer's relationship to the Subscriber (themselves or others) related to insurance
     */
    fun setRelationship(relationship: Relationship)

    /**
     * Sets the consumer's subset identification for given health plan.
     * @param subscriberId the consumer's subset identification for given health plan
     */
    fun setSubscriberId(subscriberId: String)

    /**
     * Sets the consumer's suffix of the subscriber ID (e.g., `1234567890A01`, contains the suffix `01`)
     * @param subscriberSuffix the consumer's suffix of the subscriber ID (e.g., `1234567890A01`, contains the suffix `01`)
     */
    fun setSubscriberSuffix(subscriberSuffix: String)
}
