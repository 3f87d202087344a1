/*
 * Holds device-pairing details for a visit and runs pairing calls through a
 * DevicePairingRepository built from the VideoConfig. Both pairing methods unwrap the repository's
 * DeviceResponseWrapper into a DevicePairingResponse. They pass it, with the error untouched, to
 * the caller's callback, and forward failures as they are. The id, name, token, status and
 * connected fields are plain state set by callers; the pairing calls do not change them.
 */
package com.taldavo.sdk.internal.visitmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.internal.delegates.DevicePairingRepository;
import com.taldavo.sdk.internal.entity.tytoLiveStream.DevicePairingResponse;
import com.taldavo.sdk.internal.entity.tytoLiveStream.DeviceResponseWrapper;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.manager.SDKCallback;

public class DevicePairingViewModel {
    private DevicePairingRepository repository;
    private MutableLiveData<Boolean> connectedState;

    private String deviceId;
    private String pairingToken;
    private String status;
    private boolean connected;
    private String deviceName;
    private final String pairedStatus = "PAIRED";
    private final String previouslyPairedStatus = "PREVIOUSLY_PAIRED";



    public DevicePairingViewModel(VideoConfig videoConfig){
        this.connectedState = new MutableLiveData<>();
        // Starts as not connected, with a status string that setStatus can replace.
        this.status = "not Connected";
        this.connected = false;
        repository = new DevicePairingRepository(videoConfig);
    }

    public void pairDevice(@NonNull Visit visit, @NonNull SDKCallback<DevicePairingResponse, SDKError> cb) {
            repository.pairDevice(visit, new SDKCallback<DeviceResponseWrapper, SDKError>() {
                @Override
                public void onResponse(

                            @Nullable DeviceResponseWrapper response, @Nullable SDKError error) {
                    DevicePairingResponse result = null;
                    // A null wrapper yields a null result, so the callback may receive null for
                    // both arguments when the error is also null.
                    if (response != null) {
                        result = response.getEntity();
                    }
                    cb.onResponse(result, error);
                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    cb.onFailure(t);
                }
            });
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceId() {

        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        // Expects a non-null id, since length() is called on it; an empty argument leaves the id
        // as an empty string.
        if( deviceId.length() >0) {
            this.deviceId = deviceId;
        } else{
            this.deviceId = "" ;
        }
    }

    public void setConnected(boolean connected){
        this.connected = connected;
    }

    public void pairPreviouslyPairedDevice(@NonNull Visit visit, @NonNull SDKCallback<DevicePairingResponse, SDKError> cb) {

        // Unwraps the result the same way as pairDevice, but through the repository's call for a
        // previously paired device.
        repository.pairPreviouslyPairedDevice(visit, new SDKCallback<DeviceResponseWrapper, SDKError>() {
            @Override
            public void onResponse(@Nullable DeviceResponseWrapper response, @Nullable SDKError error) {
                DevicePairingResponse result = null;
                if (response != null) {
                    result = response.getEntity();
                }
                cb.onResponse(result, error);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                cb.onFailure(t);
            }
        });
    }

    public void setDeviceName(String deviceName) {
        // Expects a non-null name, since length() is called on it.
        if(deviceName.length() > 0){
            this.deviceName = deviceName;
        } else{
            this.deviceName = "";
        }
    }

    public String getPairingToken() {
        return pairingToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPairingToken(String pairingToken) {
        this.pairingToken = pairingToken;
    }

    /**
     * Reports only the flag last given to setConnected, which is false from construction.
     */
    public boolean isConnected() {
        return connected;
    }
}
