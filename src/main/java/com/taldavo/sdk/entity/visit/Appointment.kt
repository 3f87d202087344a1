package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.VisitModality
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.consumer.ConsumerInfo
import com.taldavo.sdk.entity.provider.Provider
import com.taldavo.sdk.entity.provider.ProviderType

/**
 * [Appointment] represents either a future schedule appointment with a healthcare provider, or a past appointment.
 */
interface Appointment : SDKEntity {

    /**
     * The healthcare provider assigned to the appointment. If no provider has been assigned, this will be null.
     */
    val assignedProvider: Provider?

    /**
     * Information about when the consumer checked into this appointment.
     * See CheckInStatus
     */
    val checkInStatus: String

    /**
     * The consumer associated with the appointment.
     */
    val consumer: Consumer

    /**
     * The consumer information included when booking this appointment on behalf of another consumer.
     */
    val consumerProxy: ConsumerInfo?

    /**
     * The visit cost for this appointment.
     */
    val cost: VisitCost?

    /**
     * The overall disposition status of the visit.
     */
    @Disposition
    val disposition: String

    /**
     * The phone number used by the consumer to call the customer service in formatted form.
     */
    val formattedInitiatorOverridePhoneNumber: String?

    /**
     * The phone number use by the consumer to call the customer service number for active appointments.
     */
    val initiatorOverridePhoneNumber: String?

    /**
     * The [VisitModality] for this appointment.
     */
    val modality: VisitModality?

    /**
     * The note to the consumer.
     */
    val noteToPatient: String?

    /**
     * The name of the practice associated with the appointment.
     */
    val practiceName: String?

    /**
     * The scheduled or requested scheduling information for this appointment.
     */
    val schedule: VisitSchedule

    /**
     * The source identifier that created the appointment.
     */
    val sourceId: String?

    /**
     * The provider type for this appointment.
     */
    val specialty: ProviderType

    /**
     * List of [Topic]s associated with this appointment.
     */
    val topics: List<Topic>?
}
