package com.taldavo.android.member.tracking;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values to pass to tracking for the remember-me toggle state.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({DimensionRememberMeState.CHECKED, DimensionRememberMeState.UNCHECKED})
public @interface DimensionRememberMeState {
    public static final String CHECKED = "Checked";
    public static final String UNCHECKED = "Unchecked";
}
