/*
 * Holds a secure message topic's nullable name, read from JSON and made parcelable through the
 * CREATOR below.
 */
package com.taldavo.sdk.internal.entity.securemessage

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.securemessage.TopicType
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class TopicTypeImpl : AbsIdEntity(), TopicType {
    @Expose
    override var name: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TopicTypeImpl::class.java)
    }
}
