/*
 * Holds a practice summary parsed from JSON: name, type, logo flags, visit modalities, specialty
 * and display flags. The class is open so PracticeImpl can add full details. Logo and image
 * answers come partly from fields and partly from the entity's links.
 */
package com.taldavo.sdk.internal.entity.practice

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.VisitModalityImpl
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.VisitModality
import com.taldavo.sdk.entity.practice.PracticeInfo
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

open class PracticeInfoImpl : AbsIdEntity(), PracticeInfo {
    @Expose
    override var name: String? = null

    @Expose
    override var deviceIntegrationMode: String? = null

    @Expose
    override var hasSmallLogo: Boolean = false

    @Expose
    override var isExternal: Boolean = false

    @Expose
    override var isHideProviderVisitCostEstimate: Boolean = false

    @Expose
    override var isHideCancelAppointmentLink: Boolean = false

    @Expose
    override val visitModalities: Set<VisitModalityImpl> = emptySet()

    @Expose
    override var specialityName: String? = null

    @Expose
    override var specialityColor: String? = null

    @Expose
    @SerializedName("hasLogo")
    private var _hasLogo: Boolean = false

    @Expose
    @SerializedName("hasCardOverlay")
    private var _hasCardOverlay: Boolean = false

    @Expose
    @SerializedName("subtitle")
    private var _subtitle: String? = null

    @Expose
    @SerializedName("practiceType")
    private var _practiceType: String? = null

    override fun getHasLogo(): Boolean = _hasLogo

    override fun getHasCardOverlay(): Boolean = _hasCardOverlay

    override fun getSubtitle(): String? = _subtitle

    override fun getPracticeType(): String? = _practiceType

    /**
     * Checks for the smallLogo link, not the hasSmallLogo property, so the two answers come from
     * different data.
     */
    override fun hasSmallLogo(): Boolean = getLink("smallLogo") != null

    /**
     * Takes the url of the image link. An empty imageSize returns it as is; otherwise a query is
     * appended, so url U with size small gives U?imageSize=small. A missing link or url gives
     * null.
     */
    override fun getImageUrl(imageSize: String): String? = getLink("image")?.url?.let { if (imageSize.isEmpty()) it else "$it?imageSize=$imageSize" }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PracticeInfoImpl::class.java)
    }
}
