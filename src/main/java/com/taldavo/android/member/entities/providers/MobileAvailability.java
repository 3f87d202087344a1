package com.taldavo.android.member.entities.providers;

/**
 * This entity represents the availability of a provider.
 */
public enum MobileAvailability {
    /**
     * The provider is available online.
     */
    WEB_AVAILABLE,
    /**
     * The provider is busy online.
     */
    WEB_BUSY,
    /**
     * The provider is available by phone.
     */
    PHONE_AVAILABLE,
    /**
     * The provider is not available.
     */
    OFFLINE
}
