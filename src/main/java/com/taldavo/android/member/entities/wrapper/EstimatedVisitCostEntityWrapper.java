/*
 * Unwraps one EstimatedVisitCost. getWrapped returns the estimatedVisitCost field unchanged,
 * giving generic AbsEntityWrapper callers the cost entity, or null if nothing filled it.
 */
package com.taldavo.android.member.entities.wrapper;

import com.taldavo.android.member.entities.AbsEntityWrapper;
import com.taldavo.android.member.entities.provider.info.EstimatedVisitCost;

/**
 * The server's answer that carries one EstimatedVisitCost under "estimatedVisitCost".
 */
public class EstimatedVisitCostEntityWrapper extends AbsEntityWrapper<EstimatedVisitCost> {

    private EstimatedVisitCost estimatedVisitCost;

    @Override
    public EstimatedVisitCost getWrapped() {
        return estimatedVisitCost;
    }
}
