/*
 * A paged search request for post-visit follow-ups that adds a record type string and a resolved
 * flag to the inherited paging and date fields. BuilderImpl fills a single request created with
 * the builder, and build() returns that same instance.
 */
package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.search.PostVisitFollowUpSearchRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class PostVisitFollowUpSearchRequestImpl : BasePageRequestImpl(), PostVisitFollowUpSearchRequest {
    @Expose
    override var recordType: String = ""

    @Expose
    override var resolved: Boolean = false


    /**
     * Builds a PostVisitFollowUpSearchRequest field by field.
     */
    class BuilderImpl : BasePageRequestImpl.BaseBuilderImpl<PostVisitFollowUpSearchRequest, PostVisitFollowUpSearchRequestImpl>(PostVisitFollowUpSearchRequestImpl()), PostVisitFollowUpSearchRequest.Builder {
        /**
         * The setter is named setType but stores into recordType, so trace the value through
         * recordType when following it into the request.
         */
        override fun setType(recordType: String): PostVisitFollowUpSearchRequest.Builder {
            request.recordType = recordType
            return this
        }

        override fun setResolved(resolved: Boolean): PostVisitFollowUpSearchRequest.Builder {
            request.resolved = resolved
            return this
        }

        override fun build(): PostVisitFollowUpSearchRequest = request
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PostVisitFollowUpSearchRequestImpl::class.java)
    }
}
