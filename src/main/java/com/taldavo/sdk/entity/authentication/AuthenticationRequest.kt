/*
 * Holds the username, password and optional trust-device token sent to authenticate a user.
 */
package com.taldavo.sdk.entity.authentication

/**
 * Request def to authenticate user
 */
interface AuthenticationRequest {
    var username: String?
    var password: String?
    var twoFactorTrustDeviceToken: String?
}
