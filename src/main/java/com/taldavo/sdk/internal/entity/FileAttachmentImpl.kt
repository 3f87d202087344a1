package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.FileAttachment
import com.taldavo.sdk.entity.NamedSDKEntity
import java.io.InputStream

class FileAttachmentImpl : AbsSDKEntity(), FileAttachment {
    @Expose
    override var name: String? = null

    @Expose
    override lateinit var inputStream: InputStream

    @Expose
    override var type: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(FileAttachmentImpl::class.java)
    }
}
