/*
 * A stored attachment known by id, with a name, a type, and a size that stays 0 unless the JSON
 * supplies one.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.AttachmentReference

class AttachmentReferenceImpl : AbsIdEntity(), AttachmentReference {
    @Expose
    override var name: String? = null

    @Expose
    override var size: Long = 0

    @Expose
    override var type: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(AttachmentReferenceImpl::class.java)
    }
}
