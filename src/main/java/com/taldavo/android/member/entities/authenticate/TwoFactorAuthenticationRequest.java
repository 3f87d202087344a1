/*
 * Mutable request bean that the caller fills before a two-factor call. Each step sets only the
 * fields it uses and leaves the rest at null or false. Nothing in the class checks which fields
 * are set together.
 */
package com.taldavo.android.member.entities.authenticate;

import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * What is sent to set up, skip or validate two-factor authentication.
 */
public class TwoFactorAuthenticationRequest extends AbsParcelableEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<TwoFactorAuthenticationRequest> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(TwoFactorAuthenticationRequest.class);

    private String phoneNumber;
    /**
     * Defaults to false, so a request that never calls setOptOut does not opt out.
     */
    private boolean optOut;
    private String verificationCode;
    /**
     * Also false by default, so the device is not remembered unless this is set.
     */
    private boolean rememberThisDevice;
    private String sdkApiKey;
    private String deviceToken;
    private String deviceName;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isOptOut() {
        return optOut;
    }

    /**
     * Returns the same field as isOptOut; the two methods differ only in name.
     */
    public boolean getOptOut() {
        return optOut;
    }

    public void setOptOut(final boolean optOut) {
        this.optOut = optOut;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(final String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public boolean isRememberThisDevice() {
        return rememberThisDevice;
    }

    public void setRememberThisDevice(final boolean rememberThisDevice) {
        this.rememberThisDevice = rememberThisDevice;
    }

    public String getSdkApiKey() {
        return sdkApiKey;
    }

    public void setSdkApiKey(final String sdkApiKey) {
        this.sdkApiKey = sdkApiKey;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(final String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }
}
