/*
 * A tracker template: a uuid, a title and a list of component templates, read from JSON into
 * private fields. getComponents substitutes an empty list when the components key was absent, and
 * compareTo orders templates by title.
 */
package com.taldavo.sdk.internal.entity.consumer.tracker

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.consumer.tracker.AbsTracker
import com.taldavo.sdk.entity.consumer.tracker.TrackerComponentTemplate
import com.taldavo.sdk.entity.consumer.tracker.TrackerTemplate
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class TrackerTemplateImpl : AbsIdEntity(), TrackerTemplate {
    @Expose
    override var name: String? = null

    @Expose
    @SerializedName("uuid")
    private var _uUID: String = ""

    @Expose
    @SerializedName("title")
    private var _title: String = ""

    @Expose
    @SerializedName("components")
    private var _components: List<TrackerComponentTemplateImpl>? = null

    override fun getUUID(): String = _uUID

    override fun getTitle(): String = _title

    override fun getComponents(): List<TrackerComponentTemplate> = _components ?: emptyList()

    /**
     * A plain String comparison, so it is case-sensitive and goes by UTF-16 code unit. For
     * example, "Weight" sorts before "blood pressure" because 'W' is 87 and 'b' is 98.
     */
    override fun compareTo(other: TrackerTemplate): Int = getTitle().compareTo(other.getTitle())

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TrackerTemplateImpl::class.java)
    }
}
