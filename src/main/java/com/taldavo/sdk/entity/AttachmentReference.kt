/*
 * Describes an attachment by name, type and size without exposing its content.
 */
package com.taldavo.sdk.entity

interface AttachmentReference : SDKEntity {
    val name: String?

    val size: Long

    val type: String?
}
