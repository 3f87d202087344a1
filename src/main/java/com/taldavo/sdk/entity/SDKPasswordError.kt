/*
 * An SDKError that also carries a mutable, nullable list of password error strings.
 */
package com.taldavo.sdk.entity

interface SDKPasswordError : SDKError {
    var passwordErrors: List<String>?
}
