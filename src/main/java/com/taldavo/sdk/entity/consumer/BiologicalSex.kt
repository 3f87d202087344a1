package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * Represents a biological sex of a consumer, contains gender key, gender text and gender symbol.
 */
interface BiologicalSex : NamedSDKEntity {

    /**
     * The key used to identify [BiologicalSex]
     */
    val gender: String?

    /**
     * The symbol associated with the [BiologicalSex]
     */
    val genderSymbol: String?

    /**
     * The description of [BiologicalSex]
     */
    val genderText: String?
}
