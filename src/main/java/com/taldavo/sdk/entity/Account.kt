/*
 * Read-only, nullable name fields for an account, parcelable through SDKEntity.
 */
package com.taldavo.sdk.entity

interface Account : SDKEntity {
    val firstName: String?
    val fullName: String?
    val middleInitial: String?
    val middleName: String?
    val lastName: String?
}
