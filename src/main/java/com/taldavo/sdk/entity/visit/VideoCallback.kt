package com.taldavo.sdk.entity.visit

/**
 * Provides the mobile phone number needed for a Video Callback.
 */
interface VideoCallback {
    /**
     * The mobile phone number needed for a Video Callback.
     */
    var mobilePhoneNumber: String?
}
