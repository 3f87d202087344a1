/*
 * Defines two visit-type labels, Scheduled and On Demand, which lint checks only at source level.
 */
package com.taldavo.android.member.tracking;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({ DimensionVisitType.SCHEDULED, DimensionVisitType.ON_DEMAND })
public @interface DimensionVisitType {
    String SCHEDULED = "Scheduled";
    String ON_DEMAND = "On Demand";
}
