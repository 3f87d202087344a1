/*
 * Search request for providers the consumer has seen before, limited by practice, search type and
 * an optional maximum result count. BuilderImpl fills one instance field by field and hands that
 * instance out from build().
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.PastProvidersSearchRequest
import com.taldavo.sdk.entity.practice.Practice
import com.taldavo.sdk.entity.practice.PracticeSearchType
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.taldavo.sdk.internal.entity.practice.PracticeImpl
import com.taldavo.sdk.internal.entity.practice.PracticeSearchTypeImpl

class PastProvidersSearchRequestImpl : AbsSDKEntity(), PastProvidersSearchRequest {
    /**
     * Null when not set; nothing here checks the value for range.
     */
    @Expose
    override var maxResults: Int? = null

    /**
     * Both default to blank implementations rather than null, so a request built without setters
     * still carries objects.
     */
    @Expose
    override var practice: Practice = PracticeImpl()

    @Expose
    override var type: PracticeSearchType = PracticeSearchTypeImpl()


    /**
     * Builds a PastProvidersSearchRequest field by field.
     */
    class BuilderImpl : PastProvidersSearchRequest.Builder {
        // Each builder owns exactly one request, and build() returns it without copying, so
        // setters called after build() change that same object.
        private val request = PastProvidersSearchRequestImpl()

        override fun setPractice(practice: Practice): PastProvidersSearchRequest.Builder {
            request.practice = practice
            return this
        }

        override fun setType(type: PracticeSearchType): PastProvidersSearchRequest.Builder {
            request.type = type
            return this
        }

        // Accepts null, which puts maxResults back in its unset state.
        override fun setMaxResults(maxResults: Int?): PastProvidersSearchRequest.Builder {
            request.maxResults = maxResults
            return this
        }

        override fun build(): PastProvidersSearchRequest = request
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PastProvidersSearchRequestImpl::class.java)
    }
}
