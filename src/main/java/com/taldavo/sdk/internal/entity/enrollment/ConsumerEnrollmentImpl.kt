/*
 * An enrollment for a new consumer that adds a welcome-email flag and a disclaimer-accepted flag,
 * both false by default, to the inherited consumer update fields.
 */
package com.taldavo.sdk.internal.entity.enrollment

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.SystemConfigurationImpl
import com.taldavo.sdk.AWSDK
import com.taldavo.sdk.entity.enrollment.ConsumerEnrollment
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.consumer.AbsConsumerUpdateImpl

class ConsumerEnrollmentImpl() : AbsConsumerUpdateImpl(), ConsumerEnrollment {

    /** An enrollment that asks for the fields the SDK's configuration requires. */
    constructor(sdk: AWSDK) : this() {
        // Assumes the SDK's configuration is a SystemConfigurationImpl. Any other implementation
        // throws ClassCastException here.
        requiredFields = (sdk.configuration as SystemConfigurationImpl).requiredFields
    }

    @Expose
    override var sendWelcomeEmail: Boolean = false

    @Expose
    override var isAcceptedDisclaimer: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ConsumerEnrollmentImpl::class.java)
    }
}
