package com.taldavo.sdk.entity.legal

import com.taldavo.sdk.entity.SDKEntity

/**
 * A piece of legal text to be displayed to the user.
 *
 */
interface LegalText : SDKEntity {

    /**
     * The title of the text
     */
    val title: String

    /**
     * The type of the text, as [LegalTextType]
     */
    @LegalTextType
    val entityType: String

    /**
     * Whether the text was marked as required.
     */
    val isRequired: Boolean

    /**
     * Whether the user has agreed to this text.
     */
    var isAccepted: Boolean
}
