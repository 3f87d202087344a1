/*
 * Describes an appointment as Gson-mapped fields. Each read-only property narrows its interface
 * type to a concrete Impl class, and that is the class Gson instantiates when it fills the field.
 * consumer, schedule and specialty start as fresh empty objects, so they are not null when the
 * JSON omits them. Provider, proxy, cost, modality and topics stay null when absent.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.VisitModality
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.consumer.ConsumerInfo
import com.taldavo.sdk.entity.provider.Provider
import com.taldavo.sdk.entity.provider.ProviderType
import com.taldavo.sdk.entity.visit.Appointment
import com.taldavo.sdk.entity.visit.Topic
import com.taldavo.sdk.entity.visit.VisitCost
import com.taldavo.sdk.entity.visit.VisitSchedule
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.VisitModalityImpl
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl
import com.taldavo.sdk.internal.entity.consumer.ConsumerInfoImpl
import com.taldavo.sdk.internal.entity.provider.ProviderImpl
import com.taldavo.sdk.internal.entity.provider.ProviderTypeImpl

class AppointmentImpl : AbsIdEntity(), Appointment {
    @Expose
    override val assignedProvider: ProviderImpl? = null

    @Expose
    override var checkInStatus: String = ""

    /**
     * Defaults to an empty ConsumerImpl rather than null, so a missing consumer reads as an object
     * with default fields.
     */
    @Expose
    override val consumer: ConsumerImpl = ConsumerImpl()

    @Expose
    override val consumerProxy: ConsumerInfoImpl? = null

    @Expose
    override val cost: VisitCostImpl? = null

    @Expose
    override var disposition: String = ""

    /**
     * Kept separately from initiatorOverridePhoneNumber; nothing here derives one from the other.
     */
    @Expose
    override var formattedInitiatorOverridePhoneNumber: String? = null

    @Expose
    override var initiatorOverridePhoneNumber: String? = null

    @Expose
    override val modality: VisitModalityImpl? = null

    @Expose
    override var noteToPatient: String? = null

    @Expose
    override var practiceName: String? = null

    @Expose
    override val schedule: VisitScheduleImpl = VisitScheduleImpl()

    @Expose
    override var sourceId: String? = null

    @Expose
    override val specialty: ProviderTypeImpl = ProviderTypeImpl()

    @Expose
    override val topics: List<TopicImpl>? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(AppointmentImpl::class.java)
    }
}
