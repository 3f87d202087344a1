/*
 * Base for entities identified by an optional name; Country redeclares it unchanged.
 */
package com.taldavo.sdk.entity

interface NamedSDKEntity : SDKEntity {
    val name: String?
}
