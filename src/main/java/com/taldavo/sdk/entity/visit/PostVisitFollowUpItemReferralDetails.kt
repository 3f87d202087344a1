package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.SDKEntity

/**
 * The details of the provider to whom the patient is referred.
 */
interface PostVisitFollowUpItemReferralDetails : SDKEntity {

    /**
     * The address of the provider to whom the patient is referred.
     */
    val address: Address?

    /**
     * The facility for the provider.
     */
    val facilityName: String?

    /**
     * The phone number of the provider to whom the patient is referred.
     */
    val phone: String?

    /**
     * The name of the provider for this post-visit item.
     */
    val providerName: String?
}
