/*
 * Full consumer profile, extending ConsumerInfoImpl's account, contact and address fields with
 * phone, gender, subscription, dependents, proxies and related flags. Most fields are filled from
 * JSON through @Expose. parentConsumerId and legalResidence are not overrides, so they can be
 * reached only through the concrete class.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.Id
import com.taldavo.sdk.entity.Account
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.State
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.consumer.ConsumerInfo
import com.taldavo.sdk.entity.consumer.GenderIdentity
import com.taldavo.sdk.entity.insurance.Subscription
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.StateImpl
import com.taldavo.sdk.internal.entity.insurance.SubscriptionImpl
import java.util.Locale

class ConsumerImpl : ConsumerInfoImpl(), Consumer {
    @Expose
    override var phone: String? = null

    @Expose
    override var formattedPhone: String? = null

    @Expose
    override var gender: String? = null

    /**
     * A val starting at null that nothing here assigns, so any value comes from deserialization.
     */
    @Expose
    override val genderIdentity: GenderIdentityImpl? = null

    @Expose
    override var age: String? = null

    /**
     * May be null. ConsumerUpdateImpl then falls back to the SDK's preferred locale.
     */
    @Expose
    override var preferredLocale: Locale? = null

    @Expose
    override var subscription: SubscriptionImpl? = null

    @Expose
    override var dependentCount: Int = 0

    @Expose
    override var isDependent: Boolean = false

    @Expose
    override var isEnrolled: Boolean = false

    @Expose
    override var isEligibleForVisit: Boolean = false

    @Expose
    override var isAppointmentReminderTextsEnabled: Boolean = false

    /**
     * Empty rather than null when the JSON omits it.
     */
    @Expose
    override val proxies: List<ConsumerImpl> = emptyList()

    @Expose
    override var sdkUserId: String? = null

    @Expose
    override var sourceId: String? = null

    @Expose
    override var localizedGenderName: String? = null

    /**
     * Not part of the Consumer interface, so only code holding a ConsumerImpl can read or set it.
     */
    @Expose
    var parentConsumerId: Id? = null

    @Expose
    var legalResidence: StateImpl? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ConsumerImpl::class.java)
    }
}
