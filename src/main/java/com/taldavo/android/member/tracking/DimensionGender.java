package com.taldavo.android.member.tracking;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values to pass to tracking for the gender dimension.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({DimensionGender.FEMALE, DimensionGender.MALE})
public @interface DimensionGender {
    public static final String FEMALE = "Female";
    public static final String MALE = "Male";
}
