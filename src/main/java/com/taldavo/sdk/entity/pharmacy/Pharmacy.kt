package com.taldavo.sdk.entity.pharmacy

import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * Represents a pharmacy.
 *
 */
interface Pharmacy : NamedSDKEntity {

    /**
     * Get the format of this pharmacy [PharmacyType]
     */
    @PharmacyType
    val type: String

    /**
     * Get the [Address] for this pharmacy;
     */
    val address: Address

    /**
     * Get the formatted phone number for this pharmacy
     */
    val formattedPhone: String

    /**
     * Get the formatted fax number for this pharmacy;
     */
    val formattedFax: String

    /**
     * Get the unformatted phone number for this pharmacy;
     */
    val phone: String

    /**
     * Get the unformatted fax number for this pharmacy;
     */
    val fax: String

    /**
     * Get the email address for this pharmacy.
     */
    val email: String

    /**
     * Get the distance from the current user location.
     */
    val distance: Double

    /**
     * Get the latitude location for this pharmacy.
     */
    val latitude: Float

    /**
     * Get the longitude location for this pharmacy.
     */
    val longitude: Float

    /**
     * Query whether this pharmacy is active.
     */
    val isActive: Boolean
}
