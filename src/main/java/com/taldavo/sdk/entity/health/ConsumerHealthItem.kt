package com.taldavo.sdk.entity.health

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * An SDKEntity that contains information unique to consumer health items.
 */
interface ConsumerHealthItem : NamedSDKEntity {

    /**
     * A boolean indicating whether this Allergy or Condition is current or not.
     *
     * @return A boolean indicating whether this Allergy or Condition is current or not.
     */
    fun isCurrent(): Boolean

    /**
     * Sets a boolean indicating whether this Allergy or Condition is current or not.
     *
     * @param current A boolean indicating whether this Allergy or Condition is current or not.
     */
    fun setCurrent(
        current: Boolean
    )
}
