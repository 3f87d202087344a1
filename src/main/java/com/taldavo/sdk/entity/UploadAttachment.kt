package com.taldavo.sdk.entity

import com.taldavo.sdk.entity.visit.Visit
import java.io.InputStream

/**
 * An attachment that will be uploaded.
 */
interface UploadAttachment : FileAttachment {

    /**
     * [InputStream] is required for file upload.
     */
    override var inputStream: InputStream?

    /**
     * The comment for attachment.
     */
    var comment: String?

    /**
     * The name of the file without extension. This name should not contain whitespace.
     */
    override var name: String?

    /**
     * The type of the attachment.
     */
    override var type: String?

    /**
     * The associated [Visit] for the attachment.
     */
    var visit: Visit?
}
