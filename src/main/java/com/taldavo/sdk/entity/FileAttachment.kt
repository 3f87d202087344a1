/*
 * A named attachment whose content is read from a non-null InputStream.
 */
package com.taldavo.sdk.entity

import java.io.InputStream

interface FileAttachment : NamedSDKEntity {
    val inputStream: InputStream?

    val type: String?
}
