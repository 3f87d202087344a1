/*
 * Base account data of a consumer as received from JSON: email, date of birth, address,
 * current-location state, brandings and consumer type. It extends AccountImpl and is opened for
 * ConsumerImpl to extend.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Account
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.State
import com.taldavo.sdk.entity.consumer.ConsumerInfo
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AccountImpl
import com.taldavo.sdk.internal.entity.AddressImpl
import com.taldavo.sdk.internal.entity.StateImpl

open class ConsumerInfoImpl : AccountImpl(), ConsumerInfo {
    @Expose
    override var email: String? = null

    /**
     * lateinit, so reading dob before it is set throws UninitializedPropertyAccessException.
     */
    @Expose
    override lateinit var dob: SDKLocalDate

    /**
     * Both vals start at null and are never assigned here; only deserialization fills them.
     */
    @Expose
    override val address: AddressImpl? = null

    @Expose
    override val currentLocationState: StateImpl? = null

    @Expose
    override var brandings: List<String> = emptyList()

    @Expose
    override var consumerType: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ConsumerInfoImpl::class.java)
    }
}
