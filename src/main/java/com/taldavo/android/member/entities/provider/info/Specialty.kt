/*
 * Models a provider specialty whose equality and hash depend only on key, so two null keys count
 * as equal.
 */
package com.taldavo.android.member.entities.provider.info

data class Specialty(
    var title: String? = null,
    var key: String? = null
) {
  override fun equals(other: Any?): Boolean = when {
    this === other -> true
    other is Specialty -> javaClass == other.javaClass && key == other.key
    else -> false
  }

  override fun hashCode(): Int {
    return key?.hashCode() ?: 0
  }

  /**
   * Returns an empty string when title is null.
   */
  override fun toString(): String {
    return title ?: ""
  }
}
