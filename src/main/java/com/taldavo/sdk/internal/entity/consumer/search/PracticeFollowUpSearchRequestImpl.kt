/*
 * A paged search request for practice follow-ups whose only addition to the inherited paging and
 * date fields is a resolved flag, false by default. BuilderImpl writes into one request created
 * with it, and build() returns that instance.
 */
package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class PracticeFollowUpSearchRequestImpl : BasePageRequestImpl(), PracticeFollowUpSearchRequest {
    @Expose
    override var resolved: Boolean = false


    /**
     * Builds a PracticeFollowUpSearchRequest field by field.
     */
    class BuilderImpl : BasePageRequestImpl.BaseBuilderImpl<PracticeFollowUpSearchRequest, PracticeFollowUpSearchRequestImpl>(PracticeFollowUpSearchRequestImpl()), PracticeFollowUpSearchRequest.Builder {
        /**
         * The parameter is a primitive Boolean, so unlike the lab order filter this flag has no
         * null state: leaving it unset keeps false.
         */
        override fun setResolved(resolved: Boolean): PracticeFollowUpSearchRequest.Builder {
            request.resolved = resolved
            return this
        }

        override fun build(): PracticeFollowUpSearchRequest = request
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PracticeFollowUpSearchRequestImpl::class.java)
    }
}
