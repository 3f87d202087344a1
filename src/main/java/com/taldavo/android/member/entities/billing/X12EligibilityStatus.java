/*
 * Fixed set of outcomes an eligibility check can report.
 */
package com.taldavo.android.member.entities.billing;

public enum X12EligibilityStatus {

    COVERED,
    NOT_COVERED,
    REQUEST_VALIDATION_RESPONSE,
    FAILED,
    CANCELLED,
    NOT_ELIGIBLE;

}
