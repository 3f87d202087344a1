package com.taldavo.android.member.tracking;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values to pass to tracking for the age group dimension.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({DimensionAgeGroup.CHILD, DimensionAgeGroup.ADULT})
public @interface DimensionAgeGroup {
    public static final String CHILD = "Child";
    public static final String ADULT = "Adult";
}
