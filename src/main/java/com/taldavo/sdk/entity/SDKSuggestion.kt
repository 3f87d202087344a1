/*
 * String constants for response suggestions, kept in a companion object under a source-only
 * annotation, so the annotation can mark String values without existing at runtime. Each value
 * spells exactly its own name, so a received string matches a constant by plain equality.
 */
package com.taldavo.sdk.entity

@Retention(AnnotationRetention.SOURCE)
annotation class SDKSuggestion {
    companion object {
        /**
         * Entries are in alphabetical order; keep that order when adding one so duplicates are
         * easy to spot.
         */
        const val ATTACHMENT_TOO_BIG = "ATTACHMENT_TOO_BIG"
        const val ATTACHMENT_TYPE_NOT_ALLOWED = "ATTACHMENT_TYPE_NOT_ALLOWED"
        const val CANNOT_CHANGE_RECIPIENT = "CANNOT_CHANGE_RECIPIENT"
        const val CANNOT_REPLY = "CANNOT_REPLY"
        const val CONSUMER_ALREADY_IN_VISIT = "CONSUMER_ALREADY_IN_VISIT"
        const val EMAIL_IN_USE = "EMAIL_IN_USE"
        const val FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST"
        const val FILE_EXTENSION_INVALID = "FILE_EXTENSION_INVALID"
        const val HEALTH_PLAN_VALIDATION_UNAVAILABLE = "HEALTH_PLAN_VALIDATION_UNAVAILABLE"
        const val INVALID_CLIENT_KEY = "INVALID_CLIENT_KEY"
        const val INVALID_COUPON_CODE = "INVALID_COUPON_CODE"
        const val INVALID_CREDENTIALS = "INVALID_CREDENTIALS"
        const val INVALID_PASSWORD = "INVALID_PASSWORD"
        const val INVALID_SERVICE_KEY = "INVALID_SERVICE_KEY"
        const val INVALID_SUBSCRIPTION_INFO = "INVALID_SUBSCRIPTION_INFO"
        const val MATCHMAKER_ALREADY_ACTIVE = "MATCHMAKER_ALREADY_ACTIVE"
        const val MATCHMAKER_CANNOT_CANCEL = "MATCHMAKER_CANNOT_CANCEL"
        const val NEED_DETAILS = "NEED_DETAILS"
        const val NO_SPECIFIED_IMAGE = "NO_SPECIFIED_IMAGE"
        const val PROVIDER_UNAVAILABLE = "PROVIDER_UNAVAILABLE"
        const val RECIPIENT_NOT_ALLOWED = "RECIPIENT_NOT_ALLOWED"
        const val SCHEDULED_DOWNTIME = "SCHEDULED_DOWNTIME"
        const val SERVICE_UNAVAILABLE = "SERVICE_UNAVAILABLE"
        const val UNEXPECTED_ERROR = "UNEXPECTED_ERROR"
    }
}
