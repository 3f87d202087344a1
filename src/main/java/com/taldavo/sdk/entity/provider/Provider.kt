/*
 * Extends ProviderInfo with education, languages, licensing, ratings, appointment length,
 * greeting, legal text and billing details. Most descriptive members are nullable. The list
 * members may be null and may also contain null entries, so callers must check both the list and
 * each element. canAcceptSecureMessage exists both as a property and as a default method that
 * returns it, so implementations only need to supply the property.
 */
package com.taldavo.sdk.entity.provider

import com.taldavo.sdk.entity.Language
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.legal.LegalText

/**
 * Extended representation of a provider. Extended information includes spoken language, texting information, experience,
 * residency, and licensing.
 *
 */
interface Provider : ProviderInfo {

    /**
     * Get the school name.
     */
    val schoolName: String?

    /**
     * Get the fellowships.
     */
    val fellowships: String?

    /**
     * Get the internship.
     */
    val internship: String?

    /**
     * Get the residency.
     */
    val residency: String?

    /**
     * Get the [List] of [Language]s.
     */
    val spokenLanguages: List<Language?>?

    /**
     * Query whether this provider is a PCP.
     */
    val isPCP: Boolean

    /**
     * Get the years of experience.
     */
    val yearsExperience: Int

    /**
     * get the graduating year.
     */
    val graduatingYear: SDKLocalDate

    /**
     * Get a [List] of Board Certificates
     */
    val boardCertificates: List<String?>?

    /**
     * Get the [List] of states that this provider is licensed in.
     */
    val statesLicensedIn: List<String?>?

    /**
     * Get the appointment duration.
     */
    val appointmentDuration: Int

    /**
     * Get the [LegalText] that is associated with this [Provider]
     */
    val legalText: LegalText?

    /**
     * Get the pre filled greeting.
     */
    val textGreeting: String?

    /**
     * Get the total number of ratings.
     */
    val totalRatings: Int

    /**
     * Get the deferred billing text for unscheduled, on-demand visits.
     * @return deferred billing text
     */
    val deferredBillingText: String?

    /**
     * Query whether the provider can accept secure messages.
     *
     * @return true if can accept secure message, false otherwise.
     */
    fun canAcceptSecureMessage(): Boolean {
        // The default method only reads the property, so overriding the property changes both.
        // Overriding the method alone leaves the property reporting the old value.
        return canAcceptSecureMessage
    }

    /**
     * Whether the provider can accept secure messages.
     */
    val canAcceptSecureMessage: Boolean

    /**
     * Query whether deferred billing is enabled for this provider.
     * @return true is deferred billing is supported by this provider, false otherwise.
     */
    val isDeferredBillingEnabled: Boolean
}
