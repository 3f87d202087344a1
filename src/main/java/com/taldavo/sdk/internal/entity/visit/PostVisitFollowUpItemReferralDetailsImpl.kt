/*
 * Carries the referral details of a post-visit follow-up item: facility name, provider name, phone
 * and address, all read from matching JSON keys. Callers read each value through the
 * PostVisitFollowUpItemReferralDetails interface but cannot assign it. getHashable supplies all
 * four values as this entity's hashable content. Every field may be null when its key is missing.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.entity.visit.PostVisitFollowUpItemReferralDetails
import com.taldavo.sdk.internal.entity.AbsHashableEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AddressImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The details of a referral post visit follow up item.
 */
class PostVisitFollowUpItemReferralDetailsImpl : AbsHashableEntity(), PostVisitFollowUpItemReferralDetails {

    /**
     * Get the name of the referred facility.
     *
     * @return Referred facility name.
     */
    @SerializedName("facilityName")
    @Expose
    override var facilityName: String? = null
        /**
         * The private setter means only this class, or Gson through reflection, can assign it.
         */
        private set

    /**
     * Get the name of the referred provider.
     *
     * @return Referred provider name.
     */
    @SerializedName("providerName")
    @Expose
    override var providerName: String? = null
        private set

    /**
     * Get the phone number of the referred provider/facility.
     *
     * @return Referred provider/facility phone number.
     */
    @SerializedName("phone")
    @Expose
    override var phone: String? = null
        private set

    /**
     * Get the address of the referred provider/facility.
     *
     * @return Address of the referred provider/facility
     */
    @SerializedName("address")
    @Expose
    override var address: AddressImpl? = null
        private set

    /**
     * Returns all four fields in a fixed order, with nulls kept in place, so the hashable content
     * depends on the address object as well as on the three strings.
     */
    override fun getHashable(): Array<Any?> {
        return arrayOf(facilityName, providerName, phone, address)
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PostVisitFollowUpItemReferralDetailsImpl::class.java)
    }
}
