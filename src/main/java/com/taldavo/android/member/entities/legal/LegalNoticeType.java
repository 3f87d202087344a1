/*
 * Declares the two string values lint accepts wherever a legal notice type is annotated; the check
 * is compile-time only.
 */
package com.taldavo.android.member.entities.legal;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({LegalNoticeType.PRIVACY_POLICY, LegalNoticeType.TERMS_OF_USE})
public @interface LegalNoticeType {
    String PRIVACY_POLICY = "PrivacyPolicy";
    String TERMS_OF_USE = "TermsOfUse";
}
