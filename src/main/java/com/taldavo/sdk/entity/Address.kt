/*
 * Mutable postal address fields, with country and state held as entity types.
 */
package com.taldavo.sdk.entity

interface Address : SDKEntity {
    var address1: String?

    var address2: String?

    var city: String?

    var country: Country?

    var state: State?

    var zipCode: String?
}
