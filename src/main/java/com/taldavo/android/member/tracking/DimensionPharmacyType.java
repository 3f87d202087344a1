/*
 * Lists four pharmacy-type labels for tracking; @StringDef lets lint reject other string literals
 * wherever the annotation is applied.
 */
package com.taldavo.android.member.tracking;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values to pass to tracking for the pharmacy type dimension.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({DimensionPharmacyType.NONE, DimensionPharmacyType.MAIL_ORDER, DimensionPharmacyType.HOME,
        DimensionPharmacyType.RETAIL})
public @interface DimensionPharmacyType {
    public static final String NONE = "None";
    public static final String MAIL_ORDER = "Mail Order";
    // The constant is named HOME, but the string it carries is Home Delivery.
    public static final String HOME = "Home Delivery";
    public static final String RETAIL = "Retail Pharmacy";
}
