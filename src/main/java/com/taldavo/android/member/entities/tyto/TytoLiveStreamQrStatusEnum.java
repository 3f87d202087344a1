package com.taldavo.android.member.entities.tyto;

/**
 * Possible QR code status outcomes for Tyto live stream pairing.
 */
public enum TytoLiveStreamQrStatusEnum {
    NETWORK_ERROR,
    TIMEOUT_REACHED,
    NOT_ONLINE,
    PAIRING_FAILED,
    NETWORK_ERROR_PERMANENT
}
