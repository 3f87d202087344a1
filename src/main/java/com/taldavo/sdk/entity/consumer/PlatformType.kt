package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity

/**
 * Platform type
 */
interface PlatformType : SDKEntity {

    /**
     * [name] is the `Visit Platform Type` identifier, which gets returned to the server.
     */
    val name: String?

    /**
     * [localizedDisplayName] is the localized `display name` which is displayed to the user.
     */
    val localizedDisplayName: String?
}
