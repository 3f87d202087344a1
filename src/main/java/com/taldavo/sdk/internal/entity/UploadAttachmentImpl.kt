/*
 * Upload attachment that adds a comment and its visit to a file attachment. The visit is stored as
 * VisitImpl under the JSON key visit, so setting a Visit of another type throws
 * ClassCastException. The inherited inputStream is not carried in JSON or a parcel.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.FileAttachment
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.UploadAttachment
import com.taldavo.sdk.entity.visit.Visit
import com.taldavo.sdk.internal.entity.visit.VisitImpl
import java.io.InputStream

class UploadAttachmentImpl : FileAttachmentImpl(), UploadAttachment {

    @Expose
    override var comment: String? = null

    @Expose
    @SerializedName("visit")
    private var _visit: VisitImpl? = null
    override var visit: Visit?
        get() = _visit
        set(value) { _visit = value as VisitImpl? }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(UploadAttachmentImpl::class.java)
    }
}
