/*
 * Holds one post-visit follow-up item as Gson-mapped fields. These are category, description,
 * reason and specialty text, optional notes and type, a resolved flag, a numeric time and optional
 * referral details.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.visit.PostVisitFollowUpItem
import com.taldavo.sdk.entity.visit.PostVisitFollowUpItemReferralDetails
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import java.util.Date

class PostVisitFollowUpItemImpl : AbsIdEntity(), PostVisitFollowUpItem {
    @Expose
    override var category: String = ""

    @Expose
    override var description: String = ""

    @Expose
    override var notes: String? = null

    @Expose
    override var isResolved: Boolean = false

    @Expose
    override var specialtyName: String = ""

    @Expose
    override var time: Long = 0

    @Expose
    override var type: String? = null

    @Expose
    override var reason: String = ""

    @Expose
    override val referralDetails: PostVisitFollowUpItemReferralDetailsImpl? = null

    /**
     * Exposes the private createdDate through a function, so callers can read it but not set it;
     * it is null when the JSON omits it.
     */
    override fun createdDate(): Date? = createdDate

    @Expose
    private var createdDate: Date? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PostVisitFollowUpItemImpl::class.java)
    }
}
