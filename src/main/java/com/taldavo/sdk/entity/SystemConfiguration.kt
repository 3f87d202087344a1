package com.taldavo.sdk.entity

import com.taldavo.sdk.entity.consumer.BiologicalSex
import com.taldavo.sdk.entity.consumer.GenderIdentity
import com.taldavo.sdk.entity.enrollment.PasswordRules

/**
 * The configuration of the system with which the SDK session is associated
 */
interface SystemConfiguration : SDKEntity {

    /**
     * The supported ecosystem locales.
     */
    val supportedLocalesAsString: List<String>?

    /**
     * The support phone number for the ecosystem.
     */
    val formattedCustomerSupportPhoneNumber: String?

    /**
     * List of mime types that the SDK allows for secure message attachments.
     */
    val mimeTypeAllowedList: List<String>?

    /**
     * List of attachment extensions that the SDK disallows for secure message attachments.
     */
    val attachmentExtensionRejectList: List<String>?

    /**
     * The maximum size file that the SDK will allow for an attachment.
     */
    val secureMessageAttachmentMaxSizeKB: Int

    /**
     * The maximum number of video invites that can be sent for a given visit.
     */
    val maxVideoInvites: Int

    /**
     * The min. temperature for a consumer entered temperature
     */
    val minTemperatureMeasurement: Int

    /**
     * The max. temperature for a consumer entered temperature
     */
    val maxTemperatureMeasurement: Int

    /**
     * The min. pulse measurement for a consumer entered pulse
     */
    val minPulseMeasurement: Int?

    /**
     * The max. pulse measurement for a consumer entered pulse
     */
    val maxPulseMeasurement: Int?

    /**
     * The min. systolic measurement for a consumer entered blood pressure
     */
    val minSystolicMeasurement: Int?

    /**
     * The min. diastolic measurement for a consumer entered blood pressure
     */
    val minDiastolicMeasurement: Int?

    /**
     * The max. systolic measurement for a consumer entered blood pressure
     */
    val maxSystolicMeasurement: Int?

    /**
     * The max. diastolic measurement for a consumer entered blood pressure
     */
    val maxDiastolicMeasurement: Int?

    /**
     * The unit of measure of the currency for cash-pay facilities
     */
    val currencyCode: String?

    /**
     * The Password Rules associated with the system
     */
    val passwordRules: PasswordRules

    /**
     * The two-factor authentication configuration of the ecosystem.
     */
    val twoFactorAuthenticationConfiguration: String

    /**
     * True if the system is configured to support appointment readiness, false otherwise.
     */
    val isAppointmentReadinessEnabled: Boolean

    /**
     * True if cancel appointment is enabled for the system
     */
    val isCancelAppointmentEnabled: Boolean

    /**
     * True if multiple video participants are enabled for the system
     */
    val isMultipleVideoParticipantsEnabled: Boolean

    /**
     * True if QuestLab is available for the ecosystem
     */
    val questLabEnabled: Boolean

    /**
     * True if QuestLab has been ever enabled for the ecosystem
     */
    val questEverEnabled: Boolean

    /**
     * True if the consumer address should be recorded when enrolling or editing a consumer
     */
    val isConsumerAddressRequired: Boolean

    /**
     * True if Speed Pass is enabled for the ecosystem
     */
    val isSpeedPassEnabled: Boolean

    /**
     * True if Gender support is enabled for the ecosystem
     */
    val isGenderSupportEnabled: Boolean

    /**
     * List of configured biological sexes for the enterprise
     */
    val biologicalSexes: List<BiologicalSex>?

    /**
     * List of configured gender identities for the enterprise
     */
    val genderIdentities: List<GenderIdentity>?

    /**
     * The set of available [VisitModality] for this ecosystem.
     */
    val availableModalities: Set<VisitModality>?

    /**
     * True if Service Key is collected in this ecosystem
     */
    val isServiceKeyCollected: Boolean

    /**
     * True if Consumer Health Insurance is collected in this ecosystem
     */
    val isConsumerHealthInsuranceCollected: Boolean

    /**
     * True if consumer middle initial is collected in this ecosystem
     */
    val isConsumerMiddleInitialCollected: Boolean

    /**
     * Controls whether showing the option to Send Visit Summary is allowed for each visit.
     */
    val showOptionToSendVisitSummary: Boolean

    /**
     * Controls whether showing the option to Send Visit Summary is allowed for each visit.
     */
    fun showOptionToSendVisitSummary(): Boolean

    /**
     * Controls how the SDK shows the consumer's middle name.
     */
    val consumerMiddleNameHandling: String?

    /**
     * True if dependent linking is enabled in this ecosystem
     */
    val isDependentLinkingEnabled: Boolean

    /**
     * Get the system configuration for the minimum time difference required (in milliseconds)
     * between a scheduled visit start time and the time a FutureOrNow entry may be made.
     */
    val scheduledVisitMarginMs: Int

    /**
     * Minimum height measurement total that can be recorded
     */
    var minHeightMinorMeasurement: Int

    /**
     * Maximum height measurement total that can be recorded
     */
    var maxHeightMinorMeasurement: Int

    /**
     * Can provide a custom maximum height allowed to be recorded.
     */
    var maxTotalHeightMeasurement: Int

    /**
     * Must provide a custom minimum height allowed to be recorded.
     */
    var heightMeasurementTotalMustBeGreaterThan: Int

    /**
     * Minimum weight measurement total that can be recorded
     */
    var minWeightMinorMeasurement: Int

    /**
     * Maximum weight measurement total that can be recorded
     */
    var maxWeightMinorMeasurement: Int

    /**
     * Can provide a custom maximum weight allowed to be recorded.
     */
    var maxTotalWeightMeasurement: Int

    /**
     * Must provide a custom minimum weight measurement total allowed to be recorded.
     */
    var weightMeasurementTotalMustBeGreaterThan: Int

    /**
     * Get any cancel appointment text that has been configured for the enterprise
     */
    val optionalCancelAppointmentText: String?

    /**
     * True if the other topic is enabled
     */
    val otherTopicEnabled: Boolean

    /**
     * True if the other topic is enabled
     */
    fun otherTopicEnabled(): Boolean

    /**
     * Whether the SDK is configured to provide heartbeat ticks to be used to log usage when the
     * application is backgrounded (notification tray, etc).
     */
    val supportsBackgroundedHeartbeat: Boolean

    /**
     * Whether the SDK is configured to provide heartbeat ticks to be used to log usage when the
     * application is backgrounded (notification tray, etc).
     */
    fun supportsBackgroundedHeartbeat(): Boolean

    /**
     * True if is electronic fax is enabled for this ecosystem.
     */
    val isElectronicFaxEnabled: Boolean

    /**
     * States whether provider rating should be included with the [com.taldavo.sdk.entity.visit.endvisit.EndOfVisitSummary] which is returned when a
     * [com.taldavo.sdk.entity.visit.Visit] ends successfully.
     */
    val showProviderRating: Boolean

    /**
     * States whether provider rating should be included with the end of visit summary.
     */
    fun showProviderRating(): Boolean

    /**
     * Whether the ratings prompt for a visit should be optional.
     */
    val endVisitRatingsOptional: Boolean

    /**
     * Whether the ratings prompt for a visit should be optional.
     */
    fun endVisitRatingsOptional(): Boolean

    /**
     * True if the system is isMultiCountry is enabled.
     */
    val isMultiCountry: Boolean
}
