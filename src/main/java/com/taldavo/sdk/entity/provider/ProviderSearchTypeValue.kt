/*
 * Lists the provider search and sort options carried as plain strings in ProviderSearchType.value.
 */
package com.taldavo.sdk.entity.provider

/**
 * Constants for provider search types/sort and filter options.
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ProviderSearchTypeValue {
    companion object {
        const val AVAILABLE_NOW: String = "AVAILABLE_NOW"
        const val MOST_AVAILABLE: String = "MOST_AVAILABLE"
        const val DIRECT: String = "DIRECT"
        /**
         * The stored value is ASK_ME, not the constant's name, so compare against the constant
         * itself.
         */
        const val FIND_FIRST_AVAILABLE: String = "ASK_ME"
    }
}
