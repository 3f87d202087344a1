/*
 * Declares SDKErrorReason, an Android StringDef annotation that limits a String to a fixed set of
 * error-reason codes, with the codes themselves held as compile-time constants in its companion
 * object. Code that reports an SDK error carries one of these strings, and callers compare it with
 * the constants to choose a reaction. The StringDef list and the companion constants must be kept
 * in step: the list names which constants lint accepts wherever @SDKErrorReason is applied, and
 * the constants give each code its actual text. Several constants have a value that differs from
 * their Kotlin name, so matching must always go through the constant and never through a
 * hand-typed copy of its name.
 */
package com.taldavo.sdk.entity

import androidx.annotation.StringDef

/**
 * Reasons for server request failures. These constants can be used to determine the specific failure
 * cause of an SDK error.
 */
@StringDef(
    SDKErrorReason.RUNTIME_EXCEPTION, SDKErrorReason.SDK_CONFIGURATION_ERROR, SDKErrorReason.USER_NOT_FOUND, SDKErrorReason.PRACTICE_NOT_FOUND,
    SDKErrorReason.VALIDATION_ENROLLMENT_ERROR, SDKErrorReason.VALIDATION_HP_FEED_CONTROLLED, SDKErrorReason.VALIDATION_INVALID_COUPON,
    SDKErrorReason.VALIDATION_PRIMARY_SUBSCRIBER_DOB_IN_FUTURE, SDKErrorReason.VALIDATION_DEPENDENT_DOB_IN_FUTURE, SDKErrorReason.VALIDATION_DEPENDENT_OVERAGE,
    SDKErrorReason.VALIDATION_START_DATE_AFTER_END_DATE, SDKErrorReason.PROVIDER_NOT_LICENSED_FOR_CONSUMER_STATE, SDKErrorReason.EMAIL_WELCOME_NOT_SENT,
    SDKErrorReason.EMAIL_ADDRESS_NOT_FOUND, SDKErrorReason.FILE_VIRUS_SCAN_FAILED, SDKErrorReason.FILE_READ_ERROR, SDKErrorReason.VALIDATION_SOURCE_ID_IN_USE, SDKErrorReason.VALIDATION_EMAIL_IN_USE, SDKErrorReason.RUNTIME_EXCEPTION,
    SDKErrorReason.SDK_CONFIGURATION_ERROR, SDKErrorReason.MALFORMED_REST_RESPONSE, SDKErrorReason.CONNECTION_TIMEOUT, SDKErrorReason.GENERIC_EXCEPTION,
    SDKErrorReason.VERSION_INCOMPATIBLE, SDKErrorReason.VERSION_INFO_MISSING, SDKErrorReason.DISCONNECTED, SDKErrorReason.PRIVACY_DISCLAIMER_MISSING,
    SDKErrorReason.VALIDATION_MULTIPLE_MATCHES_FOUND, SDKErrorReason.VALIDATION_PARTIAL_MATCH_FOUND, SDKErrorReason.VALIDATION_CONSUMER_UNDERAGE,
    SDKErrorReason.VALIDATION_CONSUMER_ENROLLED, SDKErrorReason.PRACTICE_NOT_FOUND, SDKErrorReason.AUTH_DTC_NOT_ALLOWED, SDKErrorReason.AUTH_CONCURRENT_SESSION, SDKErrorReason.AUTH_REQUIRED,
    SDKErrorReason.AUTH_TWO_FACTOR_MAX_RETRY_REACHED, SDKErrorReason.AUTH_TWO_FACTOR_INVALID_CODE, SDKErrorReason.AUTH_IOS_DISABLED,
    SDKErrorReason.AUTH_TWO_FACTOR_EXPIRED_CODE, SDKErrorReason.AUTH_TWO_FACTOR_INVALID_PHONE_NUMBER, SDKErrorReason.AUTH_ACCOUNT_LOCKED, SDKErrorReason.EXTERNAL_AUTH_SYSTEM_UNAVAILABLE, SDKErrorReason.EXTERNAL_AUTH_UNAUTHORIZED,
    SDKErrorReason.EXTERNAL_AUTH_INVALID_REQUEST, SDKErrorReason.EXTERNAL_AUTH_CONFLICT, SDKErrorReason.EXTERNAL_AUTH_SYSTEM_ERROR, SDKErrorReason.EXTERNAL_AUTH_NOT_FOUND, SDKErrorReason.EXTERNAL_AUTH_NO_CONTENT, SDKErrorReason.EXTERNAL_AUTH_ACCESS_DENIED,
    SDKErrorReason.AUTHZ_FORBIDDEN, SDKErrorReason.AUTH_ACCESS_DENIED, SDKErrorReason.AUTH_SYSTEM_UNSTABLE, SDKErrorReason.AUTH_INFO_MISSING, SDKErrorReason.AUTH_DEVICE_NOT_FOUND, SDKErrorReason.AUTH_SCHEDULED_DOWNTIME,
    SDKErrorReason.AUTH_INVALID_REQUEST_FOR_DEVICE, SDKErrorReason.AUTH_ACCOUNT_INACTIVE, SDKErrorReason.AUTH_ACCOUNT_NOT_ENROLLED, SDKErrorReason.ENG_INVALID_DISPOSITION, SDKErrorReason.ENG_NOT_FOUND, SDKErrorReason.ENG_GENERIC_FAILURE,
    SDKErrorReason.ENG_SCHEDULING_FAILURE, SDKErrorReason.ENG_INITIATOR_MISMATCH, SDKErrorReason.ENG_USER_ALREADY_ACTIVE, SDKErrorReason.ENG_INITIATOR_REQUIRED_VITALS_MISSING, SDKErrorReason.ENG_MULTI_WAY_VIDEO_NOT_ENABLED,
    SDKErrorReason.ENG_INITIATOR_REQUIRED_ADDRESS_MISSING, SDKErrorReason.ENG_EXPIRED, SDKErrorReason.ENG_TOO_MANY_VIDEO_INVITES, SDKErrorReason.ENG_INITIATOR_INVALID_PHONE_NUMBER, SDKErrorReason.VALIDATION_TERM_BLACKLISTED,
    SDKErrorReason.GUEST_EMAIL_ALREADY_INVITED, SDKErrorReason.IVR_OUTDIAL_FAILED, SDKErrorReason.CONNECTION_TIMEOUT, SDKErrorReason.COST_CALCULATION_FAILED, SDKErrorReason.FILE_ALREADY_EXISTS, SDKErrorReason.FILE_TYPE_INVALID,
    SDKErrorReason.CREDIT_CARD_VALIDATION_ERROR, SDKErrorReason.CREDIT_CARD_MISSING, SDKErrorReason.CREDIT_CARD_DECLINED_ERROR, SDKErrorReason.CREDIT_CARD_INCORRECT_CVV, SDKErrorReason.CREDIT_CARD_RESIDENCY_CHECK_FAILED,
    SDKErrorReason.CREDIT_CARD_INVALID_ZIP, SDKErrorReason.FEATURE_NOT_ENABLED, SDKErrorReason.MSG_TYPE_INVALID, SDKErrorReason.SECURE_MSG_MISSING, SDKErrorReason.ATTACHMENT_READ_ERROR, SDKErrorReason.ATTACHMENT_NOT_FOUND, SDKErrorReason.DEVICE_NOT_FOUND,
    SDKErrorReason.VALIDATION_BAD_DATE, SDKErrorReason.VALIDATION_BAD_DATE_FORMAT, SDKErrorReason.VALIDATION_CONTACT_INFO_MISSING, SDKErrorReason.VALIDATION_BAD_EMPLOYER_CODE, SDKErrorReason.VALIDATION_BAD_ENUM, SDKErrorReason.CONSUMER_NOT_FOUND,
    SDKErrorReason.VALIDATION_BAD_PASSWORD, SDKErrorReason.VALIDATION_BAD_INTEGER_FORMAT, SDKErrorReason.VALIDATION_BAD_ENUM_FORMAT, SDKErrorReason.VALIDATION_BAD_ELIG_REQUEST_ID, SDKErrorReason.VALIDATION_BAD_ELIG_INFO, SDKErrorReason.EMAIL_WELCOME_NOT_SENT, SDKErrorReason.FIRST_AVAILABLE_CONFIGURATION_NOT_FOUND,
    SDKErrorReason.HEALTH_PLAN_CARD_IMAGE_NOT_FOUND, SDKErrorReason.HEALTH_PLAN_NOT_FOUND, SDKErrorReason.VALIDATION_REQ_PARAM_MISSING, SDKErrorReason.VALIDATION_REQ_PARAM_TOO_SHORT,
    SDKErrorReason.VALIDATION_REQ_PARAM_INVALID, SDKErrorReason.VALIDATION_ELIG_EXCEPTION, SDKErrorReason.VALIDATION_BAD_GROUP_KEY, SDKErrorReason.VALIDATION_BAD_PAGINATION_LIMIT_VALUE, SDKErrorReason.VALIDATION_BAD_PAGINATION_START_INDEX_VALUE,
    SDKErrorReason.VALIDATION_BAD_COORDINATE_FORMAT, SDKErrorReason.CREDIT_CARD_INVALID_ZIP, SDKErrorReason.VALIDATION_BAD_TIMEZONE_FORMAT, SDKErrorReason.FEATURE_NOT_ENABLED, SDKErrorReason.MEMBER_NOT_ELIGIBLE_FOR_SPEEDPASS, SDKErrorReason.PROVIDER_NOT_FOUND, SDKErrorReason.NO_PATIENTS_WAITING, SDKErrorReason.PROVIDER_NOT_AVAILABLE, SDKErrorReason.PROVIDER_OFFLINE, SDKErrorReason.TRACKER_TEMPLATE_NOT_FOUND, SDKErrorReason.TRACKERS_NOT_FOUND,
    SDKErrorReason.TRACKER_SAVE_ENTRY_FAILURE, SDKErrorReason.PROVIDER_BUSY, SDKErrorReason.TRACKER_DELETE_ENTRY_FAILURE, SDKErrorReason.CONSUMER_PRIMARY_PHARMACY_NOT_FOUND,
    SDKErrorReason.CONSUMER_SHIPPING_ADDRESS_NOT_FOUND, SDKErrorReason.AUTH_PAIRING_NOT_FOUND, SDKErrorReason.CONSUMER_BUSY, SDKErrorReason.MEMBER_NOT_ELIGIBLE_FOR_SPEEDPASS, SDKErrorReason.CHECK_IN_LATE, SDKErrorReason.CHECK_IN_EARLY, SDKErrorReason.DEPENDENT_NOT_FOUND,
    SDKErrorReason.AUTH_TWO_FACTOR_INVALID_CODE, SDKErrorReason.FILE_VIRUS_SCAN_FAILED, SDKErrorReason.ENG_NOT_FOUND, SDKErrorReason.DEVICE_LIVE_STREAM_NETWORK_ERROR, SDKErrorReason.INVALID_DEVICE_PAIRING_STATUS, SDKErrorReason.WR_COUNT_PAST_VIDEO_CALLBACK_THRESHOLD,
    SDKErrorReason.VIDEO_CALLBACK_IVR_EXCEPTION, SDKErrorReason.MATCHMAKER_NO_TICKET_AVAILABLE, SDKErrorReason.MATCHMAKER_INVALID_STATE, SDKErrorReason.DEVICE_LS_RECURRING_NETWORK_ERROR, SDKErrorReason.DEVICE_LS_PAIRING_FAILED,
    SDKErrorReason.DEVICE_LS_TIMEOUT_REACHED, SDKErrorReason.DEVICE_INTEGRATION_NOT_FOUND, SDKErrorReason.WAITING_ROOM_ACCESS_DENIED
)
@Retention(AnnotationRetention.SOURCE)
annotation class SDKErrorReason {
    // Every member here is a const val String, so the compiler copies its literal into each place
    // that uses it. If a value is changed here, any code compiled against the old value keeps the
    // old text until it is rebuilt. Values are matched by content: in Kotlin, == on Strings
    // compares characters, so a reason string built elsewhere matches a constant whenever its text
    // is equal. The name and the text can differ. CONSUMER_NOT_FOUND holds "MEMBER_NOT_FOUND", so
    // an incoming "MEMBER_NOT_FOUND" equals CONSUMER_NOT_FOUND, while the text
    // "CONSUMER_NOT_FOUND" equals no constant at all. The same holds for CONSUMER_BUSY
    // ("MEMBER_BUSY") and for the three DEVICE_LS_ constants, whose values carry no DEVICE_LS_
    // prefix.
    companion object {
        /**
         * A generic runtime exception occurred within the SDK. Check the cause for further information.
         */
        const val RUNTIME_EXCEPTION = "RUNTIME_EXCEPTION"

        /**
         * There is a problem with your SDK configuration. Check the cause for further information.
         */
        const val SDK_CONFIGURATION_ERROR = "SDK_CONFIGURATION_ERROR"

        /**
         * The engagement cannot be found.
         */
        const val ENG_NOT_FOUND = "ENG_NOT_FOUND"

        /**
         * A user with the specified unique ID cannot be found in the account configuration.
         */
        const val USER_NOT_FOUND = "USER_NOT_FOUND"

        /**
         * A practice with the specified unique ID cannot be found in the account configuration.
         */
        const val PRACTICE_NOT_FOUND = "PRACTICE_NOT_FOUND"

        /**
         * The URL in the REST request to the server is malformed. Check your API configuration for errors.
         */
        const val MALFORMED_REST_RESPONSE = "MALFORMED_REST_RESPONSE"

        /**
         * The URL in the REST request to the server did not respond before timeout expiration.
         */
        const val CONNECTION_TIMEOUT = "CONNECTION_TIMEOUT"

        /**
         * The API returned an unspecified error.
         */
        const val GENERIC_EXCEPTION = "GENERIC_EXCEPTION"

        /**
         * The configured API version is incompatible with the server.
         */
        const val VERSION_INCOMPATIBLE = "VERSION_INCOMPATIBLE"

        /**
         * Version information for the SDK is missing.
         */
        const val VERSION_INFO_MISSING = "VERSION_INFO_MISSING"

        /**
         * The system could not determine if the device is online.
         */
        const val DISCONNECTED = "DISCONNECTED"

        /**
         * A privacy disclaimer is required to be shown to the consumer.
         */
        const val PRIVACY_DISCLAIMER_MISSING = "PRIVACY_DISCLAIMER_MISSING"

        /**
         * A service error occurred because multiple matches were found.
         */
        const val VALIDATION_MULTIPLE_MATCHES_FOUND = "VALIDATION_MULTIPLE_MATCHES_FOUND"

        /**
         * A service error occurred because partial matches were found.
         */
        const val VALIDATION_PARTIAL_MATCH_FOUND = "VALIDATION_PARTIAL_MATCH_FOUND"

        /**
         * User is underage and therefore unable to enroll in the system.
         */
        const val VALIDATION_CONSUMER_UNDERAGE = "VALIDATION_MEMBER_UNDERAGE"

        /**
         * User is already enrolled in the system.
         */
        const val VALIDATION_CONSUMER_ENROLLED = "VALIDATION_MEMBER_ENROLLED"

        /**
         * The service returned a server-side validation failure probably by ignoring a client-side error.
         */
        const val VALIDATION_REQ_PARAM_INVALID = "VALIDATION_REQ_PARAM_INVALID"

        /**
         * The service returned a server-side validation failure due to a too-short argument, probably by ignoring a client-side error.
         */
        const val VALIDATION_REQ_PARAM_TOO_SHORT = "VALIDATION_REQ_PARAM_TOO_SHORT"

        /**
         * The service returned a server-side validation failure due to a missing argument, probably by ignoring a client-side error.
         */
        const val VALIDATION_REQ_PARAM_MISSING = "VALIDATION_REQ_PARAM_MISSING"

        /**
         * Indicates a invalid pagination limit value specified.
         */
        const val VALIDATION_BAD_PAGINATION_LIMIT_VALUE = "VALIDATION_BAD_PAGINATION_LIMIT_VALUE"
        /**
         * Indicates a invalid pagination start index value specified.
         */
        const val VALIDATION_BAD_PAGINATION_START_INDEX_VALUE = "VALIDATION_BAD_PAGINATION_START_INDEX_VALUE"

        /**
         * Indicates the group key passed was invalid.
         */
        const val VALIDATION_BAD_GROUP_KEY = "VALIDATION_BAD_GROUP_KEY"

        /**
         * Failed general elegibility check
         */
        const val VALIDATION_ELIG_EXCEPTION = "VALIDATION_ELIG_EXCEPTION"

        /**
         * Indicates an invalid ELIG REQUEST Id in API calls
         */
        const val VALIDATION_BAD_ELIG_REQUEST_ID = "VALIDATION_BAD_ELIG_REQUEST_ID"

        /**
         * No health plan card image exists in the system for the customer.
         */
        const val HEALTH_PLAN_CARD_IMAGE_NOT_FOUND = "HEALTH_PLAN_CARD_IMAGE_NOT_FOUND"

        /**
         * No health plan in the system for the customer.
         */
        const val HEALTH_PLAN_NOT_FOUND = "HEALTH_PLAN_NOT_FOUND"

        /**
         * The employer code is invalid.
         */
        const val VALIDATION_BAD_EMPLOYER_CODE = "VALIDATION_BAD_EMPLOYER_CODE"

        /**
         * The service returned a server-side validation failure due to an invalid date argument, probably by ignoring a client-side error.
         */
        const val VALIDATION_BAD_DATE = "VALIDATION_BAD_DATE"

        /**
         * When an incorrect date format is passed.
         */
        const val VALIDATION_BAD_DATE_FORMAT = "VALIDATION_BAD_DATE_FORMAT"

        /**
         * The service returned a server-side validation failure due to an invalid enum value, probably by ignoring a client-side error.
         */
        const val VALIDATION_BAD_ENUM = "VALIDATION_BAD_ENUM"

        /**
         * The user already has an open session.
         */
        const val AUTH_CONCURRENT_SESSION = "AUTH_CONCURRENT_SESSION"

        /**
         * No session exists; user must be authenticated/
         */
        const val AUTH_REQUIRED = "AUTH_REQUIRED"

        /**
         * Direct-to-consumer login is not allowed for this user.
         */
        const val AUTH_DTC_NOT_ALLOWED = "AUTH_DTC_NOT_ALLOWED"

        /**
         * Access from iOS devices is disabled.
         */
        const val AUTH_IOS_DISABLED = "AUTH_IOS_DISABLED"

        /**
         * For AUTH_REQUIRED occurred In a multi-factor authentication scenario, if user exceeds the maximum number of retries.
         */
        const val AUTH_TWO_FACTOR_MAX_RETRY_REACHED = "AUTH_TWO_FACTOR_MAX_RETRY_REACHED"

        /**
         * For AUTH_REQUIRED occurred In multi-factor authentication scenario, if the user has submitted invalid 2-factor authentication code during login.
         */
        const val AUTH_TWO_FACTOR_INVALID_CODE = "AUTH_TWO_FACTOR_INVALID_CODE"

        /**
         * For AUTH_REQUIRED occurred In a multi-factor authentication scenario, if a user has submitted an expired 2-factor authentication code during login.
         */
        const val AUTH_TWO_FACTOR_EXPIRED_CODE = "AUTH_TWO_FACTOR_EXPIRED_CODE"

        /**
         * For AUTH_REQUIRED occurred In a multi-factor authentication scenario, if a user has submitted an invalid phone number to request an authentication code.
         */
        const val AUTH_TWO_FACTOR_INVALID_PHONE_NUMBER = "AUTH_TWO_FACTOR_INVALID_PHONE_NUMBER"

        /**
         * For AUTH_REQUIRED occurred User account is temporarily locked. This can happen more likely if a user attempts to login with wrong
         * username/password credentials for configured attempts limit. Account is locked for configured minutes.
         */
        const val AUTH_ACCOUNT_LOCKED = "AUTH_ACCOUNT_LOCKED"

        /**
         * The external authorization service returned a not-found error.
         */
        const val EXTERNAL_AUTH_NOT_FOUND = "EXTERNAL_AUTH_NOT_FOUND"

        /**
         * When requested system cannot be located.
         */
        const val EXTERNAL_AUTH_SYSTEM_UNAVAILABLE = "EXTERNAL_AUTH_SYSTEM_UNAVAILABLE"

        /**
         * When request authorization is invalid.
         */
        const val EXTERNAL_AUTH_UNAUTHORIZED = "EXTERNAL_AUTH_UNAUTHORIZED"

        /**
         * When invalid request is received with invalid body(JSON) or invalid content-type header.
         */
        const val EXTERNAL_AUTH_INVALID_REQUEST = "EXTERNAL_AUTH_INVALID_REQUEST"

        /**
         * If there is any conflict that prevents the request from being processed.
         */
        const val EXTERNAL_AUTH_CONFLICT = "EXTERNAL_AUTH_CONFLICT"

        /**
         * If external authorization service returns internal server error[500].
         */
        const val EXTERNAL_AUTH_SYSTEM_ERROR = "EXTERNAL_AUTH_SYSTEM_ERROR"

        /**
         * If method not supported or unknown status code [204] is received.
         */
        const val EXTERNAL_AUTH_NO_CONTENT = "EXTERNAL_AUTH_NO_CONTENT"

        /**
         * If there is any access denied error from the server for external authorization service.
         */
        const val EXTERNAL_AUTH_ACCESS_DENIED = "EXTERNAL_AUTH_ACCESS_DENIED"

        /**
         * The user's account has been disabled.
         */
        const val AUTH_ACCOUNT_INACTIVE = "AUTH_ACCOUNT_INACTIVE"

        /**
         * User account is not enrolled in the system. This can mainly occur if the user has not completed confirmation from the email that is sent as part of enrollment.
         */
        const val AUTH_ACCOUNT_NOT_ENROLLED = "AUTH_ACCOUNT_NOT_ENROLLED"

        /**
         * The user's device type is not authorized to perform the operation.
         */
        const val AUTHZ_FORBIDDEN = "AUTHZ_FORBIDDEN"

        /**
         * The user's access to the requested operation is denied.
         */
        const val AUTH_ACCESS_DENIED = "AUTH_ACCESS_DENIED"

        /**
         * The system is temporarily unstable and should be available in a few minutes.
         */
        const val AUTH_SYSTEM_UNSTABLE = "AUTH_SYSTEM_UNSTABLE"

        /**
         * The system could not authorize the operation or the operation could not be completed due to missing arguments in an underlying request.
         */
        const val AUTH_INFO_MISSING = "AUTH_INFO_MISSING"

        /**
         * Pairing request failed as the device could not be found.
         */
        const val AUTH_DEVICE_NOT_FOUND = "AUTH_DEVICE_NOT_FOUND"

        /**
         * The API request is disallowed while the server is under scheduled downtime.
         */
        const val AUTH_SCHEDULED_DOWNTIME = "AUTH_SCHEDULED_DOWNTIME"

        /**
         * The service returned a server-side validation failure due to a device pairing/data access device conflict/compatibility error.
         */
        const val AUTH_INVALID_REQUEST_FOR_DEVICE = "AUTH_INVALID_REQUEST_FOR_DEVICE"

        /**
         * The requested pairing cannot be found.
         */
        const val AUTH_PAIRING_NOT_FOUND = "AUTH_PAIRING_NOT_FOUND"

        /**
         * An invalid disposition is passed.
         */
        const val ENG_INVALID_DISPOSITION = "ENG_INVALID_DISPOSITION"

        /**
         * An unknown error occurred while creating or editing an engagement.
         */
        const val ENG_GENERIC_FAILURE = "ENG_GENERIC_FAILURE"

        /**
         * An error occurred while scheduling an engagement.
         */
        const val ENG_SCHEDULING_FAILURE = "ENG_SCHEDULING_FAILURE"

        /**
         * A user is trying to perform an action on someone else's behalf.
         */
        const val ENG_INITIATOR_MISMATCH = "ENG_INITIATOR_MISMATCH"

        /**
         * A user is trying to create an engagement when they already have one in progress.
         */
        const val ENG_USER_ALREADY_ACTIVE = "ENG_USER_ALREADY_ACTIVE"

        /**
         * Vitals are missing in the create engagement call, but are required.
         */
        const val ENG_INITIATOR_REQUIRED_VITALS_MISSING = "ENG_INITIATOR_REQUIRED_VITALS_MISSING"

        /**
         * An invalid phone number is being written during an engagement.
         */
        const val ENG_INITIATOR_INVALID_PHONE_NUMBER = "ENG_INITIATOR_INVALID_PHONE_NUMBER"

        /**
         * The member address is missing in the create engagement call, but is required.
         */
        const val ENG_INITIATOR_REQUIRED_ADDRESS_MISSING = "ENG_INITIATOR_REQUIRED_ADDRESS_MISSING"

        /**
         * The engagement has expired.
         */
        const val ENG_EXPIRED = "ENG_EXPIRED"

        /**
         * Too many invites to an engagement have been sent.
         */
        const val ENG_TOO_MANY_VIDEO_INVITES = "ENG_TOO_MANY_VIDEO_INVITES"

        /**
         * Multi-way video is not enabled for a client.
         */
        const val ENG_MULTI_WAY_VIDEO_NOT_ENABLED = "ENG_MULTI_WAY_VIDEO_NOT_ENABLED"

        /**
         * An error occurred during enrollment.
         */
        const val VALIDATION_ENROLLMENT_ERROR = "VALIDATION_ENROLLMENT_ERROR"

        /**
         * User is trying to enroll via a client code that is not open to enrollment.
         */
        const val VALIDATION_HP_FEED_CONTROLLED = "VALIDATION_HP_FEED_CONTROLLED"

        /**
         * User is trying to enroll via an invalid coupon code.
         */
        const val VALIDATION_INVALID_COUPON = "VALIDATION_INVALID_COUPON"

        /**
         * Primary account holder's DOB is in the future.
         */
        const val VALIDATION_PRIMARY_SUBSCRIBER_DOB_IN_FUTURE = "VALIDATION_PRIMARY_SUBSCRIBER_DOB_IN_FUTURE"
        /**
         * This is the dependent counterpart of the primary-subscriber date-of-birth check just
         * above, and, like that constant, its text is identical to its name. The consumer
         * constants work differently: VALIDATION_CONSUMER_UNDERAGE holds
         * "VALIDATION_MEMBER_UNDERAGE". Any code that branches on enrollment date-of-birth
         * failures has to test the primary and the dependent value separately, because the two are
         * distinct strings and neither one matches the other.
         */
        const val VALIDATION_DEPENDENT_DOB_IN_FUTURE = "VALIDATION_DEPENDENT_DOB_IN_FUTURE"
        const val VALIDATION_DEPENDENT_OVERAGE = "VALIDATION_DEPENDENT_OVERAGE"
        /**
         * The value equals the name and is listed in the StringDef list next to the two dependent
         * checks above. The string refers to a start date and an end date in general, which sets
         * it apart from VALIDATION_BAD_DATE and VALIDATION_BAD_DATE_FORMAT. Those hold different
         * text, so a handler that tests only the general date codes will not match this one.
         */
        const val VALIDATION_START_DATE_AFTER_END_DATE = "VALIDATION_START_DATE_AFTER_END_DATE"

        /**
         * For Enrollment: Provider is not approved to provide services in member's state of residence.
         */
        const val PROVIDER_NOT_LICENSED_FOR_CONSUMER_STATE = "PROVIDER_NOT_LICENSED_FOR_MEMBER_STATE"

        /**
         * The welcome email could not be sent.
         */
        const val EMAIL_WELCOME_NOT_SENT = "EMAIL_WELCOME_NOT_SENT"

        /**
         * The email address cannot be found.
         */
        const val EMAIL_ADDRESS_NOT_FOUND = "EMAIL_ADDRESS_NOT_FOUND"

        /**
         * Secure message does not exist
         */
        const val SECURE_MSG_MISSING = "SECURE_MSG_MISSING"

        /**
         * Secure message type is not valid
         */
        const val MSG_TYPE_INVALID = "MSG_TYPE_INVALID"

        /**
         * API File Access Error
         */
        const val FILE_ALREADY_EXISTS = "FILE_ALREADY_EXISTS"
        const val FILE_READ_ERROR = "FILE_READ_ERROR"
        /**
         * This is the third code in the file-access group and carries no KDoc of its own. Its text
         * equals its name, and it is listed in the StringDef list. It is a different string from
         * MSG_TYPE_INVALID, which covers secure message types, so a handler that checks
         * message-type failures does not see file-type failures, and the reverse is also true.
         */
        const val FILE_TYPE_INVALID = "FILE_TYPE_INVALID"

        /**
         * The cost calculation failed.
         */
        const val COST_CALCULATION_FAILED = "COST_CALCULATION_FAILED"

        /**
         * File's virus scan failed
         */
        const val FILE_VIRUS_SCAN_FAILED = "FILE_VIRUS_SCAN_FAILED"

        /**
         * Source ID is already in use ( Enroll or Modify )
         */
        const val VALIDATION_SOURCE_ID_IN_USE = "VALIDATION_SOURCE_ID_IN_USE"

        /**
         * Email is already in use ( Enroll or Modify )
         */
        const val VALIDATION_EMAIL_IN_USE = "VALIDATION_EMAIL_IN_USE"

        /**
         * Indicates Credit card validation failure.
         */
        const val CREDIT_CARD_VALIDATION_ERROR = "CREDIT_CARD_VALIDATION_ERROR"

        /**
         * When credit card is missing with credit card enabled on the account.
         */
        const val CREDIT_CARD_MISSING = "CREDIT_CARD_MISSING"

        /**
         * Indicates generate declined credit card error.
         */
        const val CREDIT_CARD_DECLINED_ERROR = "CREDIT_CARD_DECLINED_ERROR"

        /**
         * Indicates incorrect CVV error.
         */
        const val CREDIT_CARD_INCORRECT_CVV = "CREDIT_CARD_INCORRECT_CVV"

        /**
         * Indicates residency check failed.
         */
        const val CREDIT_CARD_RESIDENCY_CHECK_FAILED = "CREDIT_CARD_RESIDENCY_CHECK_FAILED"

        /**
         * Indicated invalid Zip code.
         */
        const val CREDIT_CARD_INVALID_ZIP = "CREDIT_CARD_INVALID_ZIP"

        /**
         * Indicates a given feature is not allowed due to customer configuration settings.
         */
        const val FEATURE_NOT_ENABLED = "FEATURE_NOT_ENABLED"

        /**
         * Indicates there's an issue reading an SDK attachment.
         */
        const val ATTACHMENT_READ_ERROR = "ATTACHMENT_READ_ERROR"

        /**
         * Indicates an attachment was not found on the user's device.
         */
        const val ATTACHMENT_NOT_FOUND = "ATTACHMENT_NOT_FOUND"

        /**
         * When searching For device data, indicates that no device can found associated with the specified id.
         */
        const val DEVICE_NOT_FOUND = "DEVICE_NOT_FOUND"

        /**
         * Required contact information is missing.
         */
        const val VALIDATION_CONTACT_INFO_MISSING = "VALIDATION_CONTACT_INFO_MISSING"

        /**
         * Thrown when an invalid password is given when a password is requested from an end user.
         */
        const val VALIDATION_BAD_PASSWORD = "VALIDATION_BAD_PASSWORD"

        /**
         * When an invalid integer format is passed.
         */
        const val VALIDATION_BAD_INTEGER_FORMAT = "VALIDATION_BAD_INTEGER_FORMAT"

        /**
         * When an incorrect Enum format passed.
         */
        const val VALIDATION_BAD_ENUM_FORMAT = "VALIDATION_BAD_ENUM_FORMAT"

        /**
         * Indicates invalid eligibility information.
         */
        const val VALIDATION_BAD_ELIG_INFO = "VALIDATION_BAD_ELIG_INFO"

        /**
         * When an incorrect Coordinate format passed.
         */
        const val VALIDATION_BAD_COORDINATE_FORMAT = "VALIDATION_BAD_COORDINATE_FORMAT"

        /**
         * when an incorrect TimeZone format passed.
         */
        const val VALIDATION_BAD_TIMEZONE_FORMAT = "VALIDATION_BAD_TIMEZONE_FORMAT"

        /**
         * When a feature is not associated with the patient ( Like Speedpass, Walkin, etc ).
         */
        const val MEMBER_NOT_ELIGIBLE_FOR_SPEEDPASS = "MEMBER_NOT_ELIGIBLE_FOR_SPEEDPASS"

        /**
         * The provider cannot be found.
         */
        const val PROVIDER_NOT_FOUND = "PROVIDER_NOT_FOUND"

        /**
         * No patients are waiting in the list.
         */
        const val NO_PATIENTS_WAITING = "NO_PATIENTS_WAITING"

        /**
         * Indicates that the supplied provider is not available.
         */
        const val PROVIDER_NOT_AVAILABLE = "PROVIDER_NOT_AVAILABLE"

        /**
         * Indicates that the supplied provider is offline.
         */
        const val PROVIDER_OFFLINE = "PROVIDER_OFFLINE"

        /**
         * The provided tracker template id could not be found.
         */
        const val TRACKER_TEMPLATE_NOT_FOUND = "TRACKER_TEMPLATE_NOT_FOUND"

        /**
         * The user does not have any trackers.
         */
        const val TRACKERS_NOT_FOUND = "TRACKERS_NOT_FOUND"

        /**
         * An error occurred while saving a tracker.
         */
        const val TRACKER_SAVE_ENTRY_FAILURE = "TRACKER_SAVE_ENTRY_FAILURE"

        /**
         * The provider is currently busy in another activity.
         */
        const val PROVIDER_BUSY = "PROVIDER_BUSY"

        /**
         * An error occurred while deleting a tracker entry.
         */
        const val TRACKER_DELETE_ENTRY_FAILURE = "TRACKER_DELETE_ENTRY_FAILURE"

        /**
         * The consumer's primary pharmacy cannot be found.
         */
        const val CONSUMER_PRIMARY_PHARMACY_NOT_FOUND = "MEMBER_PRIMARY_PHARMACY_NOT_FOUND"

        /**
         * The consumer's shipping address cannot be found.
         */
        const val CONSUMER_SHIPPING_ADDRESS_NOT_FOUND = "MEMBER_SHIPPING_ADDRESS_NOT_FOUND"

        /**
         * Indicates that the supplied consumer is busy.
         */
        const val CONSUMER_BUSY = "MEMBER_BUSY"

        /**
         * When the service request for the check-in of an appointment or device is done later than the time indicated by the supplier.
         */
        const val CHECK_IN_LATE = "CHECK_IN_LATE"
        /**
         * This is the counterpart of CHECK_IN_LATE just above. The check-in KDoc there documents
         * only that declaration, so this constant has none of its own. The value equals the name,
         * "CHECK_IN_EARLY", and both check-in codes sit side by side in the StringDef list. A
         * handler for timing failures has to compare against each of them, because no shared
         * prefix test is offered here and the two strings differ after "CHECK_IN_".
         */
        const val CHECK_IN_EARLY = "CHECK_IN_EARLY"

        /**
         * This consumer cannot be found.
         */
        const val CONSUMER_NOT_FOUND = "MEMBER_NOT_FOUND"

        /**
         * The dependent specified cannot be found in the service.
         */
        const val DEPENDENT_NOT_FOUND = "DEPENDENT_NOT_FOUND"

        /**
         * The live streaming network connection error has occurred due to disconnection or closed connection..
         */
        const val DEVICE_LIVE_STREAM_NETWORK_ERROR = "DEVICE_LIVE_STREAM_NETWORK_ERROR"

        /**
         * Thrown when the pairing status is invalid.
         */
        const val INVALID_DEVICE_PAIRING_STATUS = "INVALID_DEVICE_PAIRING_STATUS"

        /**
         * When video call back threshold reached
         */
        const val WR_COUNT_PAST_VIDEO_CALLBACK_THRESHOLD = "WR_COUNT_PAST_VIDEO_CALLBACK_THRESHOLD"

        /**
         * Video call back IVR exception
         */
        const val VIDEO_CALLBACK_IVR_EXCEPTION = "VIDEO_CALLBACK_IVR_EXCEPTION"

        /**
         * Used when no ticket is available. The Client should not attempt to request a
         * new ticket.
         */
        const val MATCHMAKER_NO_TICKET_AVAILABLE = "MATCHMAKER_NO_TICKET_AVAILABLE"

        /**
         * Used when trying to initiate a request but one is already in progress
         */
        const val MATCHMAKER_INVALID_STATE = "MATCHMAKER_INVALID_STATE"

        /**
         * The device live streaming network connection error has occurred due to problems with retrieving/refreshing client token.
         */
        const val DEVICE_LS_RECURRING_NETWORK_ERROR = "RECURRING_NETWORK_ERROR"

        /**
         * The device live streaming network connection error has occurred due to problems with pairing registered client.
         */
        const val DEVICE_LS_PAIRING_FAILED = "PAIRING_FAILED"

        /**
         * The device live streaming disconnect timeout has been reached.
         */
        const val DEVICE_LS_TIMEOUT_REACHED = "TIMEOUT_REACHED"

        /**
         * When searching For device integration local data, indicates that no device integration can be found associated with the specified id.
         */
        const val DEVICE_INTEGRATION_NOT_FOUND = "DEVICE_INTEGRATION_NOT_FOUND"

        /**
         * No first-available (on-demand specialty) configuration can be found.
         */
        const val FIRST_AVAILABLE_CONFIGURATION_NOT_FOUND = "ONDEMAND_SPECIALTY_NOT_FOUND"

        /**
         * Indicates an attempt to start a session via a guest or member invited via email has failed because the guest has already started a
         * session.
         */
        const val GUEST_EMAIL_ALREADY_INVITED = "GUEST_EMAIL_ALREADY_INVITED"

        /**
         * Indicates that the SDK was not able to access the waiting room. Typically, this means that the hosting app does not have access.
         */
        const val WAITING_ROOM_ACCESS_DENIED = "WAITING_ROOM_ACCESS_DENIED"

        /**
         * A submitted term is blacklisted.
         */
        const val VALIDATION_TERM_BLACKLISTED = "VALIDATION_TERM_BLACKLISTED"

        /**
         * This is the last constant in the companion and has no KDoc; its text equals its name,
         * and it is registered in the StringDef list. It is a separate code from
         * VIDEO_CALLBACK_IVR_EXCEPTION, whose value is "VIDEO_CALLBACK_IVR_EXCEPTION", so code
         * checking for the video-callback IVR failure does not match this value. If any constant
         * is deleted from this companion while its StringDef entry remains, the annotation's
         * argument list no longer compiles, which forces both places to be edited together.
         */
        const val IVR_OUTDIAL_FAILED = "IVR_OUTDIAL_FAILED"
    }
}
