/*
 * Describes one gender identity option by its key and display text.
 */
package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * The def for gender identity of a consumer
 */
interface GenderIdentity : NamedSDKEntity {
    val genderKey: String?
    val genderText: String?
}
