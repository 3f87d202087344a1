/*
 * Models a spoken language that Gson reads from either a displayName or title field.
 */
package com.taldavo.android.member.entities.provider.info

import com.google.gson.annotations.SerializedName

/**
 * Represents a spoken language
 */
data class Language(
    /**
     * Display name of the Language
     */
    @SerializedName(alternate = ["title"], value = "displayName")
    val displayName: String,
    /**
     * Language key
     */
    val key: String
) {
  /**
   * Equality and hashing use only key, so one key under two display names counts as the same
   * language in lists and sets.
   */
  override fun equals(other: Any?): Boolean = when {
    this === other -> true
    other is Language -> javaClass == other.javaClass && key == other.key
    else -> false
  }

  override fun hashCode(): Int {
    return key.hashCode()
  }
}
