/*
 * The counts a consumer's notifications show: inbox total and unread, appointments, and
 * dependent-access requests. It also holds a flag for whether the next appointment is due.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.Notifications
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class NotificationsImpl : AbsIdEntity(), Notifications {
    /**
     * Each count is 0 when the JSON omits it.
     */
    @Expose
    override var totalInboxCount: Int = 0

    @Expose
    override var unreadInboxCount: Int = 0

    @Expose
    override var appointmentCount: Int = 0

    @Expose
    override var dependentAccessRequestCount: Int = 0

    @Expose
    override var isTimeForNextAppointment: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(NotificationsImpl::class.java)
    }
}
