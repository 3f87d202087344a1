/*
 * Holds a provider search's chosen genders, languages and specialties in mutable lists that
 * callers edit in place, and counts how many of the three categories are in use.
 */
package com.taldavo.android.member.entities.filter

import com.taldavo.android.member.entities.provider.info.Language
import com.taldavo.android.member.entities.provider.info.Specialty

import java.util.ArrayList

data class ProviderFilterSelection(
    val filteredGenders: ArrayList<String> = arrayListOf(),
    val filteredLanguages: ArrayList<Language> = arrayListOf(),
    val filteredSpecialities: ArrayList<Specialty> = arrayListOf()
) {
  /**
   * Counts categories, not items: two languages plus one gender gives 2, and all lists empty gives
   * 0.
   */
  val numFilterSelections: Int
    get() {
      var numFilterSelections = if (filteredGenders.isNotEmpty()) 1 else 0
      numFilterSelections += if (filteredLanguages.isNotEmpty()) 1 else 0
      numFilterSelections += if (filteredSpecialities.isNotEmpty()) 1 else 0
      return numFilterSelections
    }

  fun clearAll() {
    filteredGenders.clear()
    filteredLanguages.clear()
    filteredSpecialities.clear()
  }
}
