/*
 * Carries the consumer details that override the stored ones: names, gender, gender identity,
 * phone, email and an MRN id. dob and address are private and write-only: they can only be set,
 * through setDob and setAddress, and are then serialized.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.AddressImpl
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.consumer.ConsumerDetailsOverride
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

class ConsumerDetailsOverrideImpl : AbsSDKEntity(), ConsumerDetailsOverride {
    @Expose
    override var firstName: String? = null

    @Expose
    override var middleName: String? = null

    @Expose
    override var lastName: String? = null

    @Expose
    override var gender: String? = null

    @Expose
    override var genderIdentity: String? = null

    @Expose
    override var phone: String? = null

    @Expose
    override var email: String? = null

    @Expose
    override var consumerMrnId: String? = null

    /**
     * Nothing in this class reads dob back, so it leaves only by serialization.
     */
    override fun setDob(dob: SDKLocalDate) {
        this.dob = dob
    }

    @Expose
    private var dob: SDKLocalDate? = null

    /**
     * Any Address that is not an AddressImpl throws ClassCastException; the parameter type does
     * not accept null.
     */
    override fun setAddress(address: Address) {
        this.address = address as AddressImpl
    }

    @Expose
    private var address: AddressImpl? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ConsumerDetailsOverrideImpl::class.java)
    }
}
