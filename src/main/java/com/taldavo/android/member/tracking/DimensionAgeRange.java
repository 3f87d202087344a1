/*
 * Defines eight age-range labels for tracking; @StringDef with SOURCE retention means lint checks
 * them in source only, and at runtime they are plain strings.
 */
package com.taldavo.android.member.tracking;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values to pass to tracking for the age range dimension.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({DimensionAgeRange.ZERO_TO_11, DimensionAgeRange.TWELVE_TO_17, DimensionAgeRange.EIGHTEEN_TO_24,
        DimensionAgeRange.TWENTYFIVE_TO_34, DimensionAgeRange.THIRTYFIVE_TO_44, DimensionAgeRange.FORTYFIVE_TO_54,
        DimensionAgeRange.FIFTYFIVE_TO_64, DimensionAgeRange.SIXTYFIVE_PLUS})
public @interface DimensionAgeRange {
    // Bounds are whole years and adjacent ranges share no value: an age of 11 maps to 0-11 and an
    // age of 12 to 12-17.
    public static final String ZERO_TO_11 = "0-11";
    public static final String TWELVE_TO_17 = "12-17";
    public static final String EIGHTEEN_TO_24 = "18-24";
    public static final String TWENTYFIVE_TO_34 = "25-34";
    public static final String THIRTYFIVE_TO_44 = "35-44";
    public static final String FORTYFIVE_TO_54 = "45-54";
    public static final String FIFTYFIVE_TO_64 = "55-64";
    // The top range is open-ended, with no upper bound.
    public static final String SIXTYFIVE_PLUS = "65+";
}
