/*
 * Defines the lightweight provider view on top of Account. It covers visibility, rating, practice,
 * specialty, gender, waiting room count and image access. visibility is a plain String that is
 * limited to ProviderVisibility values only at source level. hasImage is both a property and a
 * default method returning it. getImageUrl takes a size string, such as a ProviderImageSize value,
 * and may return null.
 */
package com.taldavo.sdk.entity.provider

import com.taldavo.sdk.entity.Account
import com.taldavo.sdk.entity.practice.PracticeInfo

/**
 * A lightweight representation of an [Provider]
 *
 */
interface ProviderInfo : Account {

    /**
     * Get the visibility of the provider in the form of [ProviderVisibility]
     */
    @ProviderVisibility
    val visibility: String?

    /**
     * Get the rating of the provider.
     */
    val rating: Int

    /**
     * Get the [PracticeInfo] of the provider.
     */
    val practiceInfo: PracticeInfo

    /**
     * Get the specialty of the provider.
     */
    val specialty: ProviderType?

    /**
     * Get provider gender (as [Gender]).
     */
    val gender: String?

    /**
     * Get localized text string for provider gender
     */
    val localizedGenderName: String?

    /**
     * Query whether this provider is an NTN provider.
     */
    val isNTN: Boolean

    /**
     * Get the number of visits in waiting room
     */
    val waitingRoomCount: Int

    /**
     * Get the source id of this provider.
     */
    val sourceId: String

    /**
     * Whether this provider has an image.
     */
    val hasImage: Boolean

    /**
     * Get the image URL of the provider for the size provided.
     */
    fun getImageUrl(imageSize: String): String?

    /**
     * Query whether this provider has an image.
     */
    fun hasImage(): Boolean {
        // Delegates to the hasImage property, so implementations that override only the property
        // get the same answer from both.
        return hasImage
    }
}
