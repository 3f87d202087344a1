/*
 * A paged search request for document records that adds a sort order to the inherited paging and
 * date fields. BuilderImpl creates one empty request and writes each setter's value into it.
 */
package com.taldavo.sdk.internal.entity.consumer.search

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.search.DocumentRecordSearchRequest
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class DocumentRecordSearchRequestImpl : BasePageRequestImpl(), DocumentRecordSearchRequest {
    @Expose
    override var sortOrder: String = ""


    /**
     * Builds a DocumentRecordSearchRequest field by field.
     */
    class BuilderImpl : BasePageRequestImpl.BaseBuilderImpl<DocumentRecordSearchRequest, DocumentRecordSearchRequestImpl>(DocumentRecordSearchRequestImpl()), DocumentRecordSearchRequest.Builder {
        override fun setSortOrder(sortOrder: String): DocumentRecordSearchRequest.Builder {
            request.sortOrder = sortOrder
            return this
        }

        /**
         * Returns the very instance the setters wrote to, not a copy, so calling a setter after
         * build() still changes the built request.
         */
        override fun build(): DocumentRecordSearchRequest = request
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(DocumentRecordSearchRequestImpl::class.java)
    }
}
