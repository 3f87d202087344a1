package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.visit.Appointment
import java.util.Date

/**
 * An object describing a consumer's readiness to take part in visits.
 */
interface AppointmentReadiness : SDKEntity {

    /**
     * The source id of the consumer whose readiness this object describes.
     */
    var sourceId: String?

    /**
     * The name of the consumer's microphone device.
     */
    var microphoneDeviceName: String?

    /**
     * The name of the consumer's speaker device.
     */
    var speakerDeviceName: String?

    /**
     * The name of the consumer's camera device.
     */
    var cameraDeviceName: String?

    /**
     * The consumer's upload speed. This value is measured in Mbps.
     */
    var uploadSpeedMbps: Double

    /**
     * The consumer's download speed. This value is measured in Mbps.
     */
    var downloadSpeedMbps: Double

    /**
     * The latency between the consumer's device and the tech check server. This value is measured in milliseconds.
     */
    var latencyMs: Long

    /**
     * The jitter between the consumer's device and the tech check server. This value is measured in milliseconds.
     */
    var jitter: Long

    /**
     * The [PlatformType] of the consumer's device.
     */
    val platformType: PlatformType

    /**
     * The platform version of the consumer's device.
     */
    val platformVersion: String?

    /**
     * The date/time the consumer passed the tech check.
     */
    var datePassedTechCheck: Date?

    /**
     * `true`if has a previous tech check available.
     */
    fun hasPreviousTechCheck(): Boolean

    /**
     * `true` if a tech check is enabled for this ecosystem, `false` otherwise
     */
    val isTechCheckEnabled: Boolean

    /**
     * `true` if the consumer may proceed with an appointment.
     */
    val isReadyForAppointment: Boolean

    /**
     * `true` if the consumer is enrolled in this ecosystem, `false` otherwise.
     */
    val isEnrolled: Boolean

    /**
     * `true` if the consumer has passed the tech check.
     */
    var techCheckPassed: Boolean

    /**
     * `true` if the consumer's microphone has been initialized. This will generally be set to `false` if
     * the consumer denies permission to access the microphone or if there is some other issue preventing it from being
     * initialized.
     */
    var isMicrophonePassed: Boolean

    /**
     * `true` if the consumer's speaker has been initialized. This will generally be set to `false` if there is some other
     * issue preventing it from being initialized.
     */
    var isSpeakerPassed: Boolean

    /**
     * `true` if the consumer's camera has been initialized. This will generally be set to `false` if
     * the consumer denies permission to access the camera or if there is some other issue preventing it from being
     * initialized.
     */
    var isCameraPassed: Boolean

    /**
     * Sets the appointment this readiness applies to.
     */
    fun setAppointment(appointment: Appointment?)
}
