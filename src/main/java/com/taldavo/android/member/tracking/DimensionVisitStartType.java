/*
 * Names four visit-start labels, which lint enforces only where @DimensionVisitStartType annotates
 * a String.
 */
package com.taldavo.android.member.tracking;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({DimensionVisitStartType.AVAILABLE_NOW, DimensionVisitStartType.MOST_AVAILABLE,
        DimensionVisitStartType.ASK_ME, DimensionVisitStartType.DIRECT})
public @interface DimensionVisitStartType {
    // Fields in an annotation type are implicitly public static final, so they need no modifiers.
    String AVAILABLE_NOW = "Available Now";
    String MOST_AVAILABLE = "Most Available";
    String DIRECT = "Direct";
    String ASK_ME = "Ask Me";
}
