/*
 * Records the result of a consumer's device tech check as an id-bearing, parcelable entity. It
 * holds the device names, network figures, platform, pass flags and the appointment it relates to.
 * Two exposed fields are private: previousTechCheck is read through hasPreviousTechCheck(), and
 * appointment is written through setAppointment().
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.visit.AppointmentImpl
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.AppointmentReadiness
import com.taldavo.sdk.entity.consumer.PlatformType
import com.taldavo.sdk.entity.visit.Appointment
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import java.util.Date

class AppointmentReadinessImpl : AbsIdEntity(), AppointmentReadiness {
    @Expose
    override var sourceId: String? = null

    @Expose
    override var microphoneDeviceName: String? = null

    @Expose
    override var speakerDeviceName: String? = null

    @Expose
    override var cameraDeviceName: String? = null

    /**
     * The network figures default to 0 (0.0 for the speeds), so a missing measurement reads the
     * same as a measured zero.
     */
    @Expose
    override var uploadSpeedMbps: Double = 0.0

    @Expose
    override var downloadSpeedMbps: Double = 0.0

    @Expose
    override var latencyMs: Long = 0

    @Expose
    override var jitter: Long = 0

    /**
     * Starts as a fresh PlatformTypeImpl, so readers never see null unless deserialization
     * replaces it.
     */
    @Expose
    override val platformType: PlatformTypeImpl = PlatformTypeImpl()

    @Expose
    override var platformVersion: String? = null

    @Expose
    override var datePassedTechCheck: Date? = null

    @Expose
    override var isTechCheckEnabled: Boolean = false

    @Expose
    override var isReadyForAppointment: Boolean = false

    @Expose
    override var isEnrolled: Boolean = false

    @Expose
    override var techCheckPassed: Boolean = false

    @Expose
    override var isMicrophonePassed: Boolean = false

    @Expose
    override var isSpeakerPassed: Boolean = false

    @Expose
    override var isCameraPassed: Boolean = false

    /**
     * Read-only access to the private flag below; nothing in this class sets it to true, so that
     * value can only come from deserialization.
     */
    override fun hasPreviousTechCheck(): Boolean = previousTechCheck

    @Expose
    private var previousTechCheck: Boolean = false

    /**
     * Null clears the appointment; any Appointment that is not an AppointmentImpl throws
     * ClassCastException.
     */
    override fun setAppointment(appointment: Appointment?) {
        this.appointment = appointment as AppointmentImpl?
    }

    /**
     * There is no getter here, so the value is only written in and serialized out.
     */
    @Expose
    private var appointment: AppointmentImpl? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(AppointmentReadinessImpl::class.java)
    }
}
