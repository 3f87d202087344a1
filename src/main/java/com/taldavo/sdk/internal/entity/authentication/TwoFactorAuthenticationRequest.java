/*
 * Builds the JSON body for a two-factor call. The Builder sets each exposed field on one shared
 * instance and returns itself, so setters can be chained before build() hands that instance out.
 * Any string left unset stays null, and both flags stay false.
 */
package com.taldavo.sdk.internal.entity.authentication;

import com.google.gson.annotations.Expose;

/**
 * The body of a two-factor call: the device, and the phone number or code of the step.
 */
public class TwoFactorAuthenticationRequest {
    /**
     * Each field is private and has no setter of its own, so the nested Builder is the only way to
     * fill it.
     */
    @Expose
    private String clientKey;
    @Expose
    private String deviceToken;
    @Expose
    private String deviceName;
    @Expose
    private String phoneNumber;
    @Expose
    private String verificationCode;
    /**
     * Java booleans default to false, so a body built without rememberDevice or
     * setupRememberDevice sends both as false, not as absent.
     */
    @Expose
    private boolean rememberDevice;
    @Expose
    private boolean setupRememberDevice;

    /**
     * Each setter writes straight into the request the builder holds and returns the same builder,
     * so calls chain in any order, and a later call for the same field overwrites the earlier
     * value.
     */
    public static class Builder {
        /**
         * One request per builder: build() does not copy it, so any setter called after build()
         * changes the object already returned.
         */
        private final TwoFactorAuthenticationRequest request = new TwoFactorAuthenticationRequest();

        public Builder clientKey(final String clientKey) {
            request.clientKey = clientKey;
            return this;
        }

        public Builder deviceToken(final String deviceToken) {
            request.deviceToken = deviceToken;
            return this;
        }

        public Builder deviceName(final String deviceName) {
            request.deviceName = deviceName;
            return this;
        }

        public Builder phoneNumber(final String phoneNumber) {
            request.phoneNumber = phoneNumber;
            return this;
        }

        public Builder verificationCode(final String verificationCode) {
            request.verificationCode = verificationCode;
            return this;
        }

        public Builder rememberDevice(final boolean rememberDevice) {
            request.rememberDevice = rememberDevice;
            return this;
        }

        public Builder setupRememberDevice(final boolean setupRememberDevice) {
            request.setupRememberDevice = setupRememberDevice;
            return this;
        }

        /**
         * Returns the held instance itself, so two build() calls on one builder give the same
         * object.
         */
        public TwoFactorAuthenticationRequest build() {
            return request;
        }
    }
}
