package com.taldavo.sdk.manager;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.device.DeviceData;
import com.taldavo.sdk.entity.device.DevicePairingStatus;

/**
 * This class is used to put the watch in pairing mode.
 */
public interface DevicePairingManager {

    /**
     * Generates a QR code to be displayed on the client which will put the watch into pairing mode.
     * @param deviceData a {@link DeviceData} object which contains the required information to generate
     *                   a QR code.
     * @param qrCodeImage image in which the QR code image will be built
     * @param buildQRCodeCallback callback reporting whether the QR code was built
     */
    void buildQRCodeObject(@NonNull DeviceData deviceData, @NonNull ImageView qrCodeImage, @NonNull SDKCallback<Boolean, SDKError> buildQRCodeCallback);

    /**
     * Exposes the QR code string which when scanned, will put the watch into pairing mode.
     * @param deviceData a {@link DeviceData} object which contains the required information to generate
     *                   a QR code.
     * @param retrieveQRCodeCallback callback returning the QR code string
     */
    void retrieveQRCode(@NonNull DeviceData deviceData, @NonNull SDKCallback<String, SDKError> retrieveQRCodeCallback);

    /**
     * Retrieves the status of on-boarding a watch. This can be used to confirm that the client device
     * was properly scanned by the watch.
     * @param deviceData a {@link DeviceData} object which contains information we need to check the
     *                   pairing with.
     * @param devicePairingStatusCallback callback returning the pairing status
     */
    void getDevicePairingStatus(@NonNull DeviceData deviceData, @NonNull SDKCallback<DevicePairingStatus, SDKError> devicePairingStatusCallback);
}
