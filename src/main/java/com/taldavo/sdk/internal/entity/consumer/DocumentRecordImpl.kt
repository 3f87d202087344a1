/*
 * A stored consumer document: name, source id, upload date, description and an attachment
 * reference, filled from JSON.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.AttachmentReferenceImpl
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.consumer.DocumentRecord
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import java.util.Date

class DocumentRecordImpl : AbsIdEntity(), DocumentRecord {
    @Expose
    override var name: String? = null

    @Expose
    override var sourceId: String? = null

    /**
     * lateinit, so reading uploadDate before it is set throws
     * UninitializedPropertyAccessException.
     */
    @Expose
    override lateinit var uploadDate: Date

    @Expose
    override var description: String? = null

    /**
     * Not an override, so it can only be reached through DocumentRecordImpl.
     */
    @Expose
    var attachmentReference: AttachmentReferenceImpl? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(DocumentRecordImpl::class.java)
    }
}
