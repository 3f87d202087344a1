/*
 * Declares the three gender strings lint accepts in annotated places; source retention means there
 * is no runtime check.
 */
package com.taldavo.android.member.entities.member;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({GenderDefaultKeys.MALE, GenderDefaultKeys.FEMALE, GenderDefaultKeys.UNKNOWN})
@Retention(RetentionPolicy.SOURCE)
public @interface GenderDefaultKeys {
    String FEMALE = "FEMALE";
    String UNKNOWN = "UNKNOWN";
    String MALE = "MALE";
}
