/*
 * Holds one visit topic: a title and description defaulting to "", and a mutable isSelected flag,
 * as used in the topic lists of appointments, intakes and visit contexts.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.visit.Topic
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class TopicImpl : AbsIdEntity(), Topic {
    @Expose
    override var description: String = ""

    @Expose
    override var title: String = ""

    @Expose
    override var isSelected: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TopicImpl::class.java)
    }
}
