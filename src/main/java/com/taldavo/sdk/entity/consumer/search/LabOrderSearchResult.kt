/*
 * One page of lab orders, paged through LabOrderSearchRequest values.
 */
package com.taldavo.sdk.entity.consumer.search

import com.taldavo.sdk.entity.visit.LabOrder

/**
 * A [LabOrderSearchResult].
 */
interface LabOrderSearchResult : BasePageResult<LabOrderSearchRequest, LabOrder> {
    override val searchItems: List<LabOrder>
}
