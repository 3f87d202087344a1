/*
 * Adds provider summary data to the account fields of AccountImpl: visibility, rating, practice,
 * specialty, gender and waiting-room count. The class is open so ProviderImpl can extend it. Image
 * questions are answered from the entity's links.
 */
package com.taldavo.sdk.internal.entity.provider

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Account
import com.taldavo.sdk.entity.practice.PracticeInfo
import com.taldavo.sdk.entity.provider.ProviderInfo
import com.taldavo.sdk.entity.provider.ProviderType
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AccountImpl
import com.taldavo.sdk.internal.entity.practice.PracticeInfoImpl

open class ProviderInfoImpl : AccountImpl(), ProviderInfo {
    @Expose
    override var visibility: String? = null

    @Expose
    override var rating: Int = 0

    @Expose
    override val practiceInfo: PracticeInfoImpl = PracticeInfoImpl()

    @Expose
    override val specialty: ProviderTypeImpl? = null

    @Expose
    override var gender: String? = null

    @Expose
    override var localizedGenderName: String? = null

    @Expose
    override var isNTN: Boolean = false

    @Expose
    override var waitingRoomCount: Int = 0

    @Expose
    override var sourceId: String = ""

    /**
     * Filled from the JSON key hasImage. The hasImage() function below ignores it and checks the
     * image link instead.
     */
    @Expose
    override var hasImage: Boolean = false

    /**
     * Follows the same rule as PracticeInfoImpl.getImageUrl: the size is appended as ?imageSize=,
     * an empty size returns the url unchanged, and a missing link gives null.
     */
    override fun getImageUrl(imageSize: String): String? = getLink("image")?.url?.let { if (imageSize.isEmpty()) it else "$it?imageSize=$imageSize" }

    override fun hasImage(): Boolean = getLink("image") != null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ProviderInfoImpl::class.java)
    }
}
