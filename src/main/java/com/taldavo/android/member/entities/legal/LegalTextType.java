/*
 * Restricts annotated strings to three legal text type values; with source retention, lint makes
 * the check and nothing is enforced at runtime.
 */
package com.taldavo.android.member.entities.legal;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({LegalTextType.LEGAL_ENTITY, LegalTextType.SPECIALITY_LEGAL_ENTITY, LegalTextType.DISCLAIMER})
@Retention(RetentionPolicy.SOURCE)
public @interface LegalTextType {
    String LEGAL_ENTITY = "LegalEntity";
    String SPECIALITY_LEGAL_ENTITY = "SpecialtyLegalEntity";
    String DISCLAIMER = "Disclaimer";
}
