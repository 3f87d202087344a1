package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity

/**
 * This class represents a call topic for a visit route.
 */
interface Topic : SDKEntity {
    /**
     * The description for this call topic.
     */
    val description: String

    /**
     * The name of this call topic.
     */
    val title: String

    /**
     * Was this topic/reason selected as a part of the visit?
     */
    var isSelected: Boolean
}
