package com.taldavo.android.member.tracking;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values to pass to tracking for the accessibility mode dimension.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({DimensionAccessibilityMode.ENABLED, DimensionAccessibilityMode.DISABLED})
public @interface DimensionAccessibilityMode {
    public static final String ENABLED = "Enabled";
    public static final String DISABLED = "Disabled";
}
