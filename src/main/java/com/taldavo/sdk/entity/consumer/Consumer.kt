package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.insurance.Subscription
import java.util.Locale

/**
 * Represents an individual using the American Well SDK as part of a partner health ecosystem, providing
 * identifying information, location, and other details.
 */
interface Consumer : ConsumerInfo {

    /**
     * The phone number associated with the consumer.
     */
    val phone: String?

    /**
     * The formatted phone number of the consumer.
     */
    val formattedPhone: String?

    /**
     * The gender of the consumer.
     */
    val gender: String?

    /**
     * The gender identity of the consumer.
     */
    val genderIdentity: GenderIdentity?

    /**
     * The age of the consumer.
     */
    val age: String?

    /**
     * The preferred locale of the consumer.
     */
    val preferredLocale: Locale?

    /**
     * The consumer's subscription.
     */
    val subscription: Subscription?

    /**
     * The number of dependents of the consumer.
     */
    val dependentCount: Int

    /**
     * `true` if this consumer is a dependent, `false` otherwise.
     */
    val isDependent: Boolean

    /**
     * `true` if this consumer is enrolled in an ecosystem, `false` otherwise.
     */
    val isEnrolled: Boolean

    /**
     * `true` if this consumer is eligible for visits, `false` otherwise.
     */
    val isEligibleForVisit: Boolean

    /**
     * `true` if the consumer wants appointment reminder texts, `false` otherwise.
     */
    val isAppointmentReminderTextsEnabled: Boolean

    /**
     * The consumer's proxies.
     */
    val proxies: List<Consumer>

    /**
     * The unique ID of the consumer, which is the SDK UserId.
     */
    val sdkUserId: String?

    /**
     * The source ID of the consumer.
     */
    val sourceId: String?

    /**
     * The localized name of the consumer's gender.
     */
    val localizedGenderName: String?
}
