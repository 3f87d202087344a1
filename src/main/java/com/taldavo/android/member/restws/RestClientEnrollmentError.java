package com.taldavo.android.member.restws;

/**
 * The body of an error response to an enrollment request: an account that matched, or group keys that failed.
 */
public class RestClientEnrollmentError extends RestClientError {

    private String membershipLevel;

    private String[] badGroupKeys;

    public String getMembershipLevel() {
        return membershipLevel;
    }

    public String[] getBadGroupKeys() {
        return badGroupKeys;
    }
}
