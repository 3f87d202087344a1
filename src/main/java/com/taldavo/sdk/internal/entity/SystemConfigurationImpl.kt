/*
 * Server settings that InitializationImpl carries: locales, attachment limits, measurement bounds,
 * password rules, feature flags, video settings and required fields. Int values default to 0 and
 * flags to false, so an omitted setting reads as zero or off. Only the pulse and blood pressure
 * bounds are nullable and stay null when absent. The last four properties are not interface
 * overrides and are reached only through this class.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.SystemConfiguration
import com.taldavo.sdk.entity.VisitModality
import com.taldavo.sdk.entity.consumer.BiologicalSex
import com.taldavo.sdk.entity.consumer.GenderIdentity
import com.taldavo.sdk.entity.enrollment.PasswordRules
import com.taldavo.sdk.internal.entity.consumer.BiologicalSexImpl
import com.taldavo.sdk.internal.entity.consumer.GenderIdentityImpl
import com.taldavo.sdk.internal.entity.enrollment.PasswordRulesImpl

class SystemConfigurationImpl : AbsIdEntity(), SystemConfiguration {
    @Expose
    override var supportedLocalesAsString: List<String>? = null

    @Expose
    override var formattedCustomerSupportPhoneNumber: String? = null

    @Expose
    override var mimeTypeAllowedList: List<String>? = null

    @Expose
    override var attachmentExtensionRejectList: List<String>? = null

    /**
     * 0 when omitted, like every non-null Int in this class.
     */
    @Expose
    override var secureMessageAttachmentMaxSizeKB: Int = 0

    @Expose
    override var maxVideoInvites: Int = 0

    @Expose
    override var minTemperatureMeasurement: Int = 0

    @Expose
    override var maxTemperatureMeasurement: Int = 0

    /**
     * Nullable, unlike the temperature bounds, so a missing limit stays null instead of becoming
     * 0. Compare it only after a null check.
     */
    @Expose
    override var minPulseMeasurement: Int? = null

    @Expose
    override var maxPulseMeasurement: Int? = null

    @Expose
    override var minSystolicMeasurement: Int? = null

    @Expose
    override var minDiastolicMeasurement: Int? = null

    @Expose
    override var maxSystolicMeasurement: Int? = null

    @Expose
    override var maxDiastolicMeasurement: Int? = null

    @Expose
    override var currencyCode: String? = null

    /**
     * Read-only and starts as an empty PasswordRulesImpl, so omitted rules give an empty object
     * rather than null.
     */
    @Expose
    override val passwordRules: PasswordRulesImpl = PasswordRulesImpl()

    /**
     * A raw string, empty by default; this class does not interpret it.
     */
    @Expose
    override var twoFactorAuthenticationConfiguration: String = ""

    @Expose
    override var isAppointmentReadinessEnabled: Boolean = false

    @Expose
    override var isCancelAppointmentEnabled: Boolean = false

    @Expose
    override var isMultipleVideoParticipantsEnabled: Boolean = false

    @Expose
    override var questLabEnabled: Boolean = false

    @Expose
    override var questEverEnabled: Boolean = false

    @Expose
    override var isConsumerAddressRequired: Boolean = false

    @Expose
    override var isSpeedPassEnabled: Boolean = false

    @Expose
    override var isGenderSupportEnabled: Boolean = false

    @Expose
    override val biologicalSexes: List<BiologicalSexImpl>? = null

    @Expose
    override val genderIdentities: List<GenderIdentityImpl>? = null

    /**
     * Deserialized into a set, so entries with the same id collapse into one. Entries without an
     * id are all kept, because such an entity equals only itself.
     */
    @Expose
    override val availableModalities: Set<VisitModalityImpl>? = null

    @Expose
    override var isServiceKeyCollected: Boolean = false

    @Expose
    override var isConsumerHealthInsuranceCollected: Boolean = false

    @Expose
    override var isConsumerMiddleInitialCollected: Boolean = false

    @Expose
    override var showOptionToSendVisitSummary: Boolean = false

    @Expose
    override var consumerMiddleNameHandling: String? = null

    @Expose
    override var isDependentLinkingEnabled: Boolean = false

    @Expose
    override var scheduledVisitMarginMs: Int = 0

    @Expose
    override var minHeightMinorMeasurement: Int = 0

    @Expose
    override var maxHeightMinorMeasurement: Int = 0

    @Expose
    override var maxTotalHeightMeasurement: Int = 0

    @Expose
    override var heightMeasurementTotalMustBeGreaterThan: Int = 0

    @Expose
    override var minWeightMinorMeasurement: Int = 0

    @Expose
    override var maxWeightMinorMeasurement: Int = 0

    @Expose
    override var maxTotalWeightMeasurement: Int = 0

    @Expose
    override var weightMeasurementTotalMustBeGreaterThan: Int = 0

    @Expose
    override var optionalCancelAppointmentText: String? = null

    @Expose
    override var otherTopicEnabled: Boolean = false

    @Expose
    override var supportsBackgroundedHeartbeat: Boolean = false

    @Expose
    override var isElectronicFaxEnabled: Boolean = false

    @Expose
    override var showProviderRating: Boolean = false

    @Expose
    override var endVisitRatingsOptional: Boolean = false

    @Expose
    override var isMultiCountry: Boolean = false

    /**
     * These five functions return their same-named properties, so both forms always agree.
     */
    override fun showOptionToSendVisitSummary(): Boolean = showOptionToSendVisitSummary

    override fun otherTopicEnabled(): Boolean = otherTopicEnabled

    override fun supportsBackgroundedHeartbeat(): Boolean = supportsBackgroundedHeartbeat

    override fun showProviderRating(): Boolean = showProviderRating

    override fun endVisitRatingsOptional(): Boolean = endVisitRatingsOptional

    /**
     * A set, so each required field name counts once; it is empty when the JSON lists none.
     */
    @Expose
    var requiredFields: Set<String> = emptySet()

    /**
     * TURN servers with their credentials, or an empty list when the JSON gives none.
     */
    @Expose
    var turnServerConfigurations: List<TurnServerConfiguration> = emptyList()

    @Expose
    var iceWebTimeoutSeconds: Int = 0

    @Expose
    var maxMobileVideoBandwidthKbps: Int = 0

    /**
     * CREATOR rebuilds the object from the parcelled JSON. Every field here is exposed, so the
     * whole configuration survives a parcel.
     */
    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SystemConfigurationImpl::class.java)
    }
}
