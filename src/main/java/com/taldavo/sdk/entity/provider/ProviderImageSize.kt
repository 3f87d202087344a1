/*
 * Lists provider image size strings, which are passed as plain Strings to
 * ProviderInfo.getImageUrl.
 */
package com.taldavo.sdk.entity.provider

/**
 * Image size options for [Provider]s.
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ProviderImageSize {
    /**
     * The order of these constants carries no meaning, because only their string values are
     * compared.
     */
    companion object {
        const val SMALL: String = "SMALL"
        const val LARGE: String = "LARGE"
        const val EXTRA_LARGE: String = "EXTRA_LARGE"
        const val EXTRA_EXTRA_LARGE: String = "EXTRA_EXTRA_LARGE"
        const val TINY: String = "TINY"
    }
}
