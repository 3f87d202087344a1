/*
 * Startup payload from the server: a system configuration plus reference lists, from countries
 * through relationships. Every list starts empty, so a list absent from the JSON reads as empty
 * rather than null.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.internal.entity.billing.CreditCardTypeImpl
import com.taldavo.sdk.internal.entity.consumer.PlatformTypeImpl
import com.taldavo.sdk.internal.entity.consumer.ReminderOptionImpl
import com.taldavo.sdk.internal.entity.insurance.HealthPlanImpl
import com.taldavo.sdk.internal.entity.insurance.RelationshipImpl
import com.taldavo.sdk.internal.entity.practice.PracticeSearchTypeImpl
import com.taldavo.sdk.internal.entity.provider.ProviderTypeImpl
import com.taldavo.sdk.internal.entity.securemessage.TopicTypeImpl

/**
 * What the server tells the SDK at initialization: its configuration and the lists the app chooses from.
 */
class InitializationImpl : AbsSDKEntity() {
    /**
     * Holds the flags and limits that SystemConfigurationImpl defines; it stays null if the
     * response leaves it out.
     */
    @Expose
    val systemConfiguration: SystemConfigurationImpl? = null

    /**
     * Read from the JSON key countries.
     */
    @Expose
    @SerializedName("countries")
    val supportedCountries: List<CountryImpl> = emptyList()

    @Expose
    val states: List<StateImpl> = emptyList()

    /**
     * The only mutable list here, so its languages can be sorted or changed in place, for instance
     * with LanguageImpl.LanguageComparator.
     */
    @Expose
    val languages: MutableList<LanguageImpl> = mutableListOf()

    @Expose
    val creditCardTypes: List<CreditCardTypeImpl> = emptyList()

    @Expose
    val platformTypes: List<PlatformTypeImpl> = emptyList()

    @Expose
    val practiceSearchTypes: List<PracticeSearchTypeImpl> = emptyList()

    @Expose
    val reminderOptions: List<ReminderOptionImpl> = emptyList()

    @Expose
    val healthPlans: List<HealthPlanImpl> = emptyList()

    @Expose
    val providerTypes: List<ProviderTypeImpl> = emptyList()

    @Expose
    val topicTypes: List<TopicTypeImpl> = emptyList()

    @Expose
    val relationships: List<RelationshipImpl> = emptyList()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(InitializationImpl::class.java)
    }
}
