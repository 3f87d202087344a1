package com.taldavo.android.member.api;

/**
 * Provides a set of constants used for API requests.
 */
public interface APIConstants {
    String UPDATE_DEVICE_INTEGRATION = "update";
    String LINK_CREATE_DEVICE_INTEGRATION = "create";
    String REQUEST_PAIRING_CODE = "requestPairingCode";
}
