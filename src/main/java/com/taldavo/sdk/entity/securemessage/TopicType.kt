package com.taldavo.sdk.entity.securemessage

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * Secure messages require a topic type.
 */
interface TopicType : NamedSDKEntity {
    // There are no additional attributes beyond the name
}
