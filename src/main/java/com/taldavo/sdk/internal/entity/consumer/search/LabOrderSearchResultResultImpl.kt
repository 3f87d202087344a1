/*
 * One page of lab order search results whose neighboring page requests are
 * LabOrderSearchRequestImpl. searchItems exposes the page items, or an empty list when none were
 * present.
 */
package com.taldavo.sdk.internal.entity.consumer.search

import com.taldavo.sdk.entity.consumer.search.LabOrderSearchResult
import com.taldavo.sdk.entity.visit.LabOrder
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.visit.LabOrderImpl

class LabOrderSearchResultResultImpl : BasePageResultImpl<LabOrderSearchRequestImpl, LabOrderImpl>(), LabOrderSearchResult {
    override val searchItems: List<LabOrder>
        get() = getPageItems()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(LabOrderSearchResultResultImpl::class.java)
    }
}
