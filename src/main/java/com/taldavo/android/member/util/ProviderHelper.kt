/*
 * Keeps shared provider state: one merged list of a practice's providers and the current filter
 * selection, which isHiddenByFilter checks a provider against.
 */
package com.taldavo.android.member.util

import com.taldavo.android.member.entities.filter.ProviderFilterSelection
import com.taldavo.android.member.entities.providers.PracticeProviders
import com.taldavo.android.member.entities.providers.Provider

internal object ProviderHelper {
    /* Single collection holding the offline, online and scheduled providers */
    val combinedProviders = ArrayList<Provider>()
    /**
     * Each filter category that is empty places no limit on providers.
     */
    val selectedFilteredProviderValues = ProviderFilterSelection()

    /**
     * Method to determine whether provider is hidden due to filter selection
     * @param provider provider
     */
    fun isHiddenByFilter(provider: Provider): Boolean {
        // A provider is hidden as soon as one active category fails. Gender and specialty need an
        // exact match with a selected value, while languages need only one overlap. For example,
        // filter languages {Spanish} and provider languages [English, Spanish] intersect, so that
        // provider stays visible.
        when {
            selectedFilteredProviderValues.filteredGenders.isNotEmpty() &&
                    !selectedFilteredProviderValues.filteredGenders.contains(provider.gender) -> return true
            selectedFilteredProviderValues.filteredSpecialities.isNotEmpty() &&
                    !selectedFilteredProviderValues.filteredSpecialities.contains(provider.specialty) -> return true
            selectedFilteredProviderValues.filteredLanguages.isNotEmpty() &&
                    selectedFilteredProviderValues.filteredLanguages.intersect(provider.languages.toList()).isEmpty() -> return true
        }
        return false
    }

    fun setCombinedProviders(practiceProviders: PracticeProviders) {
        // Clearing first makes each call replace the list rather than add to it. Lists are
        // appended offline, online, then scheduled, null lists are skipped, and duplicates are not
        // removed.
        combinedProviders.clear()
        if (practiceProviders.offlineProviders != null) {
            combinedProviders.addAll(practiceProviders.offlineProviders)
        }
        if (practiceProviders.onlineProviders != null) {
            combinedProviders.addAll(practiceProviders.onlineProviders)
        }
        if (practiceProviders.scheduledProviders != null) {
            combinedProviders.addAll(practiceProviders.scheduledProviders)
        }
    }
}
