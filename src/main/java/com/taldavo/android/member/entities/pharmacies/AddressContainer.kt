/*
 * Holds one postal address as six required, non-null strings.
 */
package com.taldavo.android.member.entities.pharmacies

data class AddressContainer(
    val address1: String,
    val address2: String,
    val city: String,
    val stateCode: String,
    val zip: String,
    val countryCode: String
)
