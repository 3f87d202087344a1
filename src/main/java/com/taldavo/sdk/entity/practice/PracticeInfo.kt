package com.taldavo.sdk.entity.practice

import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.VisitModality

/**
 * A lightweight representation of an [Practice]
 *
 */
interface PracticeInfo : NamedSDKEntity {

    /**
     * Get the provider device integration model as type [DeviceIntegrationMode].
     */
    val deviceIntegrationMode: String?

    /**
     * Query whether the practice has a small logo.
     */
    fun hasSmallLogo(): Boolean

    /**
     * Query whether the practice has a small logo.
     */
    val hasSmallLogo: Boolean

    /**
     * Query whether or this practice is external.
     */
    var isExternal: Boolean

    /**
     * Query whether this practice hides the visit cost estimate of its providers.
     */
    val isHideProviderVisitCostEstimate: Boolean

    /**
     * Query whether this practice hides the cancel appointment link from the consumer.
     */
    val isHideCancelAppointmentLink: Boolean

    /**
     * Get the [Set] of [VisitModality]s supported.
     */
    val visitModalities: Set<VisitModality>

    /**
     * Get the name of the specialty of the [PracticeInfo].
     */
    val specialityName: String?

    /**
     * Get the speciality color of the [PracticeInfo].
     */
    val specialityColor: String?

    /**
     * Query whether the practice has a logo.
     */
    fun getHasLogo(): Boolean

    /**
     * Query whether the practice has a card overlay.
     */
    fun getHasCardOverlay(): Boolean

    /**
     * Get the subtitle text of the Practice.
     */
    fun getSubtitle(): String?

    /**
     * Get the image URL of the practice for the image type provided.
     */
    fun getImageUrl(imageSize: String): String?

    /**
     * Get the practice type
     */
    fun getPracticeType(): String?
}
