/*
 * Carries the reply to a live-stream pairing request: a server URL, a pairing status, a pairing
 * code, and whether the device is online. Gson fills each field from the JSON key named in its
 * @SerializedName annotation. The getters and setters read and write those fields with no checks.
 */
package com.taldavo.android.member.entities.tyto;

import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Entity object that is returned in a successful response containing Tyto information.
 */
public class TytoLiveStreamPairingResponse extends AbsParcelableEntity {

    public static final AbsParcelableCreator<TytoLiveStreamPairingResponse> CREATOR = new AbsParcelableCreator<>
            (TytoLiveStreamPairingResponse.class);

    @SerializedName("applicationServerUrl")
    private String applicationServerUrl;

    @SerializedName("devicePairingStatus")
    private String devicePairingStatus;

    @SerializedName("pairingCode")
    private String pairingCode;

    /**
     * The key keeps the "is" prefix while the setter is named setDeviceOnline. Gson binds by the
     * annotated key, so renaming the accessors leaves parsing unchanged, but renaming the key does
     * not.
     */
    @SerializedName("isDeviceOnline")
    private boolean isDeviceOnline;

    public String getApplicationServerUrl() {
        return applicationServerUrl;
    }

    public String getDevicePairingStatus() {
        return devicePairingStatus;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public boolean isDeviceOnline() {
        return isDeviceOnline;
    }

    public void setApplicationServerUrl(String applicationServerUrl) {
        this.applicationServerUrl = applicationServerUrl;
    }

    public void setDeviceOnline(boolean deviceOnline) {
        isDeviceOnline = deviceOnline;
    }

    public void setDevicePairingStatus(String devicePairingStatus) {
        this.devicePairingStatus = devicePairingStatus;
    }

    public void setPairingCode(String pairingCode) {
        this.pairingCode = pairingCode;
    }
}
