package com.taldavo.sdk.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indicates the reason for a validation failure.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ValidationReason {

    /**
     * Validation reason indicating that this value was invalid.
     */
    String FIELD_INVALID_VALUE = "FIELD_INVALID_VALUE";
    /**
     * Validation reason indicating that this value was an invalid format.
     */
    String FIELD_INVALID_FORMAT = "FIELD_INVALID_FORMAT";
    /**
     * Validation reason indicating that this value is required.
     */
    String FIELD_REQUIRED = "FIELD_REQUIRED";
    /**
     * Validation reason indicating that this value is too short.
     */
    String FIELD_TOO_SHORT = "FIELD_TOO_SHORT";
    /**
     * Validation reason indicating that this value is not part of a required set (must conform to at least
     * one aspect of a set).
     */
    String FIELD_PART_OF_SET = "FIELD_PART_OF_SET";
    /**
     * Validation reason indicating that this value has not been selected, or a list of items that includes
     * this item does not have one selected.
     */
    String FIELD_INVALID_SELECTION = "FIELD_INVALID_SELECTION";

    /**
     * Validation reason indicating that this value is out of range (i.e. greater than a maximum or less than
     * a minimum).
     */
    String FIELD_OUT_OF_RANGE = "FIELD_OUT_OF_RANGE";
    /**
     * Validation reason indicating that an attachment is too large.
     */
    String FIELD_ATTACHMENT_TOO_BIG = "FIELD_ATTACHMENT_TOO_BIG";

    /**
     * Validation reason indicating that an attachment type is not accepted.
     */
    String FIELD_ATTACHMENT_TYPE_REJECTED = "FIELD_ATTACHMENT_TYPE_REJECTED";
    /**
     * Validation reason indicating that a prerequisite field is missing data.
     */
    String MISSING_PREREQ = "MISSING_PREREQ";
}
