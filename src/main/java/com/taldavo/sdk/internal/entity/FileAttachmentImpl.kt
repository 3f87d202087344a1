/*
 * File to attach, with a name and type. inputStream lacks @Expose, so it is neither written to
 * JSON nor parcelled, and it is null after a parcel round trip.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.FileAttachment
import com.taldavo.sdk.entity.NamedSDKEntity
import java.io.InputStream

open class FileAttachmentImpl : AbsSDKEntity(), FileAttachment {
    @Expose
    override var name: String? = null

    override var inputStream: InputStream? = null

    @Expose
    override var type: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(FileAttachmentImpl::class.java)
    }
}
