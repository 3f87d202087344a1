package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity
import java.util.Date

/**
 * Represents a follow-up item resulting from a visit.
 */
interface PostVisitFollowUpItem : SDKEntity {
    /**
     * The category of the domain to which this post-visit item belongs.
     */
    val category: String

    /**
     * The description of this post visit follow up item.
     */
    val description: String

    /**
     * The notes for this post visit follow up item.
     */
    val notes: String?

    /**
     * Returns whether this post visit follow up item is resolved.
     */
    val isResolved: Boolean

    /**
     * The specialty of the referred provider.
     */
    val specialtyName: String

    /**
     * The time associated with this post-visit item.
     */
    val time: Long

    /**
     * Returns the item creation date.
     */
    fun createdDate(): Date?

    /**
     * The type of post-visit item, as defined by the domain to which it belongs.
     */
    val type: String?

    /**
     * The reason provided by the provider associated with this post-visit item.
     */
    val reason: String

    /**
     * The details of the referral for this post-visit item.
     */
    val referralDetails: PostVisitFollowUpItemReferralDetails?
}
