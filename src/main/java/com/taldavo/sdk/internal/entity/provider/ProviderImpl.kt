/*
 * Extends the provider summary in ProviderInfoImpl with a full profile: education, languages,
 * experience, licences, ratings, greeting, legal text, and billing and messaging flags, all read
 * from JSON.
 */
package com.taldavo.sdk.internal.entity.provider

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.LanguageImpl
import com.taldavo.sdk.entity.Account
import com.taldavo.sdk.entity.Language
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.legal.LegalText
import com.taldavo.sdk.entity.practice.PracticeInfo
import com.taldavo.sdk.entity.provider.Provider
import com.taldavo.sdk.entity.provider.ProviderInfo
import com.taldavo.sdk.entity.provider.ProviderType
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.legal.LegalTextImpl

class ProviderImpl : ProviderInfoImpl(), Provider {
    @Expose
    override var schoolName: String? = null

    @Expose
    override var fellowships: String? = null

    @Expose
    override var internship: String? = null

    @Expose
    override var residency: String? = null

    /**
     * Both the list and its entries are nullable, so callers must handle a missing list and null
     * items. The same holds for boardCertificates and statesLicensedIn.
     */
    @Expose
    override val spokenLanguages: List<LanguageImpl?>? = null

    @Expose
    override var isPCP: Boolean = false

    @Expose
    override var yearsExperience: Int = 0

    /**
     * Marked lateinit, so reading it before it is set, for example when the JSON lacks
     * graduatingYear, throws UninitializedPropertyAccessException.
     */
    @Expose
    override lateinit var graduatingYear: SDKLocalDate

    @Expose
    override var boardCertificates: List<String?>? = null

    @Expose
    override var statesLicensedIn: List<String?>? = null

    @Expose
    override var appointmentDuration: Int = 0

    @Expose
    override val legalText: LegalTextImpl? = null

    @Expose
    override var textGreeting: String? = null

    @Expose
    override var totalRatings: Int = 0

    @Expose
    override var deferredBillingText: String? = null

    @Expose
    override var canAcceptSecureMessage: Boolean = false

    @Expose
    override var isDeferredBillingEnabled: Boolean = false

    /**
     * Having its own CREATOR means the parcel lookup builds a ProviderImpl instead of finding the
     * parent class's field.
     */
    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ProviderImpl::class.java)
    }
}
