/*
 * Nullable suggestion text fields; unlike the entity types, this does not extend SDKEntity.
 */
package com.taldavo.sdk.entity

interface SDKResponseSuggestion {

    val description: String?

    val SDKSuggestion: String?

    val title: String?

    val suggestion: String?

}
